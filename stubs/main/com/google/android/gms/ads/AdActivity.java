// Stand-in for Google Mobile Ads' AdActivity, the full-screen ad screen. Finishing it (its own close, or the
// app's) tells the ad on show that it was dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

public class AdActivity extends Activity
{
  static Runnable sOnDismissed;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    TextView ad = new TextView(this);
    ad.setText("Ad");
    ad.setBackgroundColor(Color.BLUE);
    ad.setTextColor(Color.WHITE);
    ad.setOnClickListener(v -> finish());
    setContentView(ad);
  }

  @Override
  public void finish()
  {
    super.finish();
    Runnable onDismissed = sOnDismissed;
    sOnDismissed = null;
    if (onDismissed != null)
    {
      onDismissed.run();
    }
  }
}

// Stand-in for Google Mobile Ads' AdView, the banner: a plain coloured view of the ad size that shows once a load
// fills (the device has an active network) and reports a network error otherwise. pause, resume and destroy are
// written to the log (tag Ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView
{
  private AdSize mAdSize;
  private AdListener mAdListener;

  public AdView(Context context)
  {
    super(context);
    setText("Ad");
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.BLUE);
  }

  public void setAdSize(AdSize adSize)
  {
    mAdSize = adSize;
  }

  public void setAdUnitId(String adUnitId)
  {
  }

  public void setAdListener(AdListener adListener)
  {
    mAdListener = adListener;
  }

  public void loadAd(AdRequest adRequest)
  {
    new AdLoadCallback<AdView>()
    {
      @Override
      public void onAdLoaded(AdView ad)
      {
        mAdListener.onAdLoaded();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        mAdListener.onAdFailedToLoad(error);
      }
    }.deliver(getContext(), this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    float density = getResources().getDisplayMetrics().density;
    setMeasuredDimension((int) (mAdSize.mWidth * density), (int) (mAdSize.mHeight * density));
  }

  public void pause()
  {
    Log.i("Ads", "banner paused");
  }

  public void resume()
  {
    Log.i("Ads", "banner resumed");
  }

  public void destroy()
  {
    Log.i("Ads", "banner destroyed");
  }
}

// Part of the Google Mobile Ads stand-in: what an interstitial and a rewarded ad share. show starts the ad screen
// (AdActivity), and its dismissal reaches the FullScreenContentCallback.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;

public abstract class FullScreenAd
{
  private FullScreenContentCallback mCallback;

  public void setFullScreenContentCallback(FullScreenContentCallback callback)
  {
    mCallback = callback;
  }

  protected void showAd(Activity activity)
  {
    FullScreenContentCallback callback = mCallback;
    AdActivity.sOnDismissed = callback::onAdDismissedFullScreenContent;
    activity.startActivity(new Intent(activity, AdActivity.class));
    callback.onAdShowedFullScreenContent();
  }
}

// Stand-in for Google Mobile Ads' InterstitialAd: it loads when the device is online and shows in AdActivity.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd
{
  public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback)
  {
    loadCallback.deliver(context, new InterstitialAd());
  }

  public void show(Activity activity)
  {
    showAd(activity);
  }
}

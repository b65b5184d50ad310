// Stand-in for Google Mobile Ads' RewardedAd: it loads when the device is online, shows in AdActivity and grants
// its reward once shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
  public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback)
  {
    loadCallback.deliver(context, new RewardedAd());
  }

  public void show(Activity activity, OnUserEarnedRewardListener listener)
  {
    showAd(activity);
    listener.onUserEarnedReward(new RewardItem(1, "reward"));
  }
}

// Stand-in for Google Mobile Ads' MobileAds: initialize completes at once; openAdInspector opens the ad screen
// (AdActivity).
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class MobileAds
{
  public interface OnInitializationCompleteListener
  {
    void onInitializationComplete(Object initializationStatus);
  }

  public interface OnAdInspectorClosedListener
  {
    void onAdInspectorClosed(AdError error);
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener)
  {
    // Runs at once with a null status, where the SDK passes an InitializationStatus.
    listener.onInitializationComplete(null);
  }

  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener)
  {
    AdActivity.sOnDismissed = () -> listener.onAdInspectorClosed(null);
    context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}

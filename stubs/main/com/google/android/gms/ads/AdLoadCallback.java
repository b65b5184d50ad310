// Stand-in for Google Mobile Ads' AdLoadCallback. deliver answers a load: the ad when the device has an active
// network, else a network error; on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT>
{
  public static final int ERROR_CODE_NETWORK_ERROR = 2;

  public void onAdLoaded(AdT ad)
  {
  }

  public void onAdFailedToLoad(LoadAdError error)
  {
  }

  static boolean isOnline(Context context)
  {
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  public void deliver(Context context, AdT ad)
  {
    boolean online = isOnline(context);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (online)
      {
        onAdLoaded(ad);
      }
      else
      {
        onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error"));
      }
    });
  }
}

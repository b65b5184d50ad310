// Stand-in for Google's User Messaging Platform (consent): the user's region is unknown, so no consent form is
// ever required and the form listener is told at once, with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform
{
  public interface OnConsentFormDismissedListener
  {
    void onConsentFormDismissed(FormError formError);
  }

  private static final ConsentInformation sConsentInformation = new ConsentInformation();

  public static ConsentInformation getConsentInformation(Context context)
  {
    return sConsentInformation;
  }

  public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener)
  {
    Log.i("UserMessagingPlatform", "consent form asked for: not required");
    listener.onConsentFormDismissed(null);
  }
}

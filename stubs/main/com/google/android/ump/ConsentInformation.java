// Stand-in for the User Messaging Platform's ConsentInformation: every consent info update succeeds.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentInformation
{
  public interface OnConsentInfoUpdateSuccessListener
  {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener
  {
    void onConsentInfoUpdateFailure(FormError formError);
  }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                       OnConsentInfoUpdateSuccessListener onSuccess,
                                       OnConsentInfoUpdateFailureListener onFailure)
  {
    // Always succeeds at once, never calling onFailure, whatever the parameters.
    Log.i("ConsentInformation", "consent info updated");
    onSuccess.onConsentInfoUpdateSuccess();
  }
}

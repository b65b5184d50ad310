// Stand-in for the User Messaging Platform's ConsentRequestParameters and its builder.
package com.google.android.ump;

public class ConsentRequestParameters
{
  ConsentDebugSettings mDebugSettings;
  boolean mTagForUnderAgeOfConsent;

  public static class Builder extends ConsentRequestParameters
  {
    public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings)
    {
      mDebugSettings = debugSettings;
      return this;
    }

    public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent)
    {
      mTagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
      return this;
    }

    public ConsentRequestParameters build()
    {
      return this;
    }
  }
}

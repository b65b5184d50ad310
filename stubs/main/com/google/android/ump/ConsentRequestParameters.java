// Stand-in for the User Messaging Platform's ConsentRequestParameters and its builder.
package com.google.android.ump;

public class ConsentRequestParameters
{
  public static class Builder extends ConsentRequestParameters
  {
    public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings)
    {
      return this;
    }

    public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent)
    {
      return this;
    }

    public ConsentRequestParameters build()
    {
      return this;
    }
  }
}

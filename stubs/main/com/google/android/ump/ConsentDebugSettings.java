// Stand-in for the User Messaging Platform's ConsentDebugSettings and its builder.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings
{
  public static class DebugGeography
  {
    public static final int DEBUG_GEOGRAPHY_EEA = 1;
  }

  /**
   * Every setting is ignored here, unlike the UMP SDK.
   */
  public static class Builder extends ConsentDebugSettings
  {
    public Builder(Context context)
    {
    }

    public Builder addTestDeviceHashedId(String hashedId)
    {
      return this;
    }

    public Builder setDebugGeography(int debugGeography)
    {
      return this;
    }

    public ConsentDebugSettings build()
    {
      return this;
    }
  }
}

// Stand-in for Google Play Billing's AcknowledgePurchaseParams and its builder.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams
{
  String mPurchaseToken;

  public static Builder newBuilder()
  {
    return new Builder();
  }

  public static class Builder extends AcknowledgePurchaseParams
  {
    public Builder setPurchaseToken(String purchaseToken)
    {
      mPurchaseToken = purchaseToken;
      return this;
    }

    public AcknowledgePurchaseParams build()
    {
      return this;
    }
  }
}

// Stand-in for Google Play Billing's Purchase: one product, its state and its token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase
{
  public static class PurchaseState
  {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  private final String mProductId;
  private final int mPurchaseState;
  private final String mPurchaseToken;

  public Purchase(String productId, int purchaseState, String purchaseToken)
  {
    mProductId = productId;
    mPurchaseState = purchaseState;
    mPurchaseToken = purchaseToken;
  }

  /**
   * Always one product in this stub; a Play Billing purchase can cover several.
   */
  public List<String> getProducts()
  {
    return Collections.singletonList(mProductId);
  }

  public int getPurchaseState()
  {
    return mPurchaseState;
  }

  public String getPurchaseToken()
  {
    return mPurchaseToken;
  }
}

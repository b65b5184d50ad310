// Stand-in for Google Play Billing's BillingClient: a store that answers unpaid. Its catalogue (the products it
// lists) and the purchases it holds for this user start empty; a run or a test fills them. Setup answers OK,
// queries answer OK from those lists, launchBillingFlow answers ITEM_ALREADY_OWNED for a product already held,
// else OK and then tells the PurchasesUpdatedListener USER_CANCELED (the user does not pay). Answers come on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient
{
  public static final List<ProductDetails> catalogue = new ArrayList<>();
  public static final List<Purchase> heldPurchases = new ArrayList<>();

  public static class BillingResponseCode
  {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;
  }

  public static class ProductType
  {
    public static final String SUBS = "subs";
  }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private PurchasesUpdatedListener mListener;

  public static Builder newBuilder(Context context)
  {
    return new Builder();
  }

  public static class Builder
  {
    private final BillingClient mClient = new BillingClient();

    public Builder setListener(PurchasesUpdatedListener listener)
    {
      mClient.mListener = listener;
      return this;
    }

    public Builder enablePendingPurchases()
    {
      return this;
    }

    public BillingClient build()
    {
      return mClient;
    }
  }

  private static BillingResult ok()
  {
    return new BillingResult(BillingResponseCode.OK, "");
  }

  public void startConnection(BillingClientStateListener listener)
  {
    mHandler.post(() -> listener.onBillingSetupFinished(ok()));
  }

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener)
  {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : params.mProductList)
    {
      for (ProductDetails details : catalogue)
      {
        if (details.getProductId().equals(product.mProductId))
        {
          found.add(details);
        }
      }
    }
    mHandler.post(() -> listener.onProductDetailsResponse(ok(), found));
  }

  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener)
  {
    List<Purchase> purchases = new ArrayList<>(heldPurchases);
    mHandler.post(() -> listener.onQueryPurchasesResponse(ok(), purchases));
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
  {
    for (BillingFlowParams.ProductDetailsParams wanted : params.mProductDetailsParamsList)
    {
      for (Purchase purchase : heldPurchases)
      {
        if (purchase.getProducts().contains(wanted.mProductDetails.getProductId()))
        {
          return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
        }
      }
    }
    mHandler.post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
    return ok();
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
  {
    mHandler.post(() -> listener.onAcknowledgePurchaseResponse(ok()));
  }

  public void endConnection()
  {
    Log.i("BillingClient", "connection ended");
  }
}

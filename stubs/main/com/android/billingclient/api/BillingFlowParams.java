// Stand-in for Google Play Billing's BillingFlowParams and its builders.
package com.android.billingclient.api;

import java.util.List;

/**
 * setOfferToken ignores the token in this stub, unlike Play Billing, which keeps it for the
 * purchase flow.
 */
public class BillingFlowParams
{
  List<ProductDetailsParams> mProductDetailsParamsList;

  public static Builder newBuilder()
  {
    return new Builder();
  }

  public static class Builder extends BillingFlowParams
  {
    public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList)
    {
      mProductDetailsParamsList = productDetailsParamsList;
      return this;
    }

    public BillingFlowParams build()
    {
      return this;
    }
  }

  public static class ProductDetailsParams
  {
    ProductDetails mProductDetails;

    public static ProductDetailsParamsBuilder newBuilder()
    {
      return new ProductDetailsParamsBuilder();
    }
  }

  public static class ProductDetailsParamsBuilder extends ProductDetailsParams
  {
    public ProductDetailsParamsBuilder setProductDetails(ProductDetails productDetails)
    {
      mProductDetails = productDetails;
      return this;
    }

    public ProductDetailsParamsBuilder setOfferToken(String offerToken)
    {
      return this;
    }

    public ProductDetailsParams build()
    {
      return this;
    }
  }
}

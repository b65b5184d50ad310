// Stand-in for Google Play Billing's QueryProductDetailsParams and its builders.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams
{
  List<Product> mProductList;

  public static Builder newBuilder()
  {
    return new Builder();
  }

  public static class Builder extends QueryProductDetailsParams
  {
    public Builder setProductList(List<Product> productList)
    {
      mProductList = productList;
      return this;
    }

    public QueryProductDetailsParams build()
    {
      return this;
    }
  }

  public static class Product
  {
    String mProductId;

    public static ProductBuilder newBuilder()
    {
      return new ProductBuilder();
    }
  }

  public static class ProductBuilder extends Product
  {
    public ProductBuilder setProductId(String productId)
    {
      mProductId = productId;
      return this;
    }

    /**
     * The type is ignored in this stub; Play Billing queries products of that type.
     */
    public ProductBuilder setProductType(String productType)
    {
      return this;
    }

    public Product build()
    {
      return this;
    }
  }
}

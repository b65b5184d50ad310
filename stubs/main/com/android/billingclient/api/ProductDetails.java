// Stand-in for Google Play Billing's ProductDetails: a subscription of the store's catalogue with one offer
// of one pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails
{
  private final String mProductId;
  private final String mTitle;
  private final String mDescription;
  private final List<SubscriptionOfferDetails> mOffers;

  /**
   * Play Billing builds ProductDetails only from a query; here they are built by hand, always with
   * exactly one offer of one pricing phase.
   */
  public ProductDetails(String productId, String title, String description, String formattedPrice, String offerToken)
  {
    mProductId = productId;
    mTitle = title;
    mDescription = description;
    mOffers = Collections.singletonList(new SubscriptionOfferDetails(offerToken, formattedPrice));
  }

  public String getProductId()
  {
    return mProductId;
  }

  public String getTitle()
  {
    return mTitle;
  }

  public String getDescription()
  {
    return mDescription;
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
  {
    return mOffers;
  }

  public static class SubscriptionOfferDetails
  {
    private final String mOfferToken;
    private final PricingPhases mPricingPhases;

    SubscriptionOfferDetails(String offerToken, String formattedPrice)
    {
      mOfferToken = offerToken;
      mPricingPhases = new PricingPhases(formattedPrice);
    }

    public String getOfferToken()
    {
      return mOfferToken;
    }

    public PricingPhases getPricingPhases()
    {
      return mPricingPhases;
    }
  }

  public static class PricingPhases
  {
    private final List<PricingPhase> mList;

    PricingPhases(String formattedPrice)
    {
      mList = Collections.singletonList(new PricingPhase(formattedPrice));
    }

    public List<PricingPhase> getPricingPhaseList()
    {
      return mList;
    }
  }

  public static class PricingPhase
  {
    private final String mFormattedPrice;

    PricingPhase(String formattedPrice)
    {
      mFormattedPrice = formattedPrice;
    }

    public String getFormattedPrice()
    {
      return mFormattedPrice;
    }
  }
}

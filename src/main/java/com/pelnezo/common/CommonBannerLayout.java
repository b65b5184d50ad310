/*
 * Puts a banner ad into a container inside this layout, swaps it for a tappable no-connection view
 * when the banner fails, and keeps one interstitial and one rewarded ad preloaded to play on
 * request. init must run before the other methods: it stores the activity, listener, views and
 * unit ids, then starts both full-screen loads. A played ad is taken out of its field before it
 * shows, and a new one loads when it is dismissed. Each ad event adds a line to the text that
 * getAdsLog returns.
 */
package com.pelnezo.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

// The banner area at the bottom of the screen. It also loads and plays the interstitial and rewarded ads, and
// reports their outcome to its listener, the main activity.
public class CommonBannerLayout extends LinearLayout
{
  /**
   * Video and reward requests are answered through the matching signal method with the ANSWER_
   * values below; the init signals come once, from the first interstitial load result.
   */
  public interface AdViewLayoutBuyListener
  {
    void buy();
    void signalAdVideoCompleted(int response);
    void signalAdRewardCompleted(int response);
    void signalAdInitCompleted();
    void signalAdInitFailed();
  }

  /**
   * The shown and rewarded answers share the value 1 and both negatives are 0, so a value means
   * something only together with the callback that carried it.
   */
  public static final int ANSWER_VIDEO_SHOWN = 1;
  public static final int ANSWER_VIDEO_NOT_SHOWN = 0;
  public static final int ANSWER_REWARDED = 1;
  public static final int ANSWER_NOT_REWARDED = 0;

  private Activity mActivity;
  private AdViewLayoutBuyListener mListener;
  private ViewGroup mAdViewRelativeLayout;
  private View mNoConnectionTextView;
  private String mBannerId, mInterstitialId, mRewardedId;
  private AdView mAdView = null;
  private InterstitialAd mInterstitialAd = null;
  private RewardedAd mRewardedAd = null;
  /**
   * mHasAds gates the banner and interstitials; mIsBannerLoaded stops showAdsPrivate once a banner
   * has filled; mIsInitDone lets only the first interstitial result signal init; mIsRewardEarned
   * is set during a rewarded show and read at its dismissal.
   */
  private boolean mHasAds = false, mIsBannerLoaded = false, mIsInitDone = false, mIsRewardEarned = false;
  private final StringBuilder mAdsLog = new StringBuilder();

  public CommonBannerLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Both view ids are looked up under this layout, so they must belong to it; the no-connection
   * view must exist, since its click listener is set at once.
   */
  public void init(Activity activity, AdViewLayoutBuyListener listener, int adViewRelativeLayoutId, int noConnectionTextViewId, String bannerId, String interstitialId, String rewardedId)
  {
    mActivity = activity;
    mListener = listener;
    mAdViewRelativeLayout = findViewById(adViewRelativeLayoutId);
    mNoConnectionTextView = findViewById(noConnectionTextViewId);
    // Without a connection the banner's place offers the purchase that removes the ads.
    mNoConnectionTextView.setOnClickListener(v -> mListener.buy());
    mBannerId = bannerId;
    mInterstitialId = interstitialId;
    mRewardedId = rewardedId;

    // The loads below start at once without waiting for this callback, which only logs.
    MobileAds.initialize(activity, initializationStatus -> log("init: complete"));
    loadInterstitial();
    loadRewarded();
  }

  private void log(String line)
  {
    mAdsLog.append(line).append('\n');
  }

  public String getAdsLog()
  {
    return mAdsLog.toString();
  }

  // Ad init completes once, on the first interstitial load, whether it filled or failed.
  private void loadInterstitial()
  {
    InterstitialAd.load(mActivity, mInterstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
    {
      @Override
      public void onAdLoaded(InterstitialAd interstitialAd)
      {
        log("interstitial: loaded");
        mInterstitialAd = interstitialAd;
        if (!mIsInitDone)
        {
          mIsInitDone = true;
          mListener.signalAdInitCompleted();
        }
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        // mInterstitialAd is left null, so from here playVideo answers ANSWER_VIDEO_NOT_SHOWN
        // until a later load fills.
        log("interstitial: failed to load, error " + error.getCode());
        if (!mIsInitDone)
        {
          mIsInitDone = true;
          mListener.signalAdInitFailed();
        }
      }
    });
  }

  private void loadRewarded()
  {
    RewardedAd.load(mActivity, mRewardedId, new AdRequest.Builder().build(), new RewardedAdLoadCallback()
    {
      @Override
      public void onAdLoaded(RewardedAd rewardedAd)
      {
        log("rewarded: loaded");
        mRewardedAd = rewardedAd;
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        // mRewardedAd is left null, so playRewarded answers ANSWER_NOT_REWARDED until a load
        // fills.
        log("rewarded: failed to load, error " + error.getCode());
      }
    });
  }

  public void setHasAds(boolean hasAds)
  {
    mHasAds = hasAds;
    setVisibility(mHasAds ? View.VISIBLE : View.GONE);
  }

  /**
   * Creates and attaches the AdView on the first call only and reuses it afterwards, so a failed
   * banner can be retried by calling again; once a banner has loaded, further calls do nothing.
   */
  public void showAdsPrivate()
  {
    if (mHasAds && !mIsBannerLoaded)
    {
      if (mAdView == null)
      {
        mAdView = new AdView(getContext());
        // The id comes from the resource name "adview", which lets other code find the banner with
        // the same lookup.
        mAdView.setId(getResources().getIdentifier("adview", "id", getContext().getPackageName()));
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mBannerId);
        mAdView.setAdListener(new AdListener()
        {
          @Override
          public void onAdLoaded()
          {
            log("banner: loaded");
            mIsBannerLoaded = true;
            mAdView.setVisibility(View.VISIBLE);
            mNoConnectionTextView.setVisibility(View.GONE);
          }

          @Override
          public void onAdFailedToLoad(LoadAdError error)
          {
            log("banner: failed to load, error " + error.getCode());
            // The two views swap places, so exactly one of banner and fallback text is visible
            // after each load result.
            mAdView.setVisibility(View.GONE);
            mNoConnectionTextView.setVisibility(View.VISIBLE);
          }
        });
        mAdViewRelativeLayout.addView(mAdView);
      }
      mAdView.loadAd(new AdRequest.Builder().build());
    }
  }

  public void playVideo()
  {
    if (mHasAds && mInterstitialAd != null)
    {
      // The field is cleared before show, so a second call during this show answers
      // ANSWER_VIDEO_NOT_SHOWN instead of reusing an ad already shown.
      InterstitialAd interstitialAd = mInterstitialAd;
      mInterstitialAd = null;
      interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
      {
        @Override
        public void onAdShowedFullScreenContent()
        {
          log("interstitial: shown");
        }

        @Override
        public void onAdDismissedFullScreenContent()
        {
          log("interstitial: dismissed");
          // The answer waits for the dismissal, and a replacement load starts right after it.
          mListener.signalAdVideoCompleted(ANSWER_VIDEO_SHOWN);
          loadInterstitial();
        }
      });
      interstitialAd.show(mActivity);
    }
    else
    {
      mListener.signalAdVideoCompleted(ANSWER_VIDEO_NOT_SHOWN);
    }
  }

  // The player asks for a rewarded ad, so it plays whether or not the banner ads are on.
  public void playRewarded()
  {
    if (mRewardedAd != null)
    {
      RewardedAd rewardedAd = mRewardedAd;
      mRewardedAd = null;
      // Reset before each show because the reward callback only ever sets it; at dismissal, a
      // reward seen during the show gives ANSWER_REWARDED (1), and none gives ANSWER_NOT_REWARDED
      // (0).
      mIsRewardEarned = false;
      rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
      {
        @Override
        public void onAdShowedFullScreenContent()
        {
          log("rewarded: shown");
        }

        @Override
        public void onAdDismissedFullScreenContent()
        {
          log("rewarded: dismissed");
          mListener.signalAdRewardCompleted(mIsRewardEarned ? ANSWER_REWARDED : ANSWER_NOT_REWARDED);
          loadRewarded();
        }
      });
      rewardedAd.show(mActivity, rewardItem -> {
        log("rewarded: reward " + rewardItem.getAmount() + " " + rewardItem.getType());
        mIsRewardEarned = true;
      });
    }
    else
    {
      mListener.signalAdRewardCompleted(ANSWER_NOT_REWARDED);
    }
  }

  /**
   * Only the banner is released here; the full-screen ad fields are left as they are.
   */
  public void destroy()
  {
    if (mAdView != null)
    {
      mAdView.destroy();
    }
  }
}

/*
 * Hosts a Qt app on Android and links its native code to ads, a Play Billing subscription that
 * removes ads, consent, in-app review, contacts, vibration and an overlay text editor. Static
 * native_* entry points reach the one live instance through s_activity, and most of them post
 * their work to the main looper. Results go back through the cb_ native methods. Startup is gated
 * by initComplete: purchase state, ad setup (or no ads needed) and GUI readiness must all be
 * settled before the first display decision runs, and it runs only once. Billing runs connection,
 * then product details, then a purchase query, and any failure falls back to showing ads.
 */
package com.pelnezo.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.metadata.MetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.qtproject.qt.android.bindings.QtActivity;

/**
 * Activity that the Qt runtime launches with the package, ad unit ids and debug flag fixed by a
 * subclass constructor. It receives banner-layout events through AdViewLayoutBuyListener and
 * purchase results from the billing client through PurchasesUpdatedListener.
 */
@SuppressWarnings({"ConstantConditions", "SameReturnValue", "FieldCanBeLocal"})
public class GenericMainActivity extends QtActivity implements CommonBannerLayout.AdViewLayoutBuyListener, PurchasesUpdatedListener
{
  private static final String TAG = "GenericMainActivity";
  // Startup gates read by initComplete. m_isAdsReady is set by either ad init signal, and
  // m_isAdsInitSuccess records which signal arrived. m_isGuiReady is set by hideSplashPrivate.
  // m_isPurchaseReady is set when the purchase query succeeds or billing falls back to ads.
  // m_isFirstTime is cleared by the first display decision so that decision cannot repeat.
  private boolean m_isAdsReady = false, m_isAdsInitSuccess = false, m_isFirstTime = true, m_isGuiReady = false, m_isPurchaseReady = false;

  // Request code that onActivityResult checks. A cancelled result with this code finishes the
  // activity.
  static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
  // Package whose resources are loaded in onCreate. res resolves every layout, id and string name
  // against it.
  private final String mPackageName;
  private final String mAdMobBannerId;
  private final String mAdMobInterstitialId;
  private final String mAdMobRewardedId;
  private final boolean m_isDebug;
  private SharedPreferences mPref;

  // The subclass supplies all configuration here. Nothing is touched yet because resources and
  // views only exist after onCreate.
  public GenericMainActivity(String packageName, String adMobBannerId, String adMobInterstitialId, String adMobRewardedId, boolean isDebug)
  {
    super();
    mPackageName = packageName;
    mAdMobBannerId = adMobBannerId;
    mAdMobInterstitialId = adMobInterstitialId;
    mAdMobRewardedId = adMobRewardedId;
    m_isDebug = isDebug;
  }

  // Resolves a resource id by name at run time. getIdentifier returns 0 when the name is missing.
  // This needs mResources, so it must not be called before onCreate has loaded the package
  // resources.
  private int res(String name, String type)
  {
    return mResources.getIdentifier(name, type, mPackageName);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_showAds()
  {
    // Native code may call from a non-UI thread, so the work is posted to the main looper with
    // zero delay. s_activity is read inside the runnable, so an activity that is gone by then is
    // simply skipped.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.showAdsPrivate();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static int native_hasAds()
  {
    // Runs synchronously on the caller's thread and returns 1 when ads are shown, 0 when not. With
    // no live activity it returns 0.
    if (s_activity != null)
    {
      return s_activity.hasAdsPrivate();
    }
    return 0;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static int native_hasPurchaseBuy()
  {
    // Returns the activity's answer synchronously, or 0 when no activity has been created yet.
    if (s_activity != null)
    {
      return s_activity.hasPurchaseBuyPrivate();
    }
    return 0;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_hideSplash()
  {
    // Marks the GUI as ready on the main thread, which may let initComplete finish startup.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.hideSplashPrivate();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_purchaseStage1_RequestDetails(String item)
  {
    // Stage one of a purchase: posts a request for the cached product's title, description and
    // price, which return through cb_answerPurchaseStage1_RequestDetails.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.purchaseStage1_RequestDetails_private(item);
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_purchaseStage2_Buy(String item)
  {
    // Stage two of a purchase: posts the launch of the Play billing flow. Its outcome arrives
    // later in onPurchasesUpdated.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.purchaseStage2_Buy_private(item);
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static String native_systemInfo()
  {
    // Builds tag-wrapped lines, one per property. For example, API level 33 produces
    // "<os_api_level>33</os_api_level>". The ads log block is appended only while an activity
    // exists.
    String systemInfo = "<os_version>" + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")</os_version>";
    systemInfo += "\n<os_api_level>" + Build.VERSION.SDK_INT + "</os_api_level>";
    systemInfo += "\n<device>" + Build.DEVICE + "</device>";
    systemInfo += "\n<model_and_product>" + Build.MODEL + " (" + Build.PRODUCT + ")</model_and_product>";

    if (s_activity != null)
    {
      systemInfo += "\n<log_ads>\n" + s_activity.getAdsLog() + "</log_ads>";
    }
    return systemInfo;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_requestContactsEmails()
  {
    // Not posted to the main looper. The permission check and any request run on the caller's
    // thread, and the result comes back through cb_answerRequestContactsEmails either now or after
    // the permission dialog.
    if (s_activity != null)
    {
      s_activity.getNameEmailDetails();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Finishes the contacts request that getPermissionStatus started with
    // MY_REQUEST_READ_CONTACTS. grantResults[0] is PERMISSION_GRANTED (0) or PERMISSION_DENIED
    // (-1). An empty array, which happens when the dialog is interrupted, is treated as BLOCKED,
    // so native code always gets an answer.
    if (requestCode == MY_REQUEST_READ_CONTACTS)
    {
      if (grantResults.length > 0)
      {
        returnNameEmailDetails_AfterPermission(grantResults[0]);
      }
      else
      {
        returnNameEmailDetails_AfterPermission(BLOCKED);
      }
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_vibrate(int milliseconds)
  {
    if (s_activity != null)
    {
      s_activity.privateVibrate(milliseconds);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only a cancelled result for the Play Services recovery request is acted on: it shows a toast
    // and finishes. Other result codes for that request are ignored, and every other request goes
    // to QtActivity.
    if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES)
    {
      if (resultCode == RESULT_CANCELED)
      {
        Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
        finish();
      }
    }
    else
    {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_requestInterstitial()
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.privateRequestInterstitial();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_requestRating()
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.privateRequestRating();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_closeRewardedOrInterstitial()
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.privateCloseRewardedOrInterstitial();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_requestRewarded()
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.privateRequestRewarded();
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_setGPDRConsent(boolean GDPRConsent)
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.privateSetGPDRConsent(GDPRConsent);
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static Object native_getAdsScreenshot()
  {
    if (s_activity != null)
    {
      return s_activity.getAdsScreenshotPrivate();
    }
    return null;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_startAdsTests()
  {
    if (s_activity != null)
    {
      s_activity.startAdsTestsPrivate();
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_keyboardRaiseCancel()
  {
    // Restores the banner from mHasAds, which raising had hidden. It sets
    // KeyboardJustHiddenBackKeyNotEaten so that onKeyUp swallows the next Back release instead of
    // forwarding it to native code.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.getAdsView().setHasAds(s_activity.mHasAds);
        s_activity.m_keyboardStatus = KeyboardStatus.KeyboardJustHiddenBackKeyNotEaten;
        TextEdit textEdit = s_activity.getEditText();
        if (textEdit != null)
        {
          textEdit.hideParent(textEdit);
        }
      }
    }, 0);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_keyboardUpdate(String text)
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      // An empty string is ignored. Text equal to the current contents is also ignored, so the
      // caret is not moved on each echo from native code. Otherwise the caret is placed at the end
      // of the new text.
      if (!Objects.equals(text, ""))
      {
        if (s_activity != null)
        {
          TextEdit textEdit = s_activity.getEditText();
          if (textEdit != null && textEdit.getText() != null && !Objects.equals(text, textEdit.getText().toString()))
          {
            textEdit.setText(text);
            textEdit.setSelection(textEdit.getText().length());
            textEdit.requestFocus();
          }
        }
      }
    }, 0);
      }

  @SuppressWarnings("UnusedDeclaration")
  public static void native_keyboardRaise(String allowedPattern, String initialString, String backgroundRGB)
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      // A second raise while the editor is already up is ignored. backgroundRGB goes through
      // Color.parseColor, so it must be a form such as "#RRGGBB", and an unparsable value throws.
      // The single validator filter replaces any earlier filters, and the banner is hidden while
      // editing.
      if (s_activity != null && s_activity.m_keyboardStatus != KeyboardStatus.KeyboardRaised)
      {
        s_activity.m_keyboardStatus = KeyboardStatus.KeyboardRaised;
        View editText = s_activity.getEditView();

        editText.setVisibility(View.VISIBLE);
        editText.setBackgroundColor(Color.parseColor(backgroundRGB));
        TextEdit textEdit = s_activity.getEditText();
        if (textEdit != null)
        {
          textEdit.setText(initialString);
          InputFilter[] filters = new InputFilter[1];
          filters[0] = new TextEditValidator(allowedPattern);
          textEdit.setFilters(filters);
          textEdit.requestFocus();
          textEdit.requestLayout();
          textEdit.invalidate();
        }
        s_activity.getAdsView().setHasAds(false);
      }
    }, 0);
  }

  // Results of getPermissionStatus. GRANTED is 0, the same value as
  // PackageManager.PERMISSION_GRANTED, so onRequestPermissionsResult can pass grantResults[0]
  // straight to returnNameEmailDetails_AfterPermission.
  private static final int REQUESTED = 1;
  private static final int BLOCKED = 2;
  private static final int MY_REQUEST_READ_CONTACTS = 5;

  /**
   * return values are the Java constants GRANTED, REQUESTED, BLOCKED
   */
  private static final int GRANTED = 0;

  // Decides synchronously when it can. A permission already held gives GRANTED, and a refusal
  // where the platform suggests a rationale gives BLOCKED. Otherwise it opens the system dialog
  // and returns REQUESTED, and the answer arrives in onRequestPermissionsResult. The request code
  // is always MY_REQUEST_READ_CONTACTS, whatever permission is passed.
  public int getPermissionStatus(Activity androidContext, String androidPermissionName) {

    // If permission is not granted
    if (ContextCompat.checkSelfPermission(androidContext, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
      // If permission is denied previously
      if (ActivityCompat.shouldShowRequestPermissionRationale(androidContext, androidPermissionName)) {
        return BLOCKED;
      }
      else {
        // Permission is denied (first time)
        ActivityCompat.requestPermissions(androidContext,
            new String[]{ androidPermissionName }, MY_REQUEST_READ_CONTACTS);
        return REQUESTED;
      }
    } else {
      return GRANTED;
    }
  }
  
  private void getNameEmailDetails()
  {
    try
    {
      // REQUESTED means the dialog is open, so nothing is returned here and
      // onRequestPermissionsResult delivers the answer. Any exception from the check or the
      // contact import reports an error with no emails.
      int phoneReadContactsPermission = getPermissionStatus(s_activity, Manifest.permission.READ_CONTACTS);
      if (phoneReadContactsPermission != REQUESTED)
      {
        returnNameEmailDetails_AfterPermission(phoneReadContactsPermission);
      }
    }
    catch (Exception e)
    {
      cb_answerRequestContactsEmails(true, null);
    }
  }

  private void privateRequestInterstitial()
  {
    getAdsView().playVideo();
  }

  private void privateRequestRating()
  {
    // mReviewInfo is prefetched in onCreate, and without it the request fails at once. The
    // completion listener reports success whatever the task outcome, so native code learns only
    // that the flow ended.
    if (mReviewInfo != null)
    {
      Task<Void> flow = mReviewManager.launchReviewFlow(this, mReviewInfo);
      flow.addOnCompleteListener(task -> {
        cb_answerRequestRating(ANSWER_RATING_SUCCESS);
      });
    }
    else
    {
      cb_answerRequestRating(ANSWER_RATING_FAILURE);
    }
  }

  private void privateCloseRewardedOrInterstitial()
  {
    // Finishes the ad activity recorded by the lifecycle callbacks in onCreate. Nothing happens
    // when none is showing.
    if (mActivityCurrentInterstitialOrRewarded != null)
    {
      mActivityCurrentInterstitialOrRewarded.finish();
    }
  }

  private String getAdsLog()
  {
    return getAdsView().getAdsLog();
  }

  private void privateRequestRewarded()
  {
    getAdsView().playRewarded();
  }

  private void privateSetGPDRConsent(boolean GDPRConsent)
  {
    // The choice is saved under the key "mIsGPDRConsent", which onCreate reads back at the next
    // launch, and it is also passed to the ad MetaData. Only a granting choice goes on to refresh
    // consent info and show the consent form if one is required. Debug builds register test
    // devices and force EEA geography.
    mIsGPDRConsent = GDPRConsent;

    mPref.edit().putBoolean("mIsGPDRConsent", mIsGPDRConsent).apply();

    MetaData gdprMetaData = new MetaData(this);
    gdprMetaData.set("gdpr.consent", mIsGPDRConsent);
    gdprMetaData.commit();

    if (mIsGPDRConsent)
    {
      ConsentDebugSettings debugSettings;
      if (m_isDebug)
      {
        debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("9B88E8BA5F1DFFA7E18BEAAADF2794CD")
                .addTestDeviceHashedId("AECF56FCF6561E50C9EB0D5564D8118C")
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();
      }
      else
      {
        debugSettings = new ConsentDebugSettings.Builder(this)
                .build();
      }

      ConsentRequestParameters params = new ConsentRequestParameters
              .Builder()
              .setConsentDebugSettings(debugSettings)
              .setTagForUnderAgeOfConsent(false)
              .build();

      m_consentInformation.requestConsentInfoUpdate(
              this,
              params,
              () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                      this,
                      loadAndShowError -> {
                        if (loadAndShowError != null)
                        {
                          Log.w(TAG, String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                        }
                      }
              ),
              requestConsentError -> Log.w(TAG, String.format("%s: %s",requestConsentError.getErrorCode(), requestConsentError.getMessage())));
    }
  }

  private Bitmap getAdsScreenshotPrivate()
  {
    View view = getWindow().getDecorView().getRootView();

    // Captures the whole window at its current size. ARGB_8888 takes 4 bytes per pixel, so a
    // 1080x2400 window needs about 10.4 MB. The view must already be laid out, because
    // createBitmap rejects a zero width or height.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    return bitmap;
  }

  private void startAdsTestsPrivate()
  {
    // Opens the ad inspector on the main thread. The error callback is empty, so a failure to open
    // is not reported.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        MobileAds.openAdInspector(s_activity, error -> {
                });
      }
    }, 0);
  }

  private void returnNameEmailDetails_AfterPermission(int permission)
  {
    // GRANTED is also PERMISSION_GRANTED. PERMISSION_DENIED (-1) and BLOCKED both report an error
    // with no emails.
    if (permission == GRANTED)
    {
      // The imported list is copied to a String array because that is the type the native callback
      // takes.
      ArrayList<String> nameEmailDetails = ImportContacts.getNameEmailDetails(this);

      String[] emails = nameEmailDetails.toArray(new String[nameEmailDetails.size()]);
      cb_answerRequestContactsEmails(false, emails);
    }
    else 
    {
      cb_answerRequestContactsEmails(true, null);
    }
  }

  // Created in onCreate. It decides mHasAds from the subscriptions the user owns.
  private PurchasesResponseListener m_billingPurchaseResponseListener;

  // Created in onCreate. It caches the subscription's ProductDetails and then triggers the
  // purchase query.
  private ProductDetailsResponseListener m_billingProductDetailsResponseListener;

  // The only product queried, as a subscription. It is matched against the purchases the user owns
  // and against every purchase update.
  private static final String SKU_NO_ADS_ONE_YEAR = "gui_remove_ads_one_year";

  // Buy request from the banner layout. It starts stage one of the purchase with the fixed
  // subscription id, whatever product the native side uses.
  @Override
  public void buy()
  {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (s_activity != null)
      {
        s_activity.purchaseStage1_RequestDetails_private(SKU_NO_ADS_ONE_YEAR);
      }
    }, 0);
  }

  // Obtained in onCreate and reused by privateSetGPDRConsent for later consent updates.
  private ConsentInformation m_consentInformation;
  private BillingClient m_billingClient;
  // Null until the product details query returns the expected product. Both purchase stages show
  // the no-Play-Services dialog while it is null.
  private ProductDetails m_billingProductDetails;
  private AcknowledgePurchaseResponseListener m_billingAcknowledgeResponseListener;

  // Details come from the cached ProductDetails, not a fresh query. The first offer's first
  // pricing phase provides the price, and "PlayStore" is sent as the last argument. When the
  // product has no subscription offers, nothing is reported back.
  public void purchaseStage1_RequestDetails_private(String item)
  {
    mFirebaseAnalytics.logEvent("buy", null);

    if (m_billingProductDetails != null)
    {
      List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = m_billingProductDetails.getSubscriptionOfferDetails();
      if (subscriptionOfferDetails != null)
      {

        List<ProductDetails.PricingPhase> pricingPhases =
                subscriptionOfferDetails.get(0).getPricingPhases().getPricingPhaseList();

        cb_answerPurchaseStage1_RequestDetails(
                m_billingProductDetails.getTitle(),
                m_billingProductDetails.getDescription(),
                pricingPhases.get(0).getFormattedPrice(),
                "PlayStore"
        );
      }
    }
    else
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setIcon(res("ic_launcher", "drawable"));
      builder.setTitle(res("no_play_services_message_title", "string"));
      builder.setMessage(res("no_play_services_message_text", "string"));
      builder.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss());
      builder.setCancelable(true);

      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }

  // Buys the first subscription offer using its offer token. A non-OK launch code shows a dialog
  // that contains the code and logs a launchBillingFlow event. A successful launch only opens the
  // Play UI, and the purchase result comes through onPurchasesUpdated.
  public void purchaseStage2_Buy_private(String item)
  {
    mFirebaseAnalytics.logEvent("buy", null);


    if (m_billingProductDetails != null)
    {
      List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = m_billingProductDetails.getSubscriptionOfferDetails();
      if (subscriptionOfferDetails != null)
      {

        ProductDetails.SubscriptionOfferDetails subscriptionOffer = subscriptionOfferDetails.get(0);
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(m_billingProductDetails)
                                .setOfferToken(subscriptionOffer.getOfferToken())
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = m_billingClient.launchBillingFlow(this, billingFlowParams);
        int result = billingResult.getResponseCode();
        if (result != BillingClient.BillingResponseCode.OK)
        {

          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setIcon(res("ic_launcher", "drawable"));
          builder.setTitle(res("no_play_services_message_title", "string"));
          String message = "Unexpected 'launchBillingFlow' error, code: " + result;
          builder.setMessage(message);
          builder.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss());
          builder.setCancelable(true);

          AlertDialog dialog = builder.create();
          dialog.show();

          Bundle statusBundle = new Bundle();
          statusBundle.putString("status", message);
          mFirebaseAnalytics.logEvent("launchBillingFlow", statusBundle);
          Log.w(TAG, "Error 'launchBillingFlow' purchasing, code: " + result);
        }
      }
    }
    else
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setIcon(res("ic_launcher", "drawable"));
      builder.setTitle(res("no_play_services_message_title", "string"));
      builder.setMessage(res("no_play_services_message_text", "string"));
      builder.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> dialog.dismiss());
      builder.setCancelable(true);

      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
  {
    // A null list, which billing sends with errors such as a cancelled flow, is ignored entirely.
    // Each purchase must contain exactly one product, equal to the cached product id.
    if (purchases != null)
    {
      for (Purchase purchase : purchases)
      {
        if (purchase.getProducts().size() == 1 && purchase.getProducts().get(0).equals(m_billingProductDetails.getProductId()))
        {
          // Only an OK result in the PURCHASED state is acknowledged. Among the other cases only
          // USER_CANCELED is acted on, so a pending purchase changes nothing here.
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
          {
            // acknowledge the purchase
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            // The acknowledge callback may not run on the main thread. The success path is
            // therefore posted to the main looper before it touches views, turns ads off, shows
            // the thank-you dialog and informs native code.
            m_billingAcknowledgeResponseListener = acknowledgePurchaseResult -> {

              if (acknowledgePurchaseResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
              {

                Bundle statusBundle = new Bundle();
                statusBundle.putString("status", String.valueOf(acknowledgePurchaseResult.getResponseCode()));
                mFirebaseAnalytics.logEvent("onConsumeResponse", statusBundle);
                Log.w(TAG, "Error purchasing, code:" + acknowledgePurchaseResult.getResponseCode() + ", debug:" + acknowledgePurchaseResult.getDebugMessage());
              }
              else
              {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                  Bundle statusBundle = new Bundle();
                  statusBundle.putString("status", "success");
                  mFirebaseAnalytics.logEvent("onConsumeResponse", statusBundle);
                  mHasAds = false;

                  getAdsView().setHasAds(mHasAds);

                  AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(s_activity, android.R.style.Theme_Dialog)).create();
                  dialog.setMessage(getString(res("buy_thank_you", "string")));
                  dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(android.R.string.ok), (dialog1, whichButton) -> {
                  });
                  dialog.show();

                  cb_answerPurchaseStage2_Success(m_billingProductDetails.getDescription());
                }, 0);
              }
            };
            m_billingClient.acknowledgePurchase(params, m_billingAcknowledgeResponseListener);
          }
          else
          {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
              Log.w(TAG, "Error purchasing, code:" + billingResult.getResponseCode() + ", debug:" + billingResult.getDebugMessage());
              // force 'mHasAds' = true
              purchaseInitFailed_enableAds();
            }
          }
        }
        else
        {
          // A purchase that does not match the expected single product falls back to showing ads.
          Log.w(TAG, "Error purchasing, sku mismatch or sku list != 1 (impossible)");

          purchaseInitFailed_enableAds();
        }
      }
    }
  }

  // Set in onCreate after the resources load. Every billing and consent path logs through it.
  private FirebaseAnalytics mFirebaseAnalytics = null;
  // False until billing settles. The purchase query sets it, and any billing failure forces it to
  // true.
  private boolean mHasAds = false;
  private boolean mIsGPDRConsent = false;

  // Back-key state for the overlay editor. KeyboardJustHiddenBackKeyNotEaten makes the Back
  // release that follows a cancel get consumed once.
  private enum KeyboardStatus { KeyboardNotRaised, KeyboardRaised, KeyboardJustHiddenBackKeyNotEaten }

  private KeyboardStatus m_keyboardStatus = KeyboardStatus.KeyboardNotRaised;
  private Resources mResources = null;
  // The single instance that the static native entry points use. It is assigned in onCreate only
  // after the resources have loaded.
  private static GenericMainActivity s_activity;
  // The ad activity currently in the foreground, recorded by the lifecycle callbacks. It also
  // decides whether destroying the main activity kills the process.
  private Activity mActivityCurrentInterstitialOrRewarded;
  private ReviewManager mReviewManager;
  private ReviewInfo mReviewInfo = null;

  @SuppressWarnings("all")
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Restores the consent saved by privateSetGPDRConsent and keeps the preferences object for
    // later writes.
    mIsGPDRConsent = (mPref = getPreferences(MODE_PRIVATE)).getBoolean("mIsGPDRConsent", false);

    ConsentRequestParameters params = new ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();

    m_consentInformation = UserMessagingPlatform.getConsentInformation(this);
    // Refreshes consent status at launch without showing a form, since the success callback is
    // empty. A form is only loaded from privateSetGPDRConsent.
    m_consentInformation.requestConsentInfoUpdate(
            this,
            params,
            () -> {
              // nothing to do here
            },
    requestConsentError -> Log.w(TAG, String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage())));

    // Registers fixed test device identifiers with the ad settings of this SDK.
    AdSettings.addTestDevice("1f30c183-5999-48b4-a0c0-38ef37ff6189");
    AdSettings.addTestDevice("5ca6d752-62f1-471a-889e-0af6a5b67bd0");
    AdSettings.addTestDevice("45b2b980-576c-4c7a-a517-8652301efd99");

    PackageManager manager = getPackageManager();
    try 
    {
      // Every res lookup depends on these resources. If loading fails, the activity finishes
      // before s_activity is set, so later native calls find no instance.
      mResources = manager.getResourcesForApplication(mPackageName);
    } 
    catch (PackageManager.NameNotFoundException e) 
    {
      Log.e(TAG, "FATAL: onCreate, resource '" + mPackageName + "' not found.");
      e.printStackTrace();
      finish();
      return;
    }
    
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    // Prefetches review info so that privateRequestRating can launch at once. A failure leaves
    // mReviewInfo null, and later rating requests then report failure.
    mReviewManager = ReviewManagerFactory.create(this);
    Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
    request.addOnCompleteListener(task -> {
      if (task.isSuccessful())
      {
        mReviewInfo = task.getResult();
      }
      else
      {
        Exception exception = task.getException();
        if (exception != null)
        {
          Log.w(TAG, "Problem setting up ReviewManagerFactory requestReviewFlow, Message: " + exception.getMessage());
        }
        else
        {
          Log.w(TAG, "Problem setting up ReviewManagerFactory requestReviewFlow, null Exception");
        }
      }
    });

    s_activity = this;

    ViewGroup rootView = findViewById(android.R.id.content);

    // The banner layout is laid over the Qt content. From then on getAdsView finds it by the id
    // "adviewlayout".
    CommonBannerLayout adViewWithLayout = (CommonBannerLayout) getLayoutInflater().inflate(res("adview", "layout"), rootView, false);
      rootView.addView(adViewWithLayout, ViewGroup.LayoutParams.MATCH_PARENT);

    adViewWithLayout.init(
                          this,
                          this,
                          res("adviewrelativelayout", "id"),
                          res("textViewAdWhenNoConnection", "id"),
                          mAdMobBannerId,
                          mAdMobInterstitialId,
                          mAdMobRewardedId);

    // Counts launches across runs; the fifth launch stores 5. onDisplayAddsIfRequiredAndContinue
    // tests this count against s_startCountModulo.
    m_startCount = getPreferences(MODE_PRIVATE).getInt("numRun", 0) + 1;
    getPreferences(MODE_PRIVATE).edit().putInt("numRun", m_startCount).apply();

    // Runs when purchase query results arrive. A non-OK response only logs and leaves mHasAds and
    // m_isPurchaseReady as they were.
    m_billingPurchaseResponseListener = (billingResult, list) -> {
      int response = billingResult.getResponseCode();
      if (response != BillingClient.BillingResponseCode.OK)
      {
        Bundle statusBundle = new Bundle();
        statusBundle.putString("status", billingResult.getDebugMessage());
        mFirebaseAnalytics.logEvent("onSkuDetailsResponse", statusBundle);
        Log.w(TAG, "Error inventory: Code=" + response + ", " + billingResult.getDebugMessage());
      }
      else
      {
        // Purchases completed (SKU)
        mHasAds = true;
        // Ads stay on unless a purchase holding the subscription id is in the PURCHASED state. The
        // labelled break leaves both loops at the first such match.
        forLoop:
        for (Purchase purchase : list)
        {
          for (String sku : purchase.getProducts())
          {
            if (sku.equals(SKU_NO_ADS_ONE_YEAR))
            {
              if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
              {
                mHasAds = false;
                break forLoop;
              }
            }
          }
        }

        Bundle statusBundle = new Bundle();
        statusBundle.putString("status", String.valueOf(mHasAds));
        mFirebaseAnalytics.logEvent("onQueryPurchasesResponse", statusBundle);
        
        if (!mHasAds)
        {
          Log.i(TAG, "This customer has 'SKU_NO_ADS' or 'SKU_NO_ADS_ONE_YEAR'");
        }
        else
        {
          Log.i(TAG, "This customer DOESN'T have 'SKU_NO_ADS' or 'SKU_NO_ADS_ONE_YEAR'");
        }

        // Posted because the billing listener may run off the main thread, and setHasAds changes
        // views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> getAdsView().setHasAds(mHasAds), 0);

        m_isPurchaseReady = true;
        initComplete();
      }
    };

    // Runs when product details arrive. A matching product is cached and a subscription purchase
    // query is started. An error, or no matching product in the list, falls back to showing ads.
    m_billingProductDetailsResponseListener = (billingResult, productDetailsList) -> {
      if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
      {
        Bundle statusBundle = new Bundle();
        statusBundle.putString("status", billingResult.getDebugMessage());
        mFirebaseAnalytics.logEvent("onIabSetupFinished", statusBundle);
        Log.w(TAG, "Problem setting up In-app Billing, Code: " + billingResult.getResponseCode());

        purchaseInitFailed_enableAds();
      }
      else
      {
        boolean hasProperSku = false;
        for (int i = 0; i < productDetailsList.size(); i++)
        {
          ProductDetails productDetails = productDetailsList.get(i);
          if (productDetails.getProductId().equals(SKU_NO_ADS_ONE_YEAR))
          {
            m_billingProductDetails = productDetails;
            m_billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                    m_billingPurchaseResponseListener
            );

            hasProperSku = true;
          }
        }

        // The expected SKU was not returned by the Play Store -> enable ads
        if (!hasProperSku)
        {
          purchaseInitFailed_enableAds();
        }
      }
    };

    // Uses this activity as the PurchasesUpdatedListener, so the results of launchBillingFlow
    // arrive in onPurchasesUpdated.
    m_billingClient = BillingClient
            .newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build();

    // Start of the billing chain: connection, then the product details query, then the purchase
    // query. Each failure along it ends in purchaseInitFailed_enableAds, so startup is never left
    // waiting on billing.
    m_billingClient.startConnection(new BillingClientStateListener()
    {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult)
      {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
        {
          Bundle statusBundle = new Bundle();
          statusBundle.putString("status", billingResult.getDebugMessage());
          mFirebaseAnalytics.logEvent("onBillingSetupFinished", statusBundle);
          Log.w(TAG, "Problem setting up In-app Billing, Code: " + billingResult.getResponseCode());

          purchaseInitFailed_enableAds();
        }
        else
        {
          try
          {
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(SKU_NO_ADS_ONE_YEAR)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            );

            QueryProductDetailsParams getProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            // An IllegalStateException from building or sending the query takes the same fallback
            // as a setup failure.
            m_billingClient.queryProductDetailsAsync(getProductDetailsParams, m_billingProductDetailsResponseListener);
          }
          catch (IllegalStateException e)
          {
            // the products cannot be queried: enable ads
            purchaseInitFailed_enableAds();
          }
        }
      }

      // A lost connection is not retried, so later billing calls use the disconnected client.
      @Override
      public void onBillingServiceDisconnected()
      {
      }
    });

    // Watches every activity in the process, including those opened by ad SDKs, to track the
    // foreground ad activity.
    getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
    {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState)
      {
        // Unused here
      }

      @Override
      public void onActivityStarted(Activity activity)
      {
        String activityClass = activity.getClass().toString();
        // An activity is treated as an ad screen when its class name contains any of these
        // substrings. The match is plain text, so any class whose name contains one of them is
        // tracked too.
        if (activityClass.contains("facebook") || activityClass.contains("unity") || activityClass.contains("google") || activityClass.contains("adcolony") || activityClass.contains("mopub"))
        {
          mActivityCurrentInterstitialOrRewarded = activity;
        }
      }

      @Override
      public void onActivityResumed(Activity activity)
      {
        // Unused here
      }

      @Override
      public void onActivityPaused(Activity activity)
      {
        // Unused here
      }

      @Override
      public void onActivityStopped(Activity activity)
      {
        // Unused here
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState)
      {
        // Unused here
      }

      @Override
      public void onActivityDestroyed(Activity activity)
      {
        // Destroying an activity whose class name contains "MainActivity" while no ad activity is
        // tracked ends the process. Any other destroy clears the tracked ad activity.
        if (mActivityCurrentInterstitialOrRewarded == null && activity.getClass().toString().contains("MainActivity"))
        {
          // the main activity is destroyed while no ad activity is shown -> kill the process
          android.os.Process.killProcess(android.os.Process.myPid());
          return;
        }
        mActivityCurrentInterstitialOrRewarded = null;
      }
    });

    // Added after the banner, so it is drawn above it in the content view.
    View splashNotFromQt = getLayoutInflater().inflate(res("splash_notfromqt", "layout"), rootView, false);
    rootView.addView(splashNotFromQt, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  // Fallback for every billing failure. Ads are shown and the purchase gate is opened, so
  // initComplete can still finish startup.
  private void purchaseInitFailed_enableAds()
  {
    mHasAds = true;
    getAdsView().setHasAds(mHasAds);
    m_isPurchaseReady = true;
    initComplete();
  }

  // Synchronized, and guarded by m_isFirstTime, so the display decision runs at most once per
  // activity.
  protected synchronized void onDisplayAddsIfRequiredAndContinue(boolean isAdsInitSuccess)
  {
    if (m_isFirstTime)
    {
      m_isFirstTime = false;

      // True on every fifth launch when ads are on and ad init succeeded. For example, launch 10
      // gives 10 % 5 == 0, while launch 7 does not.
      boolean isAskOk = (m_startCount % s_startCountModulo == 0) && mHasAds && isAdsInitSuccess;

      // The web page appears only when the ask is due and no review info was fetched. Every other
      // case hides the progress bar and shows the banner.
      if (isAskOk && mReviewInfo == null)
      {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          ViewGroup rootView = findViewById(android.R.id.content);

          View playedView = getLayoutInflater().inflate(res("webview", "layout"), rootView, false);
          rootView.addView(playedView, ViewGroup.LayoutParams.MATCH_PARENT);

          playedView.setVisibility(View.VISIBLE);

          Bundle statusBundle = new Bundle();
          statusBundle.putString("Played", String.valueOf(m_startCount));
          mFirebaseAnalytics.logEvent("displayPlayedALot", statusBundle);

          EditText editText = findViewById(res("editText", "id"));
          if (editText != null)
          {
            editText.setText(String.format(getString(res("playedALot", "string")), m_startCount));
          }

          WebView webView = findViewById(res("webView", "id"));
          if (webView != null)
          {
            // The local asset page needs JavaScript and file access. The transparent background
            // lets the views beneath show through.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebChromeClient(new WebChromeClient());

            // Matches on the language code "fr". Every other language gets the English page.
            if (Locale.getDefault().getLanguage().equals("fr"))
            {
              webView.loadUrl("file:///android_asset/www/index_fr.html");
            }
            else
            {
              webView.loadUrl("file:///android_asset/www/index_en.html");
            }
          }
        }, 0);
      }
      else
      {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

          View progressBarLayout = findViewById(res("progressBarLayout", "id"));
          if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE)
          {
            progressBarLayout.setVisibility(View.GONE);
          }

          showAdsPrivate();
        }, 0);
      }
    }
  }

  // Closes the billing connection and destroys the ad view before the activity finishes. Both are
  // null-checked, because finish can run from onCreate before they exist, and the ad view is looked
  // up only once mResources is set.
  @Override
  public void finish()
  {
    if (m_billingClient != null)
    {
      m_billingClient.endConnection();
    }
    if (mResources != null && getAdsView() != null)
    {
      getAdsView().destroy();
    }
    super.finish();
  }

  private void privateVibrate(int milliseconds)
  {
    // Android O and later take a VibrationEffect, whose one-shot duration must be positive. Older
    // versions use the millisecond overload.
    Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      myVib.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }
    else
    {
      myVib.vibrate(milliseconds);
    }
  }

  private void hideSplashPrivate()
  {
    // Called once native code hides its splash. This is one of the three gates in initComplete.
    m_isGuiReady = true;
    initComplete();
  }

  protected void showAdsPrivate()
  {
    getAdsView().showAdsPrivate();
  }

  protected int hasAdsPrivate()
  {
    return (mHasAds ? 1 : 0);
  }

  protected int hasPurchaseBuyPrivate()
  {
    // Always reports that buying is available, whatever the billing state.
    return 1;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The AdView is found by id on each call, and resume is skipped when the layout has no such
    // view.
    AdView adView = findViewById(res("adview", "id"));
    if (adView != null)
    {
      adView.resume();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    AdView adView = findViewById(res("adview", "id"));
    if (adView != null)
    {
      adView.pause();
    }

    // Native saving is requested only after the GUI is ready, so a pause during startup saves
    // nothing.
    if (m_isGuiReady)
    {
      cb_saveFile();
    }
  }

  // NOTE: Callbacks from Java -> native code
  private static native void cb_answerRequestContactsEmails(boolean error, String[] nameEmailDetails);
  private static native void cb_answerRequestInterstitial(int response);
  private static native void cb_answerRequestRewarded(int response);
  private static native void cb_answerRequestRating(int response);
  private static native void cb_answerPurchaseStage1_RequestDetails(String title, String description, String price, String GST);
  private static native void cb_answerPurchaseStage2_BuyFailedResult(int result, String message);
  private static native void cb_answerPurchaseStage2_Success(String description);
  private static native void cb_saveFile();
  private static native void cb_phoneKeyBackPress();
  private static native void cb_phoneKeyOptionsPress();
  private static native void cb_testScenario(int scenario);
  // Codes passed to cb_answerRequestRating.
  private static final int ANSWER_RATING_SUCCESS = 1;
  private static final int ANSWER_RATING_FAILURE = 0;
  private static final int s_startCountModulo = 5; // every 5th start

  private int m_startCount = 0;

  // Called by every readiness signal, so whichever signal arrives last completes startup. A user
  // without ads (mHasAds false) does not wait for ad init.
  private void initComplete()
  {
    if (m_isPurchaseReady && (m_isAdsReady || !mHasAds) && m_isGuiReady)
    {
      if (m_isFirstTime)
      {
        onDisplayAddsIfRequiredAndContinue(m_isAdsInitSuccess);

        Intent intent = getIntent();
        if (intent != null)
        {
          String action = intent.getAction();

          // A launch with the test-loop action passes its "scenario" extra to native code, or 0
          // when the extra is absent.
          if (action != null && action.equals("com.google.intent.action.TEST_LOOP"))
          {
            int scenario = intent.getIntExtra("scenario", 0);
            cb_testScenario(scenario);
          }
        }
      }
    }
  }

  @Override
  public void signalAdVideoCompleted(int response)
  {
    // Called when an interstitial ends. It clears any progress overlay, reports the response and
    // shows the banner again.
    View progressBarLayout = findViewById(res("progressBarLayout", "id"));
    
    if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE)
    {
      progressBarLayout.setVisibility(View.GONE);
    }
    
    cb_answerRequestInterstitial(response);
    showAdsPrivate();
  }

  @Override
  public void signalAdRewardCompleted(int response)
  {
    cb_answerRequestRewarded(response);
  }

  @Override
  public void signalAdInitCompleted()
  {
    // Both ad init signals open the ad gate. Only the success flag differs, and the first display
    // decision uses it.
    m_isAdsReady = true;
    m_isAdsInitSuccess = true;
    initComplete();
  }

  @Override
  public void signalAdInitFailed()
  {
    m_isAdsReady = true;
    m_isAdsInitSuccess = false;
    initComplete();
  }

  public void okButtonClicked(View v)
  {
    ViewGroup rootView = findViewById(android.R.id.content);

    // Removes the overlay view found by the id "playedALot", if present, and then plays an
    // interstitial.
    View playedView = findViewById(res("playedALot", "id"));

    if (playedView != null)
    {
      rootView.removeView(playedView);
      playedView.setVisibility(View.GONE);
    }

    getAdsView().playVideo();
  }

  private synchronized CommonBannerLayout getAdsView()
  {
    // Not cached. The view is looked up by id on each call and is null if the banner layout was
    // never added.
    return findViewById(res("adviewlayout", "id"));
  }
  private View m_editViewWorkaround = null;

  private synchronized View getEditView()
  {
    // Inflated on first use and kept invisible until native_keyboardRaise shows it. Later calls
    // reuse the same view.
    if (m_editViewWorkaround == null)
    {
      ViewGroup rootView = findViewById(android.R.id.content);
      m_editViewWorkaround = getLayoutInflater().inflate(res("textedit", "layout"), rootView, false);
      rootView.addView(m_editViewWorkaround, ViewGroup.LayoutParams.MATCH_PARENT);
      m_editViewWorkaround.setVisibility(View.INVISIBLE);
    }

    return m_editViewWorkaround;
  }

  private synchronized TextEdit getEditText()
  {
    View editView = getEditView();
    if (editView != null)
    {
      return editView.findViewById(res("editTextPlainText", "id"));
    }
    return null;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean retval = true;

    boolean eatKeyEvent = false;

    // Back closes a raised editor. The first Back after a cancel is swallowed, and any other Back
    // goes to native code. If the native method is not linked, the activity finishes.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      eatKeyEvent = true;

      if (m_keyboardStatus == KeyboardStatus.KeyboardRaised)
      {
        native_keyboardRaiseCancel();
      }
      else
      {
        if (m_keyboardStatus == KeyboardStatus.KeyboardJustHiddenBackKeyNotEaten)
        {
          m_keyboardStatus = KeyboardStatus.KeyboardNotRaised;
        }
        else
        {
          try
          {
            cb_phoneKeyBackPress();
          } catch (UnsatisfiedLinkError e)
          {
            finish();
          }
        }
      }
    }

    else if (keyCode == KeyEvent.KEYCODE_MENU)
    {
      eatKeyEvent = true;
      // If the native method is not linked, the Menu key is given to QtActivity instead of being
      // consumed.
      try
      {
        cb_phoneKeyOptionsPress();
      } catch (UnsatisfiedLinkError e)
      {
        // native side unavailable: let the default handling run
        eatKeyEvent = false;
      }
    }

    // Keys this method consumed return true. All others get QtActivity's default handling.
    if (!eatKeyEvent)
    {
      retval = super.onKeyUp(keyCode, event);
    }

    return retval;
  }
}

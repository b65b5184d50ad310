/*
 * Drives MainActivity under Robolectric through the static native_* entry points the game calls,
 * and checks views, preferences, logs, dialogs and the callback strings recorded in
 * NativeSide.calls. Billing answers and many activity steps are posted to the main looper, so
 * tests call idle() before asserting on them; started() also marks the game ready with
 * native_hideSplash, which several features wait for. BillingClient's static catalogue and held
 * purchases decide what billing reports: an empty catalogue gives no product details, and a held
 * PURCHASED subscription turns ads off.
 */
package com.pelnezo.cyberbelote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdActivity;
import com.pelnezo.common.GenericMainActivity;
import com.pelnezo.common.NativeSide;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.time.TimeKt$$ExternalSyntheticApiModelOutline3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  /**
   * Product id used for the catalogue entry, the purchases and the native requests; billing
   * matches products to it by equality.
   */
  private static final String SKU = "gui_remove_ads_one_year";
  private static final List<String> calls = NativeSide.calls;

  /**
   * These lists are static, so each test starts by emptying what an earlier one added.
   */
  @Before
  public void emptyStore()
  {
    BillingClient.catalogue.clear();
    BillingClient.heldPurchases.clear();
    calls.clear();
  }

  /**
   * Runs the work posted to the main looper, such as billing answers, which otherwise never arrive
   * during a test.
   */
  private static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * setup() takes the activity through create, start and resume; the idle then delivers the
   * billing and ad answers posted meanwhile.
   */
  private static MainActivity start(Intent intent)
  {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  // Started, with the game ready (native_hideSplash).
  private static MainActivity started()
  {
    MainActivity activity = start(null);
    GenericMainActivity.native_hideSplash();
    idle();
    return activity;
  }

  private static void listProduct()
  {
    // Without this entry, detail queries for SKU come back empty.
    BillingClient.catalogue.add(new ProductDetails(SKU, "No ads", "One year without ads", "2.99 EUR", "offer"));
  }

  private static void setStartCount(int count)
  {
    // Written to the same preferences file the activity reads its start count from;
    // setStartCount(4) before started() makes that start the fifth.
    RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putInt("numRun", count).commit();
  }

  private static void setOnline(boolean online)
  {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network is how offline is set up here; online is a connected Wi-Fi network.
    shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
  }

  private static boolean shown(Activity activity, int id)
  {
    View view = activity.findViewById(id);
    // isShown needs the view and all its parents visible, and a missing view also counts as not
    // shown.
    return view != null && view.isShown();
  }

  private static View banner(Activity activity)
  {
    // Looks the banner up by the resource name "adview", the same name CommonBannerLayout uses for
    // the AdView id.
    return activity.findViewById(activity.getResources().getIdentifier("adview", "id", activity.getPackageName()));
  }

  // Opens the ad screen that the activity asked for, as Android would.
  private static ActivityController<AdActivity> adScreen(Activity activity)
  {
    // Takes the next started intent; the test fails if there is none or if it is not for
    // AdActivity.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(AdActivity.class, intent).setup();
  }

  private static String dialogMessage()
  {
    return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void startShowsTheSplashOverTheBannerChecksBillingAndCountsStarts()
  {
    MainActivity activity = start(null);
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The splash must be the last child of the content view, so it is drawn above the banner area.
    assertEquals(R.id.progressBarLayout, content.getChildAt(content.getChildCount() - 1).getId());
    assertTrue(shown(activity, R.id.progressBarLayout));
    assertNotNull(activity.findViewById(R.id.adviewlayout));
    // One consent check, ads on with an empty store, and a start count of 1.
    assertEquals(1, ShadowLog.getLogsForTag("ConsentInformation").size());
    assertEquals(1, GenericMainActivity.native_hasAds());
    assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("numRun", 0));
    // A second activity uses the same preferences file, so the count read through the first one
    // reaches 2.
    start(null);
    assertEquals(2, activity.getPreferences(Context.MODE_PRIVATE).getInt("numRun", 0));
  }

  @Test
  public void splashHidesOnceBillingAdsAndTheGameAreReadyInAnyOrder()
  {
    MainActivity activity = start(null);
    assertTrue(shown(activity, R.id.progressBarLayout));
    GenericMainActivity.native_hideSplash();
    idle();
    assertFalse(shown(activity, R.id.progressBarLayout));
    // With ads on and online, the banner itself is shown as well as its area.
    assertTrue(shown(activity, R.id.adviewlayout) && banner(activity).isShown());

    // The game ready before billing and ads have answered.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Hiding is asked for while the posted answers are still queued, so the splash stays until the
    // idle delivers them.
    GenericMainActivity.native_hideSplash();
    assertTrue(shown(activity, R.id.progressBarLayout));
    idle();
    assertFalse(shown(activity, R.id.progressBarLayout));
  }

  @Test
  public void everyFifthStartWithAdsOffersThePlayedALotPageWhoseOkPlaysAnInterstitial()
  {
    // Start count 4 makes this the fifth start; the page's text is expected to contain that
    // number, 5.
    setStartCount(4);
    Locale.setDefault(new Locale("af"));
    MainActivity activity = started();
    assertTrue(shown(activity, R.id.playedALot));
    assertTrue(((EditText) activity.findViewById(R.id.editText)).getText().toString().contains("5"));
    // With the default locale set to af, the page expected is still index_en.html.
    assertEquals("file:///android_asset/www/index_en.html", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    // OK removes the page and opens an interstitial; finishing the ad screen sends answer 1.
    activity.findViewById(R.id.buttonOk).performClick();
    assertNull(activity.findViewById(R.id.playedALot));
    adScreen(activity).get().finish();
    assertEquals(List.of("cb_answerRequestInterstitial(1)"), calls);
    assertFalse(shown(activity, R.id.progressBarLayout));

    // Count 5 makes this a sixth start, which gets no page.
    setStartCount(5);
    assertNull(started().findViewById(R.id.playedALot));
    // The 5th start without ads, or whose ad init failed.
    setStartCount(4);
    // A held PURCHASED subscription turns ads off, so this fifth start shows no page.
    BillingClient.heldPurchases.add(new Purchase(SKU, Purchase.PurchaseState.PURCHASED, "token"));
    listProduct();
    assertNull(started().findViewById(R.id.playedALot));
    setStartCount(4);
    BillingClient.heldPurchases.clear();
    // Offline, the first interstitial load is expected to fail, which fails the ad init and again
    // leaves out the page.
    setOnline(false);
    assertNull(started().findViewById(R.id.playedALot));
  }

  @Test
  public void testLoopLaunchPassesItsScenarioOnceStartUpIsComplete()
  {
    // The scenario number is held until start-up completes; two hideSplash calls must still pass
    // it only once.
    start(new Intent("com.google.intent.action.TEST_LOOP").putExtra("scenario", 3));
    assertTrue(calls.isEmpty());
    GenericMainActivity.native_hideSplash();
    GenericMainActivity.native_hideSplash();
    idle();
    assertEquals(List.of("cb_testScenario(3)"), calls);
  }

  @Test
  public void offlineBannerOffersThePurchaseAndShowAdsBringsTheBanner()
  {
    // Offline, the banner fails and the no-connection text takes its place.
    setOnline(false);
    MainActivity activity = started();
    assertEquals(1, GenericMainActivity.native_hasAds());
    assertTrue(shown(activity, R.id.textViewAdWhenNoConnection));
    assertFalse(banner(activity).isShown());
    // Tapping the text asks to buy; with an empty catalogue the expected answer is the same dialog
    // a details request for an unlisted product gives.
    activity.findViewById(R.id.textViewAdWhenNoConnection).performClick();
    idle();
    assertTrue(dialogMessage().contains("Google Play services are not available"));

    setOnline(true);
    // The failed banner can load again: once online, showAds is expected to bring it back and hide
    // the text.
    GenericMainActivity.native_showAds();
    idle();
    assertTrue(banner(activity).isShown());
    assertFalse(shown(activity, R.id.textViewAdWhenNoConnection));
  }

  @Test
  public void interstitialPlaysAndTheNativeSideGetsTheAnswerOnceClosed()
  {
    MainActivity activity = started();
    GenericMainActivity.native_requestInterstitial();
    idle();
    ActivityController<AdActivity> ad = adScreen(activity);
    // Nothing is answered while the ad screen is still open.
    assertTrue(calls.isEmpty());
    // Going offline before the close makes the reload after dismissal fail.
    setOnline(false);
    ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
    // The answer, 1 for shown, comes only once the ad screen is closed.
    assertEquals(List.of("cb_answerRequestInterstitial(1)"), calls);
    assertTrue(banner(activity).isShown());

    // The next interstitial could not load: the answer is at once, not shown.
    idle();
    GenericMainActivity.native_requestInterstitial();
    idle();
    // calls.get(0) holds the earlier answer; this request answers 0 at once because no
    // interstitial is loaded.
    assertEquals("cb_answerRequestInterstitial(0)", calls.get(1));
  }

  @Test
  public void rewardedPlaysAndTheNativeSideClosesItsScreen()
  {
    MainActivity activity = started();
    GenericMainActivity.native_requestRewarded();
    idle();
    AdActivity ad = adScreen(activity).get();
    // The native side can close the rewarded screen itself, and the answer is still 1.
    GenericMainActivity.native_closeRewardedOrInterstitial();
    idle();
    assertTrue(ad.isFinishing());
    assertEquals(List.of("cb_answerRequestRewarded(1)"), calls);
  }

  @Test
  public void anOwnedSubscriptionTurnsAdsOffAtStartAndAPendingOneDoesNot()
  {
    listProduct();
    // A PENDING purchase leaves ads on.
    BillingClient.heldPurchases.add(new Purchase(SKU, Purchase.PurchaseState.PENDING, "token"));
    started();
    assertEquals(1, GenericMainActivity.native_hasAds());

    // The same purchase as PURCHASED turns ads off even offline, hides the banner area and still
    // lets the splash hide.
    BillingClient.heldPurchases.set(0, new Purchase(SKU, Purchase.PurchaseState.PURCHASED, "token"));
    setOnline(false);
    MainActivity activity = started();
    assertEquals(0, GenericMainActivity.native_hasAds());
    assertFalse(shown(activity, R.id.adviewlayout));
    assertFalse(shown(activity, R.id.progressBarLayout));
  }

  @Test
  public void purchaseDetailsReachTheNativeSideOrADialogSaysTheyAreMissing()
  {
    started();
    // The purchase button is expected to be offered.
    assertEquals(1, GenericMainActivity.native_hasPurchaseBuy());
    // Nothing is listed yet, so the details request ends in a dialog.
    GenericMainActivity.native_purchaseStage1_RequestDetails(SKU);
    idle();
    assertTrue(dialogMessage().contains("Google Play services are not available"));

    // Once listed, the title, description, price and store name reach the native side in that
    // order.
    listProduct();
    started();
    GenericMainActivity.native_purchaseStage1_RequestDetails(SKU);
    idle();
    assertEquals(List.of("cb_answerPurchaseStage1_RequestDetails(No ads, One year without ads, 2.99 EUR, PlayStore)"), calls);
  }

  @Test
  public void billingAnswersToABuy()
  {
    listProduct();
    MainActivity activity = started();
    // Nothing is held, so launchBillingFlow answers OK and then posts USER_CANCELED with no
    // purchases: ads stay on and no dialog appears.
    GenericMainActivity.native_purchaseStage2_Buy(SKU);
    idle();
    assertEquals(1, GenericMainActivity.native_hasAds());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    Purchase paid = new Purchase(SKU, Purchase.PurchaseState.PURCHASED, "token");
    // A paid purchase delivered with OK turns ads off, thanks the user and sends the product
    // description.
    activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), List.of(paid));
    idle();
    assertEquals(0, GenericMainActivity.native_hasAds());
    assertFalse(shown(activity, R.id.adviewlayout));
    assertTrue(dialogMessage().contains("Thank you"));
    assertEquals(List.of("cb_answerPurchaseStage2_Success(One year without ads)"), calls);

    // USER_CANCELED turns ads back on, even with the same purchase in the list.
    activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), List.of(paid));
    assertEquals(1, GenericMainActivity.native_hasAds());

    // Once the purchase is held, launchBillingFlow returns ITEM_ALREADY_OWNED, whose value 7 the
    // dialog is expected to show.
    BillingClient.heldPurchases.add(paid);
    GenericMainActivity.native_purchaseStage2_Buy(SKU);
    idle();
    assertTrue(dialogMessage().contains("code: 7"));
  }

  @Test
  public void ratingAnswersFailureWithoutReviewInfo()
  {
    started();
    GenericMainActivity.native_requestRating();
    idle();
    // Without review info, the rating request answers 0.
    assertEquals(List.of("cb_answerRequestRating(0)"), calls);
  }

  @Test
  public void gdprConsentIsSavedPassedToMediationAndAsksForTheFormWhenGiven()
  {
    MainActivity activity = started();
    // A refusal is saved as the text "false" in the default preferences and asks for no consent
    // form.
    GenericMainActivity.native_setGPDRConsent(false);
    idle();
    assertEquals("false", android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("gdpr.consent", null));
    assertTrue(ShadowLog.getLogsForTag("UserMessagingPlatform").isEmpty());

    // Consent is saved in the activity's preferences and as "true" in the default ones, and asks
    // for the form once.
    GenericMainActivity.native_setGPDRConsent(true);
    idle();
    assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("mIsGPDRConsent", false));
    assertEquals("true", android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("gdpr.consent", null));
    assertEquals(1, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
  }

  /**
   * Contacts provider backed by an in-memory SQLite table whose columns, display_name and data1,
   * are the ones the e-mail contacts query projects; query ignores the URI and applies the given
   * projection, selection and sort order.
   */
  public static class Contacts extends ContentProvider
  {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @Override
    public boolean onCreate()
    {
      db.execSQL("CREATE TABLE data (display_name TEXT, data1 TEXT)");
      // Two rows share the name Ann, so the expected list holds two Ann entries before Zoe.
      db.execSQL("INSERT INTO data VALUES ('Zoe', 'zoe@example.com'), ('Ann', 'ann@example.com'), ('Ann', 'ann@work.example.com')");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
      return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri)
    {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
      return 0;
    }
  }

  @Test
  public void contactsEmailsReachTheNativeSideOnlyWithThePermission()
  {
    // Registered under the contacts authority so that ImportContacts reads these rows.
    Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    MainActivity activity = started();
    GenericMainActivity.native_requestContactsEmails();
    // Without the permission, the first request only asks for it and answers nothing yet.
    assertTrue(shadowOf(activity).getLastRequestedPermission() != null && calls.isEmpty());
    // A denial and an empty result each answer true with no list, and a request while a rationale
    // should be shown answers the same at once, which makes three.
    activity.onRequestPermissionsResult(5, new String[0], new int[] { -1 });
    activity.onRequestPermissionsResult(5, new String[0], new int[0]);
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS, true);
    GenericMainActivity.native_requestContactsEmails();
    assertEquals(Collections.nCopies(3, "cb_answerRequestContactsEmails(true, null)"), calls);

    shadowOf(activity).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    GenericMainActivity.native_requestContactsEmails();
    // Once granted, the answer is false with every address as "Name <address>", sorted by name.
    assertEquals("cb_answerRequestContactsEmails(false, (Ann <ann@example.com>, Ann <ann@work.example.com>, Zoe <zoe@example.com>))", calls.get(3));
  }

  @Test
  public void vibrates()
  {
    MainActivity activity = started();
    // The duration in milliseconds reaches the vibrator unchanged.
    GenericMainActivity.native_vibrate(40);
    assertEquals(40, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test
  public void systemInfoHasTheDeviceAndTheAdsLog()
  {
    started();
    String info = GenericMainActivity.native_systemInfo();
    // The system info carries the API level and the ads log: the Mobile Ads init first, then the
    // first interstitial load.
    assertTrue(info.contains("<os_api_level>35</os_api_level>"));
    assertTrue(info.contains("<log_ads>\ninit: complete\ninterstitial: loaded\n"));
  }

  @Test
  public void adsScreenshotIsABitmapOfTheScreen()
  {
    MainActivity activity = started();
    Bitmap bitmap = (Bitmap) GenericMainActivity.native_getAdsScreenshot();
    // The screenshot is as wide as the window's decor view.
    assertEquals(activity.getWindow().getDecorView().getWidth(), bitmap.getWidth());
    assertTrue(bitmap.getHeight() > 0);
  }

  @Test
  public void adsTestsOpenTheAdInspector()
  {
    MainActivity activity = started();
    // The ad inspector is expected to open an AdActivity, which adScreen checks.
    GenericMainActivity.native_startAdsTests();
    idle();
    adScreen(activity);
  }

  @Test
  public void keyboardShowsTheFilteredFieldAndDoneSendsItsText()
  {
    MainActivity activity = started();
    // Pattern [a-z]*, starting text abc and a red background; the banner area hides while the
    // field is up.
    GenericMainActivity.native_keyboardRaise("[a-z]*", "abc", "#FF0000");
    idle();
    EditText field = activity.findViewById(R.id.editTextPlainText);
    assertTrue(field.isShown());
    assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R.id.editTextLayout).getBackground()).getColor());
    assertFalse(shown(activity, R.id.adviewlayout));
    // abc1 fails the pattern, so the filter keeps the old text, while abcd passes.
    field.append("1");
    field.append("d");
    assertEquals("abcd", field.getText().toString());
    // An empty update leaves the field as it was, while xyz replaces the text.
    GenericMainActivity.native_keyboardUpdate("");
    idle();
    assertEquals("abcd", field.getText().toString());
    GenericMainActivity.native_keyboardUpdate("xyz");
    idle();
    // A key press before the IME is not consumed by the field.
    assertFalse(field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    // Done hides the field and sends its text.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertFalse(field.isShown());
    assertEquals(List.of("cb_keyboardRaiseCompleted(xyz)"), calls);
  }

  @Test
  public void backAndMenuKeysGoToTheNativeSideButTheBackAfterAKeyboardCancelIsEaten()
  {
    MainActivity activity = started();
    // Menu and back each reach the native side as their own callback.
    activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
    assertEquals(List.of("cb_phoneKeyOptionsPress()", "cb_phoneKeyBackPress()"), calls);

    GenericMainActivity.native_keyboardRaise(".*", "hi", "#FFFFFF");
    idle();
    // Back with the keyboard up cancels it: the field hides, the banner area returns and the
    // current text is sent.
    activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
    idle();
    assertFalse(shown(activity, R.id.editTextPlainText));
    assertTrue(shown(activity, R.id.adviewlayout));
    assertEquals("cb_keyboardRaiseCompleted(hi)", calls.get(2));
    // The next back is eaten, so the call count stays at 3; the one after that reaches the native
    // side again.
    activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
    assertEquals(3, calls.size());
    activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
    assertEquals("cb_phoneKeyBackPress()", calls.get(3));
  }

  @Test
  public void pauseAndResumeReachTheBannerAndSaveOnceTheGameIsReady()
  {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    // Before the game is ready, pausing saves nothing.
    controller.pause();
    assertTrue(calls.isEmpty());
    controller.resume();
    GenericMainActivity.native_hideSplash();
    idle();
    // Once the game is ready, a pause asks the native side to save once; the banner also logs its
    // pause and resume.
    controller.pause().resume();
    assertEquals(List.of("cb_saveFile()"), calls);
    assertEquals("banner paused", ShadowLog.getLogsForTag("Ads").get(0).msg);
    assertEquals("banner resumed", ShadowLog.getLogsForTag("Ads").get(1).msg);
  }

  @Test
  public void finishEndsBillingAndTheBannerAndCancelledPlayServicesRecoveryFinishes()
  {
    MainActivity activity = started();
    // Finishing ends the billing connection and destroys the banner.
    activity.finish();
    assertEquals("connection ended", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
    assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("banner destroyed")));

    activity = started();
    // A cancelled Play services recovery result shows a toast and finishes the activity.
    shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
    assertEquals("Google Play Services must be installed.", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());

    // An activity set up with a package whose resources can't be found finishes during create.
    assertTrue(Robolectric.buildActivity(Misnamed.class).create().get().isFinishing());
  }

  // Configured with a package whose resources can't be found.
  public static class Misnamed extends GenericMainActivity
  {
    public Misnamed()
    {
      super("no.such.package", "", "", "", false);
    }
  }

  @Test
  public void kotlinOutlinedConstructorsBuildACollectionInfoAndAStringJoiner()
  {
    assertEquals(3, TimeKt$$ExternalSyntheticApiModelOutline3.m(3, 2, false).getRowCount());
    assertEquals("[]", TimeKt$$ExternalSyntheticApiModelOutline3.m(",", "[", "]").toString());
  }
}

// Stand-in for the game's native (Qt C++) side, which receives the cb_* callbacks of GenericMainActivity and
// TextEditWatcher: Robolectric shadows (named in robolectric.properties) that record each call, name and
// arguments, in NativeSide.calls and print it.
package com.pelnezo.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

public class NativeSide
{
  public static final List<String> calls = new ArrayList<>();

  static void record(String name, Object... args)
  {
    // Arrays.deepToString also opens nested arrays, and every bracket becomes a parenthesis, even
    // inside strings: record("cb_answerRequestContactsEmails", false, new String[]{"a", "b"})
    // gives cb_answerRequestContactsEmails(false, (a, b)).
    String call = name + Arrays.deepToString(args).replace('[', '(').replace(']', ')');
    calls.add(call);
    System.out.println("native side got " + call);
  }

  @Implements(GenericMainActivity.class)
  public static class MainActivityCallbacks extends ShadowActivity
  {
    @Resetter
    public static void reset()
    {
      // Robolectric runs this after each test, so calls holds only that test's calls.
      calls.clear();
    }

    @Implementation
    protected static void cb_answerRequestContactsEmails(boolean error, String[] nameEmailDetails)
    {
      record("cb_answerRequestContactsEmails", error, nameEmailDetails);
    }

    @Implementation
    protected static void cb_answerRequestInterstitial(int response)
    {
      record("cb_answerRequestInterstitial", response);
    }

    @Implementation
    protected static void cb_answerRequestRewarded(int response)
    {
      record("cb_answerRequestRewarded", response);
    }

    @Implementation
    protected static void cb_answerRequestRating(int response)
    {
      record("cb_answerRequestRating", response);
    }

    @Implementation
    protected static void cb_answerPurchaseStage1_RequestDetails(String title, String description, String price, String GST)
    {
      record("cb_answerPurchaseStage1_RequestDetails", title, description, price, GST);
    }

    @Implementation
    protected static void cb_answerPurchaseStage2_BuyFailedResult(int result, String message)
    {
      record("cb_answerPurchaseStage2_BuyFailedResult", result, message);
    }

    @Implementation
    protected static void cb_answerPurchaseStage2_Success(String description)
    {
      record("cb_answerPurchaseStage2_Success", description);
    }

    @Implementation
    protected static void cb_saveFile()
    {
      record("cb_saveFile");
    }

    @Implementation
    protected static void cb_phoneKeyBackPress()
    {
      record("cb_phoneKeyBackPress");
    }

    @Implementation
    protected static void cb_phoneKeyOptionsPress()
    {
      record("cb_phoneKeyOptionsPress");
    }

    @Implementation
    protected static void cb_testScenario(int scenario)
    {
      record("cb_testScenario", scenario);
    }
  }

  @Implements(TextEditWatcher.class)
  public static class TextEditWatcherCallbacks
  {
    @Implementation
    protected static void cb_keyboardRaiseCompleted(String text)
    {
      record("cb_keyboardRaiseCompleted", text);
    }
  }
}

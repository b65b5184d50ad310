/*
 * Runs one start without assertions and prints the result for reading. The first idle delivers the
 * posted billing and ad answers, native_hideSplash marks the game ready, and the second idle lets
 * the splash hide. It then prints whether each part of the screen is shown, whether ads are on,
 * the system info with its ads log, and the calls the native side received.
 */
package com.pelnezo.cyberbelote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelnezo.common.GenericMainActivity;
import com.pelnezo.common.NativeSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: Robolectric launches MainActivity, the game's native side ends the splash, and the screen is printed.
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
  /**
   * A missing view prints as hidden, the same as a view that is not on screen.
   */
  private static String shown(View view)
  {
    return view != null && view.isShown() ? "shown" : "hidden";
  }

  @Test
  public void start()
  {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    GenericMainActivity.native_hideSplash();
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("splash: " + shown(activity.findViewById(R.id.progressBarLayout)));
    System.out.println("banner area: " + shown(activity.findViewById(R.id.adviewlayout))
        + ", banner " + shown(activity.findViewById(activity.getResources().getIdentifier("adview", "id", activity.getPackageName())))
        + ", no-connection text " + shown(activity.findViewById(R.id.textViewAdWhenNoConnection)));
    System.out.println("ads: " + (GenericMainActivity.native_hasAds() == 1 ? "on" : "off"));
    System.out.println(GenericMainActivity.native_systemInfo());
    System.out.println("native side received: " + NativeSide.calls);
  }
}

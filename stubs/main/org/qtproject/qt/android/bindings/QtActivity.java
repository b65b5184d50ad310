// Stand-in for Qt's QtActivity, the host that loads the game's native Qt code: here a plain Activity.
package org.qtproject.qt.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity
{
}

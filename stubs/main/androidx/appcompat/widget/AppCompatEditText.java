// Stand-in for androidx.appcompat's AppCompatEditText (served only as an AAR that needs Android's Gradle build):
// a plain EditText with the constructors TextEdit calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText
{
  public AppCompatEditText(Context context)
  {
    super(context);
  }

  public AppCompatEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}

/*
 * A text field without suggestions that hands focus changes and editor actions to its watcher, and
 * on a released back key asks the watcher to close it.
 */
package com.pelnezo.common;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TextEdit extends AppCompatEditText {
    /**
     * Set by init, which every constructor calls, so it is never null once construction ends.
     */
    TextEditWatcher mWatcher;

    public TextEdit(Context context) {
        super(context);
        init(context);
    }

    public TextEdit(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public TextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mWatcher = new TextEditWatcher(context);

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setOnFocusChangeListener(mWatcher);
        setOnEditorActionListener(mWatcher);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Hide the Parent when back button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mWatcher.hide(this);
        }
        // The back event is still passed on after hiding, so the input method handles it as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    public void hideParent(TextEdit textEdit)
    {
        mWatcher.hide(this);
    }

}

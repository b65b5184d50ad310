/*
 * Manages a field's soft keyboard through a three-state status. First focus shows the keyboard,
 * and a focus loss while it rises is undone once. Hiding, by editor action or direct call, makes
 * the parent invisible, hides the keyboard, clears focus, sends the text to native code and resets
 * the status for the next edit.
 */
package com.pelnezo.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class TextEditWatcher implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    Context mContext;

    // While the keyboard is raising, the field loses and regains focus.
    enum FocusStatus { FocusNone, FocusRaisingKeyboard, FocusGained }
    FocusStatus mFocusStatus = FocusStatus.FocusNone;

    TextEditWatcher(Context context) {
        mContext = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && mFocusStatus == FocusStatus.FocusNone) {
            ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            mFocusStatus = FocusStatus.FocusRaisingKeyboard;
        }
        // After the one regain the status stays FocusGained, so later focus losses are ignored
        // until hide resets it.
        if (!hasFocus && mFocusStatus == FocusStatus.FocusRaisingKeyboard) {
            view.requestFocus();
            mFocusStatus = FocusStatus.FocusGained;
        }
    }

    public void hide(TextView textView) {
        View layout = (View)textView.getParent();
        layout.setVisibility(View.INVISIBLE);
        ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(layout.getWindowToken(), 0);
        textView.clearFocus();
        cb_keyboardRaiseCompleted(textView.getText().toString());
        mFocusStatus = FocusStatus.FocusNone;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every editor action, whatever its id, ends the edit; returning true consumes it.
        hide(textView);
        return true;
    }

    // Notify native code about the end of the edition
    private static native void cb_keyboardRaiseCompleted(String text);
}

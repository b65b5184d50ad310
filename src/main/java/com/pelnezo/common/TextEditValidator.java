package com.pelnezo.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

// Keeps an edit only when the whole text it would give matches the allowed pattern; otherwise the text stays as
// it was.
public class TextEditValidator implements InputFilter
{
  private final Pattern mAllowedPattern;

  public TextEditValidator(String allowedPattern)
  {
    mAllowedPattern = Pattern.compile(allowedPattern);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
    if (mAllowedPattern.matcher(result).matches())
    {
      return null;
    }
    return dest.subSequence(dstart, dend);
  }
}

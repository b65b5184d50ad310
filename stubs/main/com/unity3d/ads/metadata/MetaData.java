// Stand-in for Unity Ads' MetaData: set keeps the entries, commit saves them in the app's shared preferences.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class MetaData
{
  private final Context mContext;
  private final Map<String, Object> mEntries = new HashMap<>();

  public MetaData(Context context)
  {
    mContext = context;
  }

  public boolean set(String key, Object value)
  {
    mEntries.put(key, value);
    return true;
  }

  public void commit()
  {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
    for (Map.Entry<String, Object> entry : mEntries.entrySet())
    {
      editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
    }
    editor.apply();
  }
}

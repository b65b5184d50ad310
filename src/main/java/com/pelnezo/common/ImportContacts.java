package com.pelnezo.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class ImportContacts
{
  // One "Name <address>" entry for each e-mail address of the device's contacts, in the order of their names.
  public static ArrayList<String> getNameEmailDetails(Context context)
  {
    ArrayList<String> nameEmailDetails = new ArrayList<>();
    String[] projection = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS };
    try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC"))
    {
      while (cursor != null && cursor.moveToNext())
      {
        nameEmailDetails.add(cursor.getString(0) + " <" + cursor.getString(1) + ">");
      }
    }
    return nameEmailDetails;
  }
}

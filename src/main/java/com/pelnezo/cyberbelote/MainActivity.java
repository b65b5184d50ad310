/*
 * Main activity that only passes the app's package name, three identifier strings and a false flag
 * to the shared base activity's constructor.
 */
package com.pelnezo.cyberbelote;

import android.content.pm.PackageManager;

import com.pelnezo.common.GenericMainActivity;

public class MainActivity extends GenericMainActivity
{
    public MainActivity() throws PackageManager.NameNotFoundException {
        super("com.pelnezo.cyberbelote",
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002",
                "ca-app-pub-0000000000000000/0000000003",
                false);
    }
}

/*
 * Stores one string under a fixed key in a named SharedPreferences file opened with mode 0, which
 * is private mode. Reads never return null: they yield "" when nothing is stored.
 */
package com.unity3d.services.identifiers.installationid;

import android.content.Context;
import android.content.SharedPreferences;

public final class c implements a {
    public final Context a;
    public final String b;
    public final String c;

    public c(Context context, String settingsFile, String key) {
        this.a = context;
        this.b = settingsFile;
        this.c = key;
    }

    @Override
    public final String a() {
        // The default "" covers a missing key, and the null check below guarantees a non-null
        // result either way.
        String id = this.a.getSharedPreferences(this.b, 0).getString(this.c, "");
        if (id == null) {
            id = "";
        }

        return id;
    }

    @Override
    public final void a(String id) {
        SharedPreferences.Editor editor = this.a.getSharedPreferences(this.b, 0).edit();
        editor.putString(this.c, id);
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value.
        editor.apply();
    }
}

package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for Mob's SharePrefrenceHelper: keeps Serializable objects in SharedPreferences,
 * serialized and Base64-encoded.
 */
public class SharePrefrenceHelper {
    private static final String PREFS_NAME = "mob_share_prefrence";

    private final SharedPreferences prefs;

    public SharePrefrenceHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores value, or removes the key for null; a value that cannot be serialized is not kept. */
    public void put(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored object, or null when there is none or it cannot be read back. */
    public Object get(String key) {
        String encoded = prefs.getString(key, null);
        if (encoded == null)
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package io.sentry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The app's private key-value store under one file name (app.mediaserver.MediaServerStore keeps
 * server connections and tokens in it); keyAlias names the store's key set, kept for its callers.
 * Reads and edits go to the context's private SharedPreferences of that name.
 */
public final class y3_2 implements SharedPreferences {
    public final String keyAlias;
    private final SharedPreferences preferences;

    public y3_2(Context context, String fileName, String keyAlias) {
        this.keyAlias = keyAlias;
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Override public Map<String, ?> getAll() { return preferences.getAll(); }
    @Override public String getString(String key, String defValue) { return preferences.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return preferences.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return preferences.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return preferences.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return preferences.contains(key); }
    @Override public Editor edit() { return preferences.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { preferences.unregisterOnSharedPreferenceChangeListener(listener); }
}

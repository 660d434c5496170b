/*
 * Keeps an in-memory cache of a private SharedPreferences file and writes changes through to it.
 * getInstance creates one shared store and copies every stored entry into the cache. putValue
 * updates the cache, calls each listener in the listeners set with the old and new values, and
 * then saves the value. getValue reads only the cache.
 */
package com.solnonix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class PreferenceStore {
    private HashSet listeners;
    private HashMap cache;
    private SharedPreferences prefs;
    private static PreferenceStore instance;
    private Context context;

    /**
     * A store built directly starts with an empty cache, because loadCache is called only from
     * getInstance.
     */
    public PreferenceStore(final Context context) {
        this.context = context;
        cache = new HashMap();
        listeners = new HashSet();
        prefs = this.context.getSharedPreferences(this.context.getString(R.string.reference_file_key), context.MODE_PRIVATE);
    }

    /**
     * The context from the first call is the one kept; later calls ignore their argument.
     */
    public static PreferenceStore getInstance(final Context context) {
        if(instance == null) {
            instance = new PreferenceStore(context);
            instance.loadCache();
        }
        return instance;
    }

    /**
     * Copies every key/value pair from the file into the cache, overwriting cached values with the
     * same key.
     */
    private synchronized void loadCache() {
        Map rawPrefs = prefs.getAll();
        Iterator iterator = rawPrefs.entrySet().iterator();
        Map.Entry e;
        while (iterator.hasNext()) {
        	Object obj = iterator.next();
        	if( obj instanceof Map.Entry ) {
        		e = (Map.Entry)obj;
            	cache.put(e.getKey(), e.getValue());
        	}
        	
        }
        
        
    }

    public synchronized void putValue(final String key, final Object value) {
        Iterator iterator = listeners.iterator();
        // put returns the previous cached value, or null if the key was absent, and that is what
        // listeners receive as oldValue.
        Object oldValue = cache.put(key, value);
        while(iterator.hasNext()) {
            SettingChangeListener listener = (SettingChangeListener) iterator.next();
            listener.onValueChanged(key, oldValue, value);
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Only Integer and String values are written to the file. Any other type stays in the
        // cache only, and commit still runs with no change.
        if(value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }else if(value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public synchronized Object getValue(final String key, final Object defaultValue) {
        Object cachedValue = cache.get(key);
        // A key cached with a null value counts as missing: getValue("k", 5) returns 5.
        if(cachedValue != null) {
            return cachedValue;
        }
        else {
            return defaultValue;
        }
    }
}

/*
 * Callback that PreferenceStore.putValue calls with the key, the previous cached value and the new
 * value.
 */
package com.solnonix;

public interface SettingChangeListener {
    public void onValueChanged(String key, Object oldValue, Object newValue);
}

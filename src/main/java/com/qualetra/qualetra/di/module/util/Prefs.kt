/*
 * Holds one process-wide SharedPreferences behind get and put helpers, and Builder.build() must
 * run before any of them because each reads the lateinit preferences field. Writes use apply(), so
 * the in-memory value changes at once and the disk write follows later.
 */
package com.qualetra.qualetra.di.module.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's key-value settings. SeizureApplication builds it once at start; with the default
 * shared preferences it reads the same file the older version of the app wrote.
 */
object Prefs {
    /**
     * Calling any getter or putter before build() throws UninitializedPropertyAccessException, and
     * calling build() again replaces the instance.
     */
    private lateinit var preferences: SharedPreferences

    class Builder {
        private var context: Context? = null
        private var mode = Context.MODE_PRIVATE
        private var prefsName: String? = null
        private var useDefault = false

        fun setContext(context: Context) = apply { this.context = context }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setPrefsName(prefsName: String) = apply { this.prefsName = prefsName }
        fun setUseDefaultSharedPreference(useDefault: Boolean) = apply { this.useDefault = useDefault }

        fun build() {
            // Throws IllegalArgumentException when setContext was never called.
            val context = requireNotNull(context) { "Prefs needs a context" }
            // mode and prefsName are ignored when useDefault is true, and a null prefsName falls
            // back to the context's package name as the file name.
            preferences = if (useDefault) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(prefsName ?: context.packageName, mode)
        }
    }

    fun getString(key: String, defValue: String = ""): String = preferences.getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, so a later getString returns defValue.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false) = preferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int = 0) = preferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0L) = preferences.getLong(key, defValue)

    fun putStringSet(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()
}

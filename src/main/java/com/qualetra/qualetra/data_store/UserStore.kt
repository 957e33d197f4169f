/*
 * Stores string settings in one preferences DataStore; saveValue writes a key and every collector
 * of getValue for that key then receives the new value.
 */
package com.qualetra.qualetra.data_store

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class UserStore @Inject constructor(val context: Context) {

    companion object {
        /**
         * Keeping the delegate in the companion gives one DataStore per process for this file
         * name, which DataStore requires.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "qualeTra_preferences")
    }

    /**
     * Re-emits whenever any key changes; an unset key yields an empty string, indistinguishable
     * from a saved empty value.
     */
    fun getValue(key: String): Flow<String> = context.dataStore.data.map { pre ->
        pre[stringPreferencesKey(key)] ?: ""
    }

    suspend fun saveValue(key: String, value: String) {
        context.dataStore.edit { pre ->
            pre[stringPreferencesKey(key)] = value

        }

    }
}

/*
 * Starts the app as Hilt's dependency-injection root. At startup onCreate first configures the
 * shared Prefs store in private mode, named after the package and backed by default shared
 * preferences. It then enlarges the CursorWindow buffer so that larger rows can be read from
 * database cursors.
 */
package com.qualetra.qualetra

import android.app.Application
import android.content.Context
import android.database.CursorWindow
import com.qualetra.qualetra.di.module.util.Prefs
import dagger.hilt.android.HiltAndroidApp
import java.lang.reflect.Field

@HiltAndroidApp
class SeizureApplication : Hilt_SeizureApplication() {

    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // A reflection failure is swallowed so that startup continues with the default window
        // size.
        try {
            val field: Field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.setAccessible(true)
            // The null target works because the field is static. The value is 104,857,600 bytes.
            field.set(null, 100 * 1024 * 1024) //the 100MB is the new size
        } catch (e: Exception) {
        }
    }
}

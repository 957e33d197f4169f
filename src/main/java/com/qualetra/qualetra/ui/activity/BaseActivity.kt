/*
 * Sets portrait orientation for every activity that extends it and watches for a change of the
 * device language. onCreate records the default locale's language, and onResume compares it with
 * the current one; if they differ, it shows a toast and starts DashboardActivity with CLEAR_TOP
 * and NEW_TASK. Subclasses must call super.onCreate before onResume runs, or the recorded language
 * stays empty.
 */
package com.qualetra.qualetra.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.qualetra.qualetra.ui.DashboardActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/*BaseActivity is used for the Orientation Portrait , it will applicable for all activities*/
@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {
    private var startUpLanguage = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUpLanguage = Locale.getDefault().language
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Log.d("BaseActivity", "onCreate: $startUpLanguage")
    }

    override fun onResume() {
        super.onResume()
        Log.d(
            "BaseActivity",
            "onResume: $startUpLanguage   ${Locale.getDefault().language}"
        )
        // Only the language code is compared, so a change of region alone, such as en-US to en-GB,
        // does not start the dashboard.
        if (startUpLanguage != Locale.getDefault().language) {
            Toast.makeText(this,"Restart App because of language change",
                Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, DashboardActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //Do nothing or put your changes and avoid activity recreation
        Log.d("AlexMorgan", "onConfigurationChanged: ")
    }


}

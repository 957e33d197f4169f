package com.qualetra.qualetra.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Started after a save when auto-sync is on: runs one sync, then returns RESULT_OK and closes.
 */
@AndroidEntryPoint
class SyncTransparentActivity : Hilt_SyncTransparentActivity() {

    private val syncViewModel by viewModels<SyncViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            syncViewModel.fetchData(false).join()
            setResult(RESULT_OK)
            finish()
        }
    }
}

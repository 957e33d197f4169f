package com.qualetra.qualetra.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.navigation.BottomNavigationBar
import com.qualetra.qualetra.util.PrefKeys
import com.qualetra.qualetra.viewmodel.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The launcher: the bottom bar with the five tabs, Events first.
 */
@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity() {

    private val dashboardViewModel by viewModels<DashboardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The view model's first query opens ST.db. On the older version's file Room runs
            // MIGRATION_1_2 then, which asks for the old values to be converted, once.
            dashboardViewModel.dbOpened.join()
            if (Prefs.getBoolean(PrefKeys.IS_DB_MIGRATION_NEEDED)) {
                dashboardViewModel.migrateDb()
                Prefs.putBoolean(PrefKeys.IS_DB_MIGRATION_NEEDED, false)
            }
        }
        setContent {
            // The screens are built again once migrateDb has converted the old values.
            if (dashboardViewModel.isDbMigrationDone().observeAsState(true).value) STrackerTheme {
                BottomNavigationBar(rememberNavController(), dashboardViewModel)
            }
        }
    }
}

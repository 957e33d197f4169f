/*
 * Shows a graph screen: a top bar with back navigation above a WebView that loads a chart page
 * addressed by type plus month and year. WebViewGraph holds an isLoading state that GraphClient
 * clears when the page finishes, which hides the indicator overlay. createUrl builds the address
 * from the split month-year string of selectedDate and stores the parts in the file-level month
 * and year, so a failed split reuses whatever was stored last. GraphClient answers HTTP auth
 * challenges only from the base address's host.
 */
package com.qualetra.qualetra.ui.screens.graphs

import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.Indicator
import com.qualetra.qualetra.util.Utility

/**
 * File-level fallback shared by every createUrl call; only a successful split overwrites month and
 * year.
 */
private var month = "01"
private var year = "2024"
private const val SUFFIX = "resources/Graphs/3MN.php?"
private const val BASE_URL = "https://api.charts.example/"

@Composable
fun GraphDetailsComposable(
    navController: NavHostController,
    url: String,
    heading: String,
    monthYear: String
) {
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(color = Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Utility().getMonthYearFromDate()
            // monthYear is only shown as the bar's description; the loaded page takes its month
            // and year from selectedDate inside createUrl instead.
            TopAppBarComposable(
                HeaderModel(
                    title = heading,
                    backButtonVisibility = true,
                    backButtonClick = {
                        navController.popBackStack()
                    },
                    description = monthYear
                )
            )
            // The url argument becomes smuType, which createUrl places right after the path's
            // trailing question mark.
            WebViewGraph(url)
        }
    }
}

@Composable
fun WebViewGraph(smuType: String) {
    // remember keeps this state across recompositions; it starts true so the overlay covers the
    // WebView before the first page finishes.
    val isLoading = remember {
        mutableStateOf(true)
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The factory runs only when the view is created, so the URL is loaded once; recomposing
        // with another smuType does not reload the page.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.allowFileAccess = false
                    settings.domStorageEnabled = true
                    settings.allowFileAccessFromFileURLs = false
                    settings.allowUniversalAccessFromFileURLs = false
                    settings.allowContentAccess = true
                    settings.userAgentString =
                        "Mozilla/5.0 (iPhone; U; CPU OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile"
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.supportZoom()

                    // The client shares this state object, so its change in onPageFinished
                    // triggers recomposition and removes the overlay.
                    webViewClient = GraphClient(isLoading)
                    loadUrl(createUrl(smuType))

                }
            }, modifier = Modifier.fillMaxSize()
        )
        // Drawn after AndroidView inside the Box, so it sits on top, and its opaque background
        // hides the page until loading ends.
        if (isLoading.value) {
            Box(
                modifier = Modifier
                    .background(color = Colors.BACKGROUND)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Indicator()
            }
        }
    }
}

/**
 * Clears isLoading when the page has finished and answers the graph server's HTTP auth request
 * with the stored account credentials.
 */
private class GraphClient(private val isLoading: MutableState<Boolean>) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Nothing here sets isLoading back to true, so later navigations inside the WebView show
        // no indicator.
        isLoading.value = false
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // Challenges from any host other than the one parsed from BASE_URL are cancelled, so the
        // stored credentials go only to that host.
        if (host != Uri.parse(BASE_URL).host) {
            handler.cancel()
            return
        }
        handler.proceed(Prefs.getString("ACCT_USERNAME"), Prefs.getString("ACCT_PASSWORD"))
    }
}

/**
 * Splits on commas and trims each part, so "a , b" gives ("a", "b"); "", "a" or "a,b,c" give null
 * because only exactly two parts count.
 */
fun separateMonthAndYear(dateString: String): Pair<String, String>? {
    val parts = dateString.split(",").map { it.trim() }
    return if (parts.size == 2) {
        Pair(parts[0], parts[1])
    } else {
        null
    }
}

fun createUrl(smuType: String): String {
    // Keeps the last known month and year when the selected date can't be split
    val result = separateMonthAndYear(Utility().getMonthYearNumFromDate(selectedDate))
    if (result != null) {
        month = result.first
        year = result.second
    }

    // With smuType "T", month "05" and year "Y", the result is BASE_URL + SUFFIX + "T&M=05&Y=Y".
    val date = "&M=$month&Y=$year"
    return BASE_URL + SUFFIX + smuType + date
}

@Preview
@Composable
fun PreviewGraphDetailsComposable() {
    GraphDetailsComposable(rememberNavController(), "", "hgfcv", "monthYear")
}

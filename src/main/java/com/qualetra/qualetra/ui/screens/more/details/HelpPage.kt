/*
 * Shows a help page: a themed column with a header whose back button pops the navigation stack,
 * above a WebView. HelpScreen chooses an asset help file by device language, reads it into a
 * string through readHtmlFileAsString, and hands it with the page path to WebViewContainer. That
 * container loads the path directly when it starts with "http", otherwise it renders the HTML
 * string with the path as base URL. The asset is read on each composition of HelpScreen, even when
 * the URL branch ignores it.
 */
package com.qualetra.qualetra.ui.screens.more.details

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController

import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

@Composable
fun HelpScreen(navController: NavController, webPageData: WebPageData) {
    STrackerTheme {
        Column(modifier = Modifier
            .background(Colors.BACKGROUND)
            .fillMaxSize(), Arrangement.Top, Alignment.Start) {
            TopAppBarComposable(
                HeaderModel(
                    webPageData.title,
                    true,
                    backButtonClick = {navController.popBackStack()}
                )
            )
            val context = LocalContext.current
            // Only Hindi and Spanish have their own help file; any other language uses the default one
            val lang = if (Locale.getDefault().language == "hi" ||
                Locale.getDefault().language == "es")  Locale.getDefault().language else ""
            // With Spanish the name is "help/aboutST_es.html"; for unsupported languages lang is
            // empty, giving "help/aboutST_.html".
            WebViewContainer(htmlContent = readHtmlFileAsString(context, "help/aboutST_${lang}.html"), baseUrl = webPageData.path)
        }
    }

}

@Composable
fun WebViewContainer(htmlContent: String, baseUrl: String) {
    // The factory runs only when the view is created, so later htmlContent or baseUrl values are
    // not loaded.
    AndroidView(factory = { context ->
        WebView(context).apply {
            // A plain WebViewClient keeps followed links inside this WebView instead of opening
            // another app.
            webViewClient = WebViewClient()
            if (baseUrl.startsWith("http")) {
                loadUrl(baseUrl)
            } else {
                loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "UTF-8", null)
            }
        }
    })
}

fun readHtmlFileAsString(context: Context, fileName: String): String {
    // Throws IOException if the asset is missing; nothing here catches it.
    val inputStream = context.assets.open(fileName)
    val reader = BufferedReader(InputStreamReader(inputStream))
    val stringBuilder = StringBuilder()
    // forEachLine strips line terminators, so the lines are joined with no newline between them.
    reader.forEachLine { line ->
        stringBuilder.append(line)
    }
    reader.close()
    return stringBuilder.toString()
}

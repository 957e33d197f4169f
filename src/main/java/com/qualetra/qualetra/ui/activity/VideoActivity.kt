/*
 * Plays an event's recorded video in a Compose screen and hands a video URL back to the caller
 * when the screen finishes. onCreate reads the Events extra, sets the view model's synced flag
 * from where the video lives, picks which URL to play, and passes the URL state, one ExoPlayer and
 * the view model to VideoScreenComposable. The view model's noInternet LiveData drives an alert
 * dialog. The lifecycle callbacks pause, resume and finally release the shared player.
 */
package com.qualetra.qualetra.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.exoplayer2.ExoPlayer
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint

class VideoActivity : Hilt_VideoActivity() {
    private var seizure : Events? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Held as Compose state so the screen redraws when it changes; it starts empty and is replaced
     * by the event URL or the videoPath extra.
     */
    private val url = mutableStateOf<String?>("")
    private var datetime: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val videoViewModel = viewModel<VideoViewModel>()
            val openDialog by videoViewModel.noInternet.observeAsState(false)
            // These reads sit inside the composition, so they run again on each recomposition and
            // overwrite url and datetime each time.
            seizure = intent.getSerializableExtra("seizure_data") as Events?
            // A video stored under the public Movies directory is local, so not synced yet
            videoViewModel.setIsSynced(seizure?.AWSLowResolutionVideoUrl != null && !seizure?.AWSLowResolutionVideoUrl!!.startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString()))

            url.value = seizure?.AWSLowResolutionVideoUrl
            // An empty GUID or the literal text "null" is treated as missing, and the videoPath
            // extra replaces the event URL.
            if (seizure?.GUID.isNullOrEmpty() || seizure?.GUID == "null") {
                url.value = intent?.getStringExtra("videoPath")
            }
            datetime = intent?.getStringExtra("datetime")
            // The elvis operator reuses the existing player, so recomposition does not build a
            // second one.
            exoPlayer = exoPlayer ?: ExoPlayer.Builder(this).build()
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White
            ) {
                VideoScreenComposable(
                    videoViewModel.isSynced,
                    url,
                    exoPlayer,
                    seizure,
                    datetime,
                    this@VideoActivity,
                    videoViewModel
                ) {
                    // Returns the current url, or an empty string if it is null, with RESULT_OK,
                    // then closes the activity.
                    setResult(RESULT_OK, Intent().putExtra("url", url.value ?: ""))
                    finish()
                }
            }

            if (openDialog) {
                AlertDialog(
                    onDismissRequest = {videoViewModel.noInternet.value = false},
                    confirmButton = {
                        TextButton(onClick = {videoViewModel.noInternet.value = false}) {
                            Text("OK")
                        }
                    },
                    title = { Text("No internet connection") },
                    text = { Text("Please check your internet connection and try again.") },
                    properties = DialogProperties(dismissOnClickOutside = true)
                )
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing playWhenReady stops playback from restarting on its own; onResume sets it back
        // to true.
        exoPlayer?.playWhenReady = false
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the field is nulled, so the ?. calls in onPause and onResume skip it.
        exoPlayer?.release()
        exoPlayer = null
    }

}

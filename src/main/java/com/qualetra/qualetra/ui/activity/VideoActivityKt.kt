/*
 * Plays one event video with ExoPlayer, shows its date and duration, and lets the user share,
 * upload or delete it. VideoScreenComposable draws the header and hands the shared videoUrl state,
 * player and view model to VideoContent, which hosts VideoPlayer, the upload overlay and two
 * yes/no dialogs. Duration comes from a player listener when the URL starts with "http", and from
 * MediaMetadataRetriever otherwise. Deleting clears videoUrl and calls finish, and VideoPlayer
 * releases the player it was given when it leaves composition.
 */
package com.qualetra.qualetra.ui.activity

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.util.Utility
import com.qualetra.qualetra.viewmodel.VideoViewModel
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Screen root: the header's back action calls finish and its trailing action shares the current
 * video; the rest of the screen is VideoContent.
 */
@Composable
fun VideoScreenComposable(
    isSynced: Boolean,
    videoUrl: MutableState<String?>,
    player: ExoPlayer?,
    events: Events?,
    datetime: String?,
    activity: VideoActivity,
    videoViewModel: VideoViewModel,
    finish: () -> Unit
) {
    val context = LocalContext.current
    STrackerTheme() {
        Column(
            modifier = Modifier
                .background(color = Colors.BACKGROUND)
                .fillMaxSize()
        ) {
            // The share icon is only supplied while the video is unsynced; for synced videos 0 is
            // passed in its place.
            TopAppBarComposable(
                HeaderModel(
                    stringResource(R.string.event_video),
                    true,
                    null,
                    if (!isSynced) R.drawable.ios_share else 0,
                    { finish() },
                    {
                        // videoUrl.value is read when the action fires, so the path shared is the
                        // one current at click time.
                        shareVideo(context, videoUrl.value,activity)
                    }

                )
            )


            VideoContent(videoUrl, player, events, datetime, isSynced,finish,videoViewModel)
        }
    }
}
/**
 * Does nothing when videoUrl is null; otherwise the string is treated as a local file path and
 * offered through the system share chooser.
 */
fun shareVideo(context: Context, videoUrl: String?, activity: VideoActivity) {
    videoUrl?.let {
        // Installs a VM policy built from an empty builder, replacing any VM policy set earlier in
        // the process.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())

        val videoFile = File(videoUrl)
        // FileProvider.getUriForFile throws IllegalArgumentException if the file is not under a
        // path configured for this authority.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",// FileProvider authority
            videoFile
        )
        // The MIME type is always video/mp4, whatever the file actually holds.
        ShareCompat.IntentBuilder.from(activity)
            .setStream(uri)
            .setType("video/mp4")
            .setChooserTitle("Share video...")
            .startChooser()
    }
}
@Composable
fun VideoContent(
    videoUrl: MutableState<String?>,
    player: ExoPlayer?,
    events: Events?,
    datetime: String?,
    isSynced: Boolean,
    finish: () -> Unit,
    videoViewModel: VideoViewModel
) {
    // Both dialog flags are remembered so they survive recomposition; they start hidden.
    val (showUploadAlert, setShowUploadAlert) = remember { mutableStateOf(false) }
    val (showDeleteAlert, setShowDeleteAlert) = remember { mutableStateOf(false) }
    // A true value shows the full-screen progress overlay drawn below.
    val uploadLoading = videoViewModel.isUploadComplete.observeAsState()

    val utility = Utility()

    // Duration in milliseconds; it stays 0 until one of the two branches below fills it in.
    val videoDuration = remember { mutableStateOf(0L) }
    val context = LocalContext.current

    // Reruns whenever the URL or sync state changes.
    LaunchedEffect(videoUrl.value, isSynced) {
        // Remote URLs (the "http" prefix also matches "https") get their duration from the player
        // once it reaches STATE_READY; a listener is added each time this branch runs.
        if (videoUrl.value?.startsWith("http") == true && player != null) {
            player.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        videoDuration.value = player.duration
                    }

                }

            })
        } else {
            // Local paths are read directly; a null URL becomes "", and any failed retrieval
            // yields 0.
            videoDuration.value = getVideoDuration(videoUrl.value?:"", context)

        }

    }
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VideoPlayer(videoUrl.value ?: "", player, isSynced)
            Spacer(modifier = Modifier.height(8.dp))
            // Uses the formatted event date when it is non-blank, otherwise the passed datetime,
            // otherwise an empty string.
            Text(
                text = events?.date_Time?.takeIf { it.isNotBlank() }
                    ?.let { utility.formatMonthDayYearTime(it) } ?: datetime ?: "",
                modifier = Modifier.padding(vertical = 4.dp),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            // For example 125000 ms shows as the duration label followed by "2 min 5 sec", using
            // the localized unit strings.
            Text(
                text = stringResource(id = R.string.duration) + ": " + formatDuration(videoDuration.value),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Gray,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            // The click only acts while unsynced; once synced the button is black, reads
            // "synchronize" and does nothing.
            Button(
                onClick = {
                    if (!isSynced) {
                        // On mobile data the user must confirm in the upload warning first;
                        // otherwise the upload starts right away.
                        if (utility.isMobileDataAvailable(context)) {
                            setShowUploadAlert(true)
                        } else {
                            events?.let { videoViewModel.uploadVideo(it, context) }
                            setShowUploadAlert(false)
                        }
                    }
                },
                colors = if (!isSynced) ButtonDefaults.buttonColors(containerColor = Color.Red)
                else ButtonDefaults.buttonColors(containerColor = Color.Black),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp)
            ) {
                Text(
                    if (!isSynced) stringResource(R.string.upload_video) else stringResource(
                        R.string.synchronize
                    ), color = Color.White
                )
            }
            // The weighted spacer takes the leftover height, pushing the delete row to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1f))

            if (!isSynced) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.delete),
                        contentDescription = "Delete",
                        modifier = Modifier
                            .size(32.dp)
                            .clickable {
                                setShowDeleteAlert(true)
                            },
                        tint = Color.Red
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // The translucent overlay is drawn after the column inside the Box, so it covers the whole
        // content while the upload flag is true.
        if (uploadLoading.value == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0x88000000)), contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(64.dp)
                        .align(Alignment.Center),
                    color = Colors.RED,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                )
            }

        }
    }


    // Confirming delete removes the file if it exists, deletes the local record by GUID when
    // events has one, shows a toast, clears videoUrl and closes the screen.
    AlertDialogYesNo(
        showDialog = showDeleteAlert,
        onDismissRequest = { setShowDeleteAlert(false) },
        title = stringResource(R.string.delete_video),
        text = stringResource(R.string.are_you_sure_you_want_to_delete_the_video),
        icon = 0,
        onConfirmClicked = {
            val videoFile = File(videoUrl.value ?: "")
            if (videoFile.exists()) {
                // The return value of delete is ignored, so the record removal and finish still
                // run if the file could not be deleted.
                videoFile.delete()
            }
              events?.GUID?.let { videoViewModel.deleteLocalVideo(it) }
              Toast.makeText(context, context.getString(R.string.delete_video), Toast.LENGTH_SHORT)
                  .show()
              setShowDeleteAlert(false)
              videoUrl.value = ""
              finish()
        },
        onCancelClicked = { setShowDeleteAlert(false) }
    )

    // Shown only from the mobile-data branch; confirming starts the upload when events is
    // non-null.
    AlertDialogYesNo(
        showDialog = showUploadAlert,
        onDismissRequest = { setShowUploadAlert(false) },
        title = stringResource(R.string.warning),
        text = stringResource(R.string.video_may_used_large_amound),
        icon = R.drawable.warning,
        onConfirmClicked = {
            events?.let { videoViewModel.uploadVideo(it, context) }
            setShowUploadAlert(false)
        },
        onCancelClicked = { setShowUploadAlert(false) }
    )
}


/**
 * Returns the duration in milliseconds, or 0 when the source cannot be opened or has no duration
 * metadata.
 */
fun getVideoDuration(videoUrl: String, context: Context): Long {
    val retriever = MediaMetadataRetriever()
    var duration = 0L
    try {
        retriever.setDataSource(context, Uri.parse(videoUrl))
        val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // METADATA_KEY_DURATION is a millisecond string; a missing or non-numeric value gives 0.
        duration = durationString?.toLongOrNull() ?: 0L
    } catch (e: Exception) {
        Log.e("VideoDuration", "Error retrieving video duration: ${e.message}", e)
    } finally {
        // Release runs in finally, so the retriever is freed on both success and failure.
        retriever.release()

    }
    return duration
}

/**
 * Composable only because it reads string resources; minutes are not wrapped into hours, so
 * 3725000 ms becomes "62 min 5 sec".
 */
@Composable
fun formatDuration(milliseconds: Long): String {

    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
    // The modulo keeps seconds within 0 to 59 after whole minutes are taken out.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
    return String.format("%d %s %d %s", minutes, stringResource(R.string.min), seconds,stringResource(R.string.sec))
}


@Composable
fun VideoPlayer(
    videoUrl: String, player: ExoPlayer?,
    isSynced: Boolean,
) {

    // Set the media source to be played
    LaunchedEffect(player, videoUrl) {
        if (player != null) {
            // Reloads and restarts playback whenever the player or URL changes; playWhenReady
            // makes playback begin as soon as it is prepared.
            player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
            player.prepare()
            player.playWhenReady = true
        }
    }

    // Release the ExoPlayer instance when the composable leaves the composition
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once, when VideoPlayer leaves composition; the caller's
        // player is released then and cannot be played again.
        onDispose {
            player?.release()
        }
    }

    // Compose the PlayerView with the ExoPlayer instance
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                // AndroidView has no update block, so the view keeps the player it was first
                // created with.
                this.player = player
            }
        },
        modifier = Modifier
            .height(300.dp)
            .fillMaxWidth()
    )
}

@Preview(showBackground = true)
@Composable
fun preview() {
}

/*
 * Implements a quick-capture screen that shows a live camera preview, records HD video with audio
 * into the public Movies folder, and logs rescue-medication and VNS-swipe taps, each with its own
 * running timer. QuickCaptureScreen checks camera and microphone permissions and wraps
 * CaptureScreen, which owns the remembered camera controller and all timer and recording state and
 * passes callbacks down to ControlRow, CustomCard and CircleButton. Recording goes through
 * startRecording and stopRecording, which share the file-level recording handle, so only one
 * recording is tracked at a time. Tapping Done stops any recording and opens the event editor with
 * the collected GUIDs, the session length and the video path.
 */
package com.qualetra.qualetra.ui.screens.quick_capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.text.format.DateUtils
import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.camera.view.video.AudioConfig
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.service.RingtonePlayingService
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.navigation.NavigationItem
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Top-level copy of the latest recording file; the record handlers set it together with
 * CaptureScreen's outputFile each time a recording starts.
 */
var outputFile2: File? = null

/**
 * Handle to the active recording, shared by startRecording and stopRecording; null when nothing is
 * recording or after a finalize error.
 */
private var recording: Recording? = null
/**
 * Both permissions must be granted before any recording starts, because startRecording turns audio
 * on.
 */
val CAMERAX_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)

/**
 * Entry composable: it asks for permissions, hosts the permission dialogs and lays out
 * CaptureScreen full screen under the app theme.
 */
@Composable
fun QuickCaptureScreen(
        navController: NavController,
        context: Context,
        guid: String,
        rescueMedsViewModel: RescueMedsViewModel,
        vnsSwipesViewModel: VnsSwipesViewModel,
        finish: () -> Unit
) {
    // No line shown here sets this flag to true; its dialog only clears it again.
    var showPermissionDeniedDialog = remember { mutableStateOf(false) }

    // Shared with CaptureScreen, which sets it to true whenever a record or Done tap finds a
    // permission missing.
    val isLocationDialogShow = remember { mutableStateOf(false) }
    AlertDialog(isLocationDialogShow)
    // The first action lambda opens this app's page in system settings so the user can grant
    // camera and audio; every lambda here clears the flag so the dialog closes.
    AlertDialogYesNo(
            showPermissionDeniedDialog.value,
            { showPermissionDeniedDialog.value = false },
            "",
            stringResource(R.string.camera_and_audio_permission_required_to_use_this_feature),
            0,
            {
                // Uri.fromParts("package", packageName, null) builds the package: URI that the
                // app-details settings screen expects.
                context.startActivity(
                        Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null),
                        ),
                )
                showPermissionDeniedDialog.value = false
            },
            { showPermissionDeniedDialog.value = false },
    )
    // Runs on every composition of this function, not once, so the stored counter is what limits
    // repeated system prompts.
    if (!hasRequiredPermissions(context)) {

        // The counter persists in Prefs, so it survives leaving and reopening the screen.
        val count = Prefs.getInt("permission_count", 0)

        Log.d("count", count.toString())
        // With count 0 or 1 a request is made, and each request raises the count; once it reaches
        // 2, no more automatic prompts are made until the permissions are granted.
        if (count < 2) {
            ActivityCompat.requestPermissions(
                    LocalContext.current as Activity,
                    CAMERAX_PERMISSIONS,
                    0,
            )
            // Stores count + 1, so a first denial leaves 1 and allows exactly one more automatic
            // request.
            Prefs.putInt("permission_count", count.plus(1))
        }
    } else {

        // Granting the permissions resets the counter, so any later revocation again gets two
        // automatic prompts.
        Prefs.putInt("permission_count", 0)
    }
    STrackerTheme() {
        Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
            // The same isLocationDialogShow state is passed down, so taps deep in the control row
            // can open the dialog composed above.
            CaptureScreen(
                    context = context,
                    guid,
                    navController,
                    rescueMedsViewModel,
                    vnsSwipesViewModel,
                    finish = finish,
                    isLocationDialogShow
            )
        }
    }
}

/**
 * Holds all per-session state: the session, RM and VNS timers, tap counters, recording flags and
 * the output file. Child composables only receive values and callbacks, and every change goes back
 * through this function's state.
 */
@Composable
fun CaptureScreen(
    context: Context,
    guid: String,
    navController: NavController,
    rescueMedsViewModel: RescueMedsViewModel,
    vnsSwipesViewModel: VnsSwipesViewModel,
    finish: () -> Unit,
    isLocationDialogShow: MutableState<Boolean>,
) {

    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered, so the controller and its camera binding survive recomposition; both image and
    // video capture are enabled because startRecording needs the video use case.
    val cameraController = remember {
        LifecycleCameraController(context).apply {
            setEnabledUseCases(
                CameraController.IMAGE_CAPTURE or CameraController.VIDEO_CAPTURE
            )

            // Binding to the screen's lifecycle lets CameraX open and close the camera as the
            // screen starts and stops.
            bindToLifecycle(lifecycleOwner)
        }
    }
    // Shown in the VNS card badge; raised once per VNS tap and never reset within the session.
    var vnsNumber by remember { mutableIntStateOf(0) }
    // Shown in the RM card badge; raised once per rescue-med tap.
    var medNumber by remember { mutableIntStateOf(0) }
    // True only between a startRecording call and the matching stop; while true, the centre circle
    // is hidden and camera switching is disabled.
    var isRecording by remember { mutableStateOf(false) }
    // Toggled from the header icon; while true, the ticking effect does not run, so all three
    // timers freeze.
    var isPaused by remember { mutableStateOf(false) }


    // Counts seconds since the screen opened rather than since recording began, because the
    // ticking effect starts as soon as it is composed with isPaused false; Done reports it as the
    // event length.
    var timerState by remember { mutableLongStateOf(0L) }

    // Seconds since the last rescue-med tap, or since the screen opened; the RM reminder compares
    // it with the configured minutes.
    var timerStateRMS by remember { mutableLongStateOf(0L) }
    // Seconds since the last VNS tap, or since the screen opened; it drives the VNS reminder in
    // the same way.
    var timerStateVNS by remember { mutableLongStateOf(0L) }
    // Shows the large centre circle; it is set to false after any stop, so the circle only appears
    // before the first recording.
    var recordButton by remember { mutableStateOf(true) }
    // Set from startRecording's callback before capture begins, so Done can pass the path even if
    // the recording later fails.
    var outputFile by remember { mutableStateOf<File?>(null) }

    // Set to false while recording and true again after a stop; it is passed to ControlRow as
    // isDoneVisible.
    var isDoneVisible by remember { mutableStateOf(true) }

    // A capture session starts with empty GUID lists; all its taps, across start, stop, pause and
    // resume, reach the event.
    LaunchedEffect(Unit) {
        // The GUID lists live in the view models, which can outlive this screen, so they are
        // emptied once when this composable enters composition.
        rescueMedsViewModel.rmsGUID.clear()
        vnsSwipesViewModel.vnsGUID.clear()
    }
    // Ticks the session, rescue-med and VNS timers every second and rings once a configured timer is reached
    LaunchedEffect(isRecording, isPaused) {
        // The effect restarts whenever isRecording or isPaused changes; the timer values are
        // remembered state, so a restart continues counting rather than starting from zero.
        if (!isPaused) {
            while (true) {
                // One-second delay per tick, so the timers run in whole seconds, and a tick that
                // is cancelled mid-delay adds nothing.
                delay(1000)
                timerState = timerState.plus(1)
                timerStateRMS = timerStateRMS.plus(1)
                timerStateVNS = timerStateVNS.plus(1)
                // Whole minutes by integer division: 299 s gives 4 and 300 s gives 5.
                val timerStateRMS1 = (timerStateRMS / 60).toInt()
                val timerStateVNS1 = (timerStateVNS / 60).toInt()

                // The check is an equality on minutes, so with the default 5 it holds for every
                // tick from 300 s to 359 s; the ring flag keeps that to a single ring.
                if (Prefs.getInt("rm_timer_value1", 5) == timerStateRMS1) {
                    // The ring flag is cleared only by a rescue-med tap, which also resets the RM
                    // timer, so the next reminder comes one full interval after that tap.
                    if (!vnsSwipesViewModel.isRmsTimerRinged) {
                        val serviceIntent = Intent(context, RingtonePlayingService::class.java)
                        serviceIntent.putExtra("isRMS", true) // Send the 'isRMS' value to the service
                        context.startService(serviceIntent)
                        vnsSwipesViewModel.isRmsTimerRinged = true
                    }
                }
                // Same minute test for VNS: 5 minutes by default, compared with the VNS timer.
                if (Prefs.getInt("vns_timer_value1", 5) == timerStateVNS1) {
                    if (!vnsSwipesViewModel.isVnsTimerRinged) {
                        val serviceIntent = Intent(context, RingtonePlayingService::class.java)
                        serviceIntent.putExtra("isRMS", false) // Send the 'isRMS' value to the service
                        context.startService(serviceIntent)
                        vnsSwipesViewModel.isVnsTimerRinged = true
                    }
                }
                // Stops the loop once a pause is seen; the key change also cancels and relaunches
                // this effect, which then skips the loop while paused.
                if (isPaused) break
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(8f)
                .background(Color.White),
            contentAlignment = Alignment.TopCenter,
        ) {
            CameraPreview(
                controller = cameraController,
                modifier = Modifier.fillMaxSize(),
            )


            // Shows the play icon while paused and the pause icon while running, so the icon names
            // the action a tap will take.
            val icon = if (isPaused) {
                R.drawable.baseline_play_circle_24
            } else {
                R.drawable.baseline_pause_circle_24
            }
            // formatElapsedTime renders seconds as MM:SS, or H:MM:SS from one hour up: 125 gives
            // "02:05" and 3725 gives "1:02:05".
            TopAppBarComposable(
                HeaderModel(
                    DateUtils.formatElapsedTime(timerState),
                    rightIcon = icon,
                    rightTextClick = {
                        isPaused = !isPaused
                    }
                )
            )
            Spacer(modifier = Modifier.height(28.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(125.dp))


                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each card appears only when its feature is switched on in Prefs; when off,
                    // its weight slot is simply missing from the row.
                    if (Prefs.getBoolean("rescueMedsEnabled", false)) {
                        CustomCard(
                            R.drawable.rescue_icon_hdpi, "RM", timerStateRMS, medNumber,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    Spacer(modifier = Modifier.padding(5.dp))
                    if (Prefs.getBoolean("vnsSwipesEnabled", false)) {
                        CustomCard(
                            R.drawable.vns_icon_hdpi, "VNS", timerStateVNS, vnsNumber,
                            modifier = Modifier.weight(1f)
                        )
                    }

                }
                // Equal-weight spacers above and below centre the record circle in the space left
                // under the cards.
                Spacer(modifier = Modifier.weight(1f))
                // The circle shows only while not recording and while recordButton is still true,
                // which in practice means before the first recording of the session.
                if (!isRecording) {
                    if (recordButton) {
                        CircleButton(
                            stringResource(R.string.timer_started_tap_to_start_recording_video)
                        ) {
                            // Re-checked at tap time because the user may have denied or revoked
                            // the permissions since composition; the dialog opens alongside a new
                            // system request.
                            if (!hasRequiredPermissions(context)) {
                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    CAMERAX_PERMISSIONS,
                                    0,
                                )

                                isLocationDialogShow.value = true
                            } else {
                                // The start sound plays before capture begins, so it may be
                                // recorded on the video's audio track.
                                playSound(context, true)
                                // Both the remembered state and the top-level copy receive the
                                // file before recording starts.
                                startRecording(cameraController, context) { file -> outputFile = file; outputFile2 = file }
                                recordButton = true
                                // Starting a recording also unpauses the timers, so the header
                                // clock runs while video is captured.
                                isPaused = false
                                isRecording = true
                                isDoneVisible = false
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.weight(1f))
            }


            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.3f))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Stops an ongoing recording when the screen goes to the background
                    val lifecycleOwnerEvent = rememberUpdatedState(LocalLifecycleOwner.current)
                    // Keyed on the current lifecycle owner, so a new owner removes the old
                    // observer in onDispose and registers a fresh one.
                    DisposableEffect(lifecycleOwnerEvent.value) {
                        // Reads the lifecycle inside the effect, so the observer is attached to
                        // whichever owner is current when the effect runs.
                        val lifecycle = lifecycleOwnerEvent.value.lifecycle
                        // Reacts only to ON_PAUSE; resume does not restart capture, and because
                        // recordButton is cleared, the centre circle stays hidden afterwards.
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_PAUSE) {
                                // Safe to call when nothing is recording, because stopRecording is
                                // a no-op on a null handle.
                                stopRecording()
                                isRecording = false
                                recordButton = false
                            }
                        }
                        // The observer stays attached until this effect leaves composition or its
                        // key changes.
                        lifecycle.addObserver(observer)
                        // Removing the observer on dispose stops a closed screen from receiving
                        // lifecycle events that would change its stale state.
                        onDispose {
                            lifecycle.removeObserver(observer)
                        }
                    }
                    // The med and VNS callbacks each raise their counter, reset their own timer to
                    // 0, clear their ring flag so the reminder can fire again, and play the short
                    // tap sound. Each saves a new record stamped with the local time in
                    // "yyyy-MM-dd HH:mm:ss" format and adds its GUID to the view model list that
                    // Done sends. Rescue meds take units, dose and medication name from Prefs,
                    // with defaults "mL", "0.0" and "Other", while VNS records get a fresh random
                    // UUID.
                    ControlRow(
                        recordButton = recordButton,
                        isRecording = isRecording,
                        controller = cameraController,
                        isDoneVisible = isDoneVisible,
                        onRecordClick = {
                            if (!hasRequiredPermissions(context)) {
                                // Missing permissions lead to both a new system request and the
                                // in-app settings dialog, and the recording state does not change.
                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    CAMERAX_PERMISSIONS,
                                    0,
                                )

                                isLocationDialogShow.value = true
                            } else {
                                // The same start sound plays for both start and stop, before the
                                // state changes.
                                playSound(context, true)
                                // One button toggles: a running recording is stopped and the Done
                                // button reappears; otherwise a new file is started, exactly as
                                // the centre circle does.
                                if (isRecording) {
                                    stopRecording()
                                    isRecording = false
                                    recordButton = false
                                    isDoneVisible = true
                                } else {
                                    startRecording(cameraController, context) { file -> outputFile = file; outputFile2 = file }
                                    recordButton = true
                                    isPaused = false
                                    isRecording = true
                                    isDoneVisible = false
                                }
                            }
                        },
                        onDoneClick = {
                            if (!hasRequiredPermissions(context)) {
                                // Done also requires permissions, so the event editor opens only
                                // after the user has been able to record.
                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    CAMERAX_PERMISSIONS,
                                    0,
                                )

                                isLocationDialogShow.value = true
                            } else {
                                // A fresh Events object per tap; only the GUID lists and the
                                // length fields are filled here before it is passed on.
                                var event = Events()

                                // Stops capture first, so the recording is asked to finalize
                                // before the editor opens.
                                if (isRecording) {
                                    stopRecording()
                                    isRecording = false
                                    recordButton = false
                                    isDoneVisible = true
                                }
                                val intent = Intent(context, AddUpdateEventActivity::class.java)
                                // Comma-joined in tap order, for example "a,b"; an empty list
                                // gives an empty string.
                                event.rmsGUIDs = rescueMedsViewModel.rmsGUID.joinToString(",")
                                event.vnsGUIDs = vnsSwipesViewModel.vnsGUID.joinToString(",")
                                // Minutes within the hour: 3725 s gives hr "1", min "2", sec "5".
                                event.length_hr = (timerState / 3600).toString()
                                event.length_min = ((timerState / 60) % 60).toString()
                                // Remainder seconds: 3725 % 60 gives 5.
                                event.length_sec = (timerState % 60).toString()
                                // The path is added only after a recording has started at least
                                // once; otherwise the editor gets no videoPath extra.
                                if(outputFile!= null){
                                    val path = outputFile!!.absolutePath
                                    intent.putExtra("videoPath", path)

                                }

                                // The event is passed as a Serializable extra under "data".
                                intent.putExtra("data", event as Serializable?)
                                // A non-empty guid means this screen was opened for a specific
                                // caller, which is finished; otherwise the back stack is popped to
                                // the Events route, keeping that route and not saving state.
                                if (guid.isNotEmpty())
                                    finish()
                                else
                                    navController.popBackStack(
                                        NavigationItem.Events.route, false, false
                                    )

                                // The editor is started after the navigation call, so it opens
                                // over whatever screen is left once this one is gone.
                                context.startActivity(intent)
                            }
                        },
                        onMedClick = {
                        medNumber++
                        timerStateRMS = 0;
                        playSound(context, false)
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        val currentDateTime = simpleDateFormat.format(Date())
                        var rescueMedAdmin = RescueMedAdmin()
                        rescueMedAdmin.units = Prefs.getString("rm_units", "mL")
                        rescueMedAdmin.dose = Prefs.getString("rm_dose", "0.0")
                        rescueMedAdmin.med_Name = Prefs.getString("rm_medication", "Other")
                        rescueMedAdmin.date_Time_Administered = (currentDateTime)
                        rescueMedAdmin.actionType = ActionType.ADD.key
                        rescueMedsViewModel.rmsGUID.add(rescueMedAdmin.GUID)
                        rescueMedsViewModel.saveRMinDB(rescueMedAdmin)
                            vnsSwipesViewModel.isRmsTimerRinged = false
                    }, onVnsClick

                    = {
                        vnsNumber++
                        timerStateVNS = 0;
                            playSound(context, false)
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        val currentDateTime = simpleDateFormat.format(Date())

                        val model = VNSSwipes()
                        model.GUID = UUID.randomUUID().toString()
                        model.Date_Time_Administered = currentDateTime
                        model.actionType = ActionType.ADD.key
                        vnsSwipesViewModel.vnsGUID.add(model.GUID)
                        vnsSwipesViewModel.saveVNSinDB(model)
                            vnsSwipesViewModel.isVnsTimerRinged = false

                    } )
                }
            }
        }
    }
}


/**
 * Round red tap target: a 200 dp box with a 100 dp corner radius, which makes it a circle, with
 * the whole area clickable.
 */
@Composable
fun CircleButton(text: String, onClick: () -> Unit) {
    Box(
            modifier = Modifier
                .size(200.dp)
                .padding(5.dp)
                .background(Color.Red, RoundedCornerShape(100.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
    ) {
        Text(
                text = text,
                modifier = Modifier.padding(16.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows one feature's icon, label, elapsed timer and tap count; CaptureScreen recomposes it every
 * second as the timer state changes.
 */
@Composable
fun CustomCard(imageRes: Int, label: String, time: Long, counter: Int, modifier: Modifier) {
    Card(
            modifier = modifier.background(Color.Unspecified, RoundedCornerShape(1.dp)),
            colors =
            CardDefaults.cardColors(
                    containerColor = Color.White.copy(alpha = 0.8f), // Set the background color
            ),
    ) {
        Row(
                modifier = Modifier.padding(4.dp, 8.dp, 4.dp, 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = imageRes), contentDescription = "")
            Text(
                    text = label,
                    modifier = Modifier.padding(4.dp, 0.dp, 0.dp, 0.dp),
                    fontSize = 12.sp
            )

            VerticalDivider(
                    modifier = Modifier
                        .height(30.dp)
                        .padding(6.dp, 0.dp, 6.dp, 0.dp),
                    thickness = 1.5.dp
            )

            // The label picks which reminder setting applies: "RM" reads the rescue-med minutes
            // and any other label reads the VNS minutes.
            val timerValue: Int;
            if (label == "RM") {
                timerValue = Prefs.getInt("rm_timer_value1", 5)
            } else {
                timerValue = Prefs.getInt("vns_timer_value1", 5)
            }
            // Turns red once the whole minutes reach the setting: with 5, 299 s gives 4, which is
            // still black, and 300 s gives 5, which is red.
            Text(
                    text = DateUtils.formatElapsedTime(time),
                    modifier = Modifier.padding(0.dp),
                    color = if (timerValue > time / 60) Color.Black else Color.Red,
                    fontSize = 14.sp
            )
            // The counter and the ellipse image are both centred in this box, so the number is
            // framed by the 30 dp circle.
            Box(
                    modifier = Modifier.padding(6.dp, 0.dp, 0.dp, 0.dp),
                    contentAlignment = Alignment.TopStart
            ) {
                Text(
                        text = counter.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 14.sp
                )
                Image(
                        painter = painterResource(id = R.drawable.ellipse_5),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * Stateless apart from the torch toggle; every record, Done, med and VNS action is sent back to
 * CaptureScreen through the callbacks.
 */
@Composable
fun ControlRow(
        recordButton: Boolean,
        isRecording: Boolean,
        controller: LifecycleCameraController,
        isDoneVisible: Boolean,
        onRecordClick: () -> Unit,
        onDoneClick: () -> Unit,
        onMedClick: () -> Unit,
        onVnsClick: () -> Unit
) {
    // Local torch flag; it is flipped on every tap, whether or not the torch could actually be
    // enabled.
    var isFlashlightOn by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Column(
            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
        Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                    painter = painterResource(id = R.drawable.flashlight_on),
                    contentDescription = "",
                    modifier =
                    Modifier.padding(5.dp)
                            .clickable {
                        isFlashlightOn = !isFlashlightOn
                        if (isFlashlightOn) {
                            // The torch is enabled only when camera info is available and reports
                            // a flash unit; otherwise a toast explains why.
                            if (controller.cameraInfo != null && controller.cameraInfo!!.hasFlashUnit()) {
                                controller.enableTorch(true);
                            } else {
                                Toast.makeText(context, "Flashlight not available", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Turning off calls enableTorch(false) without checking for a flash
                            // unit.
                            controller.enableTorch(false)
                        }
                    },
            )
            VerticalDivider(
                    modifier = Modifier
                        .height(28.dp)
                        .padding(6.dp, 0.dp, 6.dp, 0.dp),
                    thickness = 1.5.dp,
            )
            Image(
                    painter = painterResource(id = R.drawable.baseline_camera_alt_24),
                    contentDescription = stringResource(R.string.switch_camera),
                    modifier =
                    Modifier.padding(5.dp)
                            .clickable(enabled = !isRecording) {
                                // Toggles between the default back and front selectors; this tap
                                // handler is disabled while recording, so the lens never changes
                                // mid-capture.
                                if (controller.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                                    controller.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                                } else if (controller.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
                                    controller.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                                } else {
                                    // Reached when the current selector is neither default, for
                                    // example a custom selector; the camera is left unchanged.
                                    Toast.makeText(
                                                    context,
                                                    context.getString(R.string.switch_camera_failed),
                                                    Toast.LENGTH_SHORT,
                                            )
                                            .show()
                                }
                            }
                            .alpha(if (isRecording) 0.5f else 1f),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
            ) {
                // The med and VNS buttons follow the same Prefs switches as their cards, so a
                // hidden card also has no tap button.
                if (Prefs.getBoolean("rescueMedsEnabled", false)) {
                    Image(
                            painter = painterResource(id = R.drawable.button),
                            contentDescription = "",
                            modifier = Modifier.padding(5.dp).clickable { onMedClick() },
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                if (Prefs.getBoolean("vnsSwipesEnabled", false)) {
                    Image(
                            painter = painterResource(id = R.drawable.button__1_),
                            contentDescription = "",
                            modifier = Modifier.padding(5.dp).clickable { onVnsClick() },
                    )
                }
            }

            // A red capture image marks an active recording and a black one marks idle.
            val recordButtonImage: Painter =
                    if (isRecording) painterResource(id = R.drawable.capture_red)
                    else painterResource(id = R.drawable.capture_black)

            // All record taps go through onRecordClick, which handles permissions, the sound and
            // the start or stop.
            Image(
                    painter = recordButtonImage,
                    contentDescription = "",
                    modifier =
                    Modifier.padding(5.dp).size(55.dp).clickable { onRecordClick() },
            )


            Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End, // Align Done button to the end
                    verticalAlignment = Alignment.CenterVertically,
            ) {
                // Equal weights on the left and right rows keep the record button centred between
                // the tap buttons and Done.
                Button(
                        onClick = onDoneClick,
                        modifier = Modifier.padding(5.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                ) {
                        // The Done button shows its label, "Done".
                        doneButtonLabel()
                }
            }
        }
    }
}



/**
 * Hosts a CameraX PreviewView inside Compose and attaches the given controller to it.
 */
@Composable
fun CameraPreview(
    controller: LifecycleCameraController,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory runs once when the view is created, so the controller is attached only at that
    // point, not on each recomposition.
    AndroidView(
        factory = { context ->
            PreviewView(context).apply {
                // The view renders frames from the controller's preview use case.
                setController(controller)
                // Binds the controller to the current lifecycle owner here as well as where the
                // controller is created.
                controller.bindToLifecycle(lifecycleOwner)

            }
        },
        modifier = modifier
    )
}

/**
 * Writes to a new timestamped MP4 at HD quality with audio, reports the file through the callback
 * first, and keeps the returned handle in the file-level recording.
 */
private fun startRecording(controller: LifecycleCameraController, context: Context, setOutputFile: (File) -> Unit) {

    // The public Movies directory, so the video lives outside app-private storage.
    val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
    // The millisecond timestamp in the name gives each start a distinct file, for example
    // Seizure_Tracker_1700000000000.mp4.
    val videoFile = File(
        externalStoragePublicDirectory,
        "Seizure_Tracker_${System.currentTimeMillis()}.mp4"
    )

    // Called before capture starts, so callers hold the path even if recording fails right away.
    setOutputFile(videoFile)
    // Each start sets the quality to HD on the controller before calling startRecording.
    controller.setVideoCaptureQualitySelector(QualitySelector.from(Quality.HD))
     // Events are delivered on the main executor, so the listener runs on the UI thread alongside
     // the Compose state updates.
     recording = controller.startRecording(
        FileOutputOptions.Builder(videoFile).build(),
        AudioConfig.create(true),
        ContextCompat.getMainExecutor(context)
    ) { recordEvent ->
        when(recordEvent) {
            is VideoRecordEvent.Finalize -> {
                // On a finalize error the handle is closed and cleared, so a later stopRecording
                // does nothing.
                if (recordEvent.hasError()) {
                    recording?.close()
                    recording = null
                } else {
                    // A successful finalize only logs the file path; the path was already handed
                    // out before recording began.
                    Log.d("outputfileee", videoFile.absolutePath)
                }
            }
        }
    }

}

/**
 * Stops the shared recording and clears the handle; this is a no-op when nothing is recording.
 */
private fun stopRecording() {
    // stop() lets CameraX finalize the file, and the listener then receives the Finalize event.
    recording?.stop()
    recording = null
}
/**
 * True only when every permission in CAMERAX_PERMISSIONS, camera and record audio, is currently
 * granted.
 */
fun hasRequiredPermissions(context: Context): Boolean {
    return CAMERAX_PERMISSIONS.all { permission ->
        ContextCompat.checkSelfPermission(
                context,
                permission,
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * Plays one of two short raw sounds, the video-record cue or the tap cue, with a new MediaPlayer
 * each call.
 */
private fun playSound(context: Context, isCaptureVideo: Boolean) {

    // MediaPlayer.create returns null if the resource cannot be prepared, which is why the calls
    // below use safe calls.
    val mediaPlayer = MediaPlayer.create(context,  if(isCaptureVideo) R.raw.start_video_record else  R.raw.capture_rms_vns /* raw resource file */)

    // Start playing the sound
    mediaPlayer?.setOnCompletionListener { it.release() }
    // Each player releases itself on completion, so repeated taps do not keep players alive after
    // their sound ends.
    mediaPlayer?.start()
}

/**
 * Permission dialog driven by the shared flag; it opens only after a record or Done tap finds a
 * permission missing.
 */
@Composable
private fun AlertDialog(isLocationDialogShow: MutableState<Boolean>) {

    val context = LocalContext.current
    // Nothing is composed while the flag is false, so no dialog state survives between openings.
    if (isLocationDialogShow.value) {
        AlertDialogYesNo(
                isLocationDialogShow.value,
                { isLocationDialogShow.value = false },
                stringResource(id = R.string.location_management),
                stringResource(id = R.string.camera_and_audio_permission_required_to_use_this_feature),
                0,
                {
                    // Wrapped in try, so a failure to open the settings screen is only printed and
                    // the dialog still closes.
                    try {
                        val intent =
                                Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", context.packageName, null,),
                                        )

                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Clears the flag after the settings attempt, whatever its outcome.
                    isLocationDialogShow.value = false
                },
                { isLocationDialogShow.value = false },
        )
    }
}

/**
 * Composable with an empty body; it emits no UI.
 */
@Composable
fun Previeww() {
}

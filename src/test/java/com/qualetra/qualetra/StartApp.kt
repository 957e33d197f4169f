package com.qualetra.qualetra

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import androidx.camera.video.internal.compat.quirk.EncoderNotUsePersistentInputSurfaceQuirk
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.Serializable
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The program's start under Robolectric: the application is created from the manifest, then the
 * activity (the launcher DashboardActivity unless -Dactivity names another) is launched with the
 * extras of -Dextras, its screen's texts are printed and a screenshot is written (-Dscreenshot).
 * Extras: comma-separated key=value (a String), key:Int=5, key:Boolean=true, or
 * key:fully.qualified.Class={json} for a Serializable such as an Events.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        val name = System.getProperty("activity") ?: "com.qualetra.qualetra.ui.DashboardActivity"
        val activity = launch(Class.forName(name).asSubclass(Activity::class.java), System.getProperty("extras") ?: "")
        println("== screen of $name ==")
        screenTexts(activity).forEach { println(it) }
        val out = File(System.getProperty("screenshot") ?: "target/screen.png")
        try {
            screenshot(activity, out)
            println("== screenshot: ${out.absolutePath} ==")
        } catch (e: Exception) {
            // Robolectric's native graphics can't draw some vector icons (a null bitmap).
            println("== no screenshot: $e ==")
        }
    }

    companion object {
        /**
         * Compose's main dispatcher outlives a test in this JVM. When a test ends with a dispatch
         * still posted, Robolectric clears the looper and the dispatcher's "scheduled" flags stay
         * set: nothing would run on it again (no recomposition, no LaunchedEffect). Clear them.
         */
        private fun reviveComposeDispatcher() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
            main.dispatch(EmptyCoroutineContext, Runnable { })
        }

        /**
         * The device's camera, which this host lacks, as a plain stand-in: a back and a front
         * camera and an H.264 encoder, so the app's own CameraX code binds, records, stops and
         * switches. It sends no frames, so a recording ends in Finalize with ERROR_NO_VALID_DATA
         * and writes no file. It records on a 9:16 screen only (the class's Config): a cropping
         * viewport makes CameraX add an OpenGL step, and the host has no EGL. The media player
         * knows the app's sounds (res/raw), as a phone's does.
         */
        private fun addCameraAndSounds(context: Context) {
            for (sound in R.raw::class.java.fields)
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${context.packageName}/${sound.getInt(null)}"), ShadowMediaPlayer.MediaInfo(100, 0))
            val cameras = context.getSystemService(CameraManager::class.java)!!
            if (cameras.cameraIdList.isNotEmpty()) return
            for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
                val map = StreamConfigurationMapBuilder.newBuilder()
                for (format in listOf(0x21 /* BLOB, for JPEG */, 0x22 /* PRIVATE */)) listOf(Size(1280, 720), Size(320, 240)).forEach { map.addOutputSize(format, it) }
                val c = ShadowCameraCharacteristics.newCameraCharacteristics()
                Shadow.extract<ShadowCameraCharacteristics>(c).apply {
                    set(CameraCharacteristics.LENS_FACING, facing)
                    set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                    set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                    set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
                    set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
                }
                shadowOf(cameras).addCamera(id, c)
            }
            // An H.264 encoder fed by a surface; its level lets CameraX meet the app's HD quality.
            val avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel41 }))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true).setCapabilities(avc.build()).build())
        }

        fun <T : Activity> launch(cls: Class<T>, extras: String = ""): T {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            // Animations off, as on a test device: the Sync tab's endless spinner would otherwise
            // keep Robolectric's paused clock from ever going idle.
            Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            // A default ringtone, as a phone has: the older version's first start makes it the alert tone.
            Settings.System.putString(context.contentResolver, Settings.System.RINGTONE, "content://media/internal/audio/media/1")
            addCameraAndSounds(context)
            val intent = Intent(context, cls)
            extras.split(Regex(",(?![^{]*})")).filter { it.isNotBlank() }.forEach { extra ->
                val (key, value) = extra.split("=", limit = 2)
                val (k, type) = (key.split(":", limit = 2) + "").let { it[0] to it[1] }
                when (type) {
                    "" -> intent.putExtra(k, value)
                    "Int" -> intent.putExtra(k, value.toInt())
                    "Boolean" -> intent.putExtra(k, value.toBoolean())
                    else -> intent.putExtra(k, Gson().fromJson(value, Class.forName(type)) as Serializable)
                }
            }
            reviveComposeDispatcher()
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // The host's MediaCodec has no persistent input surface. Set after the app has started
            // CameraX, which sets its quirks then.
            QuirkSettingsHolder.instance().set(QuirkSettings.Builder().forceEnableQuirks(setOf(EncoderNotUsePersistentInputSurfaceQuirk::class.java)).build())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return activity
        }

        /** The texts a person sees: Compose semantics texts and classic TextViews, in screen order. */
        fun screenTexts(activity: Activity): List<String> {
            val texts = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
                node.children.forEach { walk(it) }
            }
            fun walkViews(view: View) {
                if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
                if (view is TextView && view.isShown) texts += view.text.toString()
                if (view is ViewGroup) (0 until view.childCount).forEach { walkViews(view.getChildAt(it)) }
            }
            Ui.windows(activity).forEach { walkViews(it) }
            return texts
        }

        fun screenshot(activity: Activity, out: File) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            out.parentFile?.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

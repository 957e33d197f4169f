package com.qualetra.qualetra

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.annotation.GraphicsMode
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

        fun <T : Activity> launch(cls: Class<T>, extras: String = ""): T {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            // Animations off, as on a test device: the Sync tab's endless spinner would otherwise
            // keep Robolectric's paused clock from ever going idle.
            Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            // A default ringtone, as a phone has: the older version's MainActivity sets its first-start defaults only then.
            Settings.System.putString(context.contentResolver, Settings.System.RINGTONE, "content://media/internal/audio/media/1")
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

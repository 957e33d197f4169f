package com.qualetra.qualetra

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Taps and waits on a running screen through its Compose semantics, as a person would. */
object Ui {
    private fun roots(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            if (view is ViewRootForTest) out += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        windows(activity).forEach { walk(it) }
        return out
    }

    private fun all(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        roots(activity).forEach { walk(it) }
        return out
    }

    private fun SemanticsNode.label(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Taps (or with [action] long-presses) the nearest node holding this text or content description ([index]th match). */
    fun click(activity: Activity, label: String, index: Int = 0, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick) {
        val node = all(activity).filter { label in it.label() }.getOrNull(index)
            ?: throw AssertionError("no '$label' in ${StartApp.screenTexts(activity)}")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(action) == null) n = n.parent
        requireNotNull(n) { "'$label' is not clickable" }.config[action].action!!.invoke()
        idle()
    }

    /** Where the first node holding this text or content description sits in the window. */
    fun bounds(activity: Activity, label: String) = all(activity).first { label in it.label() }.boundsInWindow

    /** Types into the [index]th text field. */
    fun type(activity: Activity, text: String, index: Int = 0) {
        val field = all(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The activity's window and the windows above it (dialogs), from the window manager. */
    /** Every window's root view, from the window manager. */
    @Suppress("UNCHECKED_CAST")
    private fun allWindows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.toList()
    }

    fun windows(activity: Activity): List<View> {
        val views = allWindows()
        fun owner(c: android.content.Context?): android.content.Context? =
            if (c is Activity || c !is android.content.ContextWrapper) c else owner(c.baseContext)
        return listOf(activity.window.decorView) +
            views.filter { it != activity.window.decorView && it.isAttachedToWindow && owner(it.context) === activity }
    }

    /**
     * Lets the main looper run, with Compose told of state that taps changed and every window laid
     * out: nothing draws frames here, and after a JVM's first test Compose would not pick up such
     * changes on its own.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle() {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        fun layout(v: View) {
            if (v is ViewRootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) (0 until v.childCount).forEach { layout(v.getChildAt(it)) }
        }
        allWindows().filter { it.isAttachedToWindow }.forEach { layout(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper while work on other threads (Room, network) completes. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            // A condition that can't be read yet (the database not created yet) is not met yet.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
            idle()
        }
        throw AssertionError("timed out waiting for $what")
    }
}

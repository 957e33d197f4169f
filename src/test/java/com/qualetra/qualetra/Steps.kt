package com.qualetra.qualetra

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity
import com.qualetra.qualetra.util.Utility
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Steps of the rescue-med and VNS job tests beyond Ui's: tables, started screens, lists, pickers. */
object Steps {
    /** Rows of a table as column maps, read the way the app stored them (none before Room made it). */
    fun dbRows(sql: String): List<Map<String, String?>> = runCatching {
        val path = ApplicationProvider.getApplicationContext<SeizureApplication>().getDatabasePath("ST.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, null).use { c ->
                generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
            }
        }
    }.getOrDefault(emptyList())

    /** Saves an empty event through the event form and gives its GUID (the first event of a test). */
    fun addEvent(): String {
        val form = StartApp.launch(AddUpdateEventActivity::class.java, "data:${Events::class.java.name}={}")
        Ui.click(form, "baseline_check_24")
        Ui.waitUntil("the saved event") { dbRows("SELECT guid FROM Event").size == 1 }
        return dbRows("SELECT guid FROM Event").single()["guid"]!!
    }

    /** Picks the (only) saved event in a dose's or swipe's event dialog. */
    fun attachEvent(form: Activity) {
        Ui.click(form, form.getString(R.string.attach_change_event))
        clickBeside(form, Utility().formatMonthDayYearTime(dbRows("SELECT createdAt FROM Event").single()["createdAt"])!!)
    }

    /** Starts the activity a screen asked for, with the intent it built. */
    fun <T : Activity> started(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { Ui.idle() }
    }

    /** The semantics nodes of the screen and its dialogs, in tree order. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        fun views(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { views(v.getChildAt(it)) }
        }
        Ui.windows(activity).forEach { views(it) }
        return out
    }

    /**
     * The screen's texts once it has recomposed and laid out what changed: a state written outside
     * composition (a tap) is applied, which Compose's once-per-process snapshot watcher stops doing
     * after the first test, and nothing draws frames here to lay out.
     */
    fun shown(activity: Activity): List<String> {
        Ui.idle()
        Ui.idle()
        return StartApp.screenTexts(activity)
    }

    /**
     * Taps the control on the same line as a label (a radio button or checkbox beside its text);
     * [checkbox] picks the checkbox where the line also has a smaller edit icon.
     */
    fun clickBeside(activity: Activity, label: String, checkbox: Boolean = false) {
        val all = nodes(activity)
        val text = all.last { label in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) }
        val y = text.boundsInWindow.center.y
        all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && y in it.boundsInWindow.top..it.boundsInWindow.bottom }
            .filter { !checkbox || it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .minBy { it.boundsInWindow.width }.config[SemanticsActions.OnClick].action!!.invoke()
        Ui.idle()
    }

    /** Flips the switch of the row with this title: the first switch after it (laid out here with no size to tap beside). */
    fun flip(activity: Activity, title: String) {
        val all = nodes(activity)
        all.drop(all.indexOfLast { title in (it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } ?: emptyList()) })
            .first { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }.config[SemanticsActions.OnClick].action!!.invoke()
        Ui.idle()
    }

    /** Scrolls the screen's list until the text shows. */
    fun scrollTo(activity: Activity, label: String) {
        repeat(20) {
            if (label in StartApp.screenTexts(activity)) return
            nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f)
            Ui.idle()
        }
    }

    /** Sets the date and time in the form's pickers, as a person does in the system dialogs. */
    fun pickDateTime(form: Activity, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        Ui.click(form, form.getString(R.string.date))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(year, month, day); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        Ui.click(form, form.getString(R.string.time))
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        Ui.idle()
    }
}

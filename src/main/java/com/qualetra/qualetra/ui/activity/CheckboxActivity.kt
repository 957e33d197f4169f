package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.qualetra.qualetra.R
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo

class CheckboxActivity : BaseActivity() {
    lateinit var list: ArrayList<String>
    private lateinit var sharedPreferences: SharedPreferences
    var currentSelectedItems: HashSet<String> = HashSet()
    private val sharedPrefKey = "selected_items"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = getSharedPreferences("checkbox_activity_prefs", Context.MODE_PRIVATE)
        val items = intent?.getStringArrayListExtra("items") ?: arrayListOf()
        val savedSelectedItems = sharedPreferences.getStringSet(sharedPrefKey, emptySet())
        // Copied into a new set because the set from getStringSet must not be modified, and addAll
        // below changes it.
        currentSelectedItems = savedSelectedItems?.let { HashSet(it) } ?: hashSetOf()
           list = intent?.getStringArrayListExtra("selectedCheckedItem") ?: arrayListOf()
           // Caller entries are trimmed, so " Aura" becomes "Aura" before it joins the
           // preselection.
           list = ArrayList(list.map { it.trim() })
        // The preselection is the union of the saved set and the caller's list.
        currentSelectedItems.addAll(list)

        // Falls back to 0 when the caller sends no heading.
        val heading = intent?.getIntExtra("heading", 0) ?: 0
        setContent {
            val (showDeleteAlert, setShowDeleteAlert) = remember {
                mutableStateOf(false)
            }
            Surface(
                modifier = Modifier.fillMaxSize(), color = Color.White
            ) {
                // onNext keeps the order of items, not click order, and drops selections missing
                // from items. For example, items [A, B, C] with {C, A} selected gives [A, C],
                // written back into the launching intent.
                SelectTypeScreen(
                    items = items,
                    intent = this.intent,
                    selectedTypeValue = currentSelectedItems.toList(),
                    onClick = {
                        currentSelectedItems = LinkedHashSet(it)
                    },
                    onNext = {
                        list.clear()
                        list.addAll(items.filter { it in currentSelectedItems })
                        intent.putStringArrayListExtra("selectedCheckedItem",ArrayList(list))
                        setResult(RESULT_OK, intent)
                        finish()
                    },
                    onCancelClick = {
                        setShowDeleteAlert(true)
                    },
                    embededHeading = heading
                )
                // Confirming discard returns RESULT_CANCELED with no data.
                AlertDialogYesNo(
                    openDialog = showDeleteAlert,
                    setOpenDialog = { setShowDeleteAlert(false) },
                    title = stringResource(id = R.string.discard_changes),
                    description = stringResource(id = R.string.are_you_sure_you_want_to_discard),
                    icon = R.drawable.warning,
                    onOkClick = {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    },
                    onCancelClick = {
                        setShowDeleteAlert(false)
                    }
                )
            }

        }
    }

}

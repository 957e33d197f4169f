package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class AddRescueMedsActivity : Hilt_AddRescueMedsActivity() {

    @Inject
    lateinit var rmsDBrepository: RMADbRepository
    /**
     * Generated once per activity instance; a recreated activity gets a new value. It is the GUID
     * returned when the record has none.
     */
    val guid: String = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rmData = intent?.getSerializableExtra("data") as RescueMedAdmin
        val eventdate = intent?.getStringExtra("eventdate")
        val eventtime = intent?.getStringExtra("eventtime")
        var eventGUID = intent.getStringExtra("eventGUID")
        val seizureEvent = intent?.getSerializableExtra("seizure") as Events
        val eventGUID2 = intent.getStringExtra("eventGUID2")
        // Only the key's presence counts, so an "isAdd" extra set to false still marks this as an
        // add.
        val isAdd = intent.hasExtra("isAdd")
        // Fall back to the second event GUID when the first one is missing or blank
        if(eventGUID.toString() == "null" || eventGUID.toString() == "") {
            eventGUID = eventGUID2
        }

               setContent {
            var showAlert by remember { mutableStateOf(false) }
            val sharedViewModel = hiltViewModel<RescueMedsViewModel>()
            Surface(Modifier.fillMaxSize(), color = Color.White) {
                STrackerTheme {
                    Column(
                        modifier = Modifier
                            .background(Colors.BACKGROUND)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Missing date or time extras reach AddRM as the text "null".
                        AddRM(
                            eventdate.toString(),
                            eventtime.toString(),
                            sharedViewModel,
                            rmData,
                            eventGUID.toString(),
                            seizureEvent,
                            guid,
                            isAdd,
                            LocalContext.current,
                            onSaveClick = {
                                onSaveClick(rmData)
                            },
                            {
                                // Cancelling only opens the confirm dialog. The screen closes only
                                // when Yes is chosen.
                                showAlert = true
                            }
                        )
                    }
                    AlertDialogYesNo(
                        openDialog = showAlert,
                        closeDialog = { showAlert = false },
                        title = stringResource(R.string.discard_changes),
                        body = stringResource(R.string.are_you_sure_you_want_to_discard),
                        icon = R.drawable.warning,
                        onYes = { finish() },
                        onNo = { showAlert = false }
                    )
                }
            }
        }
    }

    /**
     * Returns the record's own GUID when it has one, otherwise this activity's guid. The "RMA"
     * inputType tells the caller which kind of result this is.
     */
    private fun onSaveClick(rmAdmin: RescueMedAdmin) {
        val intent = Intent()
        if(rmAdmin.GUID.isEmpty()) {
            intent.putExtra("GUID", guid)
        }else{
            intent.putExtra("GUID", rmAdmin.GUID)
        }
        intent.putExtra("inputType", "RMA")
        setResult(RESULT_OK, intent)
        finish()
    }
}

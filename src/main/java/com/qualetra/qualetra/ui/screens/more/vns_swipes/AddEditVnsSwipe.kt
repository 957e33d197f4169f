package com.qualetra.qualetra.ui.screens.more.vns_swipes

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class AddEditVnsSwipe : Hilt_AddEditVnsSwipe() {

    /**
     * Created once per activity instance, so a recreated activity gets a new value. It becomes the
     * swipe's GUID only when the passed swipe has none.
     */
    val guid: String = UUID.randomUUID().toString()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      val vnsSwipesViewModel: VnsSwipesViewModel = hiltViewModel()

        // The caller must supply "data" as VNSSwipes, or this cast throws. "seizure" is optional
        // and becomes null.
        val vmsSwipes = intent.getSerializableExtra("data") as VNSSwipes
        val date = intent.getStringExtra("eventdate")
        val time = intent.getStringExtra("eventtime")
        val eventGUID = intent.getStringExtra("eventGUID")
        val events = intent.getSerializableExtra("seizure") as? Events
        val eventGUID2 = intent.getStringExtra("eventGUID2")
        Log.d("eventDate",date.toString())
        Log.d("eventTime",time.toString())
        Log.d("eventGUID",eventGUID.toString())
        Log.d("eventGUID2",eventGUID2.toString())

        // Fall back to the second event GUID when the first one is missing or empty
        var eventGUIDTest = eventGUID
        // The string template turns a null extra into "null", so this one check covers a missing
        // extra, an empty one and the literal text "null".
        if("$eventGUID" == "null" || "$eventGUID" == ""){
            eventGUIDTest = eventGUID2
        }
        Log.d("eventGUID",eventGUIDTest.toString())
      Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
      ) {
      STrackerTheme(){

          Column(
              modifier = Modifier
                  .background(Colors.BACKGROUND)
                  .fillMaxSize(),
              content = {



                  AddRM(vmsSwipes, eventDate = date.toString(), eventTime = time.toString(), eventGUID = eventGUIDTest.toString(), events = events, vnsSwipesViewModel = vnsSwipesViewModel, mainGUID = guid) {
                      val intent = Intent()
                      // An empty GUID means a new swipe, so the caller gets back the per-instance
                      // guid instead.
                      if(vmsSwipes.GUID.isEmpty()){
                          intent.putExtra("GUID",guid)
                      }else{
                          intent.putExtra("GUID",vmsSwipes.GUID)
                      }
                      intent.putExtra("inputType","VMS")
                      setResult(RESULT_OK, intent)
                      finish()
                  }
              },
          )
      }}
    }
  }
}

/*
 * Reads swipe data from the intent, optionally preselects one swipe in the shared view model, and
 * shows the delete composable on a full-screen white surface. It then watches the view model's
 * deletion flag; when it turns true, it reloads VNS data, returns RESULT_OK and closes.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeleteVnsSwipesActivity : Hilt_DeleteVnsSwipesActivity() {

    val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()

    /**
     * LIFE CYCLE METHOD:
     * -> Initializes the activity
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val data = intent.getSerializableExtra("data")
        super.onCreate(savedInstanceState)
        val swipes =  intent.getSerializableExtra("dataa") as? VNSSwipes

        val isSingleSelection = intent.hasExtra("SingleSelection");
        Log.d("TAG alex", "onCreate: ${swipes}  ${isSingleSelection}")
        // A failed cast leaves swipes null, so nothing is preselected even when the
        // "SingleSelection" extra is present.
        if (isSingleSelection && swipes !=null) {
            vnsSwipesViewModel.sIndices.add(swipes)
        }
        setContent {
            androidx.compose.material3.Surface(
                modifier = Modifier.fillMaxSize(), color = Color.White
            ) {
                DeleteVnsSwipeComposable(
                    data, isSingleSelection, this@DeleteVnsSwipesActivity
                )
            }
        }
        // Only true triggers a reload and close; false emissions leave the screen open.
        vnsSwipesViewModel.isVnsDeleted.observe(this) {
            if (it) {
                vnsSwipesViewModel.getVNS()
                setResult(RESULT_OK)
                finish()
            }
        }
    }


}

/*
 * Draws one row of an event list: a thumbnail or placeholder image on the left, then the item's
 * date, type and seizure length, and up to three status icons. The display texts and icon ids come
 * from the ListImageItem, while the thumbnail key and GUID come from the Events record, and the
 * bitmap is obtained through the EventsViewModel. Clicks either go to a caller-supplied selection
 * callback or open EventDetailsActivity, and long clicks are passed on to the caller.
 */
package com.qualetra.qualetra.ui.common.ui

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.activity.EventDetailsActivity
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel

/**
 * Passing a non-null checkedStates puts the row in selection mode, so a tap calls that callback
 * instead of navigating; both callbacks default to null.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ListImageItemComposable(listImageItem: ListImageItem, viewModel: EventsViewModel, data: Events, checkedStates: (() -> Unit)? = null, onLongCLick: (() -> Unit)? = null) {
    // The composable's context is captured here so the click lambda can build and start the
    // intent.
    val context = LocalContext.current

    Row(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .padding(8.dp).combinedClickable(
            onLongClick = { onLongCLick?.invoke() },
            onClick = {
                // Selection mode handles the click; otherwise open the event details
                if (checkedStates != null) {
                    checkedStates.invoke()
                } else {
                    // The details screen receives the event's GUID under the "guid" extra key.
                    val intent = Intent(context, EventDetailsActivity::class.java)
                    intent.putExtra("guid", data.GUID)
                    context.startActivity(intent)

                }
            },

            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top){

        // A non-null, non-empty AWSThumbnail selects the fetched bitmap, while a null or empty one
        // falls through to the placeholder drawable; for example, "" gives the placeholder.
        if(data.AWSThumbnail != null && data.AWSThumbnail?.isNotEmpty() != false){

            if (data.AWSThumbnail != null) {
                // The thumbnail string is handed to the view model, which returns the bitmap that
                // is drawn below.
                val image = viewModel.getBitmap(data.AWSThumbnail!!)

                // FillBounds stretches the bitmap to the fixed 110 by 90 dp box, the same size the
                // placeholder uses, so rows stay aligned.
                Image(bitmap = image!!.asImageBitmap(),
                    contentDescription = "image",
                    modifier = Modifier
                        .size(110.dp, 90.dp)
                        .padding(start = 5.dp, top = 4.dp, end = 0.dp, bottom = 0.dp), contentScale = ContentScale.FillBounds
                )
            }
        }else
        Image(painter = painterResource(id = R.drawable.placeholder), contentDescription = "image",
            modifier = Modifier
                .size(110.dp, 90.dp)
                .padding(start = 5.dp, top = 4.dp, end = 0.dp, bottom = 0.dp))
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = listImageItem.date,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2
            )

            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                // weight(1f) makes the text column take all the width left over, which pushes the
                // icon row to the right edge.
                Column(modifier = Modifier.weight(1f)){
                    Text(text = listImageItem.type, color = Color.Gray, style = STypography.labelMedium)
                    Text(text = listImageItem.seizurelength, color = Color.Gray, style = STypography.labelMedium)
                }

                Row (verticalAlignment = Alignment.Top, ){
                    // A zero resource id means that icon is absent, so each item shows between
                    // zero and three icons, always in the same order.
                    if(listImageItem.tvicon!=0){
                        Icon(painter = painterResource(id = listImageItem.tvicon), contentDescription = "1st icon", modifier = Modifier
                            .size(26.dp)
                            .padding(end = 8.dp))
                    }
                    if(listImageItem.rescueicon!=0){
                        Icon(painter = painterResource(id = listImageItem.rescueicon), contentDescription = "2nd icon", modifier = Modifier
                            .size(26.dp)
                            .padding(end = 8.dp))

                    }
                    if(listImageItem.vnsicon!=0){
                        Icon(painter = painterResource(id = listImageItem.vnsicon), contentDescription = "3rd icon", modifier = Modifier
                            .size(26.dp)
                            .padding(end = 8.dp))

                    }
                }


            }
        }
    }
    // The divider sits outside the Row, so it spans the full width below each item, unpadded and
    // without the white background.
    HorizontalDivider(color = Colors.DIVIDER)

}

@Preview
@Composable
fun ListImageItemPreview(){
}

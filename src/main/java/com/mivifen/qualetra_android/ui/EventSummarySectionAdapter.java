/*
 * Renders a list of EventSummarySection objects into a ListView, one summary_section row per
 * section with one summary_detail child per detail. getView reuses the recycled row shell but
 * rebuilds its detail children on every call. A section titled "Video" whose body is anything but
 * the no-video text makes the whole row clickable. The click opens VideoDetailsActivity for the
 * event held by the hosting EventActivity, and convertSecondToHHMMString formats its duration
 * extra.
 */
package com.mivifen.qualetra_android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.VideoDetailsActivity;
import com.mivifen.qualetra_android.models.Event;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class EventSummarySectionAdapter extends BaseAdapter {

    private List<EventSummarySection> list;
    private LayoutInflater mInflater;
    private Context context;

    public EventSummarySectionAdapter(Context context, List<EventSummarySection> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, since sections carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = mInflater.inflate(R.layout.summary_section,parent,false);
        EventSummarySection item = list.get(position);
        TextView sectionTitle = convertView.findViewById(R.id.section_title);
        sectionTitle.setText(item.getTitle());
        LinearLayout details = convertView.findViewById(R.id.section_details);
        // A recycled row still holds the previous section's detail views, so they are cleared
        // before the new ones are added.
        details.removeAllViews();
        // A recycled view may still carry the video click handler from a previous section.
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        List<EventSummaryDetail> detailList = item.getDetails();
        for(int i = 0; i < detailList.size(); i++){
            // Each detail gets a freshly inflated view, so a title hidden with GONE never carries
            // over to another detail.
            View detailView = mInflater.inflate(R.layout.summary_detail,null);
            EventSummaryDetail detail = detailList.get(i);
            TextView detailTitle = detailView.findViewById(R.id.detail_title);
            // A null or empty title hides the title view, leaving only the body visible.
            if(detail.getTitle() != null && !detail.getTitle().isEmpty()){
                detailTitle.setText(detail.getTitle());
            }else{
                detailTitle.setVisibility(View.GONE);
            }
            TextView detailBody = detailView.findViewById(R.id.detail_body);
			// The click target is the whole section row, not the detail, and the body text is
			// replaced by a link-like label.
			if (item.getTitle().equals("Video") && !detail.getBody().equals("No video recorded.")) {
                detailBody.setText("View Video Details");
                convertView.setOnClickListener(new View.OnClickListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View v) {
                        Intent videoIntent = new Intent();
                        videoIntent.setClass(context, VideoDetailsActivity.class);
                        // The constructor's context must be an EventActivity here, and the event
                        // is read when the row is clicked, not when it was bound.
                        Event mEvent = ((EventActivity) context).getEvent();
                        videoIntent.putExtra("Date", (String) DateFormat.format(
                                context.getString(R.string.date_format), mEvent.getTimeStamp()));

                        videoIntent.putExtra("Duration", convertSecondToHHMMString(mEvent.getLengthInSeconds()));


                        videoIntent.putExtra("video path", mEvent.getVideoPath());
                        videoIntent.putExtra("event_id", mEvent.getId());

                        // The thumbnail travels as PNG bytes, and with no thumbnail an empty array
                        // is still put in the extra; PNG is lossless, so the quality argument 0
                        // has no effect.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        if(mEvent.getVideoThumbnail() != null){
                            mEvent.getVideoThumbnail().compress(Bitmap.CompressFormat.PNG,0,bos);
                        }
                        byte[] bb = bos.toByteArray();
                        videoIntent.putExtra("thumbnail",bb);
                        ((EventActivity)context).startActivityForResult(videoIntent,1);
                    }

                });

            }else{
                detailBody.setText(detail.getBody());
            }
            details.addView(detailView);

        }
        return convertView;
    }
    /**
     * Formats a second count as HH:mm:ss by treating it as milliseconds past the epoch in UTC, so
     * no local offset is added; 3725 seconds becomes 01:02:05.
     */
    private String convertSecondToHHMMString(int secondtTime) {
		SimpleDateFormat dateFormat;
		{
			TimeZone tz = TimeZone.getTimeZone("UTC");
			dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateFormat.setTimeZone(tz);

		}
		return dateFormat.format(new Date(secondtTime * 1000L));
	}
}

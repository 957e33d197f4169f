// Stands in for com.thefinestartist:ytpa (YouTubePlayerActivity), which no registry here serves: it hands
// the video (extra "video_id") to whatever app views YouTube URLs, and closes.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class YouTubePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("video_id");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can play this video", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}

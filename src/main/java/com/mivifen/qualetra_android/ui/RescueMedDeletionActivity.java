/*
 * Shows the activity_rescue_med_deletion layout and installs that layout's toolbar as the support
 * action bar.
 */
package com.mivifen.qualetra_android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivifen.qualetra_android.R;

public class RescueMedDeletionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_med_deletion);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }
}

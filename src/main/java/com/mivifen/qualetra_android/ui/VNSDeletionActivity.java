/*
 * Hosts the VNS swipe deletion screen by inflating activity_vnsdeletion and installing that
 * layout's toolbar as the action bar.
 */
package com.mivifen.qualetra_android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivifen.qualetra_android.R;

/**
 * Activity that allows VNS Swipes to be deleted
 */
public class VNSDeletionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vnsdeletion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // From here on, getSupportActionBar returns a wrapper for this toolbar.
        setSupportActionBar(toolbar);
    }
}

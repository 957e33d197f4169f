/*
 * Hosts one GraphFragment chosen by the int extra fragmentType, which LoginFragment's graph
 * buttons pass as 0, 1 or 2. Each of those numbers selects a title, a request path and a flag for
 * GraphFragment.newInstance, while any other number gets a default GraphFragment and an empty
 * title. Both the Up button and the back key finish the activity.
 */
package com.mivifen.qualetra_android;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.mivifen.qualetra_android.ui.GraphFragment;

public class GraphActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the starting intent has no extras, so this activity has to
        // be started with extras; if only the fragmentType key is absent, getInt returns 0 and the
        // first graph is shown.
        int graphNumber = extras.getInt("fragmentType");

        // On recreation the fragment manager restores the fragment already in place, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            addFragment(graphNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishing here means the back stack entry added in addFragment is never popped to leave
        // an empty container.
        finish();
    }

    public void addFragment(int fragmentType) {
        GraphFragment fragment = null;
        String title = "";
        switch (fragmentType) {

            default: fragment = new GraphFragment(); break;

            case 0: fragment = GraphFragment.newInstance("Seizure and Medication", "/resources/Graphs/3MN.php?SMU=1&STMU=0&TOD=N", true); title = "Seizure and Medication";
                break;

            case 1: fragment = GraphFragment.newInstance("Seizure Types and Medication", "/resources/Graphs/3MN.php?SMU=0&STMU=2&TOD=N", false); title = "Seizure Types and Medication";
                break;

            // This is the last case in the switch, so it needs no break.
            case 2: fragment = GraphFragment.newInstance("Seizure Time of Day", "/resources/Graphs/3MN.php?SMU=0&STMU=0&TOD=Y", false); title = "Seizure Time of Day";
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContent, fragment);

        transaction.addToBackStack(null);
        setTitle(title);

        transaction.commit();
    }
}

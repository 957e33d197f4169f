/*
 * Lets the user pick a VNS time alert as hours and minutes and keeps it in the default shared
 * preferences. The activity sets its layout, puts MyPreferenceFragment into flContent and shows a
 * toolbar up arrow that finishes the activity. The fragment reads the stored millisecond value
 * under "vns_timer_value", shows it as the summary of the "vns_time_alert" preference and builds a
 * picker dialog set to that value. Tapping the preference opens the dialog. Saving writes the new
 * value, sets an "AccountSettingsUpdated" flag and rebuilds the dialog.
 */
package com.mivifen.qualetra_android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivifen.qualetra_android.util.CommonUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts the VNS settings, i.e. the VNS time alert
 *
 */
public class VNSSettingsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display the fragment as the main content.
        setContentView(R.layout.activity_vns_settings);

        // The framework fragment manager is used because MyPreferenceFragment extends the
        // framework PreferenceFragment, not an androidx fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.flContent, new MyPreferenceFragment())
                .commit();

        // a toolbar is needed for up navigation to work
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This must run before getSupportActionBar, which returns null when no action bar has been
        // set.
        setSupportActionBar(toolbar);
        // Add the up arrow to get back to the previous activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow calls finish(), so the user returns to whatever activity is below in
            // the back stack.
            case android.R.id.home:
                // close this activity as oppose to navigating up
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void reloadFragment() {
        // The class name is given as a tag so findFragmentByTag can find the fragment. The new
        // instance rebuilds its summary and dialog from preferences in onCreate.
        getFragmentManager().beginTransaction()
                .replace(R.id.flContent, new MyPreferenceFragment(), MyPreferenceFragment.class.getName())
                .commit();
    }

    public static class MyPreferenceFragment extends PreferenceFragment
            implements OnDateSetListener {

        TimePickerDialog tmDialog;
        SimpleDateFormat sf = new SimpleDateFormat("m:ss");


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.vns);

            // This call creates tmDialog, so it must run before any preference click can reach the
            // listener below.
            setupRescueMedications();

            Preference vnsTime = findPreference("vns_time_alert");
            vnsTime.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The cast means this fragment only works when hosted by VNSSettingsActivity,
                    // whose support fragment manager shows the picker under the tag "date_time".
                    tmDialog.show(((VNSSettingsActivity) getActivity()).getSupportFragmentManager(), "date_time");
                    return true;
                }
            });

        }

        @Override
        public void onResume() {
            super.onResume();


        }


        /**
         * Shows the stored VNS time alert and prepares the picker dialog for it
         */
        public void setupRescueMedications() {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The value defaults to 0 when nothing is stored, so both the summary and the picker's
            // start time come from 0 milliseconds.
            long vnsTime = prefs.getLong("vns_timer_value", 0);
            Preference pre = findPreference("vns_time_alert");
            pre.setSummary(CommonUtils.getDateToString(vnsTime));


            tmDialog = new TimePickerDialog.Builder()
                    .setType(Type.HOURS_MINS)
                    .setCancelStringId("Cancel")
                    .setCurrentMillseconds(vnsTime)
                    .setSureStringId("Save")
                    .setTitleStringId("Select Time Alert")
                    .setHourText(" Hours")
                    .setMinuteText(" Minutes")
                    .setCallBack(this)
                    .build();

        }

        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            Date d = new Date(millseconds);

            Preference pre = findPreference("vns_time_alert");
            pre.setSummary(CommonUtils.getDateToString(millseconds));

            // commit() writes synchronously before returning. The flag is saved in a second,
            // separate edit.
            prefs.edit().putLong("vns_timer_value", millseconds).commit();
            // For reloading logic
            prefs.edit().putBoolean("AccountSettingsUpdated", true).commit();

            // The dialog keeps the time it was built with, so it is rebuilt here to open at the
            // newly saved value next time.
            tmDialog = new TimePickerDialog.Builder()
                    .setType(Type.HOURS_MINS)
                    .setCancelStringId("Cancel")
                    .setCurrentMillseconds(millseconds)
                    .setSureStringId("Save")
                    .setTitleStringId("Select Time Alert")
                    .setHourText(" Hours")
                    .setMinuteText(" Minutes")
                    .setCallBack(this)
                    .build();

        }


    }

}

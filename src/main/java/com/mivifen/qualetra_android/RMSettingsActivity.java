/*
 * Shows the rescue medication preferences from R.xml.rescue_meds in a framework
 * PreferenceFragment, under a toolbar whose Up button finishes the activity. The nested fragment
 * keeps a time alert in the default SharedPreferences under rm_timer_value: tapping the
 * rm_time_alert preference opens a TimePickerDialog preset to the saved value, and its callback
 * saves the chosen milliseconds, sets AccountSettingsUpdated and updates the preference summary.
 * The dialog is rebuilt after each save, so the next opening starts from the new value.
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

public class RMSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rescue_meds_settings);

        // Uses the framework fragment manager because MyPreferenceFragment extends
        // android.preference.PreferenceFragment rather than the support Fragment class.
        getFragmentManager().beginTransaction().replace(R.id.flContent, new MyPreferenceFragment()).commit();

        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




    }

    public static class MyPreferenceFragment extends PreferenceFragment
            implements OnDateSetListener
    {
        /**
         * Built in setupRescueMedications and rebuilt in onDateSet; the click listener in onCreate
         * shows whichever instance is current.
         */
        TimePickerDialog tmDialog;
        SimpleDateFormat sf = new SimpleDateFormat("m:ss");


        @Override
        public void onCreate(final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.rescue_meds);

            // Runs before the click listener is attached, so tmDialog exists before the preference
            // can be tapped.
            setupRescueMedications();


            Preference clickablePref = findPreference("rm_time_alert");
            clickablePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The picker is shown through the support fragment manager, so this cast
                    // requires the host activity to be RMSettingsActivity.
                    tmDialog.show(((RMSettingsActivity)MyPreferenceFragment.this.getActivity()).getSupportFragmentManager(), "date_time");
                    return true;
                }
            });
        }

        @Override
        public void onResume()
        {
            super.onResume();
        }

        public void setupRescueMedications() {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
            // Falls back to 0 when nothing has been saved, and both the summary and the picker's
            // preset start from this value.
            Long timerValue = sharedPrefs.getLong("rm_timer_value", 0);
            Preference currentAlertsPref = findPreference("rm_time_alert");
            currentAlertsPref.setSummary(CommonUtils.getDateToString(timerValue));

            tmDialog = new TimePickerDialog.Builder()
                    .setType(Type.HOURS_MINS)
                    .setCancelStringId("Cancel")
                    .setCurrentMillseconds(timerValue)
                    .setSureStringId("Save")
                    .setTitleStringId("Select Time Alert")
                    .setHourText(" Hours")
                    .setMinuteText(" Minutes")
                    .setCallBack(this)
                    .build();


        }

        @Override

        public void onDateSet(TimePickerDialog timePickerView, long millseconds)
        {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
            Date date = new Date(millseconds);
            Preference currentAlertsPref = findPreference("rm_time_alert");
            currentAlertsPref.setSummary(CommonUtils.getDateToString(millseconds));
            // commit writes synchronously; the AccountSettingsUpdated flag is saved in a second,
            // separate edit.
            sharedPrefs.edit().putLong("rm_timer_value", millseconds).commit();
            sharedPrefs.edit().putBoolean("AccountSettingsUpdated", true).commit();


            // Rebuilding with the chosen milliseconds makes the next opening of the picker start
            // at the value just saved.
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button closes this screen directly instead of going to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    private void reloadFragment() {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, new MyPreferenceFragment(),
                        MyPreferenceFragment.class.getName())
                .commit();
    }
}

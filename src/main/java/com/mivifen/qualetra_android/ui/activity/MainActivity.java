/*
 * Hosts the app's main screen: a toolbar, a navigation drawer that swaps list fragments into
 * flContent, and a floating button that opens quick capture. onCreate wires the drawer, registers
 * two local broadcast receivers and restores or creates the shown fragment, then writes first-run
 * and per-launch preferences and may ask for a Play review. The drawer's sync item carries a
 * counter of data changes: the data-change receiver raises it, the sync receiver zeroes it when a
 * sync finishes, and each update is stored in default shared preferences so onResume can show it
 * again. Rescue medication and VNS screens are gated by preference flags that presentDialog sets
 * when the user agrees.
 */
package com.mivifen.qualetra_android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivifen.qualetra_android.EventListFragment;
import com.mivifen.qualetra_android.LoginFragment;
import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.RescueMedListFragment;
import com.mivifen.qualetra_android.SyncFragment;
import com.mivifen.qualetra_android.VNSListFragment;
import com.mivifen.qualetra_android.models.Account;
import com.mivifen.qualetra_android.models.RescueMed;
import com.mivifen.qualetra_android.models.VNSSwipe;
import com.mivifen.qualetra_android.ui.EventDeletionActivity;
import com.mivifen.qualetra_android.ui.web.WebViewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * Acts as the listener for drawer selections, for item taps in both list fragments, and for
 * account login changes; it joins the account's listeners in onCreate.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
                   RescueMedListFragment.OnListFragmentInteractionListener,
                   VNSListFragment.OnListFragmentInteractionListener,
                   Account.LoginChangeListener {
    private final String TAG = MainActivity.class.toString();
    /**
     * Fragment shown in flContent. It is saved under mContent in onSaveInstanceState, fetched back
     * in onCreate, and replaced both by navigation and by presentDialog's yes button.
     */
    private Fragment mContent;
    /**
     * Assigned in onNavigationItemSelected. presentDialog's yes button writes through it, so
     * presentDialog needs that assignment to have run first.
     */
    private SharedPreferences mPrefs;
    /**
     * Reset to false on each navigation selection, then set by presentDialog's buttons.
     */
    private Boolean setEnabled;

    private MenuItem mSyncNavigationMenuItem;
    /**
     * True from sync_did_begin until the next sync broadcast with any other action; while true,
     * data-change broadcasts are not counted.
     */
    private boolean mIsSyncing = false;
    private ReviewManager manager;

    /**
     * Adds one to the sync counter for each app_data_set_changed broadcast. Changes during a sync
     * are skipped because sync_did_finish resets the counter to zero anyway.
     */
    private BroadcastReceiver mDataSetChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsSyncing) {
                return;
            }
            // Posted to the UI thread because it reads and writes the menu item's views.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View actionView = mSyncNavigationMenuItem.getActionView();
                    TextView counterTextView = actionView.findViewById(R.id.menu_counter_text);
                    // The shown text is the running count, so "3" becomes 4, and
                    // updateSyncMenuItemCounter also stores the new value.
                    int counterValue = Integer.parseInt(counterTextView.getText().toString());
                    updateSyncMenuItemCounter(counterValue + 1);
                }
            });
        }
    };

    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than sync_did_begin clears the flag, so sync_did_finish ends the
            // window in which changes are skipped.
            mIsSyncing = (intent.getAction().equals("sync_did_begin"));
            if (intent.getAction().equals("sync_did_finish")) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero is written to both the view and changed_data_set_count, so a later
                        // onResume also shows 0.
                        updateSyncMenuItemCounter(0);
                    }
                });
            }
        }
    };

    private Account mAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);

        // Opens the quick capture screen in front of this activity.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MainActivity.this, com.qualetra.qualetra.ui.screens.quick_capture.QuickCaptureActivity.class);
                startActivity(cameraIntent);
            }
        });

        // Runs before the drawer and fragments are set up, so the first-run defaults exist before
        // any list fragment is created.
        setDefaults();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer and syncState aligns its icon with the drawer's current
        // open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer taps arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // Cache this menu item, so we can update the sync menu item counter.
        mSyncNavigationMenuItem = navigationView.getMenu().findItem(R.id.nav_sync);
        // Changes are counted while this activity lives, also while a form is in front of it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDataSetChangedReceiver,new IntentFilter("app_data_set_changed"));
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("sync_did_begin");
        syncFilter.addAction("sync_did_finish");
        // Both receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncReceiver, syncFilter);

        FragmentManager fm = this.getSupportFragmentManager();

        // After a recreation the fragment manager has already restored flContent, so only the
        // reference is fetched; a fresh start shows the event list.
        if (savedInstanceState != null) {
             mContent
                     = getSupportFragmentManager().
                     getFragment(savedInstanceState, "mContent");

        } else {
            mContent = new EventListFragment();
            fm.beginTransaction().replace(R.id.flContent, mContent).commit();
        }

        mAccount = Account.forContext(getApplicationContext());
        mAccount.addLoginChangeListener(this);
        // Called once directly so the drawer header and graph items match the current login state
        // before any change is reported.
        this.onLoginChange(mAccount);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The prompt is offered at most once. locationRequestPrompt is written right after the
        // dialog is shown, whatever the answer, and also when location is already enabled and no
        // dialog appears.
        if (!prefs.getBoolean("locationRequestPrompt", false)) {
            if (!prefs.getBoolean("locationEnabled", false)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                //set title for alert dialog
                alert.setTitle(R.string.title_alert_location_preference_request);
                //set message for alert dialog
                alert.setMessage(R.string.message_alert_location_preference_request);

                //performing positive action
                alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        prefs.edit().putBoolean("locationEnabled", true).commit();
                    }
                });
                //performing negative action
                alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Declining leaves locationEnabled false.
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                //display dialog
                alert.show();
            }
            prefs.edit().putBoolean("locationRequestPrompt", true).commit();
        }

        // On a fresh install this block and the AppUpdateAutoSyncFlag block below both run, so
        // autoSyncEnabled is written true and then false. Later launches find both keys and keep
        // the stored value.
        if(!prefs.contains("autoSyncEnabled")) {
            prefs.edit().putBoolean("autoSyncEnabled", true).commit();
        }

        if(!prefs.contains("AccountSettingsUpdated")) {
            prefs.edit().putBoolean("AccountSettingsUpdated", false).commit();
        }

        // The first time the flag is missing, set it and turn auto sync off
        if(!prefs.contains("AppUpdateAutoSyncFlag")) {
            prefs.edit().putBoolean("AppUpdateAutoSyncFlag", true).commit();
            prefs.edit().putBoolean("autoSyncEnabled", false).commit();
        }

        // Reset the app update sync flag on every launch
        prefs.edit().putBoolean("appUpdateSyncEnabled", false).commit();

        // Must run before checkAndAskForReview, which reads the count written here.
        this.incrementAppOpenedCount();
        this.checkAndAskForReview();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the getFragment call in onCreate under the same key.
        getSupportFragmentManager().putFragment(outState, "mContent", mContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter shows the count kept under changed_data_set_count, which
        // updateSyncMenuItemCounter writes.
        int changedCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("changed_data_set_count", 0);
        updateSyncMenuItemCounter(changedCount);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers registered in onCreate so the broadcast manager holds no
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDataSetChangedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only a second back press leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action_settings is reported as handled here; all other items go to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class fragmentClass = null;
        // Reloaded on each tap so the gate flags reflect choices saved by presentDialog or
        // elsewhere.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean vnsSwipesEnabled = mPrefs.getBoolean("vnsSwipesEnabled", false);
        Boolean rescueMedsEnabled = mPrefs.getBoolean("rescueMedsEnabled", false);
        setEnabled = false;


        int id = item.getItemId();

        // Rescue medication and VNS screens open only when their flag is set. Otherwise
        // presentDialog is shown; the dialog does not block, so setEnabled is still false at the
        // check, the drawer closes and false is returned, and the fragment swap happens later in
        // the dialog's yes button.
        if (id == R.id.nav_rescuemeds || id == R.id.nav_vns) {
            if (id == R.id.nav_rescuemeds) {
                //if not saved yet
                if (!rescueMedsEnabled) {
                    presentDialog(0, item);
                    if (!setEnabled) {
                        closeDrawer();
                        return(false);
                    }
                }
            } else if (!vnsSwipesEnabled) {
                presentDialog(1, item);
                if (!setEnabled) {
                    closeDrawer();
                    return(false);
                }

            }
        }

        Bundle bundle = new Bundle();

        // Every tap that reaches here picks a class, since unknown ids fall back to the event
        // list.
        switch(item.getItemId()) {
            case R.id.nav_rescuemeds:
                fragmentClass = RescueMedListFragment.class;
                break;
            case R.id.nav_vns:
                fragmentClass = VNSListFragment.class;
                break;
            case R.id.nav_events:
                fragmentClass = EventListFragment.class;
                break;
            // Both graph entries open LoginFragment with isGraph set; onLoginChange shows only one
            // of them at a time, depending on login state.
            case R.id.nav_graph:
                fragmentClass = LoginFragment.class;
                bundle.putBoolean("isGraph", true);
                break;
            case R.id.nav_graph_login:
                fragmentClass = LoginFragment.class;
                bundle.putBoolean("isGraph", true);
                break;
            case R.id.nav_sync:
                fragmentClass = SyncFragment.class;
                break;
            // Settings and help launch separate activities, leave mContent unchanged and uncheck
            // the item, and the drawer stays as it is.
            case R.id.nav_manage:
                Intent intent = new Intent(this, com.qualetra.qualetra.ui.activity.SettingActivity.class);
                this.startActivity(intent);
                item.setChecked(false);
                return true;
            case R.id.nav_help:
                item.setChecked(false);
                startActivity(new Intent(this, WebViewActivity.class));
                return true;
            default:
                fragmentClass = EventListFragment.class;
        }

        try {
            mContent = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentManager fm = this.getSupportFragmentManager();
        mContent.setArguments(bundle);

        fm.beginTransaction().replace(R.id.flContent, mContent).commit();
        // Checking the item highlights it in the drawer, and its title becomes the toolbar title.
        item.setChecked(true);
        setTitle(item.getTitle());

        closeDrawer();
        return true;
    }

    /**
     * Writes first-run preference defaults once. defaults_set is stored even if the ringtone
     * lookup throws, so the values here are not written again on the next launch.
     */
    private void setDefaults() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean defaults_set = prefs.getBoolean("defaults_set", false);
        // Read before any defaults are written, so on a first run it holds the fallback string.
        final String defaultPeriod = prefs.getString("pref_months_to_sync", "not work");

        if(!defaults_set) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rm_medication", "Other").commit();
            editor.putString("rm_units", "mL").commit();
            editor.putString("rm_dose", "0.00").commit();

            // Default number of months to sync
            editor.putString("pref_months_to_sync", "06").commit();

            editor.putLong("rm_timer_value", 104700000).commit();
            editor.putLong("vns_timer_value", 104700000).commit();
            try {
                // If there is no default ringtone the URI is null and toString throws. The
                // exception is caught, both tone keys stay unset, and the values committed above
                // remain.
                Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                editor.putString("rm_alert_tone", ringtoneUri.toString()).commit();
                editor.putString("vns_alert_tone", ringtoneUri.toString()).commit();
            } catch(Exception e) {
                e.printStackTrace();
            }
            editor.putBoolean("defaults_set", true).commit();
        }
    }

    /**
     * Closes the left (start) drawer; used after each handled navigation tap and after a gated
     * tap.
     */
    public void closeDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    public void onListFragmentInteraction(RescueMed rescueMed) {}

    public void onListFragmentInteraction(VNSSwipe vnsSwipe) {
        System.out.println("hello world"); }

    /**
     * Opens EventDeletionActivity as a separate screen rather than showing a dialog.
     */
    public void createDeleteDialog() {
        Intent intent = new Intent();
        intent.setClass(this, EventDeletionActivity.class);
        startActivity(intent);
    }


    /**
     * An id of 1 selects the VNS screen, title and key; any other value selects rescue
     * medications.
     */
    public void presentDialog(int id, final MenuItem item) {
        Class fragmentClass;
        String title;
        String message;
        final String key;

        if (id == 1) {
            fragmentClass = VNSListFragment.class;
            title = "VNS Swipes";
            message = "Would you Like to Enable VNS Swipe Support?";
            key = "vnsSwipesEnabled";
        }
        else {
            fragmentClass = RescueMedListFragment.class;
            title = "Rescue Medications";
            message = "Would you Like to Enable Rescue Medication Support?";
            key = "rescueMedsEnabled";
        }
        final Class fc = fragmentClass;

        new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // AccountSettingsUpdated makes the next sync send the choice (as the settings screens do).
                    mPrefs.edit().putBoolean(key, true).putBoolean("AccountSettingsUpdated", true).commit();
                    setEnabled = true;
                    dialog.dismiss();
                    if (fc != null) {
                        try {
                            // The gated fragment is built here, after the user agreed, because
                            // onNavigationItemSelected has already returned by the time this
                            // button is pressed.
                            mContent = (Fragment) fc.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.flContent, mContent).commit();
                    NavigationView navigationView = findViewById(R.id.nav_view);

                    // Mirrors what onNavigationItemSelected does after a swap, but the drawer was
                    // already closed when the dialog appeared.
                    item.setChecked(true);
                    setTitle(item.getTitle());
                }
            })
           .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
                   // Only resets the flag; nothing is stored, so the same dialog appears on the
                   // next tap of that item.
                   setEnabled = false;
               }
           })
           .setIcon(android.R.drawable.ic_dialog_alert)
           .show();
    }

    @Override
    public void onLoginChange(Account account) {
        // Login state drives the header name, cleared when logged out, and which of the two graph
        // items is visible.
        boolean isLoggedIn = account.isLoggedIn();

        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        TextView navAccountTextView = headerView.findViewById(R.id.nav_account);
        navAccountTextView.setText(isLoggedIn ? account.getUsername() : "");

        Menu navigationViewMenu = navigationView.getMenu();
        navigationViewMenu.findItem(R.id.nav_graph).setVisible(isLoggedIn);
        navigationViewMenu.findItem(R.id.nav_graph_login).setVisible(!isLoggedIn);
    }

    /**
     * The counter is the text of the action view, kept under changed_data_set_count for onResume.
     * The data-change receiver parses it back, so it must stay a plain integer.
     */
    private void updateSyncMenuItemCounter(int counterValue) {
        // Requires mSyncNavigationMenuItem, cached in onCreate, and its action view to contain
        // menu_counter_text.
        View actionView = mSyncNavigationMenuItem.getActionView();
        TextView counterTextView = actionView.findViewById(R.id.menu_counter_text);
        counterTextView.setText(Integer.toString(counterValue));
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("changed_data_set_count", counterValue).commit();
    }

    private void incrementAppOpenedCount() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The first launch stores 1. Each later launch adds one and wraps above 100, so a stored
        // 100 becomes 101 and then 101 % 100 = 1.
        if(!defaultSharedPreferences.contains("APP_OPENED_COUNT")) {
            defaultSharedPreferences.edit().putInt("APP_OPENED_COUNT", 1).commit();
        } else {
            int count = defaultSharedPreferences.getInt("APP_OPENED_COUNT", 1);
            count++;
            if(count > 100) {
                count = count % 100;
            }
            defaultSharedPreferences.edit().putInt("APP_OPENED_COUNT", count).commit();

        }
    }

    /**
     * Asks Play for an in-app review on launches where the stored count is even. For example, the
     * first launch stores 1 and asks nothing, while the second stores 2 and requests a review.
     */
    private void checkAndAskForReview() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        if(!defaultSharedPreferences.contains("APP_OPENED_COUNT")) {
            defaultSharedPreferences.edit().putInt("APP_OPENED_COUNT", 1).commit();
        } else {
            int count = defaultSharedPreferences.getInt("APP_OPENED_COUNT", 1);
            if(count % 2 == 0) {
                ReviewManager manager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // The review flow launches only after requestReviewFlow succeeds. A failed request
                // does nothing, and the launch result is not acted on.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                        });
                    }
                });
            }

        }
    }

}

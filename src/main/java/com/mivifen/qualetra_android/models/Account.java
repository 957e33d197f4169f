/*
 * Keeps account credentials and YouTube credentials in the default shared preferences and reports
 * login changes to registered listeners. A user counts as logged in when a username is stored. The
 * constructor caches that state and registers for preference changes, and every later change to
 * any key re-checks it. Listeners are held through weak references and are called only when the
 * state flips; cleared references are pruned at that point. Each forContext call builds a separate
 * instance with its own listener list.
 */
package com.mivifen.qualetra_android.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class Account implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String PREF_ACCOUNT_YOUTUBE_EMAIL    = "youtube_email";
    private static final String PREF_ACCOUNT_YOUTUBE_TOKEN    = "youtube_token";

    public interface LoginChangeListener {
        public void onLoginChange(Account account);
    }

    private SharedPreferences mPreferences;
    /**
     * Last login state seen. It is compared with the live value so that only transitions trigger
     * callbacks.
     */
    private boolean mIsCurrentlyLoggedIn;

    /**
     * Weak references let listeners be garbage-collected without unregistering; entries whose
     * referent is gone are pruned in onSharedPreferenceChanged.
     */
    private ArrayList<WeakReference<LoginChangeListener>> mListeners = new ArrayList<WeakReference<LoginChangeListener>>();

    private Account(SharedPreferences preferences) {
        mPreferences = preferences;
        // Seeded before registering, so the first preference change is compared against the state
        // at construction.
        mIsCurrentlyLoggedIn = isLoggedIn();

        mPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    public static Account forContext(Context context) {
        return new Account(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public String getUsername() {
        return mPreferences.getString("ACCT_USERNAME", null);
    }

    public String getPassword() {
        return mPreferences.getString("ACCT_PASSWORD", null);
    }

    public String getYouTubeEmail() {return mPreferences.getString(PREF_ACCOUNT_YOUTUBE_EMAIL, null);}

    public String getYouTubeToken(){return mPreferences.getString(PREF_ACCOUNT_YOUTUBE_TOKEN, null);}

    public void clearYouTubeCredential() {
        // Writing null through putString removes the keys, so isSignedInYouTube then returns
        // false.
        setYouTubeCredential(null,null);
    }

    public void setYouTubeCredential(String email, String token) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(PREF_ACCOUNT_YOUTUBE_EMAIL, email);
        edit.putString(PREF_ACCOUNT_YOUTUBE_TOKEN, token);
        // commit writes to storage before returning and reports whether it succeeded; that result
        // is ignored here.
        edit.commit();
    }

    /**
     * Only the username is checked; a stored password alone does not count as logged in.
     */
    public boolean isLoggedIn() {
        return (getUsername() != null);
    }

    public boolean isSignedInYouTube() {
        return (getYouTubeToken() != null);
    }

    public void setCredentials(String username, String password) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString("ACCT_USERNAME", username);
        edit.putString("ACCT_PASSWORD", password);
        edit.commit();
    }

    public void clearCredentials() {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.remove("ACCT_USERNAME");
        edit.remove("ACCT_PASSWORD");
        edit.commit();
    }

    public void addLoginChangeListener(LoginChangeListener listener) {
        mListeners.add(new WeakReference<LoginChangeListener>(listener));
    }

    public void removeLoginChangeListener(LoginChangeListener listener) {
        Iterator<WeakReference<LoginChangeListener>> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            // Compares by identity, so every entry holding this listener is removed, including
            // duplicates.
            if(iterator.next().get() == listener) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean loginState = isLoggedIn();
        // Changes to unrelated keys, or credential changes that leave a username present, pass
        // through here without any callbacks.
        if(loginState != mIsCurrentlyLoggedIn) {
            mIsCurrentlyLoggedIn = loginState;

            // Cleared references are gathered and removed after the loop, because removing from
            // mListeners inside the for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference<LoginChangeListener>> deadRefs = new ArrayList<WeakReference<LoginChangeListener>>();
            for(WeakReference<LoginChangeListener> ref : mListeners) {
                LoginChangeListener listener = ref.get();
                if(listener != null) {
                    listener.onLoginChange(this);
                } else {
                    deadRefs.add(ref);
                }
            }

            mListeners.removeAll(deadRefs);
        }
    }
}

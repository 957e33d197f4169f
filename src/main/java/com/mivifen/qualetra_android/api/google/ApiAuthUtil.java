package com.mivifen.qualetra_android.api.google;

import android.content.Context;
import android.os.AsyncTask;

import com.mivifen.qualetra_android.models.Account;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/**
 * Starts and clears a YouTube upload credential off the calling thread. Listener methods are
 * called from the AsyncTask worker thread, so UI work in them has to be posted back to the main
 * thread.
 */
public class ApiAuthUtil {
  /**
   * Retrieves an OAuth token for the given account in the background.
   * This method will call into GoogleAuthUtil.getToken.
   */
  public void getAndUseAuthTokenInAsyncTask(Context context, String accountName, OnApiAuthenticationListener callback) {
      // A new task is built on every call because an AsyncTask instance can only be executed once.
      AuthOperation mAuthOperation = new AuthOperation(context, accountName, callback);
      mAuthOperation.execute();
  }

  public void removeUseAuthTokenInAsyncTask(Context context, OnApiAuthenticationListener callback) {
        LogoutAuthOperation logoutAuthOperation = new LogoutAuthOperation(context,callback);
        logoutAuthOperation.execute();
  }

  /**
   * An AsyncTask whose doInBackground will call into the getAndUseAuthTokenBlocking below.
   */
  private class AuthOperation extends AsyncTask<String, Void, String> {
      private Context mContext;
      private String mEmail;
      private OnApiAuthenticationListener mListener;

      public AuthOperation(Context context, String email, OnApiAuthenticationListener callback) {
          mContext = context;
          mEmail = email;
          mListener = callback;
      }
      @Override
      protected String doInBackground(String... params) {
          // The result is reported only through the listener; the task's own return value is
          // always null and onPostExecute is not used.
          getAndUseAuthTokenBlocking(mContext, mEmail, mListener);
          return null;
      }
  }

  /**
   * An AsyncTask whose doInBackground will call into the removeAuthTokenBlocking below.
   */
  private class LogoutAuthOperation extends AsyncTask<String, Void, String> {
        private Context mContext;
        private OnApiAuthenticationListener mListener;

        public LogoutAuthOperation(Context context, OnApiAuthenticationListener callback) {
            mContext = context;
            mListener = callback;
        }
        @Override
        protected String doInBackground(String... params) {
            removeAuthTokenBlocking(mContext,mListener);
            return null;
        }
    }
  /**
   * Clears the stored YouTube credential and reports success.
   */
  private static void removeAuthTokenBlocking(Context context, OnApiAuthenticationListener listener) {
      // The credential is cleared before onSuccess, so the listener already sees the logged-out
      // state.
      Account.forContext(context).clearYouTubeCredential();
      listener.onSuccess();
  }

    /**
     * Gets a YouTube upload token for the account, stores it and reports the outcome
     * to the listener.
     *
     * NOTE: Does NOT do this in the background, it will block until it has the token!!
     */
  private static void getAndUseAuthTokenBlocking(Context context, String accountName, OnApiAuthenticationListener listener) {
      // The catch order matters: GooglePlayServicesAvailabilityException is a subclass of
      // UserRecoverableAuthException, which is a subclass of GoogleAuthException. Moving a broader
      // catch earlier would route the narrower cases to the wrong callback.
      try {
          String scope = "oauth2:https://www.googleapis.com/auth/youtube.upload";
          String token = GoogleAuthUtil.getToken(context, accountName, scope);
          // The token is stored before onSuccess is called, so the listener can read it from
          // Account right away.
          Account.forContext(context).setYouTubeCredential(accountName, token);
          listener.onSuccess();
      } catch (GooglePlayServicesAvailabilityException playEx) {
          listener.onGooglePlayServicesAvailabilityException(playEx);
      } catch (UserRecoverableAuthException userAuthEx) {
          listener.onUserRecoverableAuthException(userAuthEx);
      } catch (IOException transientEx) {
          listener.onIOException(transientEx);
      } catch (GoogleAuthException authEx) {
          listener.onGoogleAuthException(authEx);
      }
  }

    /**
     * For a token request, at most one of these methods is called. A RuntimeException reaches none
     * of them.
     */
    public interface OnApiAuthenticationListener {
        void onSuccess();

        void onGooglePlayServicesAvailabilityException(GooglePlayServicesAvailabilityException e);

        void onUserRecoverableAuthException(UserRecoverableAuthException e);

        void onIOException(IOException e);

        void onGoogleAuthException(GoogleAuthException e);
    }
}

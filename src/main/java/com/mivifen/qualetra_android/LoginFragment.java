/*
 * Settings screen that shows either a username and password login form or, when the stored Account
 * is logged in, a logout button plus optional graph buttons. Login checks that both fields are
 * filled, sends a GET request through a Volley queue that is created on first use, and on success
 * stores the typed credentials in the Account and switches to the logged-in layout; on any error
 * it shows a toast and keeps the form. The isGraph argument decides whether the graph buttons
 * appear in the logged-in layout, and each graph button opens GraphActivity with a graph number.
 * The fragment retains its instance, so its fields outlive activity recreation.
 */
package com.mivifen.qualetra_android;

import com.mivifen.qualetra_android.api.QualeTraRequest;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.mivifen.qualetra_android.api.SiezureTrackerRequest;
import com.mivifen.qualetra_android.models.Account;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener {
   /**
    * Base address for the signup page that signup() opens with a VIEW intent.
    */
   private static final String SignUpBaseURL = "https://app.example/";

   private Button mLoginButton;
   private TextView mSignupLink;
   private Button mLogoutButton;
   private EditText mUsernameField;
   private EditText mPasswordField;
   private Button mGraphRegularButton;
   private Button mGraphTypeButton;
   private Button mGraphTimeButton;
   /**
    * Read from the isGraph argument in onCreateView and set to false when there are no arguments;
    * it is only checked when the logged-in layout is shown.
    */
   private Boolean isGraph;
   /**
    * Created on the first login attempt and then reused; onDestroy stops it and sets it back to
    * null.
    */
   private RequestQueue mRequestQueue;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // When a view already exists, it is returned and the field setup below is not run again.
       if (getView() == null) {
           View view = inflater.inflate(R.layout.fragment_settings, container, false);

           mLoginButton = view.findViewById(R.id.btn_login);
           mLoginButton.setOnClickListener(this);

           mSignupLink = view.findViewById(R.id.link_signup);
           mSignupLink.setOnClickListener(this);

           mLogoutButton = view.findViewById(R.id.btn_logout);
           mLogoutButton.setOnClickListener(this);

           mGraphRegularButton = view.findViewById(R.id.graph_medication);
           mGraphRegularButton.setOnClickListener(this);

           mGraphTypeButton = view.findViewById(R.id.graph_medication_type);
           mGraphTypeButton.setOnClickListener(this);

           mGraphTimeButton = view.findViewById(R.id.graph_medication_time);
           mGraphTimeButton.setOnClickListener(this);

           mUsernameField = view.findViewById(R.id.input_username);
           mPasswordField = view.findViewById(R.id.input_password);

           Bundle bundle = getArguments();
           if(bundle != null) {
               isGraph = bundle.getBoolean("isGraph");
           } else {
               isGraph = false;
           }

           // The first layout follows the stored Account state, so a user logged in earlier sees
           // the logout layout straight away.
           Account account = Account.forContext(getContext());
           if(account.isLoggedIn()) {
               mLogoutButton.setText("Logout " + account.getUsername());
               setLoginVisible(view, false);
           } else {
               setLoginVisible(view, true);
           }

           // Keeps this instance, including mRequestQueue and isGraph, across activity recreation.
           setRetainInstance(true);
           return view;

       } else {
           // Fragment already created
           return getView();
       }
   }

   @Override
   public void onDestroy() {
       if (mRequestQueue != null) {
           // Stopping the queue halts its dispatchers, so queued requests are not sent once the
           // fragment is destroyed.
           mRequestQueue.stop();
           mRequestQueue = null;
       }
       super.onDestroy();
   }

   @Override
   public void onClick(View v) {

       switch (v.getId()) {
           case R.id.btn_login:
               login();
               break;
           case R.id.link_signup:
               signup();
               break;
           case R.id.btn_logout:
               logout();
               break;
           case R.id.graph_medication_time:
               changeFragment(2);
               break;
           case R.id.graph_medication_type:
               changeFragment(1);
               break;
           case R.id.graph_medication:
               changeFragment(0);
               break;
       }

       // Runs after every click, whichever case was taken, and closes the soft keyboard when a
       // view has focus.
       InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
       if (getActivity().getCurrentFocus() != null) {
           inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
       }
   }

   private void login() {
       if (!validate()) {
           onLoginFailed();
           return;
       }

       // Disabled while the request is pending; onLoginSuccess, onLoginFailed and setLoginVisible
       // each enable it again.
       mLoginButton.setEnabled(false);

       final ProgressDialog progressDialog = new ProgressDialog(getContext());
       progressDialog.setIndeterminate(true);
       progressDialog.setMessage("Logging in...");
       progressDialog.show();

       String username = mUsernameField.getText().toString();
       String password = mPasswordField.getText().toString();

       // Builds the request URL from QualeTraRequest.baseUrl plus a fixed path; the credentials go
       // to the request separately.
       String url = QualeTraRequest.baseUrl("https://api.app.example/V5/") + "Resources/Accounts/Settings.php/JSON/YOUR_APP_ID/";

       SiezureTrackerRequest request = new SiezureTrackerRequest(Request.Method.GET, url, username, password, null,
               new Response.Listener<JSONObject>() {
                   @Override
                   public void onResponse(JSONObject response) {
                       progressDialog.dismiss();
                       // The response body is not inspected, so any successful response counts as
                       // a valid login.
                       onLoginSuccess();
                   }
               } , new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                       progressDialog.dismiss();
                       // Any Volley error, whether a network failure or an HTTP error status, is
                       // treated as a failed login.
                       onLoginFailed();
                   }
               });

       // Reuses one request queue across login attempts.
       if (mRequestQueue == null) {
           mRequestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
       }
       mRequestQueue.add(request);
   }

   private void logout() {
       // Only local state changes: the form is shown again and the stored credentials are cleared,
       // with no request sent.
       setLoginVisible(getView(), true);
       Account.forContext(getContext()).clearCredentials();
   }

   private void signup() {
       Intent viewIntent = new Intent("android.intent.action.VIEW",
               Uri.parse(SignUpBaseURL + "NewAcct.php?REF=Android"));
       try {
           // A device with no app for the VIEW action throws ActivityNotFoundException, which is
           // reported with a toast.
           startActivity(viewIntent);
       } catch(ActivityNotFoundException e) {
           Toast.makeText(getContext(), "No activity found", Toast.LENGTH_LONG).show();
       }
   }

   /**
    * Always re-enables the login button and clears both input fields, so any typed text is lost;
    * graph button visibility is only set on the logged-in branch and otherwise keeps its last
    * state.
    */
   private void setLoginVisible(View view, boolean visible) {
       mLoginButton.setEnabled(true);

       LinearLayout loginLayout = view.findViewById(R.id.login_layout);
       LinearLayout logoutLayout = view.findViewById(R.id.logout_layout);
       LinearLayout graphButtons = view.findViewById(R.id.graph_buttons);

       // clear input fields
       mUsernameField.setText("");
       mPasswordField.setText("");

       if(visible) {
           loginLayout.setVisibility(View.VISIBLE);
           logoutLayout.setVisibility(View.GONE);
       } else {
           loginLayout.setVisibility(View.GONE);
           logoutLayout.setVisibility(View.VISIBLE);
           if(isGraph) {
               graphButtons.setVisibility(View.VISIBLE);
           } else {
               graphButtons.setVisibility(View.GONE);
           }
       }
   }

   private void onLoginSuccess() {
       mLoginButton.setEnabled(true);
       // The fields are read before setLoginVisible clears them below; swapping these steps would
       // store empty credentials.
       String username = mUsernameField.getText().toString();
       String password = mPasswordField.getText().toString();
       Account.forContext(getContext()).setCredentials(username, password);
       mLogoutButton.setText("Logout " + username);
       setLoginVisible(getView(), false);
   }

   private void changeFragment(int fragmentType) {
       Intent intent = new Intent(getActivity(), GraphActivity.class);
       intent.putExtra("fragmentType", fragmentType);
       startActivity(intent);
   }

   private void onLoginFailed() {
       mLoginButton.setEnabled(true);
       Toast.makeText(getContext(), "Login failed", Toast.LENGTH_LONG).show();
       setLoginVisible(getView(), true);
   }

   /**
    * Only checks for empty fields, setting or clearing each field's error so an old message does
    * not stay; both fields are checked even when the first fails, so both errors can show at once.
    */
   private boolean validate() {
       boolean valid = true;

       String username = mUsernameField.getText().toString();
       String password = mPasswordField.getText().toString();

       if (username.isEmpty()) {
           mUsernameField.setError("enter a username");
           valid = false;
       } else {
           mUsernameField.setError(null);
       }

       if (password.isEmpty()) {
           mPasswordField.setError("enter a password");
           valid = false;
       } else {
           mPasswordField.setError(null);
       }

       return valid;
   }
}

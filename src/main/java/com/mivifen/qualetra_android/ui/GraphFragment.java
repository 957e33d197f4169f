/*
 * Shows a server-rendered chart in a WebView for a chosen month, using a URL built from URL_ROOT
 * plus the path passed to newInstance. onCreate reads the arguments and sets defaults, and
 * onCreateView loads the current month. The options menu then lets the user pick another month,
 * through SimpleDatePickerDialogFragment and onDateSet, or a Day or Week scope for one graph name.
 * Each reload appends M, Y and sometimes SMU parameters to mUrl and applies the same WebView
 * settings. The calendar and scopeSelected fields carry the last choices between the two pickers,
 * and GraphClient answers HTTP auth challenges with the stored account.
 */
package com.mivifen.qualetra_android.ui;

import com.mivifen.qualetra_android.api.QualeTraRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.mivifen.qualetra_android.R;
import com.mivifen.qualetra_android.models.Account;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GraphFragment extends Fragment implements SimpleDatePickerDialog.OnDateSetListener{
    private static final String ARG_NAME = "GRAPH_ARG_NAME";
    private static final String ARG_PATH = "GRAPH_ARG_PATH";
    private static final String ARG_ALLOWS_OPTS = "GRAPH_ARG_ALLOWS_OPTS";

    /**
     * The host of this root is the only host to which GraphClient hands credentials.
     */
    private static final String URL_ROOT = QualeTraRequest.baseUrl("https://api.charts-service.example/");

    private String mName;
    private String mUrl;
    private boolean mAllowsOptions;

    private WebView mWebView;
    private Calendar calendar;
    /**
     * One-based scope index: 1 means Day and 2 means Week, the value sent as the SMU parameter.
     */
    private int scopeSelected;

    /**
     * Packs the name, path and option flag into arguments so they survive fragment re-creation;
     * onCreate unpacks them.
     */
    public static GraphFragment newInstance(String name, String path, boolean allowsOptions) {
        GraphFragment fragment = new GraphFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_PATH, path);
        args.putBoolean(ARG_ALLOWS_OPTS, allowsOptions);
        fragment.setArguments(args);
        return fragment;
    }

    public GraphFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mName = getArguments().getString(ARG_NAME);
            // The path is appended directly after URL_ROOT, with no separator added.
            mUrl = URL_ROOT + getArguments().getString(ARG_PATH);
            mAllowsOptions = getArguments().getBoolean(ARG_ALLOWS_OPTS);
        }
        // The calendar starts at the current month, and the scope starts at Day.
        calendar = Calendar.getInstance(Locale.getDefault());
        scopeSelected = 1;
        setHasOptionsMenu(true); // There are optional Graph menu items
        // The instance is retained across configuration changes, so calendar and scopeSelected
        // keep the user's last choices.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Drops any items with these ids, so only the graph options show while this fragment adds
        // to the menu.
        menu.removeItem(R.id.action_add_event);
        menu.removeItem(R.id.action_delete_event);
        menu.removeItem(R.id.action_settings);
        menu.add("Month, Year").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                displaySimpleDatePickerDialogFragment();
                return true;
            }
        });
        // Only the graph with this exact name offers a scope choice.
        if(mName.equals("Seizure and Medication")){
            menu.add("Scope").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    setupScopePicker();
                    return true;
                }
            });
        }
    }
    private void displaySimpleDatePickerDialogFragment(){

        // The picker opens on the month last stored in calendar, so after onDateSet it reopens on
        // the chosen month.
        SimpleDatePickerDialogFragment fragment = SimpleDatePickerDialogFragment.getInstance(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        fragment.setOnDateSetListener(this);
        fragment.show(getChildFragmentManager(), null);
    }

    private void setupScopePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        CharSequence[] values = {"Day","Week"};
        builder.setTitle("Choose Scope of Graph")
        .setSingleChoiceItems(values, scopeSelected-1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scopeSelected = which+1;
                mWebView.setWebViewClient(new GraphClient());
                String year = ""+calendar.get(Calendar.YEAR);
                // Calendar months are zero-based; the URL expects 01-12.
                String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);

                // The URL is rebuilt from mUrl each time, so parameters from an earlier load never
                // pile up.
                String newUrl = mUrl;
                newUrl += "&M=" + month;
                newUrl += "&Y=" + year;
                newUrl += "&SMU=" + scopeSelected;

                WebSettings WS = mWebView.getSettings();
                WS.setJavaScriptEnabled(true);
                WS.setLoadWithOverviewMode(true);
                WS.setUseWideViewPort(true);
                WS.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile");

                mWebView.loadUrl(newUrl);
                dialog.dismiss();
            }
         });
        builder.create().show();
    }

    @Override
    public void onDateSet(int year, int month) {
        // A new GraphClient is installed before each load, as onCreateView and the scope picker
        // also do.
        mWebView.setWebViewClient(new GraphClient());
        String newYear = "" + year;
        String newMonth = String.format("%02d", month + 1);
        calendar.set(year, month, 1);
        String newUrl = mUrl;
        newUrl += "&M="+newMonth;
        newUrl += "&Y="+newYear;

        WebSettings WS = mWebView.getSettings();
        WS.setJavaScriptEnabled(true);
        WS.setLoadWithOverviewMode(true);
        WS.setUseWideViewPort(true);
        WS.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile");

        mWebView.loadUrl(newUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (savedInstanceState == null) {
            View view = inflater.inflate(R.layout.fragment_graph, container, false);

            mWebView = view.findViewById(R.id.webview_graph);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.setWebViewClient(new GraphClient());

            // The first load takes the month from a fresh Calendar, not from the calendar field,
            // and MM yields two digits such as 03, matching what the pickers send.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String year = yearFormat.format(cal.getTime());
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            String month = monthFormat.format(cal.getTime());

            String newUrl = mUrl;
            newUrl += "&M="+month;
            newUrl += "&Y="+year;

            WebSettings WS = mWebView.getSettings();
            WS.setJavaScriptEnabled(true);
            WS.setLoadWithOverviewMode(true);
            WS.setUseWideViewPort(true);
            WS.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU OS 4_3_2 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Mobile");

            mWebView.loadUrl(newUrl);
            setRetainInstance(true);

            return view;
        } else {
            return onCreateView(inflater, container, null);
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * Answers HTTP auth challenges with the stored account's username and password, but only for
     * URL_ROOT's host.
     */
    private class GraphClient extends WebViewClient {
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                              String host, String realm) {
            // Another host gets no credentials. Once detached there is no context, so the handler
            // gets no credentials at all.
            if (!host.equals(Uri.parse(URL_ROOT).getHost())) {
                handler.cancel();
            } else if(getContext() != null) {
                // The account is read when the challenge arrives, so the current credentials are
                // used.
                Account account = Account.forContext(getContext());
                handler.proceed(account.getUsername(), account.getPassword());
            }
        }
    }
}

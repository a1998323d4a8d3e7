/*
 * Shows a help screen: a web view loads the help page and hides a spinner when the page finishes,
 * and call and done buttons take the app's background resource. A version label and a tap-to-check
 * text use the same background, and the check calls VersionHlpr.availableCheck. The call button is
 * hidden on devices without telephony. callClick repeats that test before opening the dialer with
 * the fixed number, and doneClick closes the screen.
 */
package com.melmeza.livewire.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmeza.clibrary.activities.CLibraryAct;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.version.BaseVersionCheckAsyncTask;
import com.melmeza.clibrary.version.VersionHlpr;
import com.melmeza.livewire.R;
import com.melmeza.livewire.app.LiveWireAppHlpr;

public class ListenHelpAct extends CLibraryAct {
    private static final String HELP_WEB_VIEW_URL =
            "https://mobile-support.example/app-help.html";
    private static final String TEL = "5550100100";
    private static final String LOG_TAG  = "ListenHelpAct";
    private ProgressBar mSpinner = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        setContentView(R.layout.listen_help_act_layout);
        // PURPOSE
        // Set up the web view
        {
            WebView webView = findViewById(R.id.listen_help_layout_webview);
            webView.loadUrl(HELP_WEB_VIEW_URL);
            // mSpinner is assigned later in onCreate, but onPageFinished is delivered on the main
            // thread only after onCreate returns, so the spinner is already set when the callback
            // runs.
            webView.setWebViewClient(new WebViewClient() {
                                         public void onPageFinished(WebView view, String url) {
                                             //Hide the spinner.
                                             mSpinner.setVisibility(View.GONE);
                                         }
                                     }
            );
        }

        // PURPOSE
        // Set up the background resource
        int backgroundResId;
        {
            // These views are used without null checks, so the layout must contain both buttons
            // and the text views looked up below.
            View view;

            // Get the background resource
            backgroundResId = LiveWireAppHlpr.getInstance().getBackgroundResId();

            // Set up the call button
            view = findViewById(R.id.listen_help_layout_call_btn);
            view.setBackgroundResource(backgroundResId);

            view = findViewById(R.id.connected_act_layout_done_btn);
            view.setBackgroundResource(backgroundResId);
        }

        // PURPOSE
        // Get the activity spinner
        {
            mSpinner = findViewById(R.id.listen_help_layout_spinner);
        }

        // PURPOSE
        // Hide the call button on a SDK lower than 5
        // or on devices with no telephony abilities.
        {
            // On API level 5 and above, the button is hidden only when the package manager reports
            // no telephony feature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                if (!getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_TELEPHONY)) {
                    findViewById(R.id.listen_help_layout_call_btn).setVisibility(Button.INVISIBLE);
                }
            }
            else {
                findViewById(R.id.listen_help_layout_call_btn).setVisibility(Button.INVISIBLE);
            }
        }

        {
            String version = "v." + getString(R.string.version_name);
            ((TextView) findViewById(R.id.listen_help_layout_version_text)).setText(version);
        }

        // PURPOSE
        // Set up the upgrade check test
        {
            TextView textView = findViewById(R.id.listen_help_layout_upgrade_check_text);
            textView.setBackgroundResource(backgroundResId);
            // Each tap starts a new availability check with false as its flag.
            textView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VersionHlpr versionHlpr = VersionHlpr.getInstance();
                            versionHlpr.availableCheck(ListenHelpAct.this, false, new BaseVersionCheckAsyncTask.Listener() {
                                @Override
                                public void onVersionCheckDone() {

                                }

                                @Override
                                public void onShowVersionDialog() {

                                }
                            });
                        }
                    }
            );
        }
    }

    public void doneClick(View view) {
        finish();
    }

    public void callClick(View view) {
        try {
            // Repeats the telephony test from onCreate, so a call through this method does nothing
            // on a device without telephony even if the hidden button is triggered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                if (!getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_TELEPHONY)) {
                    return;
                }
            }
            else {
                return;
            }

            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + TEL));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                startActivity(dialIntent);
            }
        }
        catch(Exception ex) {
            // Failures such as ActivityNotFoundException, when no app handles the dial intent, are
            // logged instead of being thrown.
            LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Failed to call", ex, true);
        }
    }

}

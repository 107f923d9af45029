/*
 * Downloads the app's privacy-policy HTML and shows it in a styled WebView. onCreate builds the
 * request URL from MoviesApp key parts and string resources, then starts LoadPolicyTask only when
 * a connection exists; otherwise it shows an error toast. The task hides the WebView while it
 * fetches, reads "app_privacy_policy" from the "STREAME" JSON array and hands the result to
 * loadPolicyHtml. Back and the up button both return to SettingsActivity.
 */
package com.quatevio.hdmoviesonline2023;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import app.util.ConnectivityUtil;
import app.resource.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    /**
     * Static copy of MoviesApp.accessKey, set in onCreate before it is spliced into the request
     * URL.
     */
    public static String serverUrl;
    /**
     * Filled by LoadPolicyTask; when the array has several entries, the last one wins.
     */
    String policyHtml;

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the fragment in a page that loads a custom font from the app assets and uses white,
     * justified text on a near-black background. If the array was empty, policyHtml is still null
     * and string concatenation writes "null" into the body.
     */
    private void loadPolicyHtml() {
        String htmlHead = "<html><head><style type=\"text/css\">"
                + "@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}"
                + "body{font-family: MyFont;color: #fff;text-align:justify}</style></head><body bgcolor=\"#050505\"><body>";
        String htmlTail = "</body></html>";
        String myHtmlString = htmlHead + policyHtml + htmlTail;
        webView.loadDataWithBaseURL(null, myHtmlString, "text/html;charset=UTF-8","utf-8", null);
    }

    private void setFullscreenLayout() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public void onBackPressed() {
        Intent settingsIntent = new Intent(PrivacyPolicyActivity.this,SettingsActivity.class);
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityWithLog(this, settingsIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annqmpmmaa);
        setFullscreenLayout();

        serverUrl = MoviesApp.accessKey;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.mmzmzpazam));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        if (ConnectivityUtil.isConnected(PrivacyPolicyActivity.this)) {
            // The URL is built from key part 3, a string resource, key part 5, serverUrl and
            // apiKey, joined in that order.
            new PrivacyPolicyActivity.LoadPolicyTask().execute(MoviesApp.getInstance().getApiKey(3)+getString(R.string.mpqzqpaann)+MoviesApp.getInstance().getApiKey(5)+ serverUrl + MoviesApp.apiKey);
        } else {
            // Offline, no request is made and the WebView is never filled.
            ToastUtil.error(PrivacyPolicyActivity.this,getString(R.string.pmnannpppz), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner task, so it can reach the enclosing activity's views and policyHtml; the
     * lint warning about leaking the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPolicyTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

        }

        protected String doInBackground(String... urls) {
            // Runs off the main thread; only the first URL is fetched.
            return ConnectivityUtil.fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // A null or empty response shows a toast and leaves the now-visible WebView blank.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.aaqmaqpmmn));
                return;
            }
            try {
                JSONObject mainJson = new JSONObject(result);
                JSONArray jsonArray = mainJson.getJSONArray("STREAME");
                JSONObject objJson = null;
                // Each pass overwrites policyHtml, so only the last object's policy is displayed.
                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);
                    policyHtml = objJson.getString("app_privacy_policy");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.aaqmaqpmmn));
                return;
            }
            loadPolicyHtml();
        }
    }
}

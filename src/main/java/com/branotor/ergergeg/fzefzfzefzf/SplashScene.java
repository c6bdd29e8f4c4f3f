/*
 * Decides at launch whether to leave for a notification link or to download the ad and
 * notification settings, then hands control to MainScene. onCreate branches on the launch extras,
 * and every path that reaches fetchJSON checks connectivity first, except the fallback after a
 * failed link open. fetchJSON posts a Volley request through the AppController queue. On success
 * onResponse copies ten JSON fields into JsonManager in order and calls nextActivity; on failure
 * it hides the progress bar and shows a toast, leaving the user on this screen. In this file
 * MainScene is opened only from nextActivity, after a fully parsed response.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.branotor.ergergeg.fzefzfzefzf.config.AppController;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. It fetches the remote JSON config into JsonManager, then opens MainScene after
 * a fixed 4500 ms delay. When opened from a notification with extra notify="1", it logs the click
 * and opens the stored notification URL instead, or fetches as usual when none is stored.
 */
public class SplashScene extends Activity {


    private FirebaseAnalytics mFirebaseAnalytics;
    JsonManager jsonManager;

    Context context;
    ProgressBar progressBar;
    /**
     * Counted from the successful response, not from launch, so MainScene opens 4500 ms after the
     * config is stored.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ApplicationConfig.supportRTL) {
            forceRTLIfSupported();
        }

        setContentView(R.layout.splash_activity);
        progressBar = findViewById(R.id.pb_Progress);
        progressBar.setVisibility(View.INVISIBLE);
        context = SplashScene.this;
        jsonManager = new JsonManager(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (getIntent().getExtras() != null) {
            // Prints null when the extras carry no notify value.
            System.out.println(" notify : " + getIntent().getExtras().getString("notify"));
            if (getIntent().getExtras().getString("notify") != null) {
                if (getIntent().getExtras().getString("notify").equals("1")) {

                    Bundle params = new Bundle();
                    params.putString("name", "Notification");
                    params.putString("type", "click");
                    // Logged before any navigation, so the click is recorded even when opening the
                    // link fails.
                    mFirebaseAnalytics.logEvent("Notification_click", params);


                    // The URL comes from an earlier fetch. If it is "", or no app can open it, the
                    // config is fetched as on a normal start.
                    if (jsonManager != null) {
                        if (!jsonManager.getNotificationAppURL().equals("")) {
                            String url = jsonManager.getNotificationAppURL();
                            try {
                                // Uri.parse does not validate the string; a link no app can handle
                                // surfaces as ActivityNotFoundException from startActivity.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                // Reached only when startActivity did not throw, so the splash
                                // stays open for the fallback fetch.
                                finish();
                            } catch (ActivityNotFoundException e) {
                                // This fallback fetch skips the connectivity check that the other
                                // paths make.
                                fetchJSON();
                            }
                        } else if (isDataConnectionAvailable()) {
                            fetchJSON();
                        } else {
                            // With no connection the screen stays on the splash with only a toast;
                            // nothing retries.
                            Toast.makeText(context, "Internet not available , please switch on internet in device.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Extras exist but carry no notify value, so this is treated as a normal start.
                if (isDataConnectionAvailable()) {
                    fetchJSON();
                } else {
                    Toast.makeText(context, "Internet not available , please switch on internet in device.", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (isDataConnectionAvailable()) {
                fetchJSON();
            } else {
                Toast.makeText(context, "Internet not available , please switch on internet in device.", Toast.LENGTH_LONG).show();
            }
        }


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public boolean isDataConnectionAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNwInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNwInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True only if the mobile or Wi-Fi network reports connected; other transports such as
        // Ethernet count as unavailable.
        return ((mobileNwInfo != null && mobileNwInfo.isConnected())
                || (wifiNwInfo != null && wifiNwInfo.isConnected()));
    }

    private void fetchJSON() {
        progressBar.setVisibility(View.VISIBLE);
        // A POST carrying the empty parameter map from getParams, so the request has no form
        // fields.
        StringRequest sr = new StringRequest(Request.Method.POST, JsonManager.JSON_URL, new Response.Listener<String>() {

            @Override

            public void onResponse(String response) {
                try {
                    // getString throws JSONException for a missing field; fields written before it
                    // stay committed and nextActivity is not reached.
                    JSONObject jObject = new JSONObject(response);
                    System.out.println("Jordan : " + jObject.toString());

                    jsonManager.setBannerAd(jObject.getString("AMobBanner"));
                    jsonManager.setInterstitialAd(jObject.getString("AMobInterstitial"));

                    // The three Facebook ids use the JSON names interstitial, native and
                    // nativebanner.
                    jsonManager.setFacebookInterstital(jObject.getString("interstitial"));
                    jsonManager.setFacebookNative(jObject.getString("native"));
                    jsonManager.setFacebookNativeBanner(jObject.getString("nativebanner"));

                    jsonManager.setNotificationControl(jObject.getString("NotificationControl"));
                    jsonManager.setNotificationAppURL(jObject.getString("NotificationAppURL"));
                    jsonManager.setNotificationText(jObject.getString("NotificationText"));
                    jsonManager.setNotificationTitle(jObject.getString("NotificationTitle"));

                    // Written last, so the stored network kind changes only once every earlier
                    // field has parsed.
                    jsonManager.setAdNetworkKind(jObject.getString("AdNetworkKind"));

                    nextActivity();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the progress bar is hidden and the user stays on the
                    // splash.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Json Exception", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error : " + error.toString());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Error Exception", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        AppController.getInstance().addToRequestQueue(sr);
    }

    private void nextActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                Intent i = new Intent(context, MainScene.class);
                startActivity(i);
                // finish keeps the splash off the back stack, so Back from MainScene does not
                // return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}

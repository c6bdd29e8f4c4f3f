/*
 * Keeps the remotely fetched ad unit ids, ad network choice and notification fields as strings in
 * one private SharedPreferences file. Each setter puts a single key and commits it at once through
 * the shared editor. Each getter reads the same key back with "" as the default, so a value never
 * written comes back as "" rather than null. The data lives in the file, so a JsonManager made in
 * one activity sees what another instance wrote.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import android.content.Context;
import android.content.SharedPreferences;

public class JsonManager {

    // Shared Preferences
    SharedPreferences mPref;

    // Editor for Shared preferences
    SharedPreferences.Editor mEditor;

    // Context
    Context mContext;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "vpn";

    //Json  URL
    public static final String JSON_URL = "https://appconfig.example/VidHotGuide/vidhot.json";


    // ICON HIDDER
    private static final String IC_HIDER = "icHider";

    // 1   =======================   AD NETWORK KIND
    private static final String AD_NETWORK_KIND = "AdNetworkKind";
    /**
     * The only ad network value callers compare against; any other stored value, including the ""
     * default, sends MainScene down the Facebook path.
     */
    public static final String AD_NETWORK_KIND_ADMOB = "admob";

    //2
    private static final String FACEBOOK_INTERSTITAL = "interstitial_fb";
    /**
     * Preference key names differ from the JSON field names SplashScene reads; for example the
     * JSON field "native" is stored under native_fb.
     */
    private static final String FACEBOOK_NATIVE = "native_fb";
    private static final String FACEBOOK_NATIVE_BANNER = "nativebanner_fb";
    private static final String INTERSTITAL = "Interstitial";
    private static final String BANNER = "Banner";

    //3 Notification Manager
    private static final String NotificationControl = "NotificationControl";
    /**
     * NotificationAppURL holds the link SplashScene opens when launched from a notification.
     */
    private static final String NotificationAppURL = "NotificationAppURL";
    private static final String NotificationText = "NotificationText";
    private static final String NotificationTitle = "NotificationTitle";


    // Constructor
    public JsonManager(Context context) {
        this.mContext = context;
        // The editor is created once and reused by every setter.
        mPref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        mEditor = mPref.edit();

    }

    public void setIcHider(String icHider) {
        mEditor.putString(IC_HIDER,icHider);
        // commit writes synchronously before returning, so a getter called right after sees the
        // new value; its boolean result is not checked.
        mEditor.commit();
    }


    public String getIcHider() {
        return mPref.getString(IC_HIDER,"");
    }


    //  SET    GET   STRING VALUE FOR AD NETWORK
    public void setAdNetworkKind(String value) {
        mEditor.putString(AD_NETWORK_KIND,value);
        mEditor.commit();
    }


    public String getAdNetworkKind() {
        // Returns "" until the first successful fetch, which makes MainScene treat the network as
        // not AdMob.
        return mPref.getString(AD_NETWORK_KIND,"");
    }


    // SET  GET FACEBOOK INTERSTITAL AND NATIVE BANNER
    public void setFacebookInterstital(String value) {
        mEditor.putString(FACEBOOK_INTERSTITAL,value);
        mEditor.commit();
    }

    public String getFacebookInterstital() {
        // An empty result makes MainScene skip creating the Facebook interstitial.
        return mPref.getString(FACEBOOK_INTERSTITAL,"");
    }

    public void setFacebookNativeBanner(String value) {
        mEditor.putString(FACEBOOK_NATIVE_BANNER,value);
        mEditor.commit();
    }

    public String getFacebookNativeBanner() {
        return mPref.getString(FACEBOOK_NATIVE_BANNER,"");
    }

    public void setFacebookNative(String value) {
        mEditor.putString(FACEBOOK_NATIVE,value);
        mEditor.commit();
    }

    public String getFacebookNative() {
        // An empty result makes MainScene fall back to the native ad id from string resources.
        return mPref.getString(FACEBOOK_NATIVE,"");
    }


    public void setInterstitialAd(String value) {
        mEditor.putString(INTERSTITAL,value);
        mEditor.commit();
    }

    public String getInterstitialAd() {
        // An empty result means MainScene never creates the AdMob interstitial.
        return mPref.getString(INTERSTITAL,"");
    }

    public void setBannerAd(String value) {
        mEditor.putString(BANNER,value);
        mEditor.commit();
    }

    public String getBannerAd() {
        return mPref.getString(BANNER,"");
    }

    public void setNotificationControl(String value) {
        mEditor.putString(NotificationControl,value);
        mEditor.commit();
    }

    public String getNotificationControl() {
        return mPref.getString(NotificationControl,"");
    }

    public void setNotificationAppURL(String value) {
        mEditor.putString(NotificationAppURL,value);
        mEditor.commit();
    }

    public String getNotificationAppURL() {
        // SplashScene treats "" as no link and fetches the config instead.
        return mPref.getString(NotificationAppURL,"");
    }

    public void setNotificationText(String value) {
        mEditor.putString(NotificationText,value);
        mEditor.commit();
    }

    public String getNotificationText() {
        return mPref.getString(NotificationText,"");
    }

    public void setNotificationTitle(String value) {
        mEditor.putString(NotificationTitle,value);
        mEditor.commit();
    }

    public String getNotificationTitle() {
        return mPref.getString(NotificationTitle,"");
    }
}

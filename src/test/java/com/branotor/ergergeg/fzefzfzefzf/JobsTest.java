/*
 * Tests the app's jobs end to end under Robolectric: fetching and storing the config on the
 * splash, the notification path, the ads and start button on MainScene, the text list, the rate
 * dialog, RTL, and error paths. Before any test, a separate Java process runs ConfigHost.java and
 * answers on local port 443 from a temporary folder, and serve sets or removes the JSON file it
 * answers with. The main looper only moves when a test moves it. waitFor runs due tasks while
 * background fetches finish without moving the clock, and advance moves the clock so that the
 * app's delays can be pinned to the millisecond.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the app, through its own activities, AppController's Volley queue and the config host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Each key has its own short value, so every getter check shows which key was stored where.
     * AdNetworkKind is facebook, so the non-AdMob paths run.
     */
    private static final String CONFIG = "{\"AMobBanner\":\"b\",\"AMobInterstitial\":\"i\",\"interstitial\":\"fi\","
            + "\"native\":\"fn\",\"nativebanner\":\"fb\",\"NotificationControl\":\"1\",\"NotificationAppURL\":\"https://example.org/n\","
            + "\"NotificationText\":\"t\",\"NotificationTitle\":\"T\",\"AdNetworkKind\":\"facebook\"}";

    /**
     * Root folder of the files the config host answers from.
     */
    private static Path folder;
    private static Process host;

    /**
     * Starts the host with the java launcher of the running JDK, which can run a single .java
     * source file directly, and passes it the served folder.
     */
    @BeforeClass
    public static void startConfigHost() throws Exception {
        folder = Files.createTempDirectory("config");
        Files.createDirectories(folder.resolve("VidHotGuide"));
        host = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/host/ConfigHost.java", folder.toString()).inheritIO().start();
        // Polls for a connection every 100 ms and returns on the first one that succeeds. If the
        // host process exits first, the loop just ends and the fetch tests fail later.
        while (host.isAlive()) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopConfigHost() {
        host.destroy();
    }

    /** Frames take no time, so the clock moves only as a test moves it and the app's delays are measured exactly. */
    @Before
    public void framesTakeNoTime() {
        // With no frame delay, only advance and idleFor move the clock, so the 4500 ms and 2800 ms
        // checks are exact.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    /**
     * Writes the JSON that the host will answer with next.
     */
    private static void serve(String json) throws IOException {
        Path file = folder.resolve("VidHotGuide/vidhot.json");
        // Deleting first means serve(null) leaves no file at all, which is how
        // httpErrorShowsAToastAndStays gets an error answer.
        Files.deleteIfExists(file);
        if (json != null) {
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Waits at most 1000 rounds of 10 ms real time, about ten seconds, and returns quietly on
     * timeout so the following assertions report the failure. idle runs only tasks that are
     * already due, so time spent here does not use up the app's delays.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves the clock by millis and runs every task that becomes due.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static JsonManager stored() {
        return new JsonManager(app());
    }

    /**
     * Takes one started intent off the queue, or returns null when none is left, so each call sees
     * a different start.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertStarted(Class<? extends Activity> activity) {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The notify extra is optional. setup runs the splash through onResume, so its fetch or
     * notification path has already begun on return.
     */
    private static SplashScene splash(String notify) {
        Intent intent = new Intent(app(), SplashScene.class);
        if (notify != null) {
            intent.putExtra("notify", notify);
        }
        return Robolectric.buildActivity(SplashScene.class, intent).setup().get();
    }

    /**
     * Stores the ad network kind and the interstitial and native ids before building, so MainScene
     * reads them as it starts. The final idle delivers posted callbacks such as the native ad's
     * load result.
     */
    private static MainScene mainScene(String kind, String admobInterstitial, String facebookInterstitial) {
        stored().setAdNetworkKind(kind);
        stored().setInterstitialAd(admobInterstitial);
        stored().setFacebookInterstital(facebookInterstitial);
        stored().setFacebookNative("fn");
        MainScene main = Robolectric.buildActivity(MainScene.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The clock does not move during waitFor, so the delay is measured from the splash's start.
     * 4499 ms gives no start, one more millisecond gives 4500 and MainScene opens.
     */
    @Test
    public void splashStoresTheFetchedConfigAndOpensMainSceneAfterTheDelay() throws Exception {
        serve(CONFIG);
        splash(null);
        waitFor(() -> !stored().getAdNetworkKind().isEmpty());
        JsonManager stored = stored();
        assertEquals("b", stored.getBannerAd());
        assertEquals("i", stored.getInterstitialAd());
        assertEquals("fi", stored.getFacebookInterstital());
        assertEquals("fn", stored.getFacebookNative());
        assertEquals("fb", stored.getFacebookNativeBanner());
        assertEquals("1", stored.getNotificationControl());
        assertEquals("https://example.org/n", stored.getNotificationAppURL());
        assertEquals("t", stored.getNotificationText());
        assertEquals("T", stored.getNotificationTitle());
        assertEquals("facebook", stored.getAdNetworkKind());
        advance(4499);
        assertNull(nextStarted());
        advance(1);
        assertStarted(MainScene.class);
    }

    @Test
    public void notificationOpensTheStoredUrlAndLogsTheClick() {
        stored().setNotificationAppURL("https://example.org/news");
        SplashScene splash = splash("1");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/news", intent.getDataString());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("Notification_click"));
    }

    @Test
    public void mainSceneWithAdmobShowsTheIconInsteadOfTheAd() {
        MainScene main = mainScene(JsonManager.AD_NETWORK_KIND_ADMOB, "i", "fi");
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageAppIcon).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adscroll).getVisibility());
    }

    @Test
    public void mainSceneOtherwiseShowsTheNativeAdThenTheStartButton() {
        MainScene main = mainScene("facebook", "i", "fi");
        NativeAd ad = new NativeAd(main, "fn");
        assertEquals(View.GONE, main.findViewById(R.id.imageAppIcon).getVisibility());
        assertEquals(ad.getAdvertiserName(), text(main, R.id.native_ad_title));
        assertEquals(ad.getAdBodyText(), text(main, R.id.native_ad_body));
        assertEquals(ad.getAdSocialContext(), text(main, R.id.native_ad_social_context));
        assertEquals(ad.getSponsoredTranslation(), text(main, R.id.native_ad_sponsored_label));
        assertEquals(ad.getAdCallToAction(), text(main, R.id.native_ad_call_to_action));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ad_choices_container)).getChildCount());
        View start = main.findViewById(R.id.start);
        advance(2799);
        assertEquals(View.INVISIBLE, start.getVisibility());
        advance(1);
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void startOpensTextListingOnlyWhenTheShownInterstitialCloses() {
        for (String kind : new String[]{JsonManager.AD_NETWORK_KIND_ADMOB, "facebook"}) {
            MainScene main = mainScene(kind, "i", "fi");
            main.findViewById(R.id.start).performClick();
            assertNull(kind, nextStarted());
            shadowOf(Looper.getMainLooper()).idle();
            assertStarted(TextListing.class);
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void startWithoutALoadedInterstitialOpensTextListingAtOnce() {
        MainScene main = mainScene("facebook", "", "");
        assertTrue(ShadowToast.showedToast("Inertial ad id not found"));
        assertTrue(ShadowToast.showedToast("Fcaebook Intersital Id not found"));
        main.findViewById(R.id.start).performClick();
        assertEquals("The interstitial wasn't loaded yet.", ShadowToast.getTextOfLatestToast());
        assertStarted(TextListing.class);
    }

    @Test
    public void textListingListsTheShippedTexts() throws IOException {
        TextListing listing = Robolectric.buildActivity(TextListing.class).setup().get();
        // The ListView is the first child of the content frame, because TextListing sets it as the
        // whole content view.
        Adapter adapter = ((ListView) ((ViewGroup) listing.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        // Reads the shipped data file to compare against. This holds only while it has no blank
        // lines, because readAsset skips those and readAllLines keeps them.
        List<String> lines = Files.readAllLines(Paths.get("src/main/assets/database/texts.tsv"));
        // Needs more than one line, so an empty or single-line file cannot pass trivially.
        assertTrue(lines.size() > 1);
        assertEquals(lines.size(), adapter.getCount());
        for (int i = 0; i < lines.size(); i++) {
            Map<?, ?> text = (Map<?, ?>) adapter.getItem(i);
            assertEquals(lines.get(i), text.get("title") + "\t" + text.get("body"));
        }
    }

    @Test
    public void rateDialogOpensTheStorePageOfTheApp() {
        // The flag is static and is reset in finally, so it is cleared even when an assertion
        // fails.
        ApplicationConfig.rateFirstBeforeSplash = true;
        try {
            mainScene("facebook", "", "");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The store URI ends in the package name of the built app, which setAPP_PNAME read
            // from the context.
            assertEquals("market://details?id=com.hot.video.articles.guide", intent.getDataString());
        } finally {
            ApplicationConfig.rateFirstBeforeSplash = false;
        }
    }

    @Test
    public void supportRtlForcesRightToLeftOnBothScreens() {
        // Checks the window's decor view on both screens; the flag is reset in finally like the
        // rate flag.
        ApplicationConfig.supportRTL = true;
        try {
            // notify="2" keeps the splash open without a fetch.
            assertEquals(View.LAYOUT_DIRECTION_RTL, splash("2").getWindow().getDecorView().getLayoutDirection());
            assertEquals(View.LAYOUT_DIRECTION_RTL, mainScene("facebook", "", "").getWindow().getDecorView().getLayoutDirection());
        } finally {
            ApplicationConfig.supportRTL = false;
        }
    }

    // Error paths of the splash and the stored config.

    @Test
    public void offlineSplashShowsAToastAndFetchesNothing() throws Exception {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Removing both the mobile and Wi-Fi network infos makes the device look offline before
        // the splash starts.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        serve(CONFIG);
        SplashScene splash = splash(null);
        assertEquals("Internet not available , please switch on internet in device.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.pb_Progress).getVisibility());
        // Real time plus 5000 ms of app time would let any fetch or delayed start land, and
        // neither does. The network kind stays empty because nothing was stored.
        Thread.sleep(500);
        advance(5000);
        assertNull(nextStarted());
        assertEquals("", stored().getAdNetworkKind());
    }

    @Test
    public void answerLackingAFieldKeepsTheEarlierFieldsAndStays() throws Exception {
        stored().setAdNetworkKind(JsonManager.AD_NETWORK_KIND_ADMOB);
        serve(CONFIG.replace("\"NotificationControl\":\"1\",", ""));
        splash(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Json Exception", ShadowToast.getTextOfLatestToast());
        assertEquals("fb", stored().getFacebookNativeBanner());
        assertEquals("", stored().getNotificationControl());
        assertEquals(JsonManager.AD_NETWORK_KIND_ADMOB, stored().getAdNetworkKind());
        advance(5000);
        assertNull(nextStarted());
    }

    @Test
    public void httpErrorShowsAToastAndStays() throws Exception {
        // With no file to answer from, the fetch fails, the splash shows its error toast, and it
        // never moves on.
        serve(null);
        splash(null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error Exception", ShadowToast.getTextOfLatestToast());
        advance(5000);
        assertNull(nextStarted());
    }

    @Test
    public void notificationWithoutAStoredUrlFetchesTheConfigAsOnANormalStart() throws Exception {
        serve(CONFIG);
        splash("1");
        waitFor(() -> !stored().getAdNetworkKind().isEmpty());
        advance(4500);
        assertStarted(MainScene.class);
    }

    @Test
    public void gettersGiveEmptyForWhatWasNeverStored() {
        JsonManager stored = stored();
        for (String value : new String[]{stored.getIcHider(), stored.getAdNetworkKind(), stored.getFacebookInterstital(),
                stored.getFacebookNative(), stored.getFacebookNativeBanner(), stored.getInterstitialAd(), stored.getBannerAd(),
                stored.getNotificationControl(), stored.getNotificationAppURL(), stored.getNotificationText(),
                stored.getNotificationTitle()}) {
            assertEquals("", value);
        }
    }
}

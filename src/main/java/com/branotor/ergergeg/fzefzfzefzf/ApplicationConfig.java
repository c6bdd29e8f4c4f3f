package com.branotor.ergergeg.fzefzfzefzf;

/**
 * Compile-time switches read by the activities. Changing one needs a rebuild, because nothing here
 * is read from the remote config.
 */
public class ApplicationConfig {

    /**
     * When true, MainScene and SplashScene both force a right-to-left window layout, on API 17 and
     * above only.
     */
    public static boolean supportRTL = false;
    /**
     * set the rateFirst to be true to rate app before show the splash screen
     */
    public static boolean rateFirstBeforeSplash = false;

    /**
     * set the rate app after the splash screen
     */
    public static boolean rateFirstAfterSplash = false;

    /**
     * put your real mail address here to use it as link for contact
     */
    public static String contactMail = "null";

    /**
     * the advertisement medium used for native ads
     */

    public static String NativeMedium = "null";
    /**
     * the link you need to declare the privacy policy for the used ad network
     * just replace privacy policy link if you want only
     */
    public static String privacy_policy_url = "https://www.google.com/policies/privacy/";
    /**
     * the link you need to declare all your apps the user can check them
     * just choose more apps link and write that link below
     */
    public static String more_apps_link = "null";

}

/*
 * Shows the entry screen after the splash, chooses between an AdMob and a Facebook ad setup from
 * the stored ad network kind, and puts an interstitial in front of TextListing. onCreate starts
 * both ad SDKs, then either shows the app icon for AdMob or loads a Facebook native ad into the
 * scroll view, and always calls both interstitial loaders. initView checks the package name,
 * prepares the database and rating helper, and reveals the start button after 2800 ms. A click
 * shows the loaded interstitial of the chosen network and opens TextListing once it closes, or
 * opens TextListing at once when none is loaded. Every path then finishes this activity.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.branotor.ergergeg.fzefzfzefzf.database.DataBaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MainScene extends Activity {


  /**
   * Joined with dots in initView and compared with the running package name.
   */
  private String comPart = "com";
  private String hotPart = "hot";
  private String videoPart = "video";
  private String articlesPart = "articles";
  private String guidePart = "guide";
  private static String LOG_TAG = "guide";
  Context context;
  Button start;
  ScrollView scrollView;
  ImageView imageView;
  JsonManager jsonManager;


  //Google AD  Medition
  private com.google.android.gms.ads.InterstitialAd mInterstitialAdGoogle;


  // Face book Medition
  InterstitialAd interstitialAd;
    /**
     * Kept in a field so onAdLoaded can check that the delivered ad is still the current one.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

  // Delay before the start button is shown
  private final int ENTER_BUTTON_DISPLAY_LENGTH = 2800;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (ApplicationConfig.supportRTL) {
      forceRTLIfSupported();
    }
    setContentView(R.layout.mother_activity);
      context = MainScene.this;
      start = findViewById(R.id.start);
      // Hidden until the delayed task posted in initView makes it visible.
      start.setVisibility(View.INVISIBLE);
      scrollView = findViewById(R.id.adscroll);
      imageView = findViewById(R.id.imageAppIcon);
      // Must exist before initView and the loaders below, which all read stored ids and the
      // network kind from it.
      jsonManager = new JsonManager(context);

      AudienceNetworkAds.initialize(this);

      MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

    initView();


      // Uses values stored by SplashScene; an empty kind takes the Facebook branch.
      if (jsonManager.getAdNetworkKind().equals(JsonManager.AD_NETWORK_KIND_ADMOB)) {
          imageView.setVisibility(View.VISIBLE);
          scrollView.setVisibility(View.GONE);
      }else {
          imageView.setVisibility(View.GONE);
          scrollView.setVisibility(View.VISIBLE);
        loadFacebookNativeAd();
      }

      // Both interstitials are requested whichever network is chosen; the click handler only shows
      // the one matching the kind.
      loadInterstitialAdGoogle();
      loadIntersitalFacebook();
  }


  void initView() {

    String path = this.getPackageName();
    // With the current parts this yields "com.hot.video.articles.guide".
    String allCommonPath = comPart + "." + hotPart + "." + videoPart + "." + articlesPart +"." + guidePart;
    //if you change the package name , this will crash on runtime to protect your APP.
    if (!path.equals(allCommonPath)) {
      // Integer division by zero throws ArithmeticException here, so onCreate aborts whenever the
      // package name differs from that string.
      int x = 1 / 0;
    }
    //initialize the DB to initialize the first data viewed.
    DataBaseHelper.setmDatabase(this);
    // setAPP_PNAME runs before app_launchedFirst, which is reached only when rateFirstBeforeSplash
    // is true.
    FeedBackScene.setAPP_PNAME(this);
    if (ApplicationConfig.rateFirstBeforeSplash) {
      FeedBackScene.app_launchedFirst(this);
    }

    // The Handler is created on the main thread, so the button becomes visible on that thread 2800
    // ms after initView runs.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            start.setVisibility(View.VISIBLE);
        }
    }, ENTER_BUTTON_DISPLAY_LENGTH);
    start.setOnClickListener(new View.OnClickListener() {
      @RequiresApi(api = Build.VERSION_CODES.O)
      @Override
      public void onClick(View v) {
          if (jsonManager != null){
              if (jsonManager.getAdNetworkKind().equals(JsonManager.AD_NETWORK_KIND_ADMOB)) {
                  // Null when no AdMob interstitial id was stored, in which case the user goes
                  // straight on.
                  if (mInterstitialAdGoogle != null) {
                      if (mInterstitialAdGoogle.isLoaded()) {
                          mInterstitialAdGoogle.show();
                          // The listener is attached right after show(), and navigation waits for
                          // onAdClosed, so the user leaves only after dismissing the ad.
                          mInterstitialAdGoogle.setAdListener(new AdListener() {

                              @Override
                              public void onAdLoaded() {
                              }
                              @Override
                              public void onAdFailedToLoad(int errorCode) {
                              }
                              @Override
                              public void onAdOpened() {
                              }
                              @Override
                              public void onAdLeftApplication() {
                              }
                              @Override
                              public void onAdClosed() {
                                  Intent i = new Intent(MainScene.this, TextListing.class);
                                  startActivity(i);
                                  finish();
                              }
                          });
                      } else {
                          // When the ad is not loaded yet the user is told and still moves on, so
                          // the button never blocks entry.
                          Log.d("TAG", "The interstitial wasn't loaded yet.");
                          Toast.makeText(context, "The interstitial wasn't loaded yet.", Toast.LENGTH_LONG).show();
                          Intent i = new Intent(MainScene.this, TextListing.class);
                          startActivity(i);
                          finish();
                      }
                  } else {
                      Intent i = new Intent(MainScene.this, TextListing.class);
                      startActivity(i);
                      finish();
                  }
              }else {
                  // Null when no Facebook interstitial id was stored; in that case, or while
                  // loading is unfinished, the else branch moves on without an ad.
                  if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                      interstitialAd.show();
                      interstitialAd.setAdListener(new InterstitialAdListener() {
                          @Override
                          public void onInterstitialDisplayed(Ad ad) {

                          }

                          @Override
                          public void onInterstitialDismissed(Ad ad) {
                              // Starts loading a fresh ad on the same object before leaving for
                              // TextListing.
                              interstitialAd.loadAd();
                              Intent i = new Intent(MainScene.this, TextListing.class);
                              startActivity(i);
                              finish();
                          }

                          @Override
                          public void onError(Ad ad, AdError adError) {

                          }

                          @Override
                          public void onAdLoaded(Ad ad) {

                          }

                          @Override
                          public void onAdClicked(Ad ad) {

                          }

                          @Override
                          public void onLoggingImpression(Ad ad) {

                          }
                      });

                  }else {
                      Toast.makeText(context, "The interstitial wasn't loaded yet.", Toast.LENGTH_LONG).show();
                      Intent i = new Intent(MainScene.this, TextListing.class);
                      startActivity(i);
                      finish();
                  }
              }
          }
      }
    });
  }

  /**
   * Called from onAdLoaded; builds the native ad view inside native_ad_container and ties the ad's
   * click tracking to it.
   */
  private void inflateAd(NativeAd nativeAd) {

      // Clears any earlier view registration of this ad before the new views are registered below.
      nativeAd.unregisterView();


      // Add the Ad view into the ad container.
      nativeAdLayout = findViewById(R.id.native_ad_container);
      LayoutInflater inflater = LayoutInflater.from(this);
      // Inflate the Ad view.
      adView = (LinearLayout) inflater.inflate(R.layout.native_ad_container, nativeAdLayout, false);
      // attachToRoot is false in the inflate call, so the view is added here explicitly.
      nativeAdLayout.addView(adView);

      // Add the AdChoices icon
      LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
      AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
      // Cleared first so that repeated calls leave exactly one AdChoices view at index 0.
      adChoicesContainer.removeAllViews();
      adChoicesContainer.addView(adOptionsView, 0);

      // Create native UI using the ad metadata.
      AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
      TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
      MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
      TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
      TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
      TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
      Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

      // Set the Text.
      nativeAdTitle.setText(nativeAd.getAdvertiserName());
      nativeAdBody.setText(nativeAd.getAdBodyText());
      nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
      // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call to
      // action.
      nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
      sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

      // Register the Title and CTA button to listen for clicks.
      List<View> clickableViews = new ArrayList<>();
      clickableViews.add(nativeAdTitle);
      clickableViews.add(nativeAdCallToAction);
      // Only the title and the call-to-action button are clickable; the media and icon views are
      // passed for the SDK to fill.
      nativeAd.registerViewForInteraction(
              adView,
              nativeAdMedia,
              nativeAdIcon,
              clickableViews);

  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void forceRTLIfSupported() {
    // setLayoutDirection exists only from API 17, hence the runtime check alongside the
    // annotation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
  }


  private void loadInterstitialAdGoogle() {
    if(jsonManager != null) {
      // An empty id leaves mInterstitialAdGoogle null, which the click handler treats as no ad.
      if (jsonManager.getInterstitialAd().equals("")) {
        Toast.makeText(context, "Inertial ad id not found", Toast.LENGTH_LONG).show();
      }else {
        mInterstitialAdGoogle = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdGoogle.setAdUnitId(jsonManager.getInterstitialAd());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; isLoaded stays false until it completes, and the click handler
        // checks that.
        mInterstitialAdGoogle.loadAd(adRequest);
      }
    }
  }

  private void loadFacebookNativeAd(){

      String mynative = jsonManager.getFacebookNative();

      // A null or empty stored id falls back to the native ad id in string resources.
      if (mynative !=null && !mynative.equals("")) {
          nativeAd = new NativeAd(this, mynative);
      }else {
          nativeAd = new NativeAd(this, getString(R.string.my_native_ad));
      }

        // The listener is set before loadAd so that onAdLoaded cannot be missed.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore ads that are not the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
  }

  private void loadIntersitalFacebook(){

      // An empty id leaves interstitialAd null, so the click handler shows a toast and moves on.
      if (jsonManager.getFacebookInterstital().equals("")){
          Toast.makeText(context, "Fcaebook Intersital Id not found", Toast.LENGTH_LONG).show();
      }else {

          String myIntersital = jsonManager.getFacebookInterstital();
          if (myIntersital !=null) {
              interstitialAd = new InterstitialAd(this, myIntersital);
          }else {
              interstitialAd = new InterstitialAd(this, getString(R.string.my_interstitial_ad));
          }
          // Asynchronous; isAdLoaded turns true only when this load finishes.
          interstitialAd.loadAd();
      }
  }
}

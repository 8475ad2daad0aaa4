/*
 * Home screen that routes to the app's feature screens: cards open the music downloader, the
 * in-app browser, the Facebook, Instagram and WhatsApp screens and a paste-URL screen, while side
 * buttons open fixed social and web links. onCreate starts loading two interstitial helpers:
 * AdManager gates the music, video and WhatsApp cards, and AdmobInterstitialManager gates the
 * paste-URL card on every second tap using a counter kept in preferences. Each gated card starts
 * its screen only in the AdCallback's onComplete. Back presses close the drawer first and then
 * need a double press to open a rating dialog, and each creation starts an update check through
 * CallExecutor.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AdmobInterstitialManager;
import app.ads.Preferences;
import app.http.CallExecutor;
import app.http.SimpleRequest;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.ExitClickListener;
import app.ui.listeners.MarketClickListener;
import app.ui.listeners.RatingImageListener;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.zenrovo.videoderultimate.DowVideoPAck.Activity.HomeBrowserAc;
import com.zenrovo.videoderultimate.MainActivity;
import com.zenrovo.videoderultimate.Mp3Downloader.MainMusicActivity;
import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.storymeta.Activity.FacebookActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.InstagramActivity;
import com.zenrovo.videoderultimate.storymeta.Activity.WhatsappActivity;

public class HomeMainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    public CardView mp3Card, videoCard, facebookCard, whatsappCard, pastUrlCard, instaCard;
    /**
     * Time in milliseconds of the last back press that reached the exit logic; the initial 0 means
     * the first such press always shows the toast.
     */
    public long lastBackPressTime = 0;
    public LinearLayout privacyPolicyLayout;

    public DrawerLayout drawerLayout;
    public AlertDialog rateDialog;
    /**
     * Order matters: index 0 is opened by the YouTube button, 1 by Instagram, 2 by Facebook and 3
     * by the website button.
     */
    public String[] links = {"https://www.youtube.com/watch?v=EXAMPLE0001", "https://www.instagram.com/sample.profile/", "https://www.facebook.com/SamplePage", "http://www.sample-site.example/"};
    public Preferences appPrefs;


    public String encodedAppName = "Tube+Music+Downloader+-+Tube+Video+Downloader";



    public AdmobInterstitialManager interstitialLoader;
    public AdManager adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);


        adHelper = new AdManager(this);
        adHelper.loadInterstitialAd();
        View contentView = getWindow().getDecorView().getRootView();
        adHelper.loadBanner(contentView);


        interstitialLoader=new AdmobInterstitialManager(this);
        interstitialLoader.loadInterstitial();


        // appPrefs.sharedPrefs holds the AdmobOnly counter that the paste-URL card reads and
        // writes.
        appPrefs = new Preferences(this);


        mp3Card = findViewById(R.id.mMp3Page);
        videoCard = findViewById(R.id.mVideoPage);
        LinearLayout imgViewRate = findViewById(R.id.linearLayout);
        facebookCard = findViewById(R.id.btnfacebook);
        whatsappCard = findViewById(R.id.btn_whatsap);
        pastUrlCard = findViewById(R.id.btnPastUrl);
        instaCard = findViewById(R.id.btnInsta);

        mp3Card.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        facebookCard.setOnClickListener(this);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        whatsappCard.setOnClickListener(this);
        pastUrlCard.setOnClickListener(this);
        instaCard.setOnClickListener(this);

        findViewById(R.id.close_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view for this activity instance; nothing is saved, so a new
                // instance shows the layout as inflated.
                privacyPolicyLayout.setVisibility(View.GONE);
            }
        });


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The two zeros are the open and close accessibility description resources passed to the
        // toggle.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0,
                0);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar's drawer icon to whether the drawer is currently open.
        actionBarDrawerToggle.syncState();

        // Drawer item taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        findViewById(R.id.Web_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[3])));

                } catch (ActivityNotFoundException anfe) {

                    // Reached when no installed app can handle the web URL; the toast replaces the
                    // exception.
                    Toast.makeText(HomeMainActivity.this, "No app found to open " + links[3], Toast.LENGTH_SHORT).show();

                }
            }
        });

        findViewById(R.id.Insta_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                // The launch intent only tests whether Instagram is installed; if it is, the view
                // intent is pinned to that package, otherwise any app that handles the URL opens
                // it.
                Intent i = packageManager.getLaunchIntentForPackage("com.instagram.android");
                if (i != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[1]));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(links[1])));
                }
            }
        });
        findViewById(R.id.Fb_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(resolveFacebookUrl(links[2])));
                    startActivity(intent);
                } catch (Exception e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(links[2])));

                }
            }
        });
        findViewById(R.id.Ytb_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                // Same installed-app test as the Instagram button, here for YouTube.
                Intent i = packageManager.getLaunchIntentForPackage("com.google.android.youtube");
                if (i != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[0]));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.google.android.youtube");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(links[0])));
                }
            }
        });

        SimpleRequest request = new SimpleRequest("https://drive.google.com/uc?export=download&id=1y6kskItO57WDbkaHH8M9ZQcUSzZDpThc", null, null,null,0);
        CallExecutor executor = new CallExecutor(request);
        // The response is handled by UpdateCheckHandler, which receives this activity.
        executor.execute(new UpdateCheckHandler(HomeMainActivity.this));
    }

    public String resolveFacebookUrl(String facebookUrl) {
        PackageManager packageManager = getPackageManager();

        try {
            PackageInfo info = packageManager.getPackageInfo("com.facebook.katana", 0);
            if (info.versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + facebookUrl;
            } else {
                // Throws ArrayIndexOutOfBoundsException when the URL contains no "com/"; the
                // Fb_visit handler catches it.
                String siteUrl = facebookUrl.split("com/")[1];

                return "fb://page/" + siteUrl;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return facebookUrl;
    }

    /**
     * An open drawer consumes the press. Otherwise a press within 2000 ms of the previous one
     * opens the rating dialog and a slower one shows a toast, and the timestamp updates in both
     * cases. Example: presses at 10000 and 11500 give a toast and then the dialog, since 12000 >
     * 11500; a third press before 13500 opens another dialog. The activity is never finished here.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeMainActivity.this);
                // Inflated with a null parent because the dialog supplies its own container.
                View dialogView = this.getLayoutInflater().inflate(R.layout.rate_app_onclose, null);

                RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
                ImageView emojiImgRate = dialogView.findViewById(R.id.emoji_lay);
                TextView btnRate = dialogView.findViewById(R.id.button_rate);
                TextView btnExit = dialogView.findViewById(R.id.button_exit);
                RelativeLayout relativeLayout = dialogView.findViewById(R.id.close_app_lay);

                btnRate.setOnClickListener(new MarketClickListener(HomeMainActivity.this));
                btnExit.setOnClickListener(new ExitClickListener(HomeMainActivity.this));
                relativeLayout.setOnClickListener(new DismissDialogClickListener(HomeMainActivity.this));
                ratingBar.setOnRatingBarChangeListener(new RatingImageListener(HomeMainActivity.this, emojiImgRate));


                final RelativeLayout leaveLay = dialogView.findViewById(R.id.leave_layout);
                // These padding values are raw pixels, not dp.
                leaveLay.setPadding(15, 15, 15, 15);

                builder.setView(dialogView);
                rateDialog = builder.create();
                rateDialog.show();
                // Makes the dialog window's default background transparent so only the inflated
                // layout is drawn.
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            } else {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            }
            this.lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMp3Page:

                // The next screen starts only inside onComplete, after the ad flow ends.
                adHelper.showInterstitial(new AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent          intent=new Intent(HomeMainActivity.this, MainMusicActivity.class);
                        startActivity(intent);
             }
                });

                break;

            case R.id.mVideoPage:

                adHelper.showInterstitial(new AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent     intent = new Intent(HomeMainActivity.this, HomeBrowserAc.class);
                        startActivity(intent);
                    }
                });

                break;

           case R.id.btnfacebook:
                // The Facebook and Instagram cards open their screens directly, with no
                // interstitial.
                startActivity(new Intent(HomeMainActivity.this, FacebookActivity.class));
               break;
           case R.id.btnInsta:
                startActivity(new Intent(HomeMainActivity.this, InstagramActivity.class));
               break;
           case R.id.btn_whatsap:
               adHelper.showInterstitial(new AdCallback() {
                   @Override
                   public void onComplete() {
                       startActivity(new Intent(HomeMainActivity.this, WhatsappActivity.class));

                   }
               });

               break;

            case R.id.btnPastUrl: {

                // The counter defaults to 1 when unset. Example: the first tap reads 1, which is
                // odd, opens MainActivity directly and stores 2; the second tap reads 2, which is
                // even, goes through the interstitial and stores 3.
                if (appPrefs.sharedPrefs.getInt("AdmobOnly", 1) % 2 == 0) {

                    AdCallback callback = new AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent    intent = new Intent(HomeMainActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    };
                    // The callback is stored on the loader before showing; if no ad is loaded, it
                    // is called here directly so the screen still opens.
                    interstitialLoader.callback = callback;
                    InterstitialAd interstitialAd = interstitialLoader.interstitialAd;
                    if (interstitialAd != null) {
                        // Requires the loader's context to be an Activity; otherwise the cast
                        // throws ClassCastException.
                        interstitialAd.show((Activity) interstitialLoader.context);
                    } else {
                        callback.onComplete();
                    }
                } else {
                    startActivity(new Intent(HomeMainActivity.this, MainActivity.class));
                }
                // The counter is read again and incremented after the branch, so it advances
                // whether or not an ad was shown; commit writes synchronously.
                int admobOnly = appPrefs.sharedPrefs.getInt("AdmobOnly", 1) + 1;
                SharedPreferences.Editor editor = appPrefs.sharedPrefs.edit();
                editor.putInt("AdmobOnly", admobOnly);
                editor.commit();


                break;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves drawer items unhandled and not marked as selected.
        return false;
    }
}

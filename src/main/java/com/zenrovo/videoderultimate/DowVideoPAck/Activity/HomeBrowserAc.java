/*
 * Acts as a browser home screen: it loads an interstitial and a banner ad, shows an eight-item
 * grid, and turns search-box input into a page URL for SearchActivityDataaa. Grid positions 0 to 3
 * open SearchActivityDataaa with a fixed site in the "WebSearchUrl" extra, and 4 opens
 * SettingActivity. Position 5 opens GalleryActivity only after the interstitial callback
 * completes. Positions 6 and 7 open ActBookMarkAccc on tab 0 or 1 and set the static
 * bookmarkRequested flag. Submitted text that contains neither "www" nor "http" becomes a Google
 * video-search URL; any other text is passed through unchanged. The home icon clears this task's
 * activities and starts HomeMainActivity.
 */
package com.zenrovo.videoderultimate.DowVideoPAck.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.Preferences;

import com.zenrovo.videoderultimate.DataActivityMain.ActBookMarkAccc;
import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.DataActivityMain.SettingActivity;
import com.zenrovo.videoderultimate.GalleryActivity;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.Arrays;

import menu.MenuAdapter;

public class HomeBrowserAc extends AppCompatActivity {
    public Toolbar toolbar;
    public SearchView searchView;
    /**
     * Static, so it is shared across instances; it is set to true just before either bookmark tab
     * is opened, and nothing in this class resets it.
     */
    public static boolean bookmarkRequested = false;
    public GridView gridView;
    /**
     * Grid positions index this array, and the click handler dispatches on position alone, so
     * reordering labels changes which screen each tile opens.
     */
    public String[] menuLabels = {"Pinterest", "Instagram", "Twitter", "Vimeo", "Settings", "My Vidoes", "Bookmark", "History"};

    public AdManager adManager;
    public Preferences prefs;
    public ArrayList<String> menuItems;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_browser);


        adManager = new AdManager(this);
        // The interstitial is loaded here so that showInterstitial has an ad when grid position 5
        // is tapped.
        adManager.loadInterstitialAd();

        View rootView = getWindow().getDecorView().getRootView();
        adManager.loadBanner(rootView);

        prefs = new Preferences(this);
        // Logs the stored "Ads" preference, with 1 as the value when the key is absent.
        Log.i("Adss", " numbre" + " is " + prefs.sharedPrefs.getInt("Ads", 1));


        toolbar = findViewById(R.id.home_screen_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        searchView = findViewById(R.id.home_screen_searchView);

        ImageView imvHome = findViewById(R.id.home);
        imvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so HomeMainActivity starts without them behind it.
                finishAffinity();
                startActivity(new Intent(HomeBrowserAc.this, HomeMainActivity.class));
            }
        });
        gridView = findViewById(R.id.home_screen_GridView);


        menuItems = new ArrayList<String>(Arrays.asList(menuLabels));
        // The adapter gets a mutable copy of menuLabels, so changes to the list do not write back
        // to the array.
        MenuAdapter menuAdapter = new MenuAdapter(this, menuItems);

        gridView.setAdapter(menuAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch matches one index of menuLabels: 0 Pinterest, 1 Instagram, 2
                // Twitter, 3 Vimeo, and so on up to 7 History.
                if (position == 0) {
                    Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                    intent.putExtra("WebSearchUrl", "https://www.pinterest.com/");
                    startActivity(intent);

                } else if (position == 1) {
                    Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                    intent.putExtra("WebSearchUrl", "https://instagram.com");
                    startActivity(intent);

                } else if (position == 2) {
                    Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                    intent.putExtra("WebSearchUrl", "https://twitter.com/");
                    startActivity(intent);

                } else if (position == 3) {
                    Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                    intent.putExtra("WebSearchUrl", "http://www.vimeo.com");
                    startActivity(intent);
                }

                else if (position == 4) {
                    startActivity(new Intent(HomeBrowserAc.this, SettingActivity.class));
                }
                else if (position == 5) {
                    // GalleryActivity opens only when the ad callback reports onComplete.
                    adManager.showInterstitial(new AdCallback() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(HomeBrowserAc.this, GalleryActivity.class));
                        }
                    });
                }

                else if (position == 6) {
                    Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                    intent.putExtra("settab", 0);
                    // The flag is set before startActivity so it is already true by the time the
                    // bookmark screen starts.
                    HomeBrowserAc.bookmarkRequested = true;
                    startActivity(intent);
                }
                else if (position == 7) {
                    Intent intent = new Intent(HomeBrowserAc.this, ActBookMarkAccc.class);
                    intent.putExtra("settab", 1);
                    HomeBrowserAc.bookmarkRequested = true;
                    startActivity(intent);
                }

            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty submission starts no activity.
                if (query.isEmpty()) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(query);

                } else {
                    // The WEB_URL match does not change the result, because both of its branches
                    // run the same www/http test.
                    if (Patterns.WEB_URL.matcher(query).matches()) {
                        if (!query.contains("www") && !query.contains("http")) {
                            String itemUrl = "https://www.google.com/search?q=" + Uri.encode(query) + "&source=lnms&tbm=vid&sa=";

                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", itemUrl);
                            startActivity(intent);

                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemUrl);

                        } else {
                            String itemUrl = query;

                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", itemUrl);
                            startActivity(intent);

                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemUrl);
                        }

                    } else {
                        // Text that is not a web URL follows the same rule, so "www cooking" is
                        // passed through unchanged as the page URL.
                        if (!query.contains("www") && !query.contains("http")) {
                            String itemUrl = "https://www.google.com/search?q=" + Uri.encode(query) + "&source=lnms&tbm=vid&sa=";

                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", itemUrl);
                            startActivity(intent);

                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemUrl);

                        } else {
                            String itemUrl = query;

                            Intent intent = new Intent(HomeBrowserAc.this, SearchActivityDataaa.class);
                            intent.putExtra("WebSearchUrl", itemUrl);
                            startActivity(intent);

                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemUrl);
                        }
                    }
                }
                // Returning false leaves the submit event unconsumed, so the SearchView also
                // performs its default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

}

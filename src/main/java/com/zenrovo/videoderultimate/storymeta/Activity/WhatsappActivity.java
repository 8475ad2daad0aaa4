/*
 * Builds a two-tab screen, Images and Videos, on a ViewPager fed by a fragment pager adapter, with
 * the tab strip bound to the pager and each tab given an inflated custom view. It also wires the
 * back button, starts loading an interstitial ad and shows a banner. The activity keeps a
 * reference to itself in a public field, set in onCreate and again on each resume.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrovo.videoderultimate.R;

import app.ads.AdManager;

import i9.WhatsappActivityBinding;

import n9.ImagesFragment;
import n9.VideosFragment;

import s8.WhatsappClickListener;

import t9.AppSetup;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {

    public WhatsappActivity activity;
    public WhatsappActivityBinding binding;
    public AdManager adsHelper;

    /**
     * Fragments and titles sit in two parallel lists, where index i of each belongs to the same
     * page. They must be added in pairs, because getCount follows only the fragment list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public TabPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp);
        this.activity = this;
        AppSetup.init();
        ViewPager viewPager = this.binding.viewPager;
        // With this behavior, only the visible page's fragment is resumed; the other stays at
        // started.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this.activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        ImagesFragment imagesFragment = new ImagesFragment();
        tabPagerAdapter.fragments.add(imagesFragment);
        tabPagerAdapter.titles.add("Images");
        VideosFragment videosFragment = new VideosFragment();
        tabPagerAdapter.fragments.add(videosFragment);
        tabPagerAdapter.titles.add("Videos");
        viewPager.setAdapter(tabPagerAdapter);
        // One page kept off screen on each side means that, with two pages, both fragments stay
        // alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // are set after it, in the loop below.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        for (int i = 0; i < this.binding.tabLayout.getTabCount(); i++) {
            // Inflated with a null parent, so custom_tab's root layout attributes are not applied.
            TextView textView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.custom_tab, null);
            TabLayout.Tab tab = this.binding.tabLayout.getTabAt(i);
            tab.setCustomView(textView);
        }
        this.binding.backButton.setOnClickListener(new WhatsappClickListener(this));
        this.adsHelper = new AdManager(this);
        this.adsHelper.loadInterstitialAd();
        this.adsHelper.showBanner(findViewById(R.id.banner_container), findViewById(R.id.SpaceForAds));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activity = this;
    }
}

/*
 * Shows Bookmarks and History as two tabs backed by a ViewPager, with a banner ad in the layout.
 * The pager and tabs stay in sync both ways: the page-change listener moves the tab indicator on a
 * swipe, and the tab listener moves the pager on a tap. The "settab" intent extra chooses the
 * starting tab: 0 or a missing extra gives Bookmarks, 1 gives History, and any other value makes
 * no explicit selection.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.bookmarks.BookmarkFragment;
import app.bookmarks.HistoryFragment;

import com.google.android.material.tabs.TabLayout;
import com.zenrovo.videoderultimate.R;

public class ActBookMarkAccc extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_book_mark_accc);
        Toolbar toolbar=findViewById(R.id.book_history_toolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow shown here is handled by onSupportNavigateUp, which behaves like the back
        // button.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdManager adHelper=new AdManager(this);
        FrameLayout adContainerView = findViewById(R.id.banner_container);
        LinearLayout space=findViewById(R.id.SpaceForAds);

       adHelper.showBanner(adContainerView,space);



        tabLayout = findViewById(R.id.book_history_tablayout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("Bookmarks");
        tabLayout.addTab(firstTab);
        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText("History");
        tabLayout.addTab(secondTab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Read before the pager exists but applied only at the end, after both listeners are
        // registered.
        int setpostion = getIntent().getIntExtra("settab", 0);
        viewPager = findViewById(R.id.book_history_viewpager);
        // The page count comes from the tab count, so a new tab also needs a matching case in
        // getItem.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting tab 1 fires onTabSelected, which moves the pager; if this ran before the
        // listener was registered, the pager would stay on page 0.
        if (setpostion == 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.select();
        }
        if (setpostion == 1) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            tab.select();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that scroll away and call getItem again later,
     * so each call builds a fresh fragment.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields HistoryFragment, for example position 1.
            return position == 0 ? new BookmarkFragment() : new HistoryFragment();
        }
    }
}

/*
 * Pages through five titled tabs, taking each page's fragment by position from a static list
 * shared by every adapter instance.
 */
package app.music;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnginePagerAdapter extends FragmentPagerAdapter {
    public static List<Fragment> fragments = new ArrayList<>();

    public static final String[] pageTitles = new String[]{"Engine 1", "Engine 2", "Engine 3", "Engine 4", "Engine 5"};

    public EnginePagerAdapter(Context context, FragmentManager fm) {

        super(fm);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // fragments must hold at least five entries before the pager asks for pages, because
        // getCount reports five and List.get throws IndexOutOfBoundsException otherwise.
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

}

package app.music;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.g0_2;

import java.util.ArrayList;
import java.util.List;

public class EnginePagerAdapter extends g0_2 {
    /**
     * Shared by every adapter instance; it must hold at least five fragments before pages are
     * requested.
     */
    public static List<Fragment> fragments = new ArrayList<>();

    public static final String[] pageTitles = new String[]{"Engine 1", "Engine 2", "Engine 3", "Engine 4", "Engine 5"};

    public EnginePagerAdapter(Context context, b0_2 fm) {

        super(fm);

    }

    @Override
    public CharSequence e(int position) {
        // Position must be 0 to 4, or the array lookup throws.
        return pageTitles[position];
    }

    @Override
    public Fragment m(int position) {
        return fragments.get(position);

    }

    @Override
    public int c() {
        // Fixed at five to match pageTitles.
        return 5;
    }

}

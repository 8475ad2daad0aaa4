/*
 * Holds the back button, the tab strip and the pager of the status screen. They are found by id
 * under the given root once, at construction.
 */
package i9;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrovo.videoderultimate.R;

/** The binding the data binding compiler generates for activity_whatsapp. */
public class WhatsappActivityBinding extends ViewDataBinding {
    public final View backButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public WhatsappActivityBinding(View root) {
        // Each of these is null if the root holds no view with that id.
        this.backButton = root.findViewById(R.id.backButton);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
    }
}

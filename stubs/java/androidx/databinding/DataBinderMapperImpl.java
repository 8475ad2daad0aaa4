// Stand-in for the layout-to-binding map the data binding compiler generates for the app (no compiler runs here).
package androidx.databinding;

import android.view.View;

import com.zenrovo.videoderultimate.R;

import i9.InstagramActivityBinding;
import i9.WhatsappActivityBinding;

public class DataBinderMapperImpl {
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.activity_whatsapp) {
            return new WhatsappActivityBinding(view);
        }
        if (layoutId == R.layout.activity_instagram) {
            return new InstagramActivityBinding(view);
        }
        return null;
    }
}

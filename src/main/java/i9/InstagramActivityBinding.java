/*
 * Holds the views of the login screen. They are looked up by id from the given root once, at
 * construction, so callers reach them as plain fields.
 */
package i9;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.zenrovo.videoderultimate.R;

/** The binding the data binding compiler generates for activity_instagram. */
public class InstagramActivityBinding extends ViewDataBinding {
    /**
     * Each field holds whatever findViewById returned, so it is null if the root has no view with
     * that id. The constructor does no checking.
     */
    public final SwitchCompat loginSwitch;
    public final View loggedInLayout;
    public final View loggedInContent;
    public final TextView loginInfoText;
    public final View loginPromptLayout;

    public InstagramActivityBinding(View root) {
        this.loginSwitch = root.findViewById(R.id.loginSwitch);
        this.loggedInLayout = root.findViewById(R.id.loggedInLayout);
        this.loggedInContent = root.findViewById(R.id.loggedInContent);
        this.loginInfoText = root.findViewById(R.id.loginInfoText);
        this.loginPromptLayout = root.findViewById(R.id.loginPromptLayout);
    }
}

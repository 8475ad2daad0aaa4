/*
 * Dialog button listener that ends the hosting activity, whichever button or dialog invoked it.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the screen when the user declines the storage permission. */
public class CancelPermissionListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds the activity strongly, so it must not outlive it.
     */
    private final Activity activity;

    public CancelPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

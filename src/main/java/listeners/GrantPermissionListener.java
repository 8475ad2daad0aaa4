/*
 * Dialog button listener that issues the request for write-storage permission again, from the
 * given activity.
 */
package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Asks again for the storage permission; the answer arrives in onRequestPermissionsResult (1001). */
public class GrantPermissionListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public GrantPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's permission result callback recognises this request by the request code
        // 1001. Any check there must use the same number.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }
}

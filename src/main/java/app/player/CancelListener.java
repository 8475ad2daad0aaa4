/*
 * Handles the dialog's cancel button by stopping the dialog's posted runnable, marking it
 * inactive, pausing playback and dismissing it; an ongoing download only triggers a toast.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import java.util.Random;

public class CancelListener implements View.OnClickListener {
    public final DownloadDialog dialog;
    public CancelListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        Random r = new Random();
        int random = r.nextInt(4);


        // Clears pending posts of the runnable so it stops being scheduled once the dialog is
        // closed.
        dialog.handler.removeCallbacks(dialog.runnable);
        dialog.active=false;
        if (dialog.downloading) {
            Toast.makeText(dialog.getActivity(), "Downloading in the background...", Toast.LENGTH_LONG).show();


        }
        dialog.player.pause();
        dialog.dismiss();
    }
}

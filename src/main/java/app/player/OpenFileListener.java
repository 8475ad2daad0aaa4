/*
 * Opens the dialog's downloaded file in another app through a content URI from FileProvider.
 * Nothing happens while no file is set, and a toast appears when the file is gone or no app can
 * view it.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

public class OpenFileListener implements View.OnClickListener {
    public final DownloadDialog dialog;
    public OpenFileListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.file != null) {
            if (!dialog.file.exists()) {
                Toast.makeText(dialog.getActivity(), "Mp3 files don't exist", Toast.LENGTH_LONG).show();
                return;
            }
            // The authority string must match the provider declared in the manifest, or
            // getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile( dialog.getActivity(), "com.zenrovo.videoderultimate.provider", dialog.file /*Create the Uri from Provider*/);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The type is always audio/mpeg, even for .m4a or .flac names.
            intent.setDataAndType(fileUri, "audio/mpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Read access to the URI is granted to the receiving app; prefix grants are added on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            }

            // Starts the viewer in a new task only on Marshmallow and earlier.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            // Checking for a handler first avoids the ActivityNotFoundException startActivity
            // throws when no app matches.
            if (intent.resolveActivity(dialog.getActivity().getPackageManager()) != null) {
                dialog.startActivity(intent);
            }else{
                Toast.makeText(dialog.getActivity(), "No app installed to play this file", Toast.LENGTH_LONG).show();
            }
        }
    }
}

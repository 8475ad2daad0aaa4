/*
 * Asks the user to confirm deleting the file currently shown in the full view screen. On
 * confirmation it deletes that file and tells the activity which position was removed. The dialog
 * uses the context the activity stores in its own field, and the file is picked from the
 * activity's list by its current position.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenrovo.videoderultimate.R;

public class DeleteClickListener implements View.OnClickListener {

    public final FullViewActivity activity;

    public DeleteClickListener(FullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setPositiveButton(this.activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The position is read when Yes is tapped, not when the dialog opens.
                // onFileDeleted runs only if delete() reports success, so a failed delete leaves
                // the list and screen as they were.
                if (DeleteClickListener.this.activity.fileList.get(DeleteClickListener.this.activity.currentPosition).delete()) {
                    DeleteClickListener.this.activity.onFileDeleted(DeleteClickListener.this.activity.currentPosition);
                }
            }
        });
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        // Second button: "No" just closes the dialog
        builder.setNegativeButton("No", cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setTitle("Do you want to delete?");
        dialog.show();
    }
}

/*
 * Click handler that dismisses the one AlertDialog given at construction each time its view is
 * clicked.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

public class DialogDismissClickListener implements View.OnClickListener {
   public final AlertDialog dialog;

   public DialogDismissClickListener(UpdateCheckHandler handler, AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
   }
}

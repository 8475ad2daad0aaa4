package app.ui.listeners;

import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

/**
 * Only dismisses the dialog it was given; the handler argument is not kept.
 */
public class DialogDismissClickListener implements View.OnClickListener {
   public final androidx.appcompat.app.AlertDialog dialog;

   public DialogDismissClickListener(UpdateCheckHandler context, androidx.appcompat.app.AlertDialog builder) {
      this.dialog = builder;
   }

   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
   }
}

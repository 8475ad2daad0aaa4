/*
 * Click handler that closes a showing rateDialog, then calls finishAffinity to finish this
 * activity and those below it in the task that share its affinity.
 */
package app.ui.listeners;

import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;

public class ExitClickListener implements View.OnClickListener {
   public final HomeMainActivity activity;

   public ExitClickListener(HomeMainActivity context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      if (this.activity.rateDialog != null && this.activity.rateDialog.isShowing()) {
         this.activity.rateDialog.dismiss();
      }
      this.activity.finishAffinity();
   }
}

/*
 * Click handler that closes the activity's rateDialog only when it exists and is showing, so a
 * click before it is built or after it closes does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;

public class DismissDialogClickListener implements View.OnClickListener {
   public final HomeMainActivity activity;

   public DismissDialogClickListener(HomeMainActivity context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      if (this.activity.rateDialog != null && this.activity.rateDialog.isShowing()) {
         this.activity.rateDialog.dismiss();
      }

   }
}

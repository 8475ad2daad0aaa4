/*
 * Click handler that closes a showing rateDialog and opens this app's store listing by package
 * name, falling back to the store's web page when no app handles the market link.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;


public class MarketClickListener implements View.OnClickListener {
   public final HomeMainActivity activity;

   public MarketClickListener(HomeMainActivity context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      if (this.activity.rateDialog != null && this.activity.rateDialog.isShowing()) {
         this.activity.rateDialog.dismiss();
      }

      HomeMainActivity context = this.activity;
      // NO_HISTORY keeps the store screen off the back stack once it is left; NEW_DOCUMENT with
      // MULTIPLE_TASK opens it in its own task.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
              .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         // The fallback carries no flags, and a second failure is not caught here.
         context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
      }
   }
}

/*
 * Ad callback that starts GalleryActivity from the home activity once onComplete is called, so the
 * gallery opens only after the ad flow finishes.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ads.AdCallback;

import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;
import com.zenrovo.videoderultimate.GalleryActivity;

public class OpenGalleryListener implements AdCallback {
   public final HomeMainActivity activity;

   public OpenGalleryListener(HomeMainActivity context) {
      this.activity = context;
   }

   @Override
   public void onComplete() {
      this.activity.startActivity(new Intent(this.activity, GalleryActivity.class));
   }
}

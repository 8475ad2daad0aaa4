/*
 * Quality-selection callback: the chosen key is looked up in the links map, saved as the
 * activity's selectedUrl, loaded and passed to startDownload; dismissal does nothing.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import app.download.ui.DownloadController;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import java.util.HashMap;

public class DailyMotionClickCallback implements DownloadController.SelectionCallback {
   public final HashMap links;
   public final SearchActivityDataaa activity;

   public DailyMotionClickCallback(SearchActivityDataaa context, HashMap links) {
      this.activity = context;
      this.links = links;
   }

   @Override
   public void onDismissed() {
   }

   @Override
   public void onQualitySelected(String quality) {
      // Concatenating with "" shows a null quality as the text null.
      Toast.makeText(this.activity, "" + quality, Toast.LENGTH_SHORT).show();
      Log.e("OOOOO===>", "===On Click DailyMotion");
      // A key missing from the map yields null for all three uses.
      this.activity.selectedUrl = (String)this.links.get(quality);
      this.activity.loadVideo(this.activity.selectedUrl);
      this.activity.startDownload((String)this.links.get(quality));
   }
}

/*
 * Click handler that passes the SongItem's title to AppUtils.openLink, using the handler's
 * activity as context.
 */
package app.ui.listeners;

import android.view.View;

import app.music.AppUtils;
import app.music.SongItem;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

public class DownloadClickListener implements View.OnClickListener {
   public final UpdateCheckHandler handler;
   public final SongItem item;

   public DownloadClickListener(UpdateCheckHandler handler, SongItem item) {
      this.handler = handler;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      AppUtils.openLink(this.handler.activity, this.item.title);
   }
}

package app.ui.listeners;

import android.view.View;

import app.music.AppUtils;
import app.music.SongItem;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

public class DownloadClickListener implements View.OnClickListener {
   public final UpdateCheckHandler activity;
   public final SongItem item;

   public DownloadClickListener(UpdateCheckHandler context, SongItem config) {
      this.activity = context;
      this.item = config;
   }

   @Override
   public void onClick(View v) {
      // The item's title is passed as the link to open, using the handler's activity.
      AppUtils.openLink(this.activity.activity, this.item.title);
   }
}

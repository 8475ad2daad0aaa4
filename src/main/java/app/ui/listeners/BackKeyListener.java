package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.music.SongItem;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

/**
 * Back dismisses the dialog. When the item is selected, it also finishes the handler's activity.
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
   public final UpdateCheckHandler dataActivity;
   public final SongItem config;

   public BackKeyListener(UpdateCheckHandler context, SongItem config) {
      this.dataActivity = context;
      this.config = config;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int i, KeyEvent keyevent) {
      // 4 is the back key
      if (i == 4) {
         dialog.dismiss();
         if (this.config.selected) {
            this.dataActivity.activity.finish();
         }

         // Returning true consumes the back key; every other key passes through.
         return true;
      } else {
         return false;
      }
   }
}

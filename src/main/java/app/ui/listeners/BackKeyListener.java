/*
 * Key handler for a dialog: Back dismisses it and, if the SongItem is selected, also finishes the
 * handler's activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.music.SongItem;

import com.zenrovo.videoderultimate.DataActivityMain.UpdateCheckHandler;

public class BackKeyListener implements DialogInterface.OnKeyListener {
   public final UpdateCheckHandler handler;
   public final SongItem item;

   public BackKeyListener(UpdateCheckHandler handler, SongItem item) {
      this.handler = handler;
      this.item = item;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         dialog.dismiss();
         if (this.item.selected) {
            this.handler.activity.finish();
         }

         // Returning true consumes Back; other keys return false and get the dialog's default
         // handling.
         return true;
      } else {
         return false;
      }
   }
}

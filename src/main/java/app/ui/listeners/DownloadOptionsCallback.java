/*
 * Sheet callback that stores an activity and a flag; SheetOptionsCallback holds an instance of it
 * as its owner.
 */
package app.ui.listeners;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import app.download2.DownloadSheetTask;

public class DownloadOptionsCallback implements DownloadSheetTask.SheetCallback {
   public final SearchActivityDataaa activity;
   public final boolean flag;

   public DownloadOptionsCallback(SearchActivityDataaa context, boolean value) {
      this.activity = context;
      this.flag = value;
   }

}

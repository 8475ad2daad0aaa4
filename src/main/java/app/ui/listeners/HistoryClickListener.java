/*
 * Click handler that opens ActBookMarkAccc on tab 1 through the "settab" extra, clearing the
 * static HomeBrowserAc.bookmarkRequested flag before the start; BookmarksClickListener does the
 * same with tab 0.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.ActBookMarkAccc;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.DowVideoPAck.Activity.HomeBrowserAc;

public class HistoryClickListener implements View.OnClickListener {
   public final SearchActivityDataaa activity;

   public HistoryClickListener(SearchActivityDataaa context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.activity, ActBookMarkAccc.class);
      intent.putExtra("settab", 1);
      HomeBrowserAc.bookmarkRequested = false;
      this.activity.startActivity(intent);
   }
}

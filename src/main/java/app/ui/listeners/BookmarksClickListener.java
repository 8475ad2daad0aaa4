/*
 * Click handler that opens ActBookMarkAccc on tab 0, the value passed as the "settab" extra, after
 * clearing the static HomeBrowserAc.bookmarkRequested flag.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.ActBookMarkAccc;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.DowVideoPAck.Activity.HomeBrowserAc;

public class BookmarksClickListener implements View.OnClickListener {
   public final SearchActivityDataaa activity;

   public BookmarksClickListener(SearchActivityDataaa context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.activity, ActBookMarkAccc.class);
      // HistoryClickListener opens the same activity with 1.
      intent.putExtra("settab", 0);
      HomeBrowserAc.bookmarkRequested = false;
      this.activity.startActivity(intent);
   }
}

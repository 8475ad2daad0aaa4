/*
 * Click handler that starts SettingActivity from the search activity with no extras or flags.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.DataActivityMain.SettingActivity;

public class SettingsClickListener implements View.OnClickListener {
   public final SearchActivityDataaa activity;

   public SettingsClickListener(SearchActivityDataaa context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
   }
}

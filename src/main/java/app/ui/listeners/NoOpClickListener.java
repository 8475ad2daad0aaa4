/*
 * Click handler whose click does nothing; setting it still makes a view clickable, so taps are
 * consumed.
 */
package app.ui.listeners;

import android.view.View;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

public class NoOpClickListener implements View.OnClickListener {
   public NoOpClickListener(SearchActivityDataaa context) {
   }

   @Override
   public void onClick(View view) {
   }
}

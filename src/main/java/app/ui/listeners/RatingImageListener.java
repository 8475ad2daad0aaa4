package app.ui.listeners;

import android.widget.ImageView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;

/**
 * Keeps the image view; the activity argument is not stored.
 */
public class RatingImageListener implements RatingBar.e_2 {
   public final ImageView imageView;

   public RatingImageListener(HomeMainActivity context, ImageView view) {
      this.imageView = view;
   }

}

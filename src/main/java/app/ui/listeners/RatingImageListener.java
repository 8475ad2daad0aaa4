package app.ui.listeners;

import android.widget.ImageView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.zenrovo.videoderultimate.DataActivityMain.HomeMainActivity;
import com.zenrovo.videoderultimate.R;

/**
 * Keeps the image view; the activity argument is not stored.
 * A rating change shows the emoji of that rating, from 1 to 5 stars.
 */
public class RatingImageListener implements RatingBar.OnRatingBarChangeListener {
   private static final int[] EMOJIS = {R.drawable.emoji_rate_1, R.drawable.emoji_rate_2,
           R.drawable.emoji_rate_3, R.drawable.emoji_rate_4, R.drawable.emoji_rate_5};

   public final ImageView imageView;

   public RatingImageListener(HomeMainActivity context, ImageView view) {
      this.imageView = view;
   }

   @Override
   public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      int step = Math.min(Math.max(Math.round(rating), 1), EMOJIS.length);
      this.imageView.setImageResource(EMOJIS[step - 1]);
   }
}

/*
 * Click listener that ends the given activity, whichever view was clicked. It keeps a strong
 * reference to that activity.
 */
package s8;

import android.view.View;

import com.zenrovo.videoderultimate.storymeta.Activity.WhatsappActivity;

/** The back button of the WhatsApp screen: leaves it. */
public class WhatsappClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public WhatsappClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}

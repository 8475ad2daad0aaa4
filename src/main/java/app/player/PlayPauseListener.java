/*
 * Toggles playback on each press of the play/pause button, and sets its icon to the opposite
 * action: play while paused, pause while playing.
 */
package app.player;

import android.view.View;

import com.zenrovo.videoderultimate.R;

public class PlayPauseListener implements View.OnClickListener {
    public final DownloadDialog dialog;
    public PlayPauseListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        if (dialog.player.isPlaying()) {
            dialog.player.pause();
            dialog.playPauseButton.setImageResource(R.mipmap.play_icon);
        } else {
            dialog.player.start();
            dialog.playPauseButton.setImageResource(R.mipmap.pause_icon);
        }
    }
}

/*
 * Runs once the player is ready: shows the controls instead of the loading view, fills in the
 * current time and total duration as mm:ss, and starts playback.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import com.zenrovo.videoderultimate.R;

import app.music.AppUtils;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final DownloadDialog dialog;
    public PreparedListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        dialog.playerControls.setVisibility(View.VISIBLE);
        dialog.loadingView.setVisibility(View.GONE);
        dialog.playPauseButton.setImageResource(R.mipmap.pause_icon);
        dialog.currentTimeView.setText(AppUtils.formatTime("mm:ss", mediaPlayer.getCurrentPosition()));
        dialog.durationView.setText(AppUtils.formatTime("mm:ss", mediaPlayer.getDuration()));


        mediaPlayer.start();
        dialog.seekBar.setProgress(0);
        // The seek bar range is the duration in milliseconds, so a progress value is a position in
        // milliseconds; SeekListener relies on this.
        dialog.seekBar.setMax(mediaPlayer.getDuration());
    }
}

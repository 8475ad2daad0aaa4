/*
 * Restarts the player whenever playback completes, so the track loops; the dialog argument is
 * ignored.
 */
package app.player;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {

    public CompletionListener(DownloadDialog dialog){

    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}

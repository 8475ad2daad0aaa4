/*
 * Reports every player error as unhandled; returning false makes MediaPlayer then call the
 * completion listener.
 */
package app.player;

import android.media.MediaPlayer;

public class ErrorListener implements MediaPlayer.OnErrorListener {


    public ErrorListener(DownloadDialog dialog){

    }
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}

/*
 * Seeks the player only when the user releases the seek bar, so dragging does not trigger repeated
 * seeks.
 */
package app.player;

import android.widget.SeekBar;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DownloadDialog dialog;
    public SeekListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is passed straight to seekTo as milliseconds, matching the maximum set from the
        // duration.
        dialog.player.seekTo(seekBar.getProgress());
    }
}

/*
 * Dialog for one song: it streams a preview through a MediaPlayer, keeps the seek bar and clock in
 * step every half second, and lets the user download and open the file. Each control gets a
 * listener object that holds this dialog, and DownloadListener writes back into its public fields
 * and views. The active flag is the shared stop signal: onDismiss clears it, after which the
 * ticker stops rescheduling and a finished download skips its rating prompt.
 */
package app.player;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zenrovo.videoderultimate.R;

import java.io.File;
import java.io.IOException;

import app.ads.AdManager;
import app.ads.Preferences;
import app.music.AppUtils;
import app.music.SongItem;

/** Previews a song and downloads it into the music folder. */
public class DownloadDialog extends DialogFragment {
    public MediaPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable runnable;
    /**
     * True until dismissal; the ticker and DownloadListener read it before touching the dialog
     * further.
     */
    public boolean active = true;
    public boolean downloading;
    /**
     * Set by DownloadListener once a download has been written.
     */
    public File file;
    public Preferences prefs;
    public AdManager adManager;
    public SongItem item = new SongItem();

    public View downloadButton, progressLayout, playerControls, loadingView, openButton;
    public ImageView playPauseButton;
    public TextView currentTimeView, durationView, progressText;
    public SeekBar seekBar;
    public ProgressBar downloadProgress;

    /**
     * Copies the song's fields into the arguments instead of keeping the object, so they come back
     * when the framework recreates the dialog.
     */
    public static DownloadDialog newInstance(SongItem song) {
        Bundle args = new Bundle();
        args.putString("title", song.title);
        args.putString("artist", song.artist);
        args.putString("url", song.url);
        DownloadDialog dialog = new DownloadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item.title = requireArguments().getString("title");
        item.artist = requireArguments().getString("artist");
        item.url = requireArguments().getString("url");
        prefs = new Preferences(requireContext());
        adManager = new AdManager(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        ((TextView) view.findViewById(R.id.songTitle)).setText(item.title);
        ((TextView) view.findViewById(R.id.songArtist)).setText(item.artist);
        downloadButton = view.findViewById(R.id.downloadButton);
        progressLayout = view.findViewById(R.id.progressLayout);
        playerControls = view.findViewById(R.id.playerControls);
        loadingView = view.findViewById(R.id.loadingView);
        openButton = view.findViewById(R.id.openButton);
        playPauseButton = view.findViewById(R.id.playPauseButton);
        currentTimeView = view.findViewById(R.id.currentTime);
        durationView = view.findViewById(R.id.duration);
        progressText = view.findViewById(R.id.progressText);
        seekBar = view.findViewById(R.id.seekBar);
        downloadProgress = view.findViewById(R.id.downloadProgress);

        playPauseButton.setOnClickListener(new PlayPauseListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        openButton.setOnClickListener(new OpenFileListener(this));
        view.findViewById(R.id.cancelButton).setOnClickListener(new CancelListener(this));

        // A fresh player is made for each view; prepareAsync returns at once and the prepared
        // listener is called once the stream is ready, so the dialog appears before buffering
        // ends.
        player = new MediaPlayer();
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        try {
            player.setDataSource(item.url);
            player.prepareAsync();
        } catch (IOException e) {
            // setDataSource can throw IOException for an unusable address; the dialog then stays
            // open without a preview.
            Toast.makeText(getActivity(), "Preview not available", Toast.LENGTH_LONG).show();
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                // After dismissal the tick returns without posting again, which ends the loop.
                if (!active) {
                    return;
                }
                if (player.isPlaying()) {
                    // Progress is in milliseconds, the same unit getCurrentPosition returns; a
                    // position of 65000 shows as "01:05".
                    seekBar.setProgress(player.getCurrentPosition());
                    currentTimeView.setText(AppUtils.formatTime("mm:ss", player.getCurrentPosition()));
                }
                // Reschedules itself every 500 ms while active, even when paused, so playback that
                // resumes later is tracked.
                handler.postDelayed(this, 500);
            }
        };
        handler.postDelayed(runnable, 500);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Cleared before the player is released, so a tick that is still pending returns without
        // calling into the released player.
        active = false;
        player.release();
    }
}

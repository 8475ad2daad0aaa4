/*
 * Viewer opened through open with the absolute paths of a file list and a start index. onCreate
 * rebuilds the File list from the extras and shows the file at currentPosition. showFile picks the
 * image or the video view by file extension. onFileDeleted is the way back in after a delete: it
 * keeps the list and the index in step and shows the next file.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenrovo.videoderultimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one file of a list at a time: pictures in an ImageView, anything else in a VideoView.
 * Extras: "fileList" (absolute paths) and "position".
 */
public class FullViewActivity extends AppCompatActivity {
    public FullViewActivity activity;
    public final List<File> fileList = new ArrayList<>();
    public int currentPosition;
    public ImageView imageView;
    public VideoView videoView;

    /** Opens the list in the full view at the given position. */
    public static void open(Context context, List<File> files, int position) {
        // Intent extras carry strings, not File objects, so paths are sent and turned back into
        // Files in onCreate.
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        context.startActivity(new Intent(context, FullViewActivity.class)
                .putStringArrayListExtra("fileList", paths).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        activity = this;
        imageView = findViewById(R.id.fullImage);
        videoView = findViewById(R.id.fullVideo);
        videoView.setMediaController(new MediaController(this));
        findViewById(R.id.btnDelete).setOnClickListener(new DeleteClickListener(this));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("fileList");
        if (paths != null) {
            for (String path : paths) {
                fileList.add(new File(path));
            }
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        // An index outside the list, an empty list included, closes the screen before showFile
        // could read past the end.
        if (currentPosition < 0 || currentPosition >= fileList.size()) {
            finish();
            return;
        }
        showFile();
    }

    public void showFile() {
        File file = fileList.get(currentPosition);
        // Matches a name with at least one character before the dot, ignoring case: "a.JPG" and
        // "b.jpeg" show as images, while ".png" alone or "c.mp4" go to the video view.
        if (file.getName().matches("(?i).+\\.(jpe?g|png|gif|webp)")) {
            // Playback stops before hiding the video view, so a video that was showing does not
            // keep playing while an image is on screen.
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(file).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();
        }
    }

    /** Drops the deleted file and shows the one after it (or the new last one); closes when none is left. */
    public void onFileDeleted(int position) {
        fileList.remove(position);
        if (fileList.isEmpty()) {
            finish();
            return;
        }
        // Example with three files: deleting index 2 leaves two, so min(2, 1) shows index 1, the
        // new last file; deleting index 0 gives min(0, 2) = 0, the file that was after it.
        currentPosition = Math.min(position, fileList.size() - 1);
        showFile();
    }
}

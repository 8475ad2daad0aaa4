/*
 * Lists the files in the save folder used by FileSaver in a ListView, newest first, with a Glide
 * thumbnail for each. onCreate builds the adapter once over the shared files list. onResume
 * refills that same list and tells the adapter to redraw, so onCreate must have run first. A tap
 * passes the whole current list and the tapped index to FullViewActivity.open.
 */
package com.zenrovo.videoderultimate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.download.FileSaver;

import com.bumptech.glide.Glide;
import com.zenrovo.videoderultimate.storymeta.Activity.FullViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * My Videos: the files FileSaver saved, newest first. Tapping one opens the list in FullViewActivity.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * This list is the adapter's own backing list, so the code changes it in place and never
     * replaces it; replacing it would leave the adapter showing the old contents.
     */
    public final ArrayList<File> files = new ArrayList<>();
    public ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar_gallery);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_videos);

        ListView listView = findViewById(R.id.galleryList);
        // When the adapter has no items, the ListView hides itself and shows galleryEmpty instead.
        listView.setEmptyView(findViewById(R.id.galleryEmpty));
        adapter = new ArrayAdapter<File>(this, R.layout.item_gallery, R.id.galleryName, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView writes File.toString() (the full path) into galleryName, so the
                // next line overwrites it with the bare file name.
                View view = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) view.findViewById(R.id.galleryName)).setText(file.getName());
                ImageView thumb = view.findViewById(R.id.galleryThumb);
                // The view may be recycled from another row; loading into thumb through Glide
                // replaces any image left from an earlier row, and the placeholder shows until it
                // loads.
                Glide.with(GalleryActivity.this).load(file).placeholder(R.drawable.gallery_placeholder).into(thumb);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FullViewActivity.open(GalleryActivity.this, files, position);
            }
        });
    }

    /** Reloads the list each time, so files deleted in the full view are gone on return. */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first avoids listing a file twice when the activity resumes again.
        files.clear();
        // listFiles returns null if the folder is missing or cannot be read, which leaves the list
        // empty and shows the empty view.
        File[] found = FileSaver.getFolder(this).listFiles();
        if (found != null) {
            for (File file : found) {
                // Folders and hidden files are left out.
                if (file.isFile() && !file.isHidden()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort by descending time: a file changed at 2000 ms
                // comes before one changed at 1000 ms, because compare(2000-file, 1000-file) is
                // Long.compare(1000, 2000) = -1.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than building a new parent activity.
        finish();
        return true;
    }
}

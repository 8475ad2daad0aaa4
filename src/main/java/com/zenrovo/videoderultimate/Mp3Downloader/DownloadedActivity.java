/*
 * Lists the files in the music directory and opens a tapped one in an external audio player.
 * onCreate sets up the banner, the toolbar's back navigation, and the list adapter. It then starts
 * an AsyncTask whose onPreExecute clears the adapter and sets loadState to 1. doInBackground lists
 * the directory off the main thread, and onPostExecute appends the records and increments
 * loadState. A tap builds a content URI through FileProvider and sends an ACTION_VIEW intent; if
 * the file is gone or no app can handle it, a toast is shown instead.
 */
package com.zenrovo.videoderultimate.Mp3Downloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.music.AppUtils;
import app.music.DownloadRecord;

import downloads.DownloadedListAdapter;

import com.zenrovo.videoderultimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends AppCompatActivity {

    public DownloadedListAdapter adapter;

    public ListView listView;

    /**
     * The suppression covers the anonymous AsyncTask below, which holds a reference to this
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle("/Music Downloader/MP3");

        AdManager adManager = new AdManager(this);
        FrameLayout bannerView = findViewById(R.id.banner_container);
        LinearLayout spaceForAds = findViewById(R.id.SpaceForAds);

        adManager.showBanner(bannerView, spaceForAds);



        // Without a toolbar in the layout there is no support action bar and no back navigation
        // here.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        adapter = new DownloadedListAdapter(this);

        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list position indexes adapter.items directly, which assumes the list shows
                // items in adapter order.
                File file = new File(adapter.items.get(position).path);
                if (file.exists()) {
                    // The authority must match a FileProvider declared for this package, with
                    // paths covering the file; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(DownloadedActivity.this, DownloadedActivity.this.getPackageName() + ".provider", file);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Every file is offered as audio/mpeg, whatever its extension.
                    intent.setDataAndType(uri, "audio/mpeg");
                    // The grant lets the player read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The prefix grant extends read access to URIs that start with this one.
                        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    }
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    PackageManager packageManager = DownloadedActivity.this.getPackageManager();
                    // Checking resolveActivity first avoids the ActivityNotFoundException that
                    // startActivity throws when no app matches.
                    if (intent.resolveActivity(packageManager) != null) {
                        DownloadedActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(DownloadedActivity.this, "No app installed to play this file", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DownloadedActivity.this, "Mp3 files don't exist", Toast.LENGTH_LONG).show();
                }
            }
        });




        AsyncTask<Void, Void, List<DownloadRecord>> task = new AsyncTask<Void, Void, List<DownloadRecord>>() {

            @Override
            public void onPreExecute() {
                // On the main thread, like onPostExecute: loadState is set to 1 before loading,
                // and onPostExecute increments it once the list is filled.
                try {
                    adapter.loadState = 1;
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }

            @Override
            public List<DownloadRecord> doInBackground(Void... voids) {
                List<DownloadRecord> result = new ArrayList<DownloadRecord>();
                // If the directory does not exist, an empty list is returned and the screen stays
                // empty.
                File directory = new File(AppUtils.getMusicDirectory());
                if (directory.exists()) {
                    File[] files = directory.listFiles();
                    // An unreadable directory lists nothing.
                    if (files == null) files = new File[0];
                    try {
                        result.clear();
                    } catch (Exception e) {

                    }
                    // Every entry, including any subdirectory, becomes a record, added in the
                    // reverse of listFiles order: a, b, c are shown as c, b, a. listFiles itself
                    // guarantees no particular order.
                    for (int i = files.length - 1; i >= 0; i--) {
                        DownloadRecord downloadRecord = new DownloadRecord();

                        downloadRecord.fileName = files[i].getName();
                        downloadRecord.path = files[i].getPath();
                        result.add(downloadRecord);
                    }
                }

                return result;
            }

            @Override
            public void onPostExecute(List<DownloadRecord> records) {
                super.onPostExecute(records);
                adapter.items.addAll(records);
                // Starting from the 1 set in onPreExecute, one completed load leaves loadState at
                // 2.
                adapter.loadState++;
                adapter.notifyDataSetChanged();
            }
        };

        // execute runs the task on AsyncTask's default serial executor.
        task.execute();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}

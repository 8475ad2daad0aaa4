/*
 * Screen with one link field: a trimmed link that mentions facebook.com or fb.watch goes to
 * downloadVideo.startDownload as an in-app request, which shows the progress dialog; any other
 * text shows an invalid-link toast.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

/** A link box that hands a Facebook link to the downloader. */
public class FacebookActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_facebook);
        final EditText link = findViewById(R.id.fbLink);
        findViewById(R.id.fbDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = link.getText().toString().trim();
                // The test is a plain substring match anywhere in the text, not a check of the
                // host.
                if (url.contains("facebook.com") || url.contains("fb.watch")) {
                    // Passing false marks the link as typed in the app, so downloadVideo uses its
                    // dialogs rather than the overlay.
                    downloadVideo.startDownload(FacebookActivity.this, url, false);
                } else {
                    Toast.makeText(FacebookActivity.this, R.string.social_fb_invalid_link, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

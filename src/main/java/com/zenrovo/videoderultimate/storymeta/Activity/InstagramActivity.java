/*
 * Instagram screen with a link field and a login switch built through data binding. A trimmed link
 * containing instagram.com goes to downloadVideo.startDownload as an in-app request; anything else
 * shows a toast. showLoginState reads the "IsInstaLogin" flag from AppPrefs and sets the switch
 * and the visible layouts to match. It runs on create and again when a result with request code
 * 100 arrives.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zenrovo.videoderultimate.R;
import com.zenrovo.videoderultimate.tasks.downloadVideo;

import i9.InstagramActivityBinding;

import t9.AppPrefs;

public class InstagramActivity extends AppCompatActivity {

    public InstagramActivity activity;
    public InstagramActivityBinding binding;

    /** Receives taps on an Instagram story. */
    public interface StoryClickHandler {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // DataBindingUtil.setContentView both sets the layout and returns the binding, so the
        // binding fields exist from here on.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_instagram);
        this.activity = this;
        this.binding.loginSwitch.setOnClickListener(new InstagramToggleListener(this));
        final EditText link = findViewById(R.id.instaLink);
        findViewById(R.id.instaDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = link.getText().toString().trim();
                if (url.contains("instagram.com")) {
                    downloadVideo.startDownload(InstagramActivity.this, url, false);
                } else {
                    Toast.makeText(InstagramActivity.this, R.string.social_insta_invalid_link, Toast.LENGTH_SHORT).show();
                }
            }
        });
        showLoginState();
    }

    /** Shows the logged-in views or the login prompt, as the stored login flag says. */
    private void showLoginState() {
        boolean loggedIn = AppPrefs.getInstance(this).preferences.getBoolean("IsInstaLogin", false);
        this.binding.loginSwitch.setChecked(loggedIn);
        // loggedInLayout and loggedInContent show only when logged in, loginPromptLayout only when
        // not, so exactly one state is visible at a time.
        this.binding.loggedInLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        this.binding.loggedInContent.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        this.binding.loginInfoText.setText(loggedIn ? R.string.social_insta_logged_in_info : R.string.social_insta_login_info);
        this.binding.loginPromptLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is read again for request code 100 whatever the result code, so a cancelled
        // login still leaves the switch matching the stored state.
        if (requestCode == 100) {
            showLoginState();
        }
    }
}

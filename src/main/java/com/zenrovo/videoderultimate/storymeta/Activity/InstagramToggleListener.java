/*
 * Handles taps on the Instagram login switch. Without a stored login flag it opens the login
 * screen for a result and stops. With one, it asks whether to log out. Confirming clears the flag
 * and the stored session strings (cookies, csrf, session id, user id) in the preferences held by
 * AppPrefs, then sets the switch and layouts from the flag as stored.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zenrovo.videoderultimate.R;

import t9.AppPrefs;

public class InstagramToggleListener implements View.OnClickListener {

    public final InstagramActivity activity;

    public InstagramToggleListener(InstagramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag defaults to false, so an install with no saved value goes straight to the login
        // screen.
        if (!AppPrefs.getInstance(this.activity.activity).preferences.getBoolean("IsInstaLogin", false)) {
            Intent intent = new Intent(this.activity.activity, LoginActivity.class);
            // The login outcome comes back to the activity's result callback under request code
            // 100, so that code must match there.
            this.activity.startActivityForResult(intent, 100);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
        builder.setPositiveButton(this.activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).put("IsInstaLogin", Boolean.FALSE);
                // Each session field gets its own edit and apply and is overwritten with an empty
                // string, not removed, so later reads find the key present but empty.
                AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).preferences.edit().putString("Cookies", "").apply();
                AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).preferences.edit().putString("csrf", "").apply();
                AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).preferences.edit().putString("session_id", "").apply();
                AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).preferences.edit().putString("user_id", "").apply();

                // The flag is read back from preferences after the write above rather than
                // assumed, and that read decides which branch redraws the screen.
                if (AppPrefs.getInstance(InstagramToggleListener.this.activity.activity).preferences.getBoolean("IsInstaLogin", false)) {
                    InstagramToggleListener.this.activity.binding.loginSwitch.setChecked(true);
                } else {
                    InstagramToggleListener.this.activity.binding.loginSwitch.setChecked(false);
                    // The logged-in views hide and the login prompt shows.
                    InstagramToggleListener.this.activity.binding.loggedInLayout.setVisibility(View.GONE);
                    InstagramToggleListener.this.activity.binding.loggedInContent.setVisibility(View.GONE);
                    InstagramToggleListener.this.activity.binding.loginInfoText.setText("View Stories and Download from Private Account");
                    InstagramToggleListener.this.activity.binding.loginPromptLayout.setVisibility(View.VISIBLE);
                }
                dialogInterface.cancel();
            }
        });
        // Cancel keeps the stored login state and turns the switch, which the tap turned off, back on.
        builder.setNegativeButton(this.activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                InstagramToggleListener.this.activity.binding.loginSwitch.setChecked(true);
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setTitle("Don't Want to Download Media from Private Account?");
        dialog.show();
    }
}

/*
 * Handles a download tap behind a coin counter stored in SharedPreferences under "Coins". At zero
 * coins it offers an ad, and completing it resets the counter to 10. Otherwise it passes the
 * quality to the selection callback, closes the bottom sheet and spends one coin. A missing key
 * reads as 1, so a fresh install gets one download before the first prompt.
 */
package app.download.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.AdCallback;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadController controller;
    public final DownloadController.SelectionCallback callback;
    public final String quality;
    public final BottomSheetDialog sheet;

    public DownloadClickListener(DownloadController ctrl, String quality, BottomSheetDialog sheet, DownloadController.SelectionCallback callback) {
        this.controller = ctrl;
        this.callback = callback;
        this.quality = quality;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Only exactly 0 triggers the prompt; any other value, including the default 1 for a
        // missing key, lets the download through.
        if (controller.prefs.sharedPrefs.getInt("Coins", 1) == 0) {

        new AlertDialog.Builder(view.getContext())
                .setTitle("Download More")
                .setCancelable(true)
                .setMessage("To continue downloading, please watch an advertisement video")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The rewarded ad is preferred, with the interstitial as fallback when none is
                    // ready; both grant the same 10 coins.
                    if (controller.adManager.isRewardedReady()) {
                        controller.adManager.showRewardedAd(new AdCallback() {
                            @Override
                            public void onComplete() {
                                SharedPreferences.Editor editor1 = controller.prefs.sharedPrefs.edit();
                                editor1.putInt("Coins", 10);
                                editor1.commit();
                            }
                        });
                    } else {
                        controller.adManager.showInterstitial(new AdCallback() {
                            @Override
                            public void onComplete() {
                                SharedPreferences.Editor editor1 = controller.prefs.sharedPrefs.edit();
                                editor1.putInt("Coins", 10);
                                editor1.commit();
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


        }else {

            String qual = quality;
            // A null quality becomes an empty string, so the callback never receives null.
            if (qual == null || qual.isEmpty()) {
                qual = "";
            }
            Log.e("check52", "lambdashowSimpleSheet0: " + qual);
            callback.onQualitySelected(qual);
            sheet.dismiss();

            if (controller.prefs.sharedPrefs.getInt("Coins", 1) != 0) {
                int coins = controller.prefs.sharedPrefs.getInt("Coins", 1);
                // Each completed selection spends one coin: 10 becomes 9, and the tenth download
                // after a refill leaves 0, which turns the next tap into the ad prompt.
                coins--;
                SharedPreferences.Editor editor1 = controller.prefs.sharedPrefs.edit();
                editor1.putInt("Coins", coins);
                editor1.commit();
            }
        }
    }
}

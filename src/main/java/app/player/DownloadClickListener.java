/*
 * Starts a download when the dialog's download button is pressed, paid for with a coin count kept
 * in shared preferences. With no coins left it offers an ad that refills the count and returns
 * without downloading. Otherwise it spends one coin, switches the dialog from the button to the
 * progress layout and sets its downloading flag. It then builds a file name from the item's title
 * and artist and issues a GET-style request through CallExecutor. The request's results go to a
 * DownloadListener that writes into the app download directory.
 */
package app.player;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdCallback;
import app.http.CallExecutor;
import app.http.SimpleRequest;
import app.music.AppUtils;
import app.text.KeyBuilder;

import java.util.LinkedHashMap;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadDialog dialog;
    public DownloadClickListener(DownloadDialog dialog) {
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        // A missing "Coins" key reads as 1, so a fresh install can download once before any ad is
        // needed.
        if(dialog.prefs.sharedPrefs.getInt("Coins",1)==0) {
            // Out of coins: offer a rewarded ad that refills them
            new AlertDialog.Builder(view.getContext())
                    .setTitle("Download More")
                    .setCancelable(true)
                    .setMessage("To continue downloading, please watch an advertisement video")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Prefers a rewarded ad and falls back to an interstitial when none is
                            // ready; either way, finishing the ad sets the count to 10.
                            if (dialog.adManager.isRewardedReady()) {
                                dialog.adManager.showRewardedAd(new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        // The count is set to 10, not increased by 10, and commit
                                        // writes it before the callback returns.
                                        SharedPreferences.Editor my_edit = dialog.prefs.sharedPrefs.edit();
                                        my_edit.putInt("Coins", 10);
                                        my_edit.commit();
                                    }
                                });
                            } else {
                                dialog.adManager.showInterstitial(new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        SharedPreferences.Editor my_edit = dialog.prefs.sharedPrefs.edit();
                                        my_edit.putInt("Coins", 10);
                                        my_edit.commit();
                                    }
                                });
                            }
                        }})
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            return;
        }
        Log.d("devlog", dialog.item.url);
        // Spends one coin per download, for example 3 becomes 2; the stored value is read again
        // here for the subtraction.
        if (dialog.prefs.sharedPrefs.getInt("Coins", 1) != 0){
            SharedPreferences.Editor my_edit= dialog.prefs.sharedPrefs.edit();
            my_edit.putInt("Coins",dialog.prefs.sharedPrefs.getInt("Coins", 1)-1);
            my_edit.commit();
        }
        dialog.downloadButton.setVisibility(View.GONE);
        dialog.progressLayout.setVisibility(View.VISIBLE);
        dialog.downloading=true;
        String fileName;

        // With an artist the name becomes "Title - Artist"; with an empty or null artist the title
        // alone is used.
        if(TextUtils.isEmpty(dialog.item.artist)){
            fileName=dialog.item.title;
        }else{
            fileName=dialog.item.title+" - "+dialog.item.artist;
        }

        // Names already ending in .mp3, .m4a or .flac keep their extension; any other name is
        // passed to KeyBuilder.withExtension with ".mp3".
        if(!(fileName.endsWith(".mp3") || fileName.endsWith(".m4a") || fileName.endsWith(".flac"))) {
            fileName= KeyBuilder.withExtension(fileName, ".mp3");
        }

        String url=dialog.item.url;
        // Sends the WebView default user agent so the server sees a browser-style User-Agent
        // header.
        LinkedHashMap headers=MapUtils.singleEntryMap("User-Agent", WebSettings.getDefaultUserAgent(dialog.getActivity()));
        SimpleRequest request=new SimpleRequest(url,null,null,headers,0);
        CallExecutor executor =new CallExecutor(request);
        // The DownloadListener receives the dialog so it can update the progress views and flags
        // set above.
        executor.execute(new DownloadListener(dialog,AppUtils.getDownloadDir(),fileName));

    }
}

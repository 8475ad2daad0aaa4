/*
 * Answers the rating prompt by opening the app's store page and storing score_status 1 in the
 * "data" preferences.
 */
package app.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.music.AppUtils;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final DownloadListener callback;
    public RateAppListener(DownloadListener downloadListener) {
        this.callback=downloadListener;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openAppPage(callback.downloadDialog.getActivity(), callback.downloadDialog.getActivity().getPackageName());
        // commit writes score_status synchronously before the click handler returns.
        SharedPreferences.Editor myEdit1 =callback.downloadDialog.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        // A score_status of 1 records that the user chose to rate the app.
        myEdit1.putInt("score_status",1);
        myEdit1.commit();
    }
}

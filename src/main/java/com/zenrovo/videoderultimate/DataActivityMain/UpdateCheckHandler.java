/*
 * Checks a fetched update record against the installed app's version and, when the record is
 * newer, shows a non-cancellable update dialog. parseNetworkResponse turns the JSON body into a
 * SongItem whose fields are reused for update data: title holds app_id_new, position holds
 * version_code, url holds desc and selected holds is_force. onResponse casts its argument to that
 * SongItem, reads the installed versionCode and builds the dialog. Its buttons hand the dialog and
 * the item to separate listener classes. onError is empty, so a failed request shows nothing.
 */
package com.zenrovo.videoderultimate.DataActivityMain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.zenrovo.videoderultimate.R;

import org.json.JSONObject;

import app.callback.AsyncCallback;
import app.ui.listeners.BackKeyListener;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.DownloadClickListener;
import app.music.SongItem;
import okhttp3.Call;
import okhttp3.Response;

public class UpdateCheckHandler extends AsyncCallback {

    public final HomeMainActivity activity;

    public UpdateCheckHandler(HomeMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object info, int id) {
        SongItem item = (SongItem) info;
        Log.d("Dialog Version :", "show ");
        Context context = activity;
        int versionCode;
        try {
            // Reads the versionCode of this app's own package; if the lookup fails, -1 is used
            // instead.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        // Strictly greater only: remote 12 against installed 11 shows the dialog, 11 against 11
        // does not. With the -1 fallback, any non-negative remote code shows it.
        if (item.position > versionCode) {
            View layout = View.inflate(activity, R.layout.view_alert, null);
            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            adb.setMessage(item.url);
            adb.setView(layout);
            adb.setCancelable(false);
            // Back-key presses go to BackKeyListener, which gets this handler and the item.
            adb.setOnKeyListener(new BackKeyListener(this, item));
            adb.create();
            AlertDialog dialog = adb.show();
            dialog.setCancelable(false);

            final RadioButton btDown = layout.findViewById(R.id.bt_cancel);
            final RadioButton btYes = layout.findViewById(R.id.bt_go);
            btDown.setOnClickListener(new DialogDismissClickListener(this, dialog));
            btYes.setOnClickListener(new DownloadClickListener(this, item));
            // The cancel button is made visible only for a non-forced update; when is_force is
            // true it keeps whatever visibility the layout gives it.
            if (!item.selected) {
                btDown.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        JSONObject jsonObject = new JSONObject(response.body().string());
        SongItem song = new SongItem();
        // The value is discarded, but getString still throws JSONException if "app_id" is absent,
        // which aborts the parse.
        jsonObject.getString("app_id");
        song.title = jsonObject.getString("app_id_new");
        song.position = jsonObject.getInt("version_code");
        song.url = jsonObject.getString("desc");
        song.selected = jsonObject.getBoolean("is_force");
        Log.d("Dialog Version :", "get data ");
        return song;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

}

/*
 * Loads the quality options for one video page in the background and, when the listener's flag is
 * set, presents them in bottom sheets. onPreExecute shows a loading sheet whose views are kept in
 * SheetViews static fields. doInBackground scrapes the page with Jsoup, cuts a JSON format array
 * out of the page text with regular expressions and indexes it by quality. onPostExecute then
 * closes that loading sheet and opens a second sheet that lists the qualities. The listener must
 * be a DownloadOptionsCallback, because onPreExecute and onPostExecute both cast it.
 */
package app.download2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.listeners.DownloadOptionsCallback;
import app.ui.listeners.SheetOptionsCallback;

import app.download.ui.QualityAdapter;
import app.download.ui.QualityItem;
import app.download.ui.SheetViews;
import app.download.ui.VimeoDismissListener;
import app.download.ui.VimeoItemSelectListener;

import com.google.gson.GsonBuilder;

import org.jsoup.Jsoup;

public class DownloadSheetTask extends AsyncTask<Void, Void, Void> {

    public Context context;
    /**
     * Formats decoded from the page. loadFormats replaces the whole list, and it is passed to the
     * adapter along with formatMap's keys.
     */
    public List<QualityItem> formats = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * The same formats keyed by their quality string, so a later format with the same quality
     * replaces an earlier one. Whether it is empty decides which branch onPostExecute takes.
     */
    public HashMap<String, QualityItem> formatMap = new HashMap<>();
    public SheetCallback listener;
    /**
     * Video title taken from the page, or a time stamp when the title cannot be read.
     */
    public String title = "";
    public String url = "";


    public DownloadSheetTask(Context context, String url, SheetCallback listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        // The dialog is built on the main looper, so the constructor may run on any thread. The
        // runnable is queued before the task can post its result to that same looper.
        new Handler(Looper.getMainLooper()).post(new ProgressDialogInit(DownloadSheetTask.this));
    }

    /**
     * Subclassing TypeToken keeps the generic type ArrayList<QualityItem> at runtime. Gson needs
     * that type to build QualityItem elements instead of maps.
     */
    public class FormatListToken extends com.google.gson.reflect.TypeToken<ArrayList<QualityItem>> {
    }

    public void loadFormats() throws Exception {
        ArrayList<QualityItem> videoList = new ArrayList<>();
        String response = "";
        try {
            response = Jsoup.connect(url).get().body().html();

            // The match is greedy, so the capture runs from just after "progressive": to the last
            // },"lang" in the body, not the first one.
            Pattern configPattern = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"");
            // The match is lazy and takes the first title value; for example "title":"Clip",
            // yields Clip.
            Pattern titlePattern = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,");
            Pattern thumbPattern = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}");
            Matcher matcher = configPattern.matcher(response);
            Matcher titlematcher = titlePattern.matcher(response);
            Matcher thumbmatcher = thumbPattern.matcher(response);
            // If the config pattern fails, group(1) below throws IllegalStateException and the
            // outer catch leaves formats as the empty list. Because || short-circuits, each later
            // matcher is searched only when the earlier ones matched.
            if (!matcher.find() || !titlematcher.find() || !thumbmatcher.find()) {
                formats = videoList;
            }

            GsonBuilder decoderBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept the loosely formed text cut out of the page.
            decoderBuilder.setLenient();

            // Get formats list from the JSON string
            formats = decoderBuilder.create().fromJson(matcher.group(1).trim(), new FormatListToken().getType());
            // This is reached without a title match when only the title search failed. group(1)
            // then throws, and the title falls back to a day-month-year stamp with 12-hour time.
            try {
                title = "" + titlematcher.group(1);
            } catch (Exception e) {
                title = new SimpleDateFormat("dd-MM-yyyy hh-mm-ss").format(System.currentTimeMillis());
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure here, whether network or parsing, ends with an empty list, so
            // onPostExecute sees an empty formatMap.
            formats = videoList;
            e.printStackTrace();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {

            loadFormats();

            // If Gson yields null (for the text null), this loop throws and the catch leaves
            // formatMap empty.
            for (QualityItem format : formats) {
                formatMap.put(format.quality, format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        progressDialog.dismiss();
        if (formatMap != null && !formatMap.isEmpty()) {
            // The listener must be a DownloadOptionsCallback, or this cast throws. Its flag gates
            // all sheet work, and its activity hosts the new sheet.
            DownloadOptionsCallback callback = (DownloadOptionsCallback) listener;
            if (formatMap != null && !formatMap.isEmpty() && callback.flag) {
                Log.e("kkkkkkkkkkk", "str...1111111111111...55...:::" + callback.flag);
                SearchActivityDataaa activity = callback.activity;
                String thumbUrl = activity.thumbUrl;
                // HashMap key order is unspecified, so the rows follow no fixed quality order.
                ArrayList<String> keys = new ArrayList<>(formatMap.keySet());
                // One options callback is shared by the item-select listener and the dismiss
                // listener.
                SheetOptionsCallback optionsCallback = new SheetOptionsCallback(callback, formatMap);
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.layout_simple_download_list1, null, false);
                dialog.setContentView(view);
                TextView titleView = view.findViewById(R.id.tvTitleLayoutDownloadSheetList);
                TextView durationView = view.findViewById(R.id.tvDurationDownloadSheetList);
                ImageView thumbView = view.findViewById(R.id.imagethumb);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerDownloadSheetList);
                Log.e("OOOOO===>", "===Thumb===" + thumbUrl);
                Glide.with(activity).load(thumbUrl).placeholder(R.drawable.download_but1).into(thumbView);
                if (keys.size() <= 0) {
                    SheetViews.progressBar.setVisibility(View.GONE);
                    SheetViews.statusText.setText("Try Again!");
                } else {
                    // Hides the loading footer and closes the loading sheet built in onPreExecute
                    // before the result sheet appears. Both were set there under the same flag.
                    SheetViews.footerLayout.setVisibility(View.GONE);
                    SheetViews.sheet.dismiss();
                    titleView.setText(title);
                    durationView.setText("");
                    // Each row is one quality key, and the full format list goes with it. A
                    // selection is reported through optionsCallback.
                    QualityAdapter adapter = new QualityAdapter(activity, keys, formats, "", new VimeoItemSelectListener(optionsCallback));
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                    dialog.setOnDismissListener(new VimeoDismissListener(optionsCallback));
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        } else {
            // With no formats and the flag set, the loading sheet is closed and no message is
            // shown.
            DownloadOptionsCallback callback = (DownloadOptionsCallback) listener;
            Log.e("kkkkkkkkkkk", "str...1111111111111...44...:::" + callback.flag);
            if (callback.flag) {
                if (SheetViews.sheet != null && SheetViews.sheet.isShowing()) {
                    SheetViews.sheet.dismiss();
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        DownloadOptionsCallback callback = (DownloadOptionsCallback) listener;

        if (callback.flag) {
            Log.e("kkkkkkkkkkk", "str...1111111111111...33...:::" + callback.flag);
            SearchActivityDataaa activity = callback.activity;
            // The loading sheet is stored in SheetViews statics so onPostExecute can reach it.
            // Only one sheet is tracked, and a newer task overwrites these references.
            SheetViews.sheet = new BottomSheetDialog(activity);
            SheetViews.sheet.setContentView(R.layout.layout_simple_download_list2);
            SheetViews.listLayout = SheetViews.sheet.findViewById(R.id.bottom_sheet_list);
            SheetViews.footerLayout = SheetViews.sheet.findViewById(R.id.bottom_sheet_preLoad);
            SheetViews.progressBar = SheetViews.sheet.findViewById(R.id.progressBar);
            SheetViews.statusText = SheetViews.sheet.findViewById(R.id.progressText);
            RecyclerView recyclerView = SheetViews.sheet.findViewById(R.id.recyclerDownloadSheetList);
            TextView duration = SheetViews.sheet.findViewById(R.id.tvDurationDownloadSheetList);
            TextView title = SheetViews.sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList);
            // Shows the progress footer and hides the list while loading.
            SheetViews.footerLayout.setVisibility(View.VISIBLE);
            SheetViews.listLayout.setVisibility(View.GONE);

            SheetViews.sheet.show();
        }
        // Emptied before doInBackground fills it, whatever the flag is.
        formatMap.clear();
        super.onPreExecute();
    }

    public interface SheetCallback {
    }
}

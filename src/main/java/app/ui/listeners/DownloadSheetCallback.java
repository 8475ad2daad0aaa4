/*
 * Turns a fetched map of quality label to address, with a title and image address, into a download
 * choice. A non-empty map hides the loading state; when hasSheet is set, a bottom sheet lists the
 * labels with the thumbnail and title. A picked label goes through ItemSelectListener to
 * DailyMotionClickCallback, which loads and downloads that label's address.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.DownloadController;
import app.download.ui.ItemSelectListener;
import app.download.ui.QualityAdapter;
import app.download.ui.SheetDismissListener;
import app.download2.VideoUrlFetcher;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;
import com.zenrovo.videoderultimate.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadSheetCallback implements VideoUrlFetcher.ResultListener {
   public final SearchActivityDataaa activity;
   /**
    * Fixed at construction; decides whether a good result shows the sheet or only hides the
    * loading state.
    */
   public final boolean hasSheet;

   public DownloadSheetCallback(SearchActivityDataaa context, boolean shouldShowSheet) {
      this.activity = context;
      this.hasSheet = shouldShowSheet;
   }

   public void showDownloadOptions(HashMap<String, String> downloadOptions, String title, String imageUrl) {
      // A null or empty map hides the loading indicator and shows the error instead of a sheet.
      if (downloadOptions != null && !downloadOptions.isEmpty()) {
         Log.d("UUUUU=====>", "===222===");
         this.activity.hideLoading();
         if (this.hasSheet) {
            DownloadController controller = new DownloadController(this.activity);
            // Labels follow HashMap iteration order, which is unspecified, so the list is not
            // sorted.
            ArrayList<String> keys = new ArrayList<>(downloadOptions.keySet());
            // The adapter and this callback share the same map, so a picked label resolves to its
            // address.
            DailyMotionClickCallback clickHandler = new DailyMotionClickCallback(this.activity, downloadOptions);

            BottomSheetDialog bottomSheet = new BottomSheetDialog(controller.activity);
            // Inflated with no parent, so the layout's root parameters are not applied before it
            // becomes the sheet's content.
            View view = controller.activity.getLayoutInflater().inflate(R.layout.layout_simple_download_list1, null, false);
            bottomSheet.setContentView(view);
            TextView tvTitle = view.findViewById(R.id.tvTitleLayoutDownloadSheetList);
            ImageView thumbnail = view.findViewById(R.id.imagethumb);
            TextView tvSize = view.findViewById(R.id.tvDurationDownloadSheetList);
            RecyclerView recyclerList = view.findViewById(R.id.recyclerDownloadSheetList);
            Glide.with(controller.activity).load(imageUrl).placeholder(R.drawable.download_but1).into(thumbnail);
            tvTitle.setText(title);
            // The field is set empty; the result supplies nothing for it.
            tvSize.setText("");
            QualityAdapter adapter = new QualityAdapter(controller.activity, downloadOptions, keys, "HomeBrowserAc", new ItemSelectListener(controller, bottomSheet, clickHandler));
            recyclerList.setLayoutManager(new LinearLayoutManager(controller.activity));
            recyclerList.setAdapter(adapter);
            // Dismissal is reported through the same controller and callback.
            bottomSheet.setOnDismissListener(new SheetDismissListener(controller, clickHandler));
            bottomSheet.show();
         } else {
            Log.d("UUUUU=====>", "===333===");
            this.activity.hideLoading();
         }
      } else {
         this.activity.hideLoading();
         Toast.makeText(this.activity, R.string.somthing, Toast.LENGTH_LONG).show();
      }

   }
}

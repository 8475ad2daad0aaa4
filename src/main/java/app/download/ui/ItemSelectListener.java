package app.download.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ItemSelectListener implements QualityAdapter.QualityListener {
    public final BottomSheetDialog sheet;
    public final DownloadController.SelectionCallback callback;

    public ItemSelectListener(DownloadController ctrl, BottomSheetDialog sheet, DownloadController.SelectionCallback callback) {
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public void onSelect(String value) {
        // The sheet is dismissed before the chosen value is handed unchanged to the callback.
        sheet.dismiss();
        callback.onQualitySelected(value);
    }
}

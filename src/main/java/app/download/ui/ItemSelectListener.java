package app.download.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ItemSelectListener implements QualityAdapter.QualityListener {
    public final BottomSheetDialog sheet;
    public final DownloadController.SelectionCallback callback;
    public final DownloadController controller;

    public ItemSelectListener(DownloadController ctrl, BottomSheetDialog sheet, DownloadController.SelectionCallback callback) {
        this.controller = ctrl;
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public void onSelect(String value) {
        // The download button's coin gate: with coins left, the sheet is dismissed and the chosen
        // value handed to the callback; at 0 Coins the "watch an ad" prompt shows instead.
        new DownloadClickListener(controller, value, sheet, callback).onClick(sheet.getWindow().getDecorView());
    }
}

/*
 * Static fields hold a single bottom sheet and its list, footer, progress and status views;
 * SheetCallback declares no methods.
 */
package app.download.ui;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SheetViews {
    public static BottomSheetDialog sheet;
    public static LinearLayout listLayout, footerLayout;
    public static ProgressBar progressBar;
    public static TextView statusText;

    public interface SheetCallback {
    }
}

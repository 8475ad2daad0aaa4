/*
 * On show, sets the bottom sheet's peek height to the current height of peekView. Reading it at
 * show time rather than at construction matters, since a view not yet laid out reports 0.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

public class SheetPeekHeightListener implements DialogInterface.OnShowListener {
   public final BottomSheetBehavior behavior;
   public final View peekView;

   public SheetPeekHeightListener(SearchActivityDataaa context, BottomSheetBehavior behavior, View peekView) {
      this.behavior = behavior;
      this.peekView = peekView;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      this.behavior.setPeekHeight(this.peekView.getHeight());
   }
}

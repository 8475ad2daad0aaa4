/*
 * Copies the browser's current page address to the clipboard and shows a short toast.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

public class CopyLinkClickListener implements View.OnClickListener {
   public final SearchActivityDataaa activity;

   public CopyLinkClickListener(SearchActivityDataaa context) {
      this.activity = context;
   }

   @Override
   public void onClick(View v) {
      // The new clip replaces whatever the clipboard held; its label is the fixed text "label".
      ClipboardManager clipboard = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      // Copies the current tab's page URL.
      clipboard.setPrimaryClip(ClipData.newPlainText("label", this.activity.browserTabs.current.webView.getUrl()));
      // The toast shows fixed text, not the copied address.
      Toast.makeText(this.activity, "Copy Link", Toast.LENGTH_SHORT).show();
   }
}

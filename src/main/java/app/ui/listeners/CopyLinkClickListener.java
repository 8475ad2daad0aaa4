package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import browser.WebViewContext;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

public class CopyLinkClickListener implements View.OnClickListener {
   public final SearchActivityDataaa activity;

   public CopyLinkClickListener(SearchActivityDataaa context) {
      this.activity = context;
   }

   @Override
   @SuppressLint("WrongConstant")
   public void onClick(View v) {
      // "clipboard" is the clipboard system service name.
      ClipboardManager clipboard = (ClipboardManager)this.activity.getSystemService("clipboard");
      // Copies the current tab's page URL. The tab is cast to WebViewContext, so any other type
      // throws ClassCastException.
      clipboard.setPrimaryClip(ClipData.newPlainText("label", ((WebViewContext)this.activity.browserTabs.current).webView.getUrl()));
      Toast.makeText(this.activity, "Copy Link", 0).show();
   }
}

package app.ui.listeners;

import java.util.HashMap;

import app.download.ui.SheetViews;

/**
 * Keeps the owning callback and the download options map.
 */
public class SheetOptionsCallback implements SheetViews.OptionsListener {
   public final DownloadOptionsCallback owner;
   public final HashMap options;

   public SheetOptionsCallback(DownloadOptionsCallback owner, HashMap downloadOptions) {
      this.owner = owner;
      this.options = downloadOptions;
   }

}

/*
 * Sheet callback holding its owning DownloadOptionsCallback and the map of download options it was
 * given.
 */
package app.ui.listeners;

import java.util.HashMap;

import app.download.ui.SheetViews;

public class SheetOptionsCallback implements SheetViews.SheetCallback {
   public final DownloadOptionsCallback owner;
   public final HashMap qualityItems;

   public SheetOptionsCallback(DownloadOptionsCallback owner, HashMap downloadOptions) {
      this.owner = owner;
      this.qualityItems = downloadOptions;
   }

}

package app.download.ui;

/**
 * One entry of a page's "progressive" format list, filled by Gson: the quality label (such as
 * "720p") and the file address.
 */
public class QualityItem {
    public String quality;
    public String url;
}

/*
 * Only the current tab is stored; the browser activity sets it while building its screen.
 */
package browser;

/**
 * The browser's tabs; the browser shows one tab at a time.
 */
public class BrowserTabs {
    public WebViewContext current;
}

/*
 * A holder with no logic. Callers set time, for example to System.currentTimeMillis().
 */
package unnamed;

/**
 * One row of the BOOKMARKS, HISTORY or PRIVATESITE table: a page's title, its address and when it
 * was stored.
 */
public class DownloadItem2 {
    public String title;
    public String url;
    public long time;
}

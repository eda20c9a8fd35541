/*
 * Holds browser-wide state in static fields and fetches search suggestions over the network.
 * fetchSuggestions reads the server address from preferences, appends the encoded query, parses
 * the XML reply for suggestion tags, and returns one item per tag; any failure yields what was
 * collected so far. getAvailableStorageBlocks reports free blocks on external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.os.StatFs;
import android.util.Xml;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class SearchSuggestions {
  public static Integer modeToggled = 0;
  public static Integer endIndex = 0;
  public static Integer pageSize = 0;
  public static Integer pageCount = 0;
  public static String selectedTabUrl = "";
  public static String baseUrl = "";
  public static boolean loading;

  public static Integer noImageToggled = 0;
  public static String pendingUrl = null;
  public static boolean loadPendingUrl;
  public static boolean pendingUrlInNewTab;

  public static String selectedUrl;
  public static Integer currentTabPosition;
  public static int lastTabPosition = 0;
  
  public static List<DownloadItem2> results = new ArrayList<>();
  public static int loadSelectedUrl = 0;
  public static boolean incognitoTurnedOn = false;
  public static int tabTapHandled = 0;
  public static Integer maxRetries = 0;
  public static boolean saveTabsToggled = false;
  public static boolean finished = false;
  public static Integer errorCode = null;
  public static Integer resultCode = 0;
  

  public static long getAvailableStorageBlocks() {
        StatFs statFs = new StatFs(Environment
                .getExternalStorageDirectory().getPath());
        // The count is in blocks, not bytes; multiply by the block size to get bytes.
        return statFs.getAvailableBlocks();
    }

  
    public static List<DownloadItem2> fetchSuggestions(String query) throws Throwable
  {
    ArrayList<DownloadItem2> suggestions = new ArrayList<>();
    Context context = AppComponents.appContext();
    // The "suggestion_url" preference overrides the server address from resources.
    String server = PreferenceManager.getDefaultSharedPreferences(context).getString("suggestion_url", context.getString(R.string.suggestion_url));
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      // Suggestions are only requested for search terms, not for addresses
      if (!query.contains("http://") && !query.contains("https://"))
      {
        // URLEncoder turns the query's spaces into "+", so "red car" becomes "red+car"; the
        // pattern then replaces any spaces left in the server part. The reply is read as
        // ISO-8859-1.
        parser.setInput((new URL(spacePattern.matcher(server + URLEncoder.encode(query, "UTF-8")).replaceAll("+")).openConnection()).getInputStream(), "ISO-8859-1");
        int eventType = parser.getEventType();
        // An empty response ends at once, so no element name is read.
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
          // Each <suggestion data="..."/> is one suggested search.
          if (eventType == XmlPullParser.START_TAG && "suggestion".equals(parser.getName()))
          {
            DownloadItem2 item = new DownloadItem2();
            // The data attribute serves as both title and URL; if it is absent, both are null.
            item.title = item.url = parser.getAttributeValue(null, "data");
            suggestions.add(item);
          }
          eventType = parser.next();
        }
      }
    }
    catch (Exception e)
    {
    }
    // Exceptions thrown mid-parse are swallowed, so the list may hold the items parsed before the
    // failure, or none.
    return suggestions;
  }
  
  
  /**
   * LITERAL: the space is matched as plain text.
   */
  public static final Pattern spacePattern = Pattern.compile(" ", Pattern.LITERAL);

}

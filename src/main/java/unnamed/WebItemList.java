/*
 * Wraps a WebItem list; the constructor keeps the given list and ignores both string arguments.
 */
package unnamed;

import com.welrozo.easy.browser.model.WebItem;

import java.util.ArrayList;

public class WebItemList {
    public ArrayList<WebItem> items;

    public WebItemList(ArrayList<WebItem> arrayList, String str, String str2) {
        this.items = arrayList;
    }
}

/*
 * A serializable holder that stores a page title and its URL.
 */
package com.welrozo.easy.browser.model;

import java.io.Serializable;

public class WebItem implements Serializable {

    public String title;
    public String url;

    public WebItem(String title, String url, String pictureUrl) {

        this.title = title;
        this.url = url;
    }
}

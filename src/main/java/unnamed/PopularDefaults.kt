/*
 * Fixed fallback content for the home page. One list holds popular videos, each with an empty
 * first field, a title, an address and a bundled drawable. The other holds popular sites, each
 * given as a one-entry map keyed by url.
 */
package unnamed

import com.tools.videodownloader.R
import com.tools.videodownloader.utils.PopularConfigItem

/**
 * The popular videos shown on the home page while no popular config has been fetched.
 */
object PopularDefaults {
    /**
     * Built once, when the object is first used; listOf returns a read-only list that keeps the
     * order written here.
     */
    val items = listOf(
        PopularConfigItem("", "Coub: tiae4", "https://coub.com/view/tiae4", R.drawable.popular_video_1),
        PopularConfigItem("", "TED Talks", "https://www.ted.com/talks", R.drawable.popular_video_2),
        PopularConfigItem("", "Hot on Coub", "https://coub.com/hot", R.drawable.popular_video_3),
        PopularConfigItem("", "Facebook Watch", "https://www.facebook.com/watch", R.drawable.popular_video_4),
        PopularConfigItem("", "Twitter videos", "https://twitter.com/explore", R.drawable.popular_video_5)
    )
}

/**
 * The popular sites of the home page while no popular config has been fetched; the layout shows
 * their icons and names.
 */
object PopularSiteDefaults {
    val sites = listOf(
        mapOf("url" to "https://coub.com"),
        mapOf("url" to "https://www.facebook.com"),
        mapOf("url" to "https://www.ted.com"),
        mapOf("url" to "https://twitter.com")
    )
}

/*
 * An immutable holder: the query info is set once by the constructor and read straight from the
 * public field.
 */
package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * The query info a Unity SCAR ad is requested with (Unity's QueryInfoMetadata).
 */
public class AdLoaderParams {
    public final QueryInfo queryInfo;

    public AdLoaderParams(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}

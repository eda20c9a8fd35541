package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Model class holding a label and whether it is classified as an applink.
 */
public class AppLinkInfo {
    /**
     * Flag indicating if this is classified as an applink
     */
    public boolean applink;
    
    /**
     * Optional label shown in parentheses by toString
     */
    public String label;

    /**
     * Constructs a new AppLinkInfo object
     * 
     * @param label the label, may be null
     * @param isApplink whether this is an applink
     */
    public AppLinkInfo(String label, boolean isApplink) {
        this.label = label;
        this.applink = isApplink;
    }

    /**
     * Returns "Applink" or "Unclassified", followed by the label in parentheses if present
     */
    @Override
    public String toString() {
        String kind = applink ? "Applink" : "Unclassified";
        if (label != null) {
          return kind + "(" + label + ")";
        }
        return kind;
    }

    /**
     * The marker is ignored, so this builds the same state as the two-argument constructor.
     */
    public AppLinkInfo(String label, boolean isApplink, DefaultConstructorMarker marker) {
        this.label = label;
        this.applink = isApplink;
    }
}

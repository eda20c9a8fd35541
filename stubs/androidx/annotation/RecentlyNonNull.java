// Stand-in for androidx.annotation.RecentlyNonNull, which only the Android SDK's android.jar holds
// (not android-all nor any served artifact): a marker, as there.
package androidx.annotation;

public @interface RecentlyNonNull {
}

/*
 * The answer is a constant, and nothing here stores or changes it.
 */
package unnamed;

/**
 * The user's paid (VIP) status. The app has no purchase here, so no user is VIP.
 */
public class VipManager {
    public static boolean isVip() {
        return false;
    }
}

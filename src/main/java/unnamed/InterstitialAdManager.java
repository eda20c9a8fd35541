/*
 * Loads and shows interstitial and native ads through the AppLovin MAX SDK, and reports each
 * lifecycle event to analytics with a placement name and a request id. Two interstitial slots live
 * in static fields, a main one and a backup one. Each holder is created once, its listener is
 * replaced on every load call, and its ad object is built lazily and then reused. Show calls never
 * wait: with no holder they start a load and return false, and with a holder they show only an ad
 * that is already ready. Listener callbacks move the splash flow on and clear SplashFlow.adShowing
 * when an ad closes.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.welrozo.easy.browser.activity.SplashActivity;

public class InterstitialAdManager {
    /**
     * The unit id last used by the backup slot. It is empty until the first backup load and is
     * then compared with each new choice to detect a change of unit.
     */
    public static String adUnitId = "";
    /**
     * The backup slot, created on the first backup load and kept for the rest of the process.
     */
    public static InterstitialHolder backupAd = null;
    /**
     * The main slot, created on the first main load that passes the AdConfig check.
     */
    public static InterstitialHolder interstitialAd = null;
    /**
     * The name set by the most recent getPlacementName call. The backup listener reads it when
     * each callback fires, so events report the latest lookup, not the one made when the ad was
     * requested.
     */
    public static String placement = "";

    public static void loadInterstitial(Activity activity, int placementCode) {
        // Nothing loads while AdConfig reports ads as disabled, so showInterstitial keeps
        // returning false without ever creating the main holder.
        if (!AdConfig.isEnabled()) {
            return;
        }
        // Besides returning the name, this call also overwrites the static placement field.
        final String placementName = getPlacementName(placementCode);
        // The request id joins the tracked user id and the current time in milliseconds; for
        // example, user u1 at 1000 ms gives u1_1000. Every event from this load carries it.
        final String requestId = AnalyticsTracker.userId + "_" + System.currentTimeMillis();
        if (interstitialAd == null) {
            interstitialAd = new InterstitialHolder();
        }
        // The listener is replaced on every call, while the ad object is registered with the
        // holder itself only once, below.
        interstitialAd.listener = new MaxAdListener() {
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                String message;
                // A null error is logged with an empty message instead of failing.
                if (maxError == null) {
                    message = "";
                } else {
                    message = maxError.getMessage();
                }
                AnalyticsTracker.trackAdError(activity, "AD_DisplayFail_Interstitial", placementName, requestId, message, "Interstitial");
                Activity current = activity;
                // On the splash screen a failed display still moves the splash flow on.
                if (current != null && (current instanceof SplashActivity)) {
                    SplashFlow.next(current);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Show_Interstitial", placementName, requestId, maxAd, "Interstitial");
                // A static counter of interstitials shown during this process.
                CountryInfo.interstitialShows++;
                AdShowTracker.onShown(activity);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Close_Interstitial", placementName, requestId, maxAd, "Interstitial");
                Activity current = activity;
                // From the splash screen the flow advances only if the activity is not already
                // finishing; in every case the ad-showing flag is cleared.
                if (current instanceof SplashActivity) {
                    if (!current.isFinishing()) {
                        SplashFlow.next(activity);
                    }
                    SplashFlow.adShowing = false;
                    return;
                }
                SplashFlow.adShowing = false;
            }

            @Override
            public void onAdLoadFailed(String adUnit, MaxError maxError) {
                String message;
                if (maxError == null) {
                    message = "";
                } else {
                    message = maxError.getMessage();
                }
                // A load failure is only reported; nothing here retries, so a later show call
                // finds the ad not ready.
                AnalyticsTracker.trackAdError(activity, "AD_LoadFail_Interstitial", placementName, requestId, message, "Interstitial");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_onLoaded_Interstitial", placementName, requestId, maxAd, "Interstitial");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Click_Interstitial", placementName, requestId, maxAd, "Interstitial");
                // Records which ad network served the clicked ad.
                AdCounter.recordAdSource(maxAd.getNetworkName());
            }
        };
        InterstitialHolder holder = interstitialAd;
        // The ad object is built once and then reused, so its unit id and the activity it was
        // built with are fixed at that first call.
        if (holder.ad == null) {
            (holder.ad = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity)).setListener(holder);
        }
        // A load is requested on every call, even when an ad is already loaded.
        holder.ad.loadAd();
    }

    public static void loadBackupInterstitial(Activity activity, int placementCode) {
        // This slot checks only whether the SDK is initialised, not AdConfig.isEnabled as the main
        // slot does.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            return;
        }
        // The return value is not used; the call is made to set the static placement, which the
        // listener below reads.
        getPlacementName(placementCode);
        final String requestId = AnalyticsTracker.userId + "_" + System.currentTimeMillis();
        if (backupAd == null) {
            backupAd = new InterstitialHolder();
        }
        backupAd.listener = new MaxAdListener() {
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                String message;
                if (maxError == null) {
                    message = "";
                } else {
                    message = maxError.getMessage();
                }
                // The placement is read when the callback fires; see the note on the placement
                // field.
                AnalyticsTracker.trackAdError(activity, "AD_DisplayFail_Interstitial", InterstitialAdManager.placement, requestId, message, "Interstitial");
                Activity current = activity;
                if (current != null && (current instanceof SplashActivity)) {
                    SplashFlow.next(current);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Show_Interstitial", InterstitialAdManager.placement, requestId, maxAd, "Interstitial");
                CountryInfo.interstitialShows++;
                AdShowTracker.onShown(activity);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Close_Interstitial", InterstitialAdManager.placement, requestId, maxAd, "Interstitial");
                Activity current = activity;
                // On the splash screen the flow always advances here, with no check for a
                // finishing activity, and adShowing is left unchanged.
                if (current instanceof SplashActivity) {
                    SplashFlow.next(current);
                    return;
                }
                // Outside the splash screen the placement decides: for appOpen the splash flow
                // advances and adShowing is left unchanged, and for any other placement only
                // adShowing is cleared.
                if (!TextUtils.equals(InterstitialAdManager.placement, "appOpen")) {
                    SplashFlow.adShowing = false;
                    return;
                } else {
                    SplashFlow.next(activity);
                    return;
                }
            }

            @Override
            public void onAdLoadFailed(String adUnit, MaxError maxError) {
                String message;
                if (maxError == null) {
                    message = "";
                } else {
                    message = maxError.getMessage();
                }
                AnalyticsTracker.trackAdError(activity, "AD_LoadFail_Interstitial", InterstitialAdManager.placement, requestId, message, "Interstitial");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_onLoaded_Interstitial", InterstitialAdManager.placement, requestId, maxAd, "Interstitial");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AnalyticsTracker.trackAdEvent(activity, "AD_Click_Interstitial", InterstitialAdManager.placement, requestId, maxAd, "Interstitial");
                AdCounter.recordAdSource(maxAd.getNetworkName());
            }
        };
        activity.getApplicationContext();
        String unitId;
        // The regular backup unit is used only when all six checks pass. Any active limit flag,
        // the daily cap or a policy restriction selects the restricted unit instead.
        if (!AdConfig.limited && !AdConfig.throttled && !AdConfig.suspended && !AdConfig.capped && !AdCounter.exceedsDailyLimit() && !AdPolicy.isRestricted()) {
            unitId = "YOUR_BACKUP_INTERSTITIAL_AD_UNIT_ID";
        } else {
            unitId = "YOUR_RESTRICTED_INTERSTITIAL_AD_UNIT_ID";
        }
        // A changed ad unit forces a new interstitial instance
        boolean changed = false;
        // The first call only records the unit. A later call with a different unit sets changed;
        // for example, switching from the regular to the restricted unit after a limit trips
        // forces a new ad object.
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = unitId;
        } else if (!unitId.equals(adUnitId)) {
            adUnitId = unitId;
            changed = true;
        }
        InterstitialHolder holder = backupAd;
        // A new MaxInterstitialAd is built when the unit changes, because the unit id is fixed
        // when the object is constructed.
        if (holder.ad == null || changed) {
            (holder.ad = new MaxInterstitialAd(unitId, activity)).setListener(holder);
        }
        holder.ad.loadAd();
    }

    public static void loadNativeAd(Activity activity, FrameLayout layout, int placementCode) {
        String unitId;
        // Placements 30 and 32 always use the home unit. Every other placement uses the regular
        // native unit only when no limit, cap or restriction applies, and the restricted unit
        // otherwise.
        if (placementCode != 32 && placementCode != 30) {
            unitId = "YOUR_RESTRICTED_NATIVE_AD_UNIT_ID";
            if (!AdConfig.limited && !AdConfig.throttled && !AdConfig.suspended && !AdConfig.capped && !AdCounter.exceedsDailyLimit() && !AdPolicy.isRestricted()) {
                unitId = "YOUR_NATIVE_AD_UNIT_ID";
            }
        } else {
            unitId = "YOUR_HOME_NATIVE_AD_UNIT_ID";
        }
        // The unit is chosen before this check, but nothing loads when the SDK is not ready.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            return;
        }
        String placementName;
        // This table differs from getPlacementName: it adds 18, 30 and 32 and lacks 12, 31 and 33,
        // so 12 is noSet here but AppManager for interstitials. It also leaves the static
        // placement field untouched.
        switch (placementCode) {
            case 1:
                placementName = "PhoneBoost";
                break;
            case 8:
                placementName = "SecurityScan";
                break;
            case 9:
                placementName = "VideoClean";
                break;
            case 10:
                placementName = "WhatsappClean";
                break;
            case 13:
                placementName = "BigFile";
                break;
            case 16:
                placementName = "BatterySave";
                break;
            case 18:
                placementName = "home";
                break;
            case 19:
                placementName = "Image";
                break;
            case 21:
                placementName = "Clipboard";
                break;
            case 26:
                placementName = "notificationSearch";
                break;
            case 27:
                placementName = "notificationVideo";
                break;
            case 28:
                placementName = "notificationBoost";
                break;
            case 29:
                placementName = "navigationUrl";
                break;
            case 30:
                placementName = "nativeHome";
                break;
            case 32:
                placementName = "downloadNative";
                break;
            case 996:
                placementName = "appOpen";
                break;
            case 999:
                placementName = "JunkClean";
                break;
            default:
                placementName = "noSet";
                break;
        }
        String requestId = AnalyticsTracker.userId + "_" + System.currentTimeMillis();
        // Each call makes a new holder and loader, so no native loader is reused across calls. The
        // load listener receives the target layout and the event tracker.
        NativeAdHolder holder = new NativeAdHolder();
        NativeAdListener tracker = new NativeAdListener(placementCode, activity, placementName, requestId);
        (holder.loader = new MaxNativeAdLoader(unitId, activity)).setNativeAdListener(new NativeAdLoadListener(holder, layout, tracker));
        holder.loader.loadAd();
    }

    public static boolean showInterstitial(Activity activity, int placementCode) {
        boolean shown;
        InterstitialHolder holder = interstitialAd;
        // With no holder yet, the call starts a load and returns false; the ad can be shown on a
        // later call once it is ready.
        if (holder == null) {
            loadInterstitial(activity, placementCode);
            return false;
        } else if (holder.ad.isReady()) {
            interstitialAd.ad.showAd();
            shown = true;
        } else {
            // An existing ad that is not yet ready returns false without starting another load.
            shown = false;
        }
        return shown;
    }

    public static boolean showBackupInterstitial(Activity activity, int placementCode) {
        // Placement is set first, so the backup listener's later events carry this placement.
        getPlacementName(placementCode);
        boolean shown;
        InterstitialHolder holder = backupAd;
        if (holder == null) {
            loadBackupInterstitial(activity, placementCode);
            return false;
        } else if (holder.ad.isReady()) {
            holder.ad.showAd();
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    public static String getPlacementName(int placementCode) {
        // Maps codes to analytics names: 1 PhoneBoost, 8 SecurityScan, 9 VideoClean, 10
        // WhatsappClean, 12 AppManager, 13 BigFile, 16 BatterySave, 19 Image, 21 Clipboard, 26 to
        // 29 the notification and navigation names, 31 downloadInt, 33 navigationVideo, 996
        // appOpen, 999 JunkClean. Any other code, such as 0, gives noSet.
        String name;
        if (placementCode == 1) {
            name = "PhoneBoost";
        } else if (placementCode != 16) {
            if (placementCode != 19) {
                if (placementCode != 21) {
                    if (placementCode != 31) {
                        if (placementCode != 33) {
                            if (placementCode != 996) {
                                if (placementCode != 999) {
                                    if (placementCode == 12) {
                                        name = "AppManager";
                                    } else if (placementCode != 13) {
                                        switch (placementCode) {
                                            case 8:
                                                name = "SecurityScan";
                                                break;
                                            case 9:
                                                name = "VideoClean";
                                                break;
                                            case 10:
                                                name = "WhatsappClean";
                                                break;
                                            default:
                                                switch (placementCode) {
                                                    case 26:
                                                        name = "notificationSearch";
                                                        break;
                                                    case 27:
                                                        name = "notificationVideo";
                                                        break;
                                                    case 28:
                                                        name = "notificationBoost";
                                                        break;
                                                    case 29:
                                                        name = "navigationUrl";
                                                        break;
                                                    default:
                                                        name = "noSet";
                                                        break;
                                                }
                                        }
                                    } else {
                                        name = "BigFile";
                                    }
                                } else {
                                    name = "JunkClean";
                                }
                            } else {
                                name = "appOpen";
                            }
                        } else {
                            name = "navigationVideo";
                        }
                    } else {
                        name = "downloadInt";
                    }
                } else {
                    name = "Clipboard";
                }
            } else {
                name = "Image";
            }
        } else {
            name = "BatterySave";
        }
        // Every lookup overwrites the static placement, unknown codes included, so the last caller
        // wins.
        placement = name;
        return name;
    }
}

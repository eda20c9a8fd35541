/*
 * Tests the ad-limiting rules against the app's static ad state. This covers a per-day count of
 * clicks from certain ad sources, a limit read from a remote config, and which interstitial unit
 * is chosen on each side of the limit. It also checks that every load ending in no fill still lets
 * its caller continue. Static fields outlive each activity, so they are reset before every test.
 * Time is moved with SystemClock, which the instrumented package follows.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdView;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.DownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the app's System.currentTimeMillis() follows the test's clock.
@Config(instrumentedPackages = "unnamed")
public class AdRulesTest {
    /**
     * A plain activity that serves as the context the ad managers need.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the managers' static state left by earlier tests, so each test starts with no
        // loaded ad, no chosen unit and no pending native show.
        InterstitialAdManager.backupAd = null;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.adUnitId = "";
        NativeAdState.clearPending();
    }

    @Test
    public void adMobAndFacebookClicksPassTheDailyLimitUntilANewDay() {
        assertFalse(AdCounter.exceedsDailyLimit());
        // Runs admobMax + 1 times, alternating the two sources, so the count ends one above the
        // max. The later "AppLovin" record leaves the count unchanged, as the next assertion
        // shows.
        for (int i = 0; i <= RemoteConfig.admobMax; i++) {
            AdCounter.recordAdSource(i % 2 == 0 ? "AdMobNative" : "Facebook");
        }
        AdCounter.recordAdSource("AppLovin");
        assertEquals(RemoteConfig.admobMax + 1, AppHelper.getInt("fadc_adxxb_i_c"));
        assertTrue(AdCounter.exceedsDailyLimit());

        // Past the limit the primary interstitial stays off and the backup one takes the restricted unit.
        InterstitialAdManager.loadInterstitial(activity, 1);
        assertNull(InterstitialAdManager.interstitialAd);
        InterstitialAdManager.loadBackupInterstitial(activity, 1);
        assertEquals("YOUR_RESTRICTED_INTERSTITIAL_AD_UNIT_ID", InterstitialAdManager.adUnitId);

        // Moving the clock forward a full day resets the count to 0 on the next check. The backup
        // load then goes back to its normal unit.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertFalse(AdCounter.exceedsDailyLimit());
        assertEquals(0, AppHelper.getInt("fadc_adxxb_i_c"));
        InterstitialAdManager.loadBackupInterstitial(activity, 1);
        assertEquals("YOUR_BACKUP_INTERSTITIAL_AD_UNIT_ID", InterstitialAdManager.adUnitId);
    }

    @Test
    public void theDailyLimitComesFromTheRemoteConfig() throws Exception {
        // A one-off loopback server answers any path with a config that sets admob_max to "1".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"admob_max\": \"1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Uses commit rather than apply, so the URL is already written when the fetch reads it.
        activity.getSharedPreferences("remote_config", 0).edit().putString("config_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        // Past the minimum fetch interval from the clock's start.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 13 * 3600 * 1000L);
        RemoteConfig.fetchRemoteConfig();
        // The fetch runs off the main thread. Polling up to 100 times at 50 ms, with the main
        // looper idled each round, lets its result reach admobMax.
        for (int i = 0; i < 100 && RemoteConfig.admobMax != 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        assertEquals(1, RemoteConfig.admobMax);

        // With a max of 1, one record stays within the limit and a second passes it. The limit is
        // exceeded only once the count is above admobMax.
        assertFalse(AdCounter.exceedsDailyLimit());
        AdCounter.recordAdSource("AdMob");
        assertFalse(AdCounter.exceedsDailyLimit());
        AdCounter.recordAdSource("AdMob");
        assertTrue(AdCounter.exceedsDailyLimit());
    }

    @Test
    public void everyAdEndsInNoFillAndTheCallersGoOn() {
        // The backup interstitial never shows, both before and after the looper runs its failed
        // load. The failure is logged for the BigFile placement.
        assertFalse(InterstitialAdManager.showBackupInterstitial(activity, 13));
        ShadowLooper.idleMainLooper();
        assertFalse(InterstitialAdManager.showBackupInterstitial(activity, 13));
        assertTrue(logged("AD_LoadFail_Interstitial placement=BigFile"));
        // The download interstitial, asked for when a download begins.
        DownloadHelper.showInterstitial(activity, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(logged("AD_LoadFail_Interstitial placement=downloadInt"));

        FrameLayout container = new FrameLayout(activity);
        // The flag is set beforehand so the test can see the failed native load clear it.
        NativeAdState.pendingShow = true;
        InterstitialAdManager.loadNativeAd(activity, container, 30);
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertFalse(NativeAdState.pendingShow);
        assertTrue(logged("AD_LoadFail_Native placement=nativeHome"));

        List<String> answers = new ArrayList<>();
        RewardedAdManager manager = RewardedAdManager.getInstance();
        manager.rewardedAd = MaxRewardedAd.getInstance("", activity);
        manager.rewardedAd.setListener(manager);
        manager.rewardedAd.loadAd();
        // The pending request is set after loadAd. The failed load, delivered on idle, finds the
        // request, answers it with onClose only, and then clears it.
        manager.pendingRequest = new RewardedAdRequest(activity, "LargeFiles", "1", new StorageCallback() {
            @Override
            public void onSuccess() {
                answers.add("reward");
            }

            @Override
            public void onClose() {
                answers.add("close");
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("close"), answers);
        assertNull(manager.pendingRequest);

        // The download list with its banner; its storage figure needs a known file system.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        LinearLayout banner = downloads.findViewById(R.id.adViewLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /**
     * Matches by prefix, because the logged analytics lines can carry more text after the
     * placement.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.startsWith(text));
    }
}

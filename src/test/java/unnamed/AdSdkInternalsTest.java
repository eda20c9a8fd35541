/*
 * Builds objects from the ad and sharing SDK layers directly, without the SDKs' normal setup, and
 * reads their fields. The tests cover a Unity SCAR loader without query info, a native ad mapper
 * over a proxied engine, and the app-state monitor that stamps ad sessions. They also cover the
 * callback that turns a device-code reply into request state.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.GraphResponse;
import com.google.android.gms.ads.formats.NativeAdViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzaer;
import com.google.android.gms.internal.ads.zzaes;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInternalsTest {

    @Test
    public void aUnityScarAdWithoutQueryInfoNeverLoadsOrShows() {
        List<String> errors = new ArrayList<>();
        // The listener records each error type, so the list shows the order in which errors were
        // reported.
        UnityScarAdLoader adapter = new UnityScarAdLoader(error -> errors.add(error.type));
        adapter.loadInterstitialAd(RuntimeEnvironment.getApplication(), new AdConfig("video", "unit", "ad"), new ScarInterstitialAdHandler());
        shadowOf(getMainLooper()).idle();
        adapter.show(null, "video");
        // Loading fails first with QUERY_NOT_FOUND. Showing with no loaded ad then fails with
        // NO_AD_ERROR.
        assertEquals(Arrays.asList("QUERY_NOT_FOUND", "NO_AD_ERROR"), errors);
    }

    @Test
    public void aMediatedNativeAdIsHandedToTheViewsThatShowIt() {
        List<String> asked = new ArrayList<>();
        // The proxy records each method name and returns a neutral value for the return type: 0,
        // false, the recorded list wrapped, or null. This shows exactly which engine methods
        // trackViews calls.
        zzaer engine = (zzaer) Proxy.newProxyInstance(zzaer.class.getClassLoader(), new Class<?>[]{zzaer.class}, (proxy, method, args) -> {
            asked.add(method.getName());
            Class<?> type = method.getReturnType();
            return type == double.class ? 0d : type == boolean.class ? false : type == IObjectWrapper.class ? ObjectWrapper.wrap(asked) : null;
        });
        AdMobNativeAdMapper mapper = new AdMobNativeAdMapper(new zzaes(engine));
        View container = new FrameLayout(RuntimeEnvironment.getApplication());
        new NativeAdViewHolder(container, new HashMap<>(), new HashMap<>());
        // Clears the record here so that only the two trackViews calls below are counted.
        asked.clear();
        // each view is given the ad's own object (zzrj) to track
        mapper.trackViews(container, new HashMap<>(), new HashMap<>());
        mapper.trackViews(new UnifiedNativeAdView(RuntimeEnvironment.getApplication()), new HashMap<>(), new HashMap<>());
        // A plain view and a UnifiedNativeAdView each lead to exactly one call to the same method.
        assertEquals(Arrays.asList("zzrj", "zzrj"), asked);
    }

    @Test
    public void eachAdSessionHearsOnceWhenTheAppTurnsActive() {
        AppStateMonitor monitor = new AppStateMonitor(new AppStateWatcher());
        AdSessionRecord session = new AdSessionRecord();
        AdSessionRegistry.INSTANCE.adSessions.add(session);
        // Marking sessions as active lets the state change reach the registered session.
        monitor.hasActiveSessions = true;
        monitor.onAppStateChanged(true);
        Date heard = session.adSessionStatePublisher.lastActivity;
        assertEquals(monitor.activeSince, heard);
        // The session gets a Date equal to activeSince but a separate object. A second change to
        // the same active state leaves that object in place.
        assertNotSame(monitor.activeSince, heard);
        monitor.onAppStateChanged(true);
        assertSame(heard, session.adSessionStatePublisher.lastActivity);
        // Removing the session from the singleton registry keeps it out of later tests.
        AdSessionRegistry.INSTANCE.adSessions.remove(session);
    }

    @Test
    public void aDeviceCodeAnswerStartsTheShare() throws Exception {
        DeviceShareDialogFragment fragment = new DeviceShareDialogFragment();
        DeviceCodeRequestCallback callback = new DeviceCodeRequestCallback(fragment);
        callback.onCompleted(new GraphResponse(null, null, null, new JSONObject("{\"user_code\":\"AB12\",\"expires_in\":420}")));
        // The reply's user_code and expires_in are carried unchanged into the fragment's current
        // request state.
        assertEquals("AB12", fragment.currentRequestState.userCode);
        assertEquals(420, fragment.currentRequestState.expiresIn);
    }
}

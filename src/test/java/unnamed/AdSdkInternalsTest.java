package unnamed;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
        UnityScarAdLoader adapter = new UnityScarAdLoader(error -> errors.add(error.type));
        adapter.loadInterstitialAd(RuntimeEnvironment.getApplication(), new AdConfig("video", "unit", "ad"), new ScarInterstitialAdHandler());
        shadowOf(getMainLooper()).idle();
        adapter.show(null, "video");
        assertEquals(Arrays.asList("QUERY_NOT_FOUND", "NO_AD_ERROR"), errors);
    }

    @Test
    public void eachAdSessionHearsOnceWhenTheAppTurnsActive() {
        AppStateMonitor monitor = new AppStateMonitor(new AppStateWatcher());
        AdSessionRecord session = new AdSessionRecord();
        AdSessionRegistry.INSTANCE.adSessions.add(session);
        monitor.hasActiveSessions = true;
        monitor.onAppStateChanged(true);
        Date heard = session.adSessionStatePublisher.lastActivity;
        assertEquals(monitor.activeSince, heard);
        assertNotSame(monitor.activeSince, heard);
        monitor.onAppStateChanged(true);
        assertSame(heard, session.adSessionStatePublisher.lastActivity);
        AdSessionRegistry.INSTANCE.adSessions.remove(session);
    }

    @Test
    public void aDeviceCodeAnswerStartsTheShare() throws Exception {
        DeviceShareDialogFragment fragment = new DeviceShareDialogFragment();
        DeviceCodeRequestCallback callback = new DeviceCodeRequestCallback(fragment);
        callback.b(new GraphResponse(new JSONObject("{\"user_code\":\"AB12\",\"expires_in\":420}"), null));
        assertEquals("AB12", fragment.currentRequestState.b);
        assertEquals(420, fragment.currentRequestState.c);
    }
}

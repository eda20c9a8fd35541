package unnamed;

import com.facebook.FacebookRequestError;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCodeRequestCallback implements GraphRequest.d_2 {
    public final DeviceShareDialogFragment fragment;

    public DeviceCodeRequestCallback(DeviceShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An error response goes straight to the fragment. On success, user_code and expires_in must
     * both be present.
     */
    @Override
    public void b(GraphResponse graphResponse) {
        FacebookRequestError exception = graphResponse.c;
        if (exception != null) {
            DeviceShareDialogFragment.a(this.fragment, exception);
            return;
        }
        JSONObject jSONObject = graphResponse.b;
        DeviceShareDialogFragment.RequestState requestState = new DeviceShareDialogFragment.RequestState();
        try {
            requestState.b = jSONObject.getString("user_code");
            requestState.c = jSONObject.getLong("expires_in");
            DeviceShareDialogFragment.b(this.fragment, requestState);
        } catch (JSONException e) {
            // A missing or mistyped field is reported to the fragment as an error instead of being
            // thrown.
            DeviceShareDialogFragment.a(this.fragment, new FacebookRequestError(0, "", "Malformed server response"));
        }
    }
}

/*
 * Receives the Graph API response to a device share request. An error in the response ends the
 * fragment's activity with that error. Otherwise user_code and expires_in are copied into a new
 * RequestState, which is handed to the fragment.
 */
package unnamed;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCodeRequestCallback implements GraphRequest.Callback {
    public final DeviceShareDialogFragment fragment;

    public DeviceCodeRequestCallback(DeviceShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        FacebookRequestError error = graphResponse.getError();
        if (error != null) {
            DeviceShareDialogFragment.finishActivityWithError(this.fragment, error);
            return;
        }
        JSONObject jSONObject = graphResponse.getJSONObject();
        DeviceShareDialogFragment.RequestState requestState = new DeviceShareDialogFragment.RequestState();
        try {
            requestState.userCode = jSONObject.getString("user_code");
            requestState.expiresIn = jSONObject.getLong("expires_in");
            DeviceShareDialogFragment.setCurrentRequestState(this.fragment, requestState);
        } catch (JSONException e) {
            // A missing key or a value of the wrong type raises JSONException, and
            // setCurrentRequestState is then skipped. The fragment instead gets a new error with
            // code 0 and the message "Malformed server response".
            DeviceShareDialogFragment.finishActivityWithError(this.fragment, new FacebookRequestError(0, "", "Malformed server response"));
        }
    }
}

/*
 * Turns a Graph API me response into a Facebook Profile and makes it the current profile; failures
 * are ignored.
 */
package unnamed;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.Utility;

import org.json.JSONObject;

public final class ProfileFetchCallback implements Utility.GraphMeRequestWithCacheCallback {
	public void onSuccess(JSONObject object) {
		var facebookId = object.optString("id");

		if(facebookId == null) {
			return;
		}

		// With null as the fallback, a missing link gives null, so the profile gets a null Uri
		// rather than parsing an empty string.
		var linkUri = object.optString("link", null);

		Profile newProfile = new Profile(facebookId, object.optString("first_name"), object.optString("middle_name"), object.optString("last_name"), object.optString("name"), linkUri != null ? Uri.parse(linkUri) : null);
		Profile.setCurrentProfile(newProfile);
	}

	public void onFailure(FacebookException error) {
	}
}

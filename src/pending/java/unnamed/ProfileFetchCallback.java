package unnamed;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.Profile;

import org.json.JSONObject;

public final class ProfileFetchCallback implements com.facebook.internal.r.b {
	public void a(JSONObject object) {
		var facebookId = object.optString("id");

		if(facebookId == null) {
			return;
		}

		var linkUri = object.optString("link");

		// Each name field and the link are read from the JSON object, and the link is parsed into
		// a Uri.
		Profile newProfile = new Profile(facebookId, object.optString("first_name"), object.optString("middle_name"), object.optString("last_name"), object.optString("name"), linkUri != null ? Uri.parse(linkUri) : null);
		ProfileStore.getInstance().setProfile(newProfile, true);
	}

	/**
	 * Failures are ignored, and the stored profile stays as it was.
	 */
	public void b(FacebookException error) {
	}
}

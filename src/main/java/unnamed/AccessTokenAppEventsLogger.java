/*
 * Creates an internal app-events logger from a context name and application id, passing null as
 * the parent constructor's third argument.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

public class AccessTokenAppEventsLogger extends com.facebook.appevents.InternalAppEventsLogger {
  public AccessTokenAppEventsLogger(String contextName, String applicationId, AccessToken accessToken) {
    super(contextName, applicationId, null);
  }
}

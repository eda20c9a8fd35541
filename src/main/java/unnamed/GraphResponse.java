package unnamed;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

/**
 * A graph request's answer: its JSON body (b) or its error (c).
 */
public class GraphResponse {
    public final JSONObject b;
    public final FacebookRequestError c;

    public GraphResponse(JSONObject b, FacebookRequestError c) {
        this.b = b;
        this.c = c;
    }
}

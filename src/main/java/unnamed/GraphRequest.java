package unnamed;

/**
 * Callbacks of Facebook graph requests in the form the app-events and share code writes them.
 */
public class GraphRequest {
    /**
     * A graph request callback (com.facebook.GraphRequest.Callback) that reads the response as an
     * unnamed GraphResponse.
     */
    public interface d_2 extends com.facebook.GraphRequest.Callback {
        void b(GraphResponse graphResponse);

        @Override
        default void onCompleted(com.facebook.GraphResponse response) {
            b(new GraphResponse(response.getJSONObject(), response.getError()));
        }
    }
}

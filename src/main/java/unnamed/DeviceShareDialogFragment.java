/*
 * Holds the state of a device-share flow. Two static setters write either the current request
 * state or the error onto a given instance, and the nested RequestState carries the code and its
 * lifetime. Nothing here reads the fields back.
 */
package unnamed;

import com.facebook.FacebookRequestError;

/**
 * The device-share step that waits for the user to enter a code (Facebook's
 * DeviceShareDialogFragment, whose request state and callbacks are private): it holds the code
 * request's state, or the error that ended it.
 */
public class DeviceShareDialogFragment {
    public RequestState currentRequestState;
    public FacebookRequestError error;

    /**
     * Only records the error on the given fragment.
     */
    public static void finishActivityWithError(DeviceShareDialogFragment fragment, FacebookRequestError error) {
        fragment.error = error;
    }

    public static void setCurrentRequestState(DeviceShareDialogFragment fragment, RequestState requestState) {
        fragment.currentRequestState = requestState;
    }

    /**
     * The code the user enters and how many seconds it stays valid.
     */
    public static class RequestState {
        public String userCode;
        public long expiresIn;
    }
}

/*
 * Passes the fixed failure message from construction to NsdRegistration.handleFailure when
 * registering a network service fails. It also does this when the service is registered under a
 * different name than requested. Unregistration callbacks do nothing.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ServiceRegistrationListener implements NsdManager.RegistrationListener {
    public final String serviceName;
    public final String failureMessage;

    public ServiceRegistrationListener(String serviceName, String failureMessage) {
        this.serviceName = serviceName;
        this.failureMessage = failureMessage;
    }

    @Override public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // The error code is dropped, so every failure reports the same message.
        NsdRegistration.handleFailure(failureMessage);
    }

    @Override public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }

    // A registered name other than the requested one counts as a failure.
    @Override public void onServiceRegistered(NsdServiceInfo serviceInfo) {
        // NsdManager can rename a service to settle a name clash on the network, and this check
        // catches that case.
        if (!serviceName.equals(serviceInfo.getServiceName())) {
            NsdRegistration.handleFailure(failureMessage);
        }
    }

    @Override public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
    }

}

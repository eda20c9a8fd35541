/*
 * Builds an Install Referrer client and starts its connection, giving that same client to a
 * ReferrerListener that receives the connection callbacks.
 */
package unnamed;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

public final class InstallReferrerStarter implements Runnable {
	public final Context context;

	public InstallReferrerStarter(Context context) {
		this.context = context;
	}

	public void run() {
		InstallReferrerClient client = InstallReferrerClient.newBuilder(this.context).build();
		client.startConnection(new ReferrerListener(client));
	}
}

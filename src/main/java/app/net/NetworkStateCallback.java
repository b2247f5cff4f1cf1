/*
 * Relays ConnectivityManager network events to one NetworkMonitor: onAvailable and onLost both
 * call the static NetworkMonitor.onNetworkChanged with the held monitor and the network, passing
 * true for available and false for lost.
 */
package app.net;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkMonitor.onNetworkChanged(monitor, network, true);
    }

    @Override
    public void onLost(Network network) {
        NetworkMonitor.onNetworkChanged(monitor, network, false);
    }
}

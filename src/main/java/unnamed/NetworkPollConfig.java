package unnamed;

/**
 * Network settings chosen by connection type (SplashScreen, CoreService, NetworkChangeReceiver):
 * the HTTP timeout in milliseconds (30 s on Wi-Fi, 45 s otherwise) and the connection limit
 * (128 on Wi-Fi, 6 otherwise), which nothing reads.
 */
public final class NetworkPollConfig {

	public static int timeout = 30 * 1000;

	public static int maxConnections = 6;
}

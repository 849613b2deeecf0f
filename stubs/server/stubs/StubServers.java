package stubs;

/**
 * Starts every stand-in server of stubs/ on this machine, once per JVM: the TV service (SOAP and
 * HTTP) and the streaming library's channel, RP and DRM servers.
 */
public class StubServers {
	private static boolean started;

	public static synchronized void start() {
		if (started) {
			return;
		}
		TvService.start();
		StreamingServers.start();
		started = true;
	}
}

package co.alrorex.x.sdk.net;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory for https reports: the default one, which checks the server's certificate and
 * host name.
 */
public class SslSocketFactories {

	public static SocketFactory getSocketFactory() {
		return SSLSocketFactory.getSocketFactory();
	}
}

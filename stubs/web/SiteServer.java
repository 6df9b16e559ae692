// Stand-in for the websites that the app reads: an HTTPS server serving <folder>/<host>/<path>.
// stubs/hosts points the hosts here; stubs/site.p12 is their certificate.
package web;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SiteServer {
	private static HttpsServer server;

	public static synchronized void start(final String... folders) throws Exception {
		if (server != null) {
			return;
		}
		char[] password = "stubsite".toCharArray();
		KeyStore keys = KeyStore.getInstance(new File("stubs/site.p12"), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			for (String folder : folders) {
				File file = new File(folder, host + exchange.getRequestURI().getPath());
				if (file.isFile()) {
					exchange.sendResponseHeaders(200, file.length());
					try (OutputStream out = exchange.getResponseBody()) {
						Files.copy(file.toPath(), out);
					}
					return;
				}
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
	}
}

/*
 * Stand-in des Stammdatendienstes, nicht der echte Dienst: ein HTTPS-Server des JDK, der unter
 * /pegelstammdaten/<pfad> die Datei <ordner>/<pfad> ausliefert. Eine Anfrage mit
 * auth_token=<token> erhält eine neue Sitzung als Cookie; nur Anfragen mit einer solchen Sitzung
 * erhalten Dateien. Das Zertifikat für localhost liegt in stubs/localhost.p12 (Passwort changeit).
 *
 * Start aus dem Projektordner: java stubs/stammdatendienst/Stammdatendienst.java <port> <ordner> <token>
 */
package stammdatendienst;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in des Stammdatendienstes.
 */
public class Stammdatendienst
{
	/**
	 * Startet den Stand-in.
	 *
	 * @param args Port, Ordner der ausgelieferten Dateien und Authentifikationstoken.
	 *
	 * @throws Exception wenn der Server nicht starten kann.
	 */
	public static void main(final String[] args) throws Exception
	{
		final HttpsServer server = start(Integer.parseInt(args[0]), Path.of(args[1]), args[2]);
		System.out.println("Stammdatendienst (Stand-in) auf https://localhost:" + server.getAddress().getPort() + BASIS);
	}

	/**
	 * Startet den Stand-in auf localhost.
	 *
	 * @param port Port, 0 für einen freien Port.
	 * @param ordner Ordner der ausgelieferten Dateien.
	 * @param token Authentifikationstoken, das eine Sitzung eröffnet.
	 *
	 * @return Laufender Server.
	 *
	 * @throws Exception wenn der Server nicht starten kann.
	 */
	public static HttpsServer start(final int port, final Path ordner, final String token) throws Exception
	{
		final KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (final InputStream in = Files.newInputStream(Path.of("stubs", "localhost.p12")))
		{
			keyStore.load(in, PASSWORT);
		}
		final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORT);
		final SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		final Set<String> sitzungen = ConcurrentHashMap.newKeySet();
		server.createContext(BASIS, exchange -> antworte(exchange, ordner, token, sitzungen));
		server.start();

		return server;
	}

	private static void antworte(final HttpExchange exchange,
								 final Path ordner,
								 final String token,
								 final Set<String> sitzungen) throws IOException
	{
		try
		{
			final String gegebenesToken = parameter(exchange.getRequestURI().getQuery(), "auth_token");
			if (null != gegebenesToken)
			{
				if (!gegebenesToken.equals(token))
				{
					sende(exchange, 403, new byte[0]);
					return;
				}
				final String sitzung = UUID.randomUUID().toString();
				sitzungen.add(sitzung);
				exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sitzung + "; Path=" + BASIS);
				sende(exchange, 200, new byte[0]);
				return;
			}
			if (!hatSitzung(exchange.getRequestHeaders().getOrDefault("Cookie", List.of()), sitzungen))
			{
				sende(exchange, 403, new byte[0]);
				return;
			}
			final Path datei = ordner.resolve(exchange.getRequestURI().getPath().substring(BASIS.length()));
			if (Files.isRegularFile(datei))
				sende(exchange, 200, Files.readAllBytes(datei));
			else
				sende(exchange, 404, new byte[0]);
		}
		finally
		{
			exchange.close();
		}
	}

	private static String parameter(final String query, final String name)
	{
		if (null != query)
			for (final String paar : query.split("&"))
				if (paar.startsWith(name + "="))
					return paar.substring(name.length() + 1);

		return null;
	}

	private static boolean hatSitzung(final List<String> cookieHeader, final Set<String> sitzungen)
	{
		// Ein Header kann mehrere Cookies tragen, auch dasselbe zweimal: "s=x; s=x".
		for (final String header : cookieHeader)
			for (final String cookie : header.split(";"))
			{
				final String[] nameUndWert = cookie.trim().split("=", 2);
				if (nameUndWert.length == 2 && nameUndWert[0].equals(COOKIE) && sitzungen.contains(nameUndWert[1]))
					return true;
			}

		return false;
	}

	private static void sende(final HttpExchange exchange, final int status, final byte[] inhalt) throws IOException
	{
		// Länge -1 heißt: kein Inhalt; 0 hieße: Inhalt in Stücken (chunked).
		exchange.sendResponseHeaders(status, inhalt.length == 0 ? -1 : inhalt.length);
		exchange.getResponseBody().write(inhalt);
	}

	private static final String BASIS = "/pegelstammdaten/";
	private static final String COOKIE = "sitzung";
	private static final char[] PASSWORT = "changeit".toCharArray();
}

/*
 * Fetches an HTML overview page from the Stammdaten service and copies it unchanged to the
 * caller's stream. The service's host and port come from ConfiguredNetwork, and the path given to
 * the constructor is appended below /pegelstammdaten. writeTo logs in with the token in a first
 * request and carries the returned session cookie into a second request. That second request asks
 * for the page with datenausgabe=true, and its response bytes are what gets written.
 */
package luwa.marlin.ship_library.view.html.uebersicht;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import luwa.marlin.component.Component;
import luwa.marlin.configuration.ConfiguredNetwork;
import luwa.marlin.web.OutputView;

/**
 * HTML-Übersicht, die vom Stammdatendienst abgerufen wird.
 */
public class Sonstigeudcbersicht implements OutputView
{
	/**
	 * Konstruktor.
	 *
	 * @param titel Name des Anwendungsbereichs.
	 * @param path      URL-Pfad.
	 * @param authToken Authentifikationstoken.
	 */
	public Sonstigeudcbersicht(final String titel, final String path, final String authToken)
	{
		this.titel = titel;
		this.path = path;
		this.authToken = authToken;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String name()
	{
		return titel;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String contentType()
	{
		return "text/html";
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String charset()
	{
		return "UTF-8";
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void writeTo(final OutputStream out) throws Exception
	{
		final ConfiguredNetwork stammdatenDienst = ConfiguredNetwork.forService(Component.stammdaten);
		final String stammdatenBaseURL =
			"https://" + stammdatenDienst.host() + ":" + stammdatenDienst.port() + "/pegelstammdaten";
		final String requestPath = stammdatenBaseURL + "/" + path;
		try
		{
			/* Webgemäße Authentifizierung mit Cookies */
			final CookieManager cookieManager = new CookieManager();
			// One client and one cookie manager serve both requests, so cookies set on the first
			// response, including those from followed redirects, are still present for the second.
			final HttpClient httpClient = HttpClient.newBuilder()
														.followRedirects(HttpClient.Redirect.NORMAL)
														.cookieHandler(cookieManager)
														.build();
			HttpRequest request = HttpRequest.newBuilder()
										.uri(URI.create(requestPath + "?auth_token=" + authToken))
										.GET()
										.build();
			final HttpResponse<String> cookieResponse =
				httpClient.send(request, HttpResponse.BodyHandlers.ofString());
			final URI uri = URI.create(requestPath + "?datenausgabe=true");
			// Only the first Set-Cookie header is read. If none is sent, HttpCookie.parse throws
			// on the empty string, which ends in the RuntimeException below.
			final String sessionCookieHeader = cookieResponse.headers().firstValue("set-cookie").orElse("");
			List<HttpCookie> sessionCookie = HttpCookie.parse(sessionCookieHeader);
			for (final HttpCookie cookie : sessionCookie)
				cookieManager.getCookieStore().add(uri, cookie);
			request = HttpRequest.newBuilder()
									.uri(uri)
									.GET()
									.build();
			final HttpResponse<byte[]> response = httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray());
			// Any status other than 200 aborts before anything is written, so a failed request
			// puts no bytes into out.
			if (response.statusCode() != 200)
				throw new IOException("Stammdatendienst antwortet mit Status " + response.statusCode());

			out.write(response.body());
		}
		catch (final Exception e)
		{
			// Every failure, including the status check above, reaches the caller as a
			// RuntimeException with the cause attached.
			throw new RuntimeException("Konnte Übersicht-Anfrage nicht beantworten", e);
		}
	}

	private final String titel;
	private final String path;
	private final String authToken;
}

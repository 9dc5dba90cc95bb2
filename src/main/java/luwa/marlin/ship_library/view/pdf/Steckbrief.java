/*
 * Fetches a PDF profile for one measuring station from the Stammdaten service and writes its bytes
 * to the caller's stream. The SteckbriefTyp supplies both the view's name and the URL path for the
 * station number. That path is resolved below /pegelstammdaten on the host and port from
 * ConfiguredNetwork. writeTo makes two GET requests on one client: the first passes the token and
 * yields a session cookie, and the second fetches the document with that cookie and no query
 * string.
 */
package luwa.marlin.ship_library.view.pdf;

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
import luwa.marlin.ship_library.model.SteckbriefTyp;
import luwa.marlin.web.OutputView;

/**
 * PDF-Steckbrief einer Messstelle, der vom Stammdatendienst abgerufen wird.
 */
public class Steckbrief implements OutputView
{
	/**
	 * Konstruktor.
	 *
	 * @param messstellenNummer Messstellennummer, für die der Steckbrief ausgegeben wird.
	 * @param typ Typ des Steckbriefs.
	 * @param authToken Authentifikationstoken.
	 */
	public Steckbrief(final long messstellenNummer, final SteckbriefTyp typ, final String authToken)
	{
		this.messstellenNummer = messstellenNummer;
		this.typ = typ;
		this.authToken = authToken;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String name()
	{
		return typ.bezeichnung();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public String contentType()
	{
		return "application/pdf";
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
		// typ.urlPath builds the station-specific part, so a different type requests a different
		// document for the same station number.
		final String requestPath = stammdatenBaseURL + "/" + typ.urlPath(messstellenNummer);
		try
		{
			/* Authentifizierung mit Cookies */
			final CookieManager cookieManager = new CookieManager();
			// Sharing one client and one CookieManager keeps cookies from the first response and
			// its redirects for the second request.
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
			// The cookies are stored for this plain path, which is also the target of the second
			// request.
			final URI uri = URI.create(requestPath);
			// Only the first Set-Cookie value is used. A missing header gives an empty string,
			// which HttpCookie.parse rejects, ending in the RuntimeException below.
			final String sessionCookieHeader = cookieResponse.headers().firstValue("set-cookie").orElse("");
			List<HttpCookie> sessionCookie = HttpCookie.parse(sessionCookieHeader);
			for (final HttpCookie cookie : sessionCookie)
				cookieManager.getCookieStore().add(uri, cookie);
			request = HttpRequest.newBuilder()
									.uri(uri)
									.GET()
									.build();
			// The PDF is buffered in full as bytes, and a non-200 status throws before anything
			// reaches out.
			final HttpResponse<byte[]> response = httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray());
			if (response.statusCode() != 200)
				throw new IOException("Stammdatendienst antwortet mit Status " + response.statusCode());

			out.write(response.body());
		}
		catch (final Exception e)
		{
			// Every exception, the status error included, reaches the caller wrapped in a
			// RuntimeException.
			throw new RuntimeException("Konnte Steckbrief-Anfrage nicht beantworten", e);
		}
	}

	private final long messstellenNummer;
	private final SteckbriefTyp typ;
	private final String authToken;
}

/*
 * Runs Sonstigeudcbersicht and Steckbrief through writeTo against a local HTTPS Stammdatendienst
 * that serves files from a temporary folder. The server is started once before all tests on a free
 * port. Its port is published as the system property stammdaten.port, which ConfiguredNetwork
 * reads ahead of network.properties. The tests check the bytes written, and that a wrong token or
 * a missing file ends in a RuntimeException.
 */
package luwa.marlin.ship_library.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpsServer;

import luwa.marlin.ship_library.model.SteckbriefTyp;
import luwa.marlin.ship_library.view.html.uebersicht.Sonstigeudcbersicht;
import luwa.marlin.ship_library.view.pdf.Steckbrief;
import stammdatendienst.Stammdatendienst;

/**
 * Die Ausgaben, wie der Webserver sie aufruft, gegen den Stand-in des Stammdatendienstes.
 */
class StammdatenViewsTest
{
	@BeforeAll
	static void starteStammdatendienst() throws Exception
	{
		Files.writeString(ordner.resolve("uebersicht.html"), "<h1>Übersicht</h1>");
		Files.createDirectories(ordner.resolve("steckbrief"));
		// The server maps /pegelstammdaten/steckbrief/4711 to this file, which is the path
		// SteckbriefTyp.pegel.urlPath(4711) gives.
		Files.write(ordner.resolve("steckbrief/4711"), PDF);
		// Port 0 lets the system pick a free port, which is read back from the server address.
		server = Stammdatendienst.start(0, ordner, TOKEN);
		System.setProperty("stammdaten.port", String.valueOf(server.getAddress().getPort()));
	}

	@AfterAll
	static void stoppeStammdatendienst()
	{
		server.stop(0);
		// Clearing the property lets later code fall back to network.properties.
		System.clearProperty("stammdaten.port");
	}

	@Test
	void uebersichtSchreibtDieDateiIhresPfads() throws Exception
	{
		final Sonstigeudcbersicht uebersicht = new Sonstigeudcbersicht("Übersicht", "uebersicht.html", TOKEN);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		uebersicht.writeTo(out);

		assertEquals("<h1>Übersicht</h1>", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void steckbriefSchreibtDasPdfDerMessstelle() throws Exception
	{
		final Steckbrief steckbrief = new Steckbrief(4711, SteckbriefTyp.pegel, TOKEN);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		steckbrief.writeTo(out);

		assertArrayEquals(PDF, out.toByteArray());
	}

	@Test
	void falschesTokenEndetInDerAusnahmeDerAusgabe()
	{
		final Sonstigeudcbersicht uebersicht = new Sonstigeudcbersicht("Übersicht", "uebersicht.html", "falsch");
		// The server answers 403 for any token other than TOKEN, and the test expects the view's
		// own message.
		final RuntimeException e = assertThrows(RuntimeException.class, () -> uebersicht.writeTo(new ByteArrayOutputStream()));

		assertEquals("Konnte Übersicht-Anfrage nicht beantworten", e.getMessage());
	}

	@Test
	void fehlerstatusDesDienstesEndetInDerAusnahmeDerAusgabe()
	{
		// Neither fehlt.html nor steckbrief/4712 exists in the folder, so the server answers 404.
		final Sonstigeudcbersicht uebersicht = new Sonstigeudcbersicht("Übersicht", "fehlt.html", TOKEN);
		final Steckbrief steckbrief = new Steckbrief(4712, SteckbriefTyp.pegel, TOKEN);

		assertThrows(RuntimeException.class, () -> uebersicht.writeTo(new ByteArrayOutputStream()));
		final RuntimeException e = assertThrows(RuntimeException.class, () -> steckbrief.writeTo(new ByteArrayOutputStream()));
		assertEquals("Konnte Steckbrief-Anfrage nicht beantworten", e.getMessage());
	}

	private static final String TOKEN = "geheim";
	/**
	 * The bytes 0, 1 and 2 check that the PDF reaches the stream unchanged, and ISO_8859_1 maps
	 * each char to one byte.
	 */
	private static final byte[] PDF = "%PDF-1.4\n\0\1\2%%EOF".getBytes(StandardCharsets.ISO_8859_1);

	/**
	 * The folder is static because the static BeforeAll method writes into it, so all tests share
	 * one folder.
	 */
	@TempDir
	static Path ordner;
	private static HttpsServer server;
}

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import luwa.marlin.ship_library.model.SteckbriefTyp;
import luwa.marlin.ship_library.view.html.uebersicht.Sonstigeudcbersicht;
import luwa.marlin.ship_library.view.pdf.Steckbrief;
import luwa.marlin.web.OutputView;

/**
 * Beispiel: spielt die Rolle des Webservers für die Übersicht und den Steckbrief einer Messstelle
 * und schreibt beide in Dateien unter target/.
 *
 * Aufruf: java -cp target/classes example/Beispiel.java <titel> <pfad> <messstellennummer> <token>
 */
public class Beispiel
{
	public static void main(final String[] args) throws Exception
	{
		final OutputView[] views = {
			new Sonstigeudcbersicht(args[0], args[1], args[3]),
			new Steckbrief(Long.parseLong(args[2]), SteckbriefTyp.pegel, args[3])
		};
		for (final OutputView view : views)
		{
			final Path datei = Path.of("target", view.name() + "." + view.contentType().substring(view.contentType().indexOf('/') + 1));
			try (final OutputStream out = Files.newOutputStream(datei))
			{
				view.writeTo(out);
			}
			System.out.println(view.name() + " (" + view.contentType() + "; " + view.charset() + "): "
							   + Files.size(datei) + " Bytes in " + datei);
		}
	}
}

package luwa.marlin.web;

import java.io.OutputStream;

/**
 * Eine Ausgabe, die der Webserver an den Aufrufer schreibt.
 */
public interface OutputView
{
	/**
	 * Gibt den Namen der Ausgabe zurück.
	 *
	 * @return Name der Ausgabe.
	 */
	String name();

	/**
	 * Gibt den Inhaltstyp (MIME-Typ) der Ausgabe zurück.
	 *
	 * @return Inhaltstyp der Ausgabe.
	 */
	String contentType();

	/**
	 * Gibt den Zeichensatz der Ausgabe zurück.
	 *
	 * @return Zeichensatz der Ausgabe.
	 */
	String charset();

	/**
	 * Schreibt die Ausgabe in den gegebenen Stream.
	 *
	 * @param out Stream, in den die Ausgabe geschrieben wird.
	 *
	 * @throws Exception wenn die Ausgabe nicht geschrieben werden kann.
	 */
	void writeTo(final OutputStream out) throws Exception;
}

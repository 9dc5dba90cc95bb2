package luwa.marlin.ship_library.util;

/**
 * Hilfsfunktionen zur Formatierung von Text.
 */
public class Format
{
	/**
	 * Gibt den gegebenen Text count-mal wiederholt zurück.
	 *
	 * @param text zu wiederholender Text.
	 * @param count Anzahl der Wiederholungen.
	 *
	 * @return Wiederholter Text.
	 */
	public static String repeat(final String text, final int count)
	{
		return text.repeat(count);
	}
}

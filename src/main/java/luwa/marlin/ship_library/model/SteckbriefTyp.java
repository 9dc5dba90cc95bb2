package luwa.marlin.ship_library.model;

/**
 * Typ eines Steckbriefs, den der Stammdatendienst ausgibt.
 */
public enum SteckbriefTyp
{
	/**
	 * Steckbrief eines Pegels.
	 */
	pegel("Pegelsteckbrief", "steckbrief");

	/**
	 * Gibt die Bezeichnung des Steckbriefs zurück.
	 *
	 * @return Bezeichnung des Steckbriefs.
	 */
	public String bezeichnung()
	{
		return bezeichnung;
	}

	/**
	 * Gibt den URL-Pfad des Steckbriefs einer Messstelle unterhalb von /pegelstammdaten zurück.
	 *
	 * @param messstellenNummer Messstellennummer.
	 *
	 * @return URL-Pfad des Steckbriefs.
	 */
	public String urlPath(final long messstellenNummer)
	{
		return pfad + "/" + messstellenNummer;
	}

	private SteckbriefTyp(final String bezeichnung, final String pfad)
	{
		this.bezeichnung = bezeichnung;
		this.pfad = pfad;
	}

	private final String bezeichnung;
	private final String pfad;
}

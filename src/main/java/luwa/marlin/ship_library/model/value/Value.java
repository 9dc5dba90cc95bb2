package luwa.marlin.ship_library.model.value;

/**
 * Repräsentiert einen Wert einer Messreihe.
 */
public class Value
{
	/**
	 * Konstruktor.
	 *
	 * @param wert Messwert.
	 * @param istLücke true, wenn die Messreihe an dieser Stelle eine Lücke hat.
	 */
	public Value(final double wert, final boolean istLücke)
	{
		this.wert = wert;
		this.istLücke = istLücke;
	}

	/**
	 * Gibt den Messwert zurück.
	 *
	 * @return Messwert.
	 */
	public double wert()
	{
		return wert;
	}

	/**
	 * Gibt zurück, ob die Messreihe an dieser Stelle eine Lücke hat.
	 *
	 * @return true bei einer Lücke.
	 */
	public boolean istLücke()
	{
		return istLücke;
	}

	private final double wert;
	private final boolean istLücke;
}

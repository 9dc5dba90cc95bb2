package luwa.marlin.component;

/**
 * Repräsentiert einen Dienst, den die Anwendung über das Netz anspricht.
 */
public enum Component
{
	/**
	 * Stammdatendienst.
	 */
	stammdaten
}

/*
 * Checks by example how Parameter w and q turn a Value into text. w rounds to whole units. q keeps
 * three significant digits with a comma. Both give an empty string for a gap or null.
 */
package luwa.marlin.ship_library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import luwa.marlin.ship_library.model.value.Value;

class ParameterTest
{
	@Test
	void wasserstandWirdAufGanzeZentimeterGerundet()
	{
		assertEquals("124", Parameter.w.formatValue(wert(123.5)));
		assertEquals("124", Parameter.w.formatValuePadded(wert(123.5)));
		assertEquals(124.0, Parameter.w.maybeRound(123.5));
		assertEquals("", Parameter.w.formatValue(new Value(123.5, true)));
		assertEquals("", Parameter.w.formatValue(null));
	}

	@Test
	void abflussHatDreiSignifikanteStellen()
	{
		assertEquals("0,012", Parameter.q.formatValue(wert(0.012345)));
		assertEquals("5,68", Parameter.q.formatValue(wert(5.678)));
		assertEquals("56,8", Parameter.q.formatValue(wert(56.78)));
		assertEquals("1230", Parameter.q.formatValue(wert(1234.5)));
		// Die Rundung hebt den Wert in den nächsten Bereich.
		assertEquals("10,0", Parameter.q.formatValue(wert(9.996)));
		assertEquals("", Parameter.q.formatValue(new Value(5.678, true)));
		assertEquals("", Parameter.q.formatValue(null));
		// For q, maybeRound leaves the value as it is, while for w it turns 123.5 into 124.0.
		assertEquals(5.678, Parameter.q.maybeRound(5.678));
	}

	@Test
	void abflussWirdAmKommaAusgerichtet()
	{
		// The expected trailing spaces differ per value: two after "5,68", none after "0,012",
		// seven after "1230".
		assertEquals("5,68  ", Parameter.q.formatValuePadded(wert(5.678)));
		assertEquals("0,012", Parameter.q.formatValuePadded(wert(0.012345)));
		assertEquals("1230       ", Parameter.q.formatValuePadded(wert(1234.5)));
	}

	/**
	 * Builds a Value that is not a gap, so formatValue works on the number.
	 */
	private static Value wert(final double wert)
	{
		return new Value(wert, false);
	}
}

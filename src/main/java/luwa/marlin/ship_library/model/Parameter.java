/*
 * Describes the two measured quantities, w and q, as enum constants. Each carries German display
 * labels, a symbol and a unit, and overrides every abstract method with its own value formatting,
 * rounding and fixed database object names. Callers pick a constant and ask it for a formatted
 * string or for the name of the table or view to query, so w and q share one interface without
 * branching on the constant. In both constants formatValuePadded builds on formatValue. All state
 * is immutable and is set once per constant by the private constructor.
 */
package luwa.marlin.ship_library.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import luwa.marlin.ship_library.model.value.Value;
import luwa.marlin.ship_library.util.Format;

/**
 * Repräsentiert einen Parameter.
 */
public enum Parameter
{
	/**
	 * Wasserstand.
	 */
	w("Wasserstand", "Wasserstände", "Wasserstandsdaten", "W", "cm")
	{
		@Override
		public String formatValue(final Value value)
		{
			// A null value, or one for which istLücke() is true, yields an empty string; otherwise
			// the value is rounded to a whole number, so 123.5 becomes "124".
			if (null != value && !value.istLücke())
				return String.valueOf(Math.round(value.wert()));

			return "";
		}

		@Override
		public String formatValuePadded(final Value value)
		{
			// Whole-number output has no decimal places to align, so the padded form is the same
			// as the unpadded one.
			return formatValue(value);
		}

		@Override
		public double maybeRound(final double value)
		{
			// Returns the nearest whole number as a double, matching what formatValue shows; 7.5
			// gives 8.0.
			return Math.round(value);
		}

		@Override
		public String valueColumnName()
		{
			return "w";
		}

		@Override
		public String key()
		{
			return "w";
		}

		@Override
		public String table()
		{
			return "w";
		}

		@Override
		public String table_stundenmittel()
		{
			// Names starting with v_ serve the hourly and daily means; the other names are the
			// parameter key plus a suffix.
			return "v_w_stundenmittel";
		}

		@Override
		public String table_tagesmittel()
		{
			return "v_w_tagesmittel";
		}
		
		@Override
		public String table_max()
		{
			return "w_max";
		}

		@Override
		public String table_scheitel()
		{
			return "w_scheitel";
		}

		@Override
		public String table_haupt()
		{
			return "w_haupt";
		}

		@Override
		public String table_redundanz()
		{
			// The name here ends in "redundanzsystem", while q uses "q_redundanz", so this name
			// cannot be built from the key plus one common suffix.
			return "w_redundanzsystem";
		}

		@Override
		public String table_tagesmittel_redundanz()
		{
			return "v_w_tagesmittel_redundanz";
		}

		@Override
		public String table_max_redundanz()
		{
			return "w_max_redundanz";
		}

		@Override
		public String table_pruefung()
		{
			return "w_pruefung";
		}

		@Override
		public String table_updates()
		{
			return "w_updates";
		}

		@Override
		public String table_hand()
		{
			return "w_hand_haupt";
		}

		@Override
		public String table_system()
		{
			return "w_system_haupt";
		}

		@Override
		public String table_hand_redundanz()
		{
			return "w_hand_redundanz";
		}

		@Override
		public String table_system_redundanz()
		{
			return "w_system_redundanz";
		}

		@Override
		public String table_temp()
		{
			return "w_temp_reihen";
		}

		@Override
		public String table_temp_definition()
		{
			return "w_temp_reihen_definition";
		}

		@Override
		public String updates_reihe()
		{
			return "w";
		}
	},
	/**
	 * Durchfluss (Abfluss).
	 */
	q("Abfluss", "Abflüsse", "Abflussdaten", "Q", "m³/s")
	{
		// Padding units for formatValuePadded: figureSpace fills one missing decimal place, and
		// commaSpace takes the comma's place when the formatted value has no comma.
		private final static String figureSpace = "  ";
		private final static String commaSpace = " ";

		@Override
		public String formatValue(final Value value)
		{
			if (null != value && !value.istLücke())
			{
				// BigDecimal.valueOf works from the double's shortest string form, and
				// MathContext(3) then keeps three significant digits with half-up rounding, so
				// 42.666 becomes 42.7 and 1234.5 becomes 1.23E+3.
				BigDecimal bd = BigDecimal.valueOf(value.wert());
				bd = bd.round(new MathContext(3));
				// The branch is chosen on the already rounded number, so 99.96 rounds to 100,
				// takes the last branch and prints "100". Likewise 3.14159 gives "3,14", 0.012345
				// gives "0,012", 42.666 gives "42,7" and 1234.5 gives "1230". Negative values are
				// below 1 and get three decimals, and replace turns any '.' separator from the
				// default locale into ','.
				if (bd.doubleValue() < 1)
					return new DecimalFormat("0.000").format(bd).replace('.', ',');
				else if (bd.doubleValue() < 10)
					return new DecimalFormat("#.00").format(bd).replace('.', ',');
				else if (bd.doubleValue() < 100)
					return new DecimalFormat("##.0").format(bd).replace('.', ',');
				else
					return bd.toPlainString().replace('.', ',');			
			}
			
			return "";
		}
		
		@Override
		public String formatValuePadded(final Value value)
		{
			final String formatted = formatValue(value);
			// This is the pad for values without a comma, such as "1230" or the empty string of a
			// gap: commaSpace plus three figureSpace units.
			String rightPad = commaSpace + Format.repeat(figureSpace, 3);
			final int indexOfComma = formatted.indexOf(",");
			// With a comma, the repeat count is three minus the digits after it: "0,012" gets 0,
			// "3,14" gets 1 and "42,7" gets 2, so the decimal commas line up in a column.
			if (indexOfComma >= 0)				
				rightPad = Format.repeat(figureSpace, 3 - (formatted.length() - indexOfComma - 1));

			return formatted + rightPad;
		}

		@Override
		public double maybeRound(final double value)
		{
			// Abfluss values stay unrounded here; only formatValue reduces them to three
			// significant digits.
			return value;
		}

		@Override
		public String valueColumnName()
		{
			return "q";
		}

		@Override
		public String key()
		{
			return "q";
		}

		@Override
		public String table()
		{
			return "q";
		}

		@Override
		public String table_stundenmittel()
		{
			return "v_q_stundenmittel";
		}

		@Override
		public String table_tagesmittel()
		{
			return "v_q_tagesmittel";
		}
		
		@Override
		public String table_max()
		{
			return "q_max";
		}

		@Override
		public String table_scheitel()
		{
			return "q_scheitel";
		}
		
		@Override
		public String table_haupt()
		{
			return "q_haupt";
		}

		@Override
		public String table_redundanz()
		{
			return "q_redundanz";
		}

		@Override
		public String table_tagesmittel_redundanz()
		{
			return "v_q_tagesmittel_redundanz";
		}

		@Override
		public String table_max_redundanz()
		{
			return "q_max_redundanz";
		}

		@Override
		public String table_pruefung()
		{
			return "q_pruefung";
		}

		@Override
		public String table_updates()
		{
			return "q_updates";
		}

		@Override
		public String table_hand()
		{
			return "q_hand_haupt";
		}

		@Override
		public String table_system()
		{
			return "q_system_haupt";
		}

		@Override
		public String table_hand_redundanz()
		{
			return "q_hand_redundanz";
		}

		@Override
		public String table_system_redundanz()
		{
			return "q_system_redundanz";
		}

		@Override
		public String table_temp()
		{
			return "q_temp_reihen";
		}

		@Override
		public String table_temp_definition()
		{
			return "q_temp_reihen_definition";
		}

		@Override
		public String updates_reihe()
		{
			return "q";
		}
	};

	/**
	 * Gibt die Bezeichnung im Singular zurück.
	 *
	 * @return Bezeichnung im Singular.
	 */
	public String nameSingular()
	{
		return nameSingular;
	}

	/**
	 * Gibt die Bezeichnung im Plural zurück.
	 *
	 * @return Bezeichnung im Plural.
	 */
	public String namePlural()
	{
		return namePlural;
	}

	/**
	 * Gibt die Bezeichnung für Daten zurück.
	 *
	 * @return Bezeichnung für Daten des Parameters.
	 */
	public String nameData()
	{
		return nameData;
	}

	/**
	 * Gibt das Symbol des Parameters zurück.
	 *
	 * @return Symbol des Parameters.
	 */
	public String symbol()
	{
		return symbol;
	}

	/**
	 * Gibt die Einheit des Parameters zurück.
	 *
	 * @return Einheit des Parameters.
	 */
	public String unit()
	{
		return unit;
	}

	/**
	 * Formatiert den gegebenen Wert entsprechend des Parameters.
	 *
	 * @param value zu formatierender Wert.
	 *
	 * @return Formatierter Wert.
	 */
	public abstract String formatValue(final Value value);

	/**
	 * Formatiert den gegebenen Wert entsprechend des Parameters mit einer maximalen (theoretischen) Wertbreite.
	 *
	 * @param value zu formatierender Wert.
	 *
	 * @return Formatierter Wert.
	 */
	public abstract String formatValuePadded(final Value value);

	/**
	 * Rundet dem Parameter entsprechend.
	 *
	 * @param value zu rundender Wert.
	 *
	 * @return Gerundeter Wert.
	 */
	public abstract double maybeRound(final double value);

	/**
	 * Both constants return the same text here as from key(), table() and updates_reihe().
	 */
	public abstract String valueColumnName();

	public abstract String key();

	public abstract String table();

	/**
	 * Each table accessor returns one fixed name per constant, and because they are abstract, a
	 * new constant will not compile until it supplies all of them.
	 */
	public abstract String table_stundenmittel();

	public abstract String table_tagesmittel();

	public abstract String table_max();

	public abstract String table_scheitel();

	public abstract String table_haupt();

	public abstract String table_redundanz();

	public abstract String table_tagesmittel_redundanz();

	public abstract String table_max_redundanz();

	public abstract String table_pruefung();

	public abstract String table_updates();

	public abstract String table_hand();

	public abstract String table_system();

	public abstract String table_hand_redundanz();

	public abstract String table_system_redundanz();

	public abstract String table_temp();

	public abstract String table_temp_definition();

	public abstract String updates_reihe();

	/**
	 * Called once per constant with the five labels from its declaration, for example "Q" and
	 * "m³/s" for q.
	 */
	private Parameter(final String nameSingular,
					  final String namePlural,
					  final String nameData,
					  final String symbol,
					  final String unit)
	{
		this.nameSingular = nameSingular;
		this.namePlural = namePlural;
		this.nameData = nameData;
		this.symbol = symbol;
		this.unit = unit;
	}

	/**
	 * Starts from the number format for Locale.GERMANY and only replaces its pattern, so the
	 * result keeps German symbols with ',' as the decimal separator.
	 */
	private static DecimalFormat decimalFormatFor(final String pattern)
	{
		final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.GERMANY);
		format.applyPattern(pattern);

		return format;
	}

	/**
	 * Enum constants are created before these static fields, so a constant's constructor must not
	 * use them; they are ready only once class initialization has finished.
	 */
	private static final DecimalFormat decimalFormat = decimalFormatFor("#.###");
	protected static final DecimalFormat germanFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN);

	private final String nameSingular;
	private final String namePlural;
	private final String nameData;
	private final String symbol;
	private final String unit;
}

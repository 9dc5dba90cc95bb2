package luwa.marlin.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import luwa.marlin.component.Component;

/**
 * Netzadresse eines Dienstes, wie sie konfiguriert ist.
 */
public class ConfiguredNetwork
{
	/**
	 * Gibt die konfigurierte Netzadresse des gegebenen Dienstes zurück. Sie steht in
	 * network.properties im Klassenpfad; eine JVM-Systemeigenschaft gleichen Schlüssels (etwa
	 * stammdaten.port) hat Vorrang.
	 *
	 * @param component Dienst.
	 *
	 * @return Netzadresse des Dienstes.
	 */
	public static ConfiguredNetwork forService(final Component component)
	{
		return new ConfiguredNetwork(setting(component, "host"), Integer.parseInt(setting(component, "port")));
	}

	/**
	 * Gibt den Rechnernamen des Dienstes zurück.
	 *
	 * @return Rechnername.
	 */
	public String host()
	{
		return host;
	}

	/**
	 * Gibt den Port des Dienstes zurück.
	 *
	 * @return Port.
	 */
	public int port()
	{
		return port;
	}

	private ConfiguredNetwork(final String host, final int port)
	{
		this.host = host;
		this.port = port;
	}

	private static String setting(final Component component, final String name)
	{
		final String key = component.name() + "." + name;

		return System.getProperty(key, configuration.getProperty(key));
	}

	private static Properties load()
	{
		final Properties properties = new Properties();
		try (final InputStream in = ConfiguredNetwork.class.getResourceAsStream("network.properties"))
		{
			properties.load(in);
		}
		catch (final IOException e)
		{
			throw new UncheckedIOException(e);
		}

		return properties;
	}

	private static final Properties configuration = load();

	private final String host;
	private final int port;
}

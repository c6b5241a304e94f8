/*
 * Maps characters to argument lists read from a properties stream. Its keys are character codes in
 * upper-case hex and its values look like "(a,b,c)". getSymbolArgs looks up a character, rejects
 * malformed entries, and splits the text between the parentheses on commas.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SymbolTable
{
	public class Delimiters
	{
		public static final String OPEN_PAREN = "(";
		public static final String CLOSE_PAREN = ")";
		public static final String SEPARATOR = ",";
		
		public Delimiters()
		{
		}
	}
	
	public Properties properties;
	public static SymbolTable instance;
	
	public SymbolTable(InputStream in)
	{
		properties = null;
		loadProperties(in);
	}

	private void setProperties(Properties inProperties)
	{
		properties = inProperties;
	}

	private void loadProperties(InputStream in)
	{
		try
		{
			// Properties are set before load, so if reading fails the table stays empty and every
			// lookup returns null.
			setProperties(new Properties());
			getProperties().load(in);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private Properties getProperties()
	{
		return properties;
	}

	/**
	 * Example: 'A' has key "41", and a value "(x,y)" yields ["x", "y"]. Missing or invalid entries
	 * return null.
	 */
	public String[] getSymbolArgs(char symbol)
	{
		String result = lookupValue(symbol);
		if (result != null)
		{
			int i0 = result.indexOf(Delimiters.OPEN_PAREN) + 1;
			int i1 = result.lastIndexOf(Delimiters.CLOSE_PAREN);
			return result.substring(i0, i1).split(Delimiters.SEPARATOR);
		}

		return null;
	}

	private String lookupValue(char symbol)
	{
		String result = null;
		// the key is the character's code in upper-case hex
		String key = Integer.toHexString((int) symbol).toUpperCase();
		String value = getProperties().getProperty(key);
		if (isValidValue(value))
		{
			result = value;
		}
		return result;
	}

	private boolean isValidValue(String value)
	{
		// The literal "(none0)" counts as no entry; other values must start with "(" and end with
		// ")".
		return (value != null && !value.equals("(none0)") && value.startsWith(Delimiters.OPEN_PAREN) && value
				.endsWith(Delimiters.CLOSE_PAREN)) ? true : false;
	}

	/**
	 * The stream is only read on the first call; later calls return the existing table and ignore
	 * their argument.
	 */
	public static SymbolTable getInstance(InputStream in)
	{
		if (instance == null)
		{
			instance = new SymbolTable(in);
		}
		return instance;
	}
}

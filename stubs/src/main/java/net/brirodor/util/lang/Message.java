// Stand-in for the maker's net.brirodor.util.lang.Message: a text from the bundle named after
// the class, formatted with MessageFormat.
package net.brirodor.util.lang;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public final class Message
	{
	private final String mPattern;

	public Message(final Class<?> pClass, final String pKey)
		{
		mPattern = ResourceBundle.getBundle(pClass.getName(), Locale.getDefault(),
				pClass.getClassLoader(),
				ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES))
				.getString(pKey);
		}

	public String format(final Object... pArgs)
		{
		return MessageFormat.format(mPattern, pArgs);
		}
	}

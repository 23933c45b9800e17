// Stand-in for the maker's net.brirodor.asn.support.AsnOIDFormatterImpl: OIDs as numbers or names.
package net.brirodor.asn.support;

import java.util.Properties;
import java.util.ResourceBundle;

import net.brirodor.asn.AsnOIDValueInfo;

public class AsnOIDFormatterImpl implements AsnOIDFormatter
	{
	private final Properties mNames = new Properties();
	private boolean mDots;
	private boolean mShowNames;
	private boolean mShowNumbers;

	public AsnOIDFormatterImpl()
		{
		mNames.put("0", "itu-t");
		mNames.put("1", "iso");
		mNames.put("2", "joint-iso-itu-t");
		}

	public void setSeparateWithDots(final boolean pOn)
		{
		mDots = pOn;
		}

	public void setDisplayKnownNames(final boolean pOn)
		{
		mShowNames = pOn;
		}

	public void setAlwaysDisplayNumbers(final boolean pOn)
		{
		mShowNumbers = pOn;
		}

	public void loadExtendedNameSet()
		{
		final ResourceBundle names = ResourceBundle.getBundle(getClass().getName());
		for (final String key : names.keySet())
			{
			mNames.put(key, names.getString(key));
			}
		}

	public String format(final AsnOIDValueInfo pValue)
		{
		String text = "", prefix = "";
		for (final Object arc : pValue.getArcs())
			{
			prefix += (prefix.isEmpty() ? "" : ".") + arc;
			final Object name = mShowNames ? mNames.get(prefix) : null;
			text += (text.isEmpty() ? "" : mDots ? "." : " ")
					+ (name == null ? arc : mShowNumbers ? name + "(" + arc + ")" : name);
			}
		return mDots ? text : "{" + text + "}";
		}
	}

// Stand-in for the maker's net.brirodor.gui.util.MnemonicParser: splits off a '&' mnemonic.
package net.brirodor.gui.util;

public final class MnemonicParser
	{
	public static char splitMnemonicString(final String pText, final StringBuilder pBuf)
		{
		char mnemonic = 0;
		for (int i = 0; i < pText.length(); i++)
			{
			char c = pText.charAt(i);
			if (c == '&' && ++i < pText.length())
				{
				c = pText.charAt(i);
				mnemonic = c == '&' || mnemonic != 0 ? mnemonic : Character.toUpperCase(c);
				}
			pBuf.append(c);
			}
		return mnemonic;
		}
	}

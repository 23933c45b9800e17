// Stand-in for the maker's net.brirodor.util.HexTool: bytes as hex.
package net.brirodor.util;

public final class HexTool
	{
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexTool()
		{
		}

	public static String encode(final byte[] pBytes)
		{
		final StringBuilder buf = new StringBuilder(pBytes.length * 2);
		for (final byte b : pBytes)
			{
			buf.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
			}
		return buf.toString();
		}
	}

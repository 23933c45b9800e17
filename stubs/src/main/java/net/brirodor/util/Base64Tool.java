// Stand-in for the maker's net.brirodor.util.Base64Tool: Base64 through java.util.Base64.
package net.brirodor.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Tool
	{
	private Base64Tool()
		{
		}

	/**
	 * Decodes and joins the blocks between "-----BEGIN ...-----" and "-----END ...-----" lines;
	 * bytes with no such block come back unchanged.
	 */
	public static byte[] unwrapMarkerDelimitedBase64Blocks(final byte[] pBytes)
		{
		final String text = new String(pBytes, StandardCharsets.ISO_8859_1);
		if (!text.contains("-----BEGIN "))
			{
			return pBytes;
			}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder block = null;
		for (final String line : text.split("\r?\n|\r"))
			{
			final String trimmed = line.trim();
			if (trimmed.startsWith("-----BEGIN ") && trimmed.endsWith("-----"))
				{
				block = new StringBuilder();
				}
			else if (trimmed.startsWith("-----END ") && (block != null))
				{
				final byte[] decoded = Base64.getMimeDecoder().decode(block.toString());
				out.write(decoded, 0, decoded.length);
				block = null;
				}
			// Header lines such as "Proc-Type: 4,ENCRYPTED" are no Base64 data.
			else if ((block != null) && (trimmed.indexOf(':') < 0))
				{
				block.append(trimmed);
				}
			}
		return out.toByteArray();
		}

	public static String encodeString(final byte[] pBytes)
		{
		return Base64.getEncoder().encodeToString(pBytes);
		}

	public static String wrap(final String pText, final int pLineLength)
		{
		final StringBuilder buf = new StringBuilder();
		for (int i = 0; i < pText.length(); i += pLineLength)
			{
			if (i > 0)
				{
				buf.append('\n');
				}
			buf.append(pText, i, Math.min(pText.length(), i + pLineLength));
			}
		return buf.toString();
		}
	}

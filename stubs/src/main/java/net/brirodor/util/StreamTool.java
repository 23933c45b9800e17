// Stand-in for the maker's net.brirodor.util.StreamTool: reads streams into bytes.
package net.brirodor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamTool
	{
	private StreamTool()
		{
		}

	public static byte[] readIntoBytes(final InputStream pStream) throws IOException
		{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buf = new byte[8192];
		for (int n; (n = pStream.read(buf)) >= 0;)
			{
			out.write(buf, 0, n);
			}
		return out.toByteArray();
		}
	}

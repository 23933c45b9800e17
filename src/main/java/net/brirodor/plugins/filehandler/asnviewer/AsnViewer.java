/*
 * Panel that reads a whole file, strips any marker-delimited Base64 wrapping, and shows the
 * resulting bytes in the inherited BER tree. Stored settings are applied at construction.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.util.Base64Tool;
import net.brirodor.util.StreamTool;

public class AsnViewer extends AsnBerTreePanel
	{
	private static final long serialVersionUID = -6584765215992065578L;

	public AsnViewer(final DialogPropertyRegistry dialogSettings)
		{
		loadSettings(dialogSettings);
		}

	public void setFile(final File file) throws IOException
		{
		InputStream stream = new BufferedInputStream(new FileInputStream(file));
		// The stream is closed in finally, so a failing read or unwrap still releases the file.
		// The IOException goes on to the caller.
		try
			{
			final byte[] content = Base64Tool.unwrapMarkerDelimitedBase64Blocks(
					StreamTool.readIntoBytes(stream));
			setBytes(content);
			}
		finally
			{
			stream.close();
			}
		}
	}

/*
 * Connects the ASN viewer to the FileHandlerBase flow. buildUserInterface creates the AsnViewer
 * with the handler's dialog settings, and setFileIntoControls loads a file into it. saveSettings
 * stores the viewer's settings next to the base ones. The viewer exists only after
 * buildUserInterface has run, so setFileIntoControls depends on that call having come first.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class AsnViewerHandler extends FileHandlerBase
	{
	public static final FileType FILE_TYPE = new FileType("ASN",
			AsnViewerHandler.class, "file_type");

	private static final Logger log = Logger.getLogger(AsnViewerHandler.class);

	private AsnViewer asnViewer;

	//@formatter:off
	public AsnViewerHandler()
		{
		super(true);
		}
	
	@Override
	public boolean needsScrollPane()
		{
		return false;
		}
	//@formatter:on
	
	@Override
	public void saveSettings()
		{
		super.saveSettings();
		// The viewer is null until buildUserInterface has run, so settings may be saved before any
		// viewer exists.
		if (asnViewer != null)
			{
			asnViewer.saveSettings(getDialogSettings());
			}
		}

	@Override
	protected Component buildUserInterface()
		{
		asnViewer = new AsnViewer(getDialogSettings());
		return asnViewer;
		}

	@Override
	protected void setFileIntoControls(final File file, final FileType fileType)
			throws FileHandlerNotSupportedException
		{
		try
			{
			asnViewer.setFile(file);
			}
		catch (final IOException e)
			{
			// A read failure is logged and rethrown as FileHandlerNotSupportedException, the only
			// checked exception this method declares.
			log.warn("error loading file into controls: " + e, e);
			throw new FileHandlerNotSupportedException(e);
			}
		}
	}

// Stand-in for the maker's net.brirodor.gui.widget.FileHandlerBase: a file handler's base.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

import javax.swing.JScrollPane;

public abstract class FileHandlerBase
	{
	private final DialogPropertyRegistry mSettings;
	private Component mComponent;

	protected FileHandlerBase(final boolean pPersistentSettings)
		{
		mSettings = pPersistentSettings ? DialogPropertyRegistry.getDefault()
				: new DialogPropertyRegistry(null);
		}

	public boolean needsScrollPane()
		{
		return true;
		}

	public void saveSettings()
		{
		// The registry writes each value through.
		}

	protected DialogPropertyRegistry getDialogSettings()
		{
		return mSettings;
		}

	protected abstract Component buildUserInterface();

	protected abstract void setFileIntoControls(File pFile, FileType pFileType)
			throws FileHandlerNotSupportedException;

	public final Component getComponent()
		{
		if (mComponent == null)
			{
			mComponent = buildUserInterface();
			mComponent = needsScrollPane() ? new JScrollPane(mComponent) : mComponent;
			}
		return mComponent;
		}

	public final void loadFile(final File pFile, final FileType pFileType)
			throws FileHandlerNotSupportedException
		{
		getComponent();
		setFileIntoControls(pFile, pFileType);
		}
	}

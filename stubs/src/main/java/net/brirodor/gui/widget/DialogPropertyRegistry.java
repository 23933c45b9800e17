// Stand-in for the maker's net.brirodor.gui.widget.DialogPropertyRegistry: dialog settings in a file.
package net.brirodor.gui.widget;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JSplitPane;

import net.brirodor.util.Logger;

public final class DialogPropertyRegistry
	{
	private final File mFile;
	private final Properties mProperties = new Properties();

	public DialogPropertyRegistry(final File pFile)
		{
		mFile = pFile;
		}

	static DialogPropertyRegistry getDefault()
		{
		return new DialogPropertyRegistry(new File(System.getProperty("brirodor.settings",
				System.getProperty("user.home") + "/.brirodor/dialogs.properties")));
		}

	public Point getPosition(final Class<?> pClass, final String pKey, final Point pDefault)
		{
		sync(false);
		try
			{
			final String[] xy = mProperties.getProperty(pClass.getName() + "." + pKey).split(",");
			return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
		catch (final RuntimeException e)
			{
			return pDefault;
			}
		}

	public void setPosition(final Class<?> pClass, final String pKey, final Point pPosition)
		{
		sync(false);
		mProperties.setProperty(pClass.getName() + "." + pKey, pPosition.x + "," + pPosition.y);
		sync(true);
		}

	public void setupSplitter(final Class<?> pClass, final String pKey, final JSplitPane pSplitter,
			final int pDefault)
		{
		pSplitter.setDividerLocation(getPosition(pClass, pKey, new Point(pDefault, 0)).x);
		}

	public void storeSplitter(final Class<?> pClass, final String pKey, final JSplitPane pSplitter)
		{
		setPosition(pClass, pKey, new Point(pSplitter.getDividerLocation(), 0));
		}

	// Each access syncs, as other registries may share the file.
	private void sync(final boolean pWrite)
		{
		try
			{
			if (mFile != null && pWrite)
				{
				mFile.getAbsoluteFile().getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(mFile))
					{
					mProperties.store(out, null);
					}
				}
			else if (mFile != null && mFile.isFile())
				{
				mProperties.clear();
				try (InputStream in = new FileInputStream(mFile))
					{
					mProperties.load(in);
					}
				}
			}
		catch (final IOException e)
			{
			Logger.getLogger(DialogPropertyRegistry.class).warn("" + mFile, e);
			}
		}
	}

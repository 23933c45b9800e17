/*
 * Holds the single version record for this plugin and, when run as a program, passes the
 * command-line arguments to the base class's doMain.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo extends VersionInfoBase
	{
	public final static VersionInfo INSTANCE = new VersionInfo();

	public static void main(final String[] pArgs)
		{
		INSTANCE.doMain(pArgs);
		}

	/**
	 * Private, so INSTANCE is the only instance; the descriptive strings go straight to the base
	 * class.
	 */
	private VersionInfo()
		{
		super("Jane Example (private), Exampleland", "0.18.745", //$NON-NLS-1$ //$NON-NLS-2$
				"alpha"); //$NON-NLS-1$
		}
	}

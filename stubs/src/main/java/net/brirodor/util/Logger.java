// Stand-in for the maker's net.brirodor.util.Logger: logs through java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger
	{
	private final java.util.logging.Logger mLogger;

	private Logger(final Class<?> pClass)
		{
		mLogger = java.util.logging.Logger.getLogger(pClass.getName());
		}

	public static Logger getLogger(final Class<?> pClass)
		{
		return new Logger(pClass);
		}

	public boolean isDebugEnabled()
		{
		return mLogger.isLoggable(Level.FINE);
		}

	public void debug(final String pMessage)
		{
		mLogger.fine(pMessage);
		}

	public void warn(final String pMessage)
		{
		mLogger.warning(pMessage);
		}

	public void warn(final String pMessage, final Throwable pThrown)
		{
		mLogger.log(Level.WARNING, pMessage, pThrown);
		}
	}

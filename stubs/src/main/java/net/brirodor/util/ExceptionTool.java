// Stand-in for the maker's net.brirodor.util.ExceptionTool: exception messages.
package net.brirodor.util;

public final class ExceptionTool
	{
	private ExceptionTool()
		{
		}

	public static String getMessageOf(final Throwable pThrown)
		{
		final String message = pThrown.getMessage();
		return message != null ? message : pThrown.getClass().getName();
		}
	}

// Stand-in for the maker's net.brirodor.util.ArgumentTool: argument checks.
package net.brirodor.util;

public final class ArgumentTool
	{
	private ArgumentTool()
		{
		}

	public static Object nonNullArgument(final Object pArgument, final String pName)
		{
		if (pArgument == null)
			{
			throw new IllegalArgumentException("argument " + pName + " must not be null");
			}
		return pArgument;
		}
	}

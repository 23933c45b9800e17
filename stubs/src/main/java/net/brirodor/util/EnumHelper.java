// Stand-in for the maker's net.brirodor.util.EnumHelper: enum names for the GUI.
package net.brirodor.util;

public final class EnumHelper
	{
	private EnumHelper()
		{
		}

	/**
	 * CONTEXT_SPECIFIC becomes "Context specific".
	 */
	public static String formatGui(final Enum<?> pConstant)
		{
		final String text = pConstant.name().replace('_', ' ').toLowerCase();
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
		}
	}

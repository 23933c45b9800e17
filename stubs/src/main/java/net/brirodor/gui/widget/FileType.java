// Stand-in for the maker's net.brirodor.gui.widget.FileType: a file type.
package net.brirodor.gui.widget;

import net.brirodor.util.lang.Message;

public final class FileType
	{
	private final String mDescription;

	public FileType(final String pName, final Class<?> pClass, final String pKey)
		{
		mDescription = new Message(pClass, pKey).format();
		}

	public String getDescription()
		{
		return mDescription;
		}
	}

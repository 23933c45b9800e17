// Stand-in for FileType.
package net.brirodor.gui.widget;

import net.brirodor.util.lang.Message;

public final class FileType
	{
	private final String mDescription;

	public FileType(String pName, Class<?> pClass, String pKey)
		{
		mDescription = new Message(pClass, pKey).format();
		}

	public String getDescription()
		{
		return mDescription;
		}
	}

// Stand-in for FileHandlerNotSupportedException.
package net.brirodor.gui.widget;

public final class FileHandlerNotSupportedException extends Exception
	{
	public FileHandlerNotSupportedException(Throwable pCause)
		{
		super(pCause);
		}
	}

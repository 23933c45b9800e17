// Stand-in for the maker's net.brirodor.gui.widget.FileHandlerNotSupportedException: a file it cannot show.
package net.brirodor.gui.widget;

public final class FileHandlerNotSupportedException extends Exception
	{
	public FileHandlerNotSupportedException(final Throwable pCause)
		{
		super(pCause);
		}
	}

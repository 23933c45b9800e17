// Stand-in for the maker's net.brirodor.gui.widget.ClipboardTool: the binary data flavor.
package net.brirodor.gui.widget;

import java.awt.datatransfer.DataFlavor;

public final class ClipboardTool
	{
	public static final DataFlavor BINARY_FLAVOR = new DataFlavor(byte[].class, "Binary data");
	}

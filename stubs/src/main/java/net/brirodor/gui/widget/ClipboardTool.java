// Stand-in for ClipboardTool.
package net.brirodor.gui.widget;

import java.awt.datatransfer.DataFlavor;

public final class ClipboardTool
	{
	public static final DataFlavor BINARY_FLAVOR = new DataFlavor(byte[].class, "Binary data");
	}

// Stand-in for MultiFlavorTransferable.
package net.brirodor.gui.util;

import java.awt.datatransfer.*;
import java.util.*;

public final class MultiFlavorTransferable implements Transferable
	{
	private final Map<DataFlavor, Object> mData = new LinkedHashMap<>();

	public MultiFlavorTransferable(ClipboardEntry[] pEntries)
		{
		for (ClipboardEntry entry : pEntries)
			{
			mData.put(entry.mFlavor, entry.mData);
			}
		}

	public DataFlavor[] getTransferDataFlavors()
		{
		return mData.keySet().toArray(new DataFlavor[0]);
		}

	public boolean isDataFlavorSupported(DataFlavor pFlavor)
		{
		return mData.containsKey(pFlavor);
		}

	public Object getTransferData(DataFlavor pFlavor) throws UnsupportedFlavorException
		{
		if (!isDataFlavorSupported(pFlavor))
			{
			throw new UnsupportedFlavorException(pFlavor);
			}
		return mData.get(pFlavor);
		}

	public static final class ClipboardEntry
		{
		private final DataFlavor mFlavor;
		private final Object mData;

		public ClipboardEntry(DataFlavor pFlavor, Object pData)
			{
			mFlavor = pFlavor;
			mData = pData;
			}
		}
	}

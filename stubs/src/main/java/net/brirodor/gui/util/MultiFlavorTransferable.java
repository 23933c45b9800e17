// Stand-in for the maker's net.brirodor.gui.util.MultiFlavorTransferable: data in several flavors.
package net.brirodor.gui.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiFlavorTransferable implements Transferable
	{
	private final Map<DataFlavor, Object> mData = new LinkedHashMap<>();

	public MultiFlavorTransferable(final ClipboardEntry[] pEntries)
		{
		for (final ClipboardEntry entry : pEntries)
			{
			mData.put(entry.mFlavor, entry.mData);
			}
		}

	public DataFlavor[] getTransferDataFlavors()
		{
		return mData.keySet().toArray(new DataFlavor[0]);
		}

	public boolean isDataFlavorSupported(final DataFlavor pFlavor)
		{
		return mData.containsKey(pFlavor);
		}

	public Object getTransferData(final DataFlavor pFlavor) throws UnsupportedFlavorException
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

		public ClipboardEntry(final DataFlavor pFlavor, final Object pData)
			{
			mFlavor = pFlavor;
			mData = pData;
			}
		}
	}

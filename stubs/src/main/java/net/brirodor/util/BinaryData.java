// Stand-in for the maker's byte buffer, served by BinaryHexTable.getData() and
// AsnBinaryValueInfo.getContent().
package net.brirodor.util;

import java.util.Arrays;

public final class BinaryData
	{
	private final byte[] mBytes;

	public BinaryData(final byte[] pBytes)
		{
		mBytes = pBytes;
		}

	public int getSize()
		{
		return mBytes.length;
		}

	public byte[] copyBytes(final int pBegin, final int pLength)
		{
		return Arrays.copyOfRange(mBytes, pBegin, pBegin + pLength);
		}
	}

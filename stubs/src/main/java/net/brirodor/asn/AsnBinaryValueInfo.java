// Stand-in for the maker's AsnBinaryValueInfo: a BIT STRING or OCTET STRING value.
package net.brirodor.asn;

import net.brirodor.util.BinaryData;

public interface AsnBinaryValueInfo
	{
	int getValidBitCount();

	BinaryData getContent();
	}

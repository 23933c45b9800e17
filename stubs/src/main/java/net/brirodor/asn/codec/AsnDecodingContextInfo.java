// Stand-in for the maker's AsnDecodingContextInfo: what a value factory may ask the decoding.
package net.brirodor.asn.codec;

public interface AsnDecodingContextInfo
	{
	// True while the value for a PDU's outermost tag is created.
	boolean isPDU();

	boolean isDecodeToFloatIfPossible();
	}

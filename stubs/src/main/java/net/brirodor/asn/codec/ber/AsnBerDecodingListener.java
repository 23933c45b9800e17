// Stand-in for the maker's BER decoding listener: told of each TLV the decoder reads.
package net.brirodor.asn.codec.ber;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.value.AsnValueBase;

public interface AsnBerDecodingListener
	{
	/**
	 * Told after the header is read; a primitive value already holds its content (a content it
	 * refuses follows as tagFailed). The context's getDepth() is 0 for a PDU.
	 */
	void tagStarted(AsnBerDecodingContext pContext, AsnTag pTag, long pOffset, long pDataOffset,
			AsnBerTagLength pLength, AsnValueBase pValue);

	/**
	 * Told when the TLV, end-of-content octets included, ends at pEnd.
	 */
	void tagEnded(AsnBerDecodingContext pContext, AsnValueBase pValue, long pEnd);

	/**
	 * Told when the innermost open TLV fails; it gets no tagEnded. When the rest of a PDU is
	 * given up, its open TLVs get neither; the next tagStarted at depth 0 starts a new PDU.
	 */
	void tagFailed(AsnBerDecodingContext pContext, AsnException pException);
	}

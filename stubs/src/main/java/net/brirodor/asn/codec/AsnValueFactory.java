// Stand-in for the maker's AsnValueFactory: the value for each tag the decoder reads.
package net.brirodor.asn.codec;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.value.AsnValueBase;

public interface AsnValueFactory
	{
	AsnValueBase createValue(AsnDecodingContextInfo pContext, AsnTag pTag) throws AsnException;
	}

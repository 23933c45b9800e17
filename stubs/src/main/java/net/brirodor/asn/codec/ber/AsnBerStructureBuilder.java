// Stand-in for the maker's AsnBerStructureBuilder: adds each ended value to its parent's.
package net.brirodor.asn.codec.ber;

import java.util.ArrayList;
import java.util.List;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.model.AsnTypes;
import net.brirodor.asn.value.AsnValueBase;

public final class AsnBerStructureBuilder implements AsnBerDecodingListener
	{
	// The open values by depth; a given-up PDU's are dropped by the next PDU.
	private final List<AsnValueBase> mOpen = new ArrayList<AsnValueBase>();

	public void tagStarted(final AsnBerDecodingContext pContext, final AsnTag pTag, final long pOffset,
			final long pDataOffset, final AsnBerTagLength pLength, final AsnValueBase pValue)
		{
		mOpen.subList(pContext.getDepth(), mOpen.size()).clear();
		mOpen.add(pValue);
		}

	public void tagEnded(final AsnBerDecodingContext pContext, final AsnValueBase pValue, final long pEnd)
		{
		final int depth = pContext.getDepth();
		if (depth > 0 && pValue.getType() != AsnTypes.END_OF_CONTENT)
			{
			mOpen.get(depth - 1).add(pValue);
			}
		}

	public void tagFailed(final AsnBerDecodingContext pContext, final AsnException pException)
		{
		}
	}

// Stand-in for the maker's AsnBerNodeTreeBuilder: builds the AsnBerTreeNodes while decoding.
package net.brirodor.asn.codec.ber;

import java.util.ArrayList;
import java.util.List;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.value.AsnValueBase;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;

public final class AsnBerNodeTreeBuilder implements AsnBerDecodingListener
	{
	private final ShieldableArrayList<AsnBerTreeNode> mPDUs = new ShieldableArrayList<AsnBerTreeNode>();
	// The open nodes by depth; a given-up PDU's are dropped by the next PDU.
	private final List<AsnBerTreeNode> mOpen = new ArrayList<AsnBerTreeNode>();

	public ReadOnlyList<AsnBerTreeNode> getPDUNodes()
		{
		return mPDUs;
		}

	public void tagStarted(final AsnBerDecodingContext pContext, final AsnTag pTag, final long pOffset,
			final long pDataOffset, final AsnBerTagLength pLength, final AsnValueBase pValue)
		{
		final int depth = pContext.getDepth();
		mOpen.subList(depth, mOpen.size()).clear();
		final AsnBerTreeNode parent = depth > 0 ? mOpen.get(depth - 1) : null;
		final AsnBerTreeNode node = new AsnBerTreeNode(parent, pTag, pOffset, pDataOffset, pLength, pValue);
		(parent != null ? parent.mChildren : mPDUs).add(node);
		mOpen.add(node);
		}

	public void tagEnded(final AsnBerDecodingContext pContext, final AsnValueBase pValue, final long pEnd)
		{
		mOpen.get(pContext.getDepth()).mDataEnd = pEnd;
		}

	public void tagFailed(final AsnBerDecodingContext pContext, final AsnException pException)
		{
		mOpen.get(pContext.getDepth()).mException = pException;
		}
	}

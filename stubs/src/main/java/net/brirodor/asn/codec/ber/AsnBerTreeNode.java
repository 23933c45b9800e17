// Stand-in for the maker's AsnBerTreeNode: one decoded TLV.
package net.brirodor.asn.codec.ber;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnValue;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;

public final class AsnBerTreeNode
	{
	private final AsnBerTreeNode mParent;
	private final AsnTag mTag;
	private final long mOffset;
	private final long mDataOffset;
	private final AsnBerTagLength mLength;
	private final AsnValue mValue;
	final ShieldableArrayList<AsnBerTreeNode> mChildren = new ShieldableArrayList<AsnBerTreeNode>();
	long mDataEnd;
	AsnException mException;

	// Until the TLV ends, an indefinite length reaches as far as any data.
	AsnBerTreeNode(final AsnBerTreeNode pParent, final AsnTag pTag, final long pOffset,
			final long pDataOffset, final AsnBerTagLength pLength, final AsnValue pValue)
		{
		mParent = pParent;
		mTag = pTag;
		mOffset = pOffset;
		mDataOffset = pDataOffset;
		mLength = pLength;
		mValue = pValue;
		mDataEnd = pLength.isDefinite() ? pDataOffset + pLength.getTagLength().longValue()
				: Integer.MAX_VALUE;
		}

	public boolean isLeaf()
		{
		return mChildren.isEmpty();
		}

	public ReadOnlyList<AsnBerTreeNode> getChildren()
		{
		return mChildren;
		}

	public AsnException getDecodingException()
		{
		return mException;
		}

	public long getOffset()
		{
		return mOffset;
		}

	public long getDataOffset()
		{
		return mDataOffset;
		}

	public long getDataEnd()
		{
		return mDataEnd;
		}

	public AsnBerTagLength getLength()
		{
		return mLength;
		}

	public AsnTag getTag()
		{
		return mTag;
		}

	public AsnValue getValue()
		{
		return mValue;
		}

	public boolean isPDU()
		{
		return mParent == null;
		}

	public AsnBerTreeNode getParent()
		{
		return mParent;
		}
	}

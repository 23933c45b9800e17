// Stand-in for the maker's AsnType: a universal type, or the type of an unknown tag.
package net.brirodor.asn;

public final class AsnType
	{
	private final String mName;
	private final AsnTag mTag;
	private final AsnTypeKind mKind;
	private final AsnField[] mFields;

	public AsnType(final String pName, final AsnTag pTag, final AsnTypeKind pKind, final AsnField... pFields)
		{
		mName = pName;
		mTag = pTag;
		mKind = pKind;
		mFields = pFields;
		}

	public String getName()
		{
		return mName;
		}

	public AsnTag getTag()
		{
		return mTag;
		}

	public AsnTypeKind getKind()
		{
		return mKind;
		}

	// An unknown tag's type holds TLVs when its encoding is constructed.
	public boolean isComplex()
		{
		return mKind == AsnTypeKind.STRUCTURE
				|| mKind == AsnTypeKind.UNDEFINED && mTag.getTagNature() == AsnTagNature.CONSTRUCTED;
		}

	// No type here derives from another: each is its own root.
	public AsnType getRootType()
		{
		return this;
		}

	public boolean isDerivedFrom(final AsnType pType)
		{
		return pType == this;
		}

	public AsnField getFieldByTag(final AsnTag pTag)
		{
		for (final AsnField field : mFields)
			{
			if (field.mTag.equals(pTag))
				{
				return field;
				}
			}
		return null;
		}
	}

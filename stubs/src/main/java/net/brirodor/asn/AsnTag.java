// Stand-in for the maker's net.brirodor.asn.AsnTag: class, number and nature of a tag. Tags are
// equal by class and number, as X.680 compares them; the nature is the encoding's.
package net.brirodor.asn;

public final class AsnTag
	{
	private final AsnTagClass mTagClass;
	private final AsnTagNumber mTagNumber;
	private final AsnTagNature mTagNature;

	public AsnTag(final AsnTagClass pTagClass, final long pTagNumber, final AsnTagNature pTagNature)
		{
		mTagClass = pTagClass;
		mTagNumber = new AsnTagNumber(pTagNumber);
		mTagNature = pTagNature;
		}

	public AsnTagClass getTagClass()
		{
		return mTagClass;
		}

	public AsnTagNumber getTagNumber()
		{
		return mTagNumber;
		}

	public AsnTagNature getTagNature()
		{
		return mTagNature;
		}

	@Override
	public boolean equals(final Object pOther)
		{
		return (pOther instanceof AsnTag) && (((AsnTag) pOther).mTagClass == mTagClass)
				&& ((AsnTag) pOther).mTagNumber.getValue().equals(mTagNumber.getValue());
		}

	@Override
	public int hashCode()
		{
		return mTagClass.hashCode() * 31 + mTagNumber.getValue().hashCode();
		}

	/**
	 * "[0]" for context specific, "[APPLICATION 3]", "[UNIVERSAL 2]", "[PRIVATE 1]".
	 */
	@Override
	public String toString()
		{
		return "[" + (mTagClass == AsnTagClass.CONTEXT_SPECIFIC ? "" : mTagClass + " ")
				+ mTagNumber.getValue() + "]";
		}
	}

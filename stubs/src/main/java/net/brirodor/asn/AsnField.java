// Stand-in for the maker's AsnField: a named component of a complex type.
package net.brirodor.asn;

public final class AsnField
	{
	private final String mName;
	final AsnTag mTag;

	public AsnField(final String pName, final AsnTagClass pClass, final long pNumber)
		{
		mName = pName;
		mTag = new AsnTag(pClass, pNumber, AsnTagNature.PRIMITIVE);
		}

	public String getName()
		{
		return mName;
		}
	}

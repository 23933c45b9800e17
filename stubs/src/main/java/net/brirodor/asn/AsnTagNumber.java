// Stand-in for the maker's tag number of net.brirodor.asn.AsnTag.
package net.brirodor.asn;

public final class AsnTagNumber
	{
	private final long mValue;

	public AsnTagNumber(final long pValue)
		{
		mValue = pValue;
		}

	public Number getValue()
		{
		return Long.valueOf(mValue);
		}

	public int getValueAsInt()
		{
		return (int) mValue;
		}
	}

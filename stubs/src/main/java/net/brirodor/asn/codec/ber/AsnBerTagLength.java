// Stand-in for the maker's net.brirodor.asn.codec.ber.AsnBerTagLength: a BER length octet group.
package net.brirodor.asn.codec.ber;

public final class AsnBerTagLength
	{
	private final long mLength;

	/**
	 * A negative length stands for the indefinite form.
	 */
	public AsnBerTagLength(final long pLength)
		{
		mLength = pLength;
		}

	public boolean isDefinite()
		{
		return mLength >= 0;
		}

	public boolean isIndefinite()
		{
		return mLength < 0;
		}

	public Number getTagLength()
		{
		return Long.valueOf(mLength);
		}
	}

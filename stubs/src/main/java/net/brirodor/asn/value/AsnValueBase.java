// Stand-in for the maker's AsnValueBase: a value decoded from its content octets.
package net.brirodor.asn.value;

import java.util.Arrays;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnValue;
import net.brirodor.util.HexTool;

public abstract class AsnValueBase implements AsnValue
	{
	private final AsnType mType;
	protected byte[] mContent = new byte[0];

	protected AsnValueBase(final AsnType pType)
		{
		mType = pType;
		}

	public final AsnType getType()
		{
		return mType;
		}

	// Content that is refused is kept too, to be shown.
	public void setContent(final byte[] pContent) throws AsnException
		{
		mContent = pContent;
		decode();
		}

	// Takes a child TLV's value; here a segment, joined to the content.
	public void add(final AsnValueBase pChild)
		{
		final int length = mContent.length;
		mContent = Arrays.copyOf(mContent, length + pChild.mContent.length);
		System.arraycopy(pChild.mContent, 0, mContent, length, pChild.mContent.length);
		}

	// The display text; refuses content that X.690 forbids.
	protected abstract String decode() throws AsnException;

	protected static void check(final boolean pValid, final String pMessage) throws AsnException
		{
		if (!pValid)
			{
			throw new AsnException(pMessage);
			}
		}

	@Override
	public String toString()
		{
		try
			{
			return decode();
			}
		catch (final AsnException e)
			{
			return HexTool.encode(mContent);
			}
		}
	}

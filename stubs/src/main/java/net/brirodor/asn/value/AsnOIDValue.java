// Stand-in for the maker's OBJECT IDENTIFIER and RELATIVE-OID value.
package net.brirodor.asn.value;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnOIDValueInfo;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnTypeKind;

public final class AsnOIDValue extends AsnValueBase implements AsnOIDValueInfo
	{
	public AsnOIDValue(final AsnType pType)
		{
		super(pType);
		}

	// Subidentifiers are base 128, bit 8 set on all but their last octet.
	public BigInteger[] getArcs()
		{
		final List<BigInteger> arcs = new ArrayList<BigInteger>();
		BigInteger arc = BigInteger.ZERO;
		for (final byte b : mContent)
			{
			arc = arc.shiftLeft(7).or(BigInteger.valueOf(b & 0x7F));
			if (b >= 0)
				{
				arcs.add(arc);
				arc = BigInteger.ZERO;
				}
			}
		if (!arcs.isEmpty() && getType().getKind() == AsnTypeKind.OBJECT_IDENTIFIER)
			{
			// The first subidentifier is 40 * X + Y, X being 0, 1 or 2.
			final BigInteger first = arcs.get(0);
			final int x = first.min(BigInteger.valueOf(80)).intValue() / 40;
			arcs.set(0, first.subtract(BigInteger.valueOf(40 * x)));
			arcs.add(0, BigInteger.valueOf(x));
			}
		return arcs.toArray(new BigInteger[0]);
		}

	@Override
	protected String decode() throws AsnException
		{
		check(mContent.length > 0 && mContent[mContent.length - 1] >= 0,
				getType().getName() + " empty or ending inside a subidentifier");
		final StringBuilder text = new StringBuilder();
		for (final BigInteger arc : getArcs())
			{
			text.append(text.length() > 0 ? "." : "").append(arc);
			}
		return text.toString();
		}
	}

// Stand-in for the maker's BOOLEAN, INTEGER, ENUMERATED, NULL, REAL, EOC and unknown primitive value.
package net.brirodor.asn.value;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnType;
import net.brirodor.util.HexTool;

public final class AsnSimpleValue extends AsnValueBase
	{
	private static final String[] SPECIAL_REALS = { "PLUS-INFINITY", "MINUS-INFINITY", "NOT-A-NUMBER", "-0" };

	private final boolean mToFloat;

	public AsnSimpleValue(final AsnType pType, final boolean pToFloat)
		{
		super(pType);
		mToFloat = pToFloat;
		}

	@Override
	protected String decode() throws AsnException
		{
		final int length = mContent.length;
		switch (getType().getKind())
			{
			case END_OF_CONTENT:
				check(length == 0, "end-of-content with content");
				return "EOC";

			case BOOLEAN:
				check(length == 1, "BOOLEAN needs one content octet");
				break;

			case NULL:
				check(length == 0, "NULL needs empty content");
				return "NULL";

			case INTEGER:
				check(length > 0, getType().getName() + " needs content octets");
				return new BigInteger(mContent).toString();

			case REAL:
				return length == 0 ? "0" : decodeReal(mContent[0] & 0xFF);

			default:
				break;
			}
		return HexTool.encode(mContent);
		}

	// X.690 8.5: the first octet tells the decimal, special or binary form.
	private String decodeReal(final int pFirst) throws AsnException
		{
		final byte[] c = mContent;
		if (pFirst < 0x40)
			{
			check(pFirst > 0 && pFirst < 4, "REAL in an unknown decimal form");
			final String text = new String(c, 1, c.length - 1, StandardCharsets.ISO_8859_1).trim();
			try
				{
				final BigDecimal value = new BigDecimal(text.replace(',', '.'));
				return mToFloat ? String.valueOf(value.doubleValue()) : value.toString();
				}
			catch (final NumberFormatException e)
				{
				throw new AsnException("REAL with bad decimal text: " + text);
				}
			}
		if (pFirst < 0x80)
			{
			check(pFirst < 0x44 && c.length == 1, "REAL with an unknown special value");
			return SPECIAL_REALS[pFirst - 0x40];
			}
		// S x N x 2^F x B^E, B being 2, 8 or 16, is S x N x 2^(F + E x log2 B).
		final int form = pFirst & 3;
		final int start = form == 3 ? 2 : 1;
		final int end = form < 3 ? form + 2 : c.length > 1 ? 2 + (c[1] & 0xFF) : 3;
		final int base = pFirst >> 4 & 3;
		check(base < 3 && end > start && end <= c.length, "REAL with a bad binary form");
		final BigInteger mantissa = new BigInteger(1, Arrays.copyOfRange(c, end, c.length));
		final BigInteger power = new BigInteger(Arrays.copyOfRange(c, start, end))
				.multiply(BigInteger.valueOf(base == 0 ? 1 : base + 2))
				.add(BigInteger.valueOf(pFirst >> 2 & 3));
		final String sign = (pFirst & 0x40) != 0 ? "-" : "";
		if (!mToFloat)
			{
			return sign + mantissa + "*2^" + power;
			}
		// Past 2^5000 a double is infinite or zero anyway.
		final BigInteger limit = BigInteger.valueOf(5000);
		return sign + Math.scalb(mantissa.doubleValue(), power.max(limit.negate()).min(limit).intValue());
		}
	}

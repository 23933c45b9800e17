// Stand-in for the maker's BIT STRING, OCTET STRING and character string value: octets in segments.
package net.brirodor.asn.value;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.brirodor.asn.AsnBinaryValueInfo;
import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnStringValueInfo;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnTypeKind;
import net.brirodor.util.BinaryData;
import net.brirodor.util.HexTool;

public final class AsnStringValue extends AsnValueBase implements AsnStringValueInfo, AsnBinaryValueInfo
	{
	private int mUnused;

	public AsnStringValue(final AsnType pType)
		{
		super(pType);
		}

	// A BIT STRING's first octet counts the unused bits of its last.
	@Override
	public void setContent(final byte[] pContent) throws AsnException
		{
		final boolean bits = getType().getKind() == AsnTypeKind.BIT_STRING;
		check(!bits || pContent.length > 0, "BIT STRING without its unused-bits octet");
		mUnused = bits ? pContent[0] : 0;
		super.setContent(bits ? Arrays.copyOfRange(pContent, 1, pContent.length) : pContent);
		}

	// Only the last segment's unused bits count.
	@Override
	public void add(final AsnValueBase pChild)
		{
		super.add(pChild);
		mUnused = ((AsnStringValue) pChild).mUnused;
		}

	public int getValidBitCount()
		{
		return mContent.length * 8 - mUnused;
		}

	public BinaryData getContent()
		{
		return new BinaryData(mContent);
		}

	public String getValue()
		{
		final int number = getType().getTag().getTagNumber().getValueAsInt();
		return new String(mContent, number == 12 ? StandardCharsets.UTF_8
				: number == 30 ? StandardCharsets.UTF_16BE
				: number == 28 ? Charset.forName("UTF-32BE") : StandardCharsets.ISO_8859_1);
		}

	@Override
	protected String decode() throws AsnException
		{
		final AsnTypeKind kind = getType().getKind();
		if (kind != AsnTypeKind.BIT_STRING)
			{
			return kind == AsnTypeKind.STRING ? getValue() : HexTool.encode(mContent);
			}
		final int count = getValidBitCount();
		check(mUnused >= 0 && mUnused < 8 && count >= 0, "BIT STRING with " + mUnused + " unused bits");
		final StringBuilder text = new StringBuilder("BIT STRING[").append(count).append('-');
		for (int i = 0; i < count; i++)
			{
			text.append(mContent[i >> 3] >> 7 - (i & 7) & 1);
			}
		return text.append(']').toString();
		}
	}

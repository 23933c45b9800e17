// Stand-in for the maker's AsnTypes: the universal types of X.680.
package net.brirodor.asn.model;

import static net.brirodor.asn.AsnTagClass.CONTEXT_SPECIFIC;
import static net.brirodor.asn.AsnTagClass.UNIVERSAL;
import static net.brirodor.asn.AsnTypeKind.STRING;
import static net.brirodor.asn.AsnTypeKind.STRUCTURE;

import java.util.HashMap;
import java.util.Map;

import net.brirodor.asn.AsnField;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnTagNature;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnTypeKind;

public final class AsnTypes
	{
	private static final Map<AsnTag, AsnType> BY_TAG = new HashMap<AsnTag, AsnType>();

	public static final AsnType END_OF_CONTENT = type("EOC", 0, AsnTypeKind.END_OF_CONTENT);
	public static final AsnType BOOLEAN = type("BOOLEAN", 1, AsnTypeKind.BOOLEAN);
	public static final AsnType INTEGER = type("INTEGER", 2, AsnTypeKind.INTEGER);
	public static final AsnType BIT_STRING = type("BIT STRING", 3, AsnTypeKind.BIT_STRING);
	public static final AsnType OCTET_STRING = type("OCTET STRING", 4, AsnTypeKind.OCTET_STRING);
	public static final AsnType NULL = type("NULL", 5, AsnTypeKind.NULL);
	public static final AsnType OBJECT_IDENTIFIER = type("OBJECT IDENTIFIER", 6,
			AsnTypeKind.OBJECT_IDENTIFIER);
	public static final AsnType OBJECT_DESCRIPTOR = type("ObjectDescriptor", 7, STRING);
	public static final AsnType EXTERNAL = type("EXTERNAL", 8, STRUCTURE,
			new AsnField("direct-reference", UNIVERSAL, 6),
			new AsnField("indirect-reference", UNIVERSAL, 2),
			new AsnField("data-value-descriptor", UNIVERSAL, 7),
			new AsnField("single-ASN1-type", CONTEXT_SPECIFIC, 0),
			new AsnField("octet-aligned", CONTEXT_SPECIFIC, 1),
			new AsnField("arbitrary", CONTEXT_SPECIFIC, 2));
	public static final AsnType REAL = type("REAL", 9, AsnTypeKind.REAL);
	public static final AsnType ENUMERATED = type("ENUMERATED", 10, AsnTypeKind.INTEGER);
	public static final AsnType EMBEDDED_PDV = type("EMBEDDED PDV", 11, STRUCTURE,
			new AsnField("identification", CONTEXT_SPECIFIC, 0),
			new AsnField("data-value-descriptor", CONTEXT_SPECIFIC, 1),
			new AsnField("data-value", CONTEXT_SPECIFIC, 2));
	public static final AsnType UTF8_STRING = type("UTF8String", 12, STRING);
	public static final AsnType RELATIVE_OID = type("RELATIVE-OID", 13, AsnTypeKind.RELATIVE_OID);
	public static final AsnType SEQUENCE = type("SEQUENCE", 16, STRUCTURE);
	public static final AsnType SET = type("SET", 17, STRUCTURE);
	public static final AsnType NUMERIC_STRING = type("NumericString", 18, STRING);
	public static final AsnType PRINTABLE_STRING = type("PrintableString", 19, STRING);
	public static final AsnType TELETEX_STRING = type("TeletexString", 20, STRING);
	public static final AsnType VIDEOTEX_STRING = type("VideotexString", 21, STRING);
	public static final AsnType IA5_STRING = type("IA5String", 22, STRING);
	public static final AsnType UTC_TIME = type("UTCTime", 23, STRING);
	public static final AsnType GENERALIZED_TIME = type("GeneralizedTime", 24, STRING);
	public static final AsnType GRAPHIC_STRING = type("GraphicString", 25, STRING);
	public static final AsnType VISIBLE_STRING = type("VisibleString", 26, STRING);
	public static final AsnType GENERAL_STRING = type("GeneralString", 27, STRING);
	public static final AsnType UNIVERSAL_STRING = type("UniversalString", 28, STRING);
	public static final AsnType CHARACTER_STRING = type("CHARACTER STRING", 29, STRUCTURE,
			new AsnField("identification", CONTEXT_SPECIFIC, 0),
			new AsnField("data-value-descriptor", CONTEXT_SPECIFIC, 1),
			new AsnField("string-value", CONTEXT_SPECIFIC, 2));
	public static final AsnType BMP_STRING = type("BMPString", 30, STRING);
	// CHOICE has no tag of its own; no identifier octets give this pseudo number.
	public static final AsnType CHOICE = type("CHOICE", -1, STRUCTURE);

	private static AsnType type(final String pName, final long pNumber, final AsnTypeKind pKind,
			final AsnField... pFields)
		{
		final AsnType type = new AsnType(pName, new AsnTag(UNIVERSAL, pNumber,
				pKind == STRUCTURE ? AsnTagNature.CONSTRUCTED : AsnTagNature.PRIMITIVE), pKind, pFields);
		BY_TAG.put(type.getTag(), type);
		return type;
		}

	// The type of a universal tag (CHOICE for its pseudo tag), null when no type here has pTag.
	public static AsnType getByTag(final AsnTag pTag)
		{
		return BY_TAG.get(pTag);
		}
	}

// Stand-in for the maker's AsnValueFactoryBase: values of universal types, undefined ones for others.
package net.brirodor.asn.codec;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnTypeKind;
import net.brirodor.asn.model.AsnTypes;
import net.brirodor.asn.value.AsnContainerValue;
import net.brirodor.asn.value.AsnOIDValue;
import net.brirodor.asn.value.AsnSimpleValue;
import net.brirodor.asn.value.AsnStringValue;
import net.brirodor.asn.value.AsnValueBase;

public class AsnValueFactoryBase implements AsnValueFactory
	{
	public final AsnValueBase createValue(final AsnDecodingContextInfo pContext, final AsnTag pTag)
			throws AsnException
		{
		return createValueForTag(pContext, pTag);
		}

	protected AsnValueBase createValueForTag(final AsnDecodingContextInfo pContext, final AsnTag pTag)
			throws AsnException
		{
		final AsnType known = AsnTypes.getByTag(pTag);
		final AsnType type = known != null ? known
				: new AsnType(pTag.toString(), pTag, AsnTypeKind.UNDEFINED);
		switch (type.isComplex() ? AsnTypeKind.STRUCTURE : type.getKind())
			{
			case STRUCTURE:
				return new AsnContainerValue(type);

			case STRING:
			case BIT_STRING:
			case OCTET_STRING:
				return new AsnStringValue(type);

			case OBJECT_IDENTIFIER:
			case RELATIVE_OID:
				return new AsnOIDValue(type);

			default:
				return new AsnSimpleValue(type, pContext.isDecodeToFloatIfPossible());
			}
		}
	}

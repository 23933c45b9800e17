// Stand-in for the maker's AsnTypeKind: what a type's content holds.
package net.brirodor.asn;

public enum AsnTypeKind
	{
	// X.690 allows only a primitive encoding of the kinds up to REAL.
	END_OF_CONTENT, BOOLEAN, INTEGER, NULL, OBJECT_IDENTIFIER, RELATIVE_OID, REAL, BIT_STRING,
	OCTET_STRING, STRING, STRUCTURE, UNDEFINED
	}

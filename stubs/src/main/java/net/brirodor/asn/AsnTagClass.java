// Stand-in for the maker's net.brirodor.asn.AsnTagClass: the class bits of a BER identifier.
package net.brirodor.asn;

public enum AsnTagClass
	{
	UNIVERSAL, APPLICATION, CONTEXT_SPECIFIC, PRIVATE
	}

// Stand-in for the maker's net.brirodor.asn.AsnTagNature.
package net.brirodor.asn;

public enum AsnTagNature
	{
	PRIMITIVE, CONSTRUCTED
	}

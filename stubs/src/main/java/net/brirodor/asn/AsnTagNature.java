// Stand-in for the maker's net.brirodor.asn.AsnTagNature: primitive or constructed.
package net.brirodor.asn;

public enum AsnTagNature
	{
	PRIMITIVE, CONSTRUCTED
	}

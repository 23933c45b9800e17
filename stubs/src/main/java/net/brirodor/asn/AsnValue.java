// Stand-in for the maker's net.brirodor.asn.AsnValue: a decoded value.
package net.brirodor.asn;

public interface AsnValue
	{
	AsnType getType();
	}

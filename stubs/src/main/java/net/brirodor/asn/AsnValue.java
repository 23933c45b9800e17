// Stand-in for the maker's AsnValue.
package net.brirodor.asn;

public interface AsnValue
	{
	AsnType getType();
	}

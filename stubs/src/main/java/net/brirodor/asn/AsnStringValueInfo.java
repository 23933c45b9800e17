// Stand-in for the maker's AsnStringValueInfo: a character string value.
package net.brirodor.asn;

public interface AsnStringValueInfo
	{
	String getValue();
	}

// Stand-in for the maker's AsnContainerValueInfo: a value made of child values.
package net.brirodor.asn;

public interface AsnContainerValueInfo
	{
	int size();

	int getSize();
	}

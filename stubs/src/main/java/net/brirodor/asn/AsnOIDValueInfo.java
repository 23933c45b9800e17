// Stand-in for the maker's net.brirodor.asn.AsnOIDValueInfo: the arcs of an OBJECT IDENTIFIER
// or RELATIVE-OID value.
package net.brirodor.asn;

import java.math.BigInteger;

public interface AsnOIDValueInfo
	{
	BigInteger[] getArcs();
	}

// Stand-in for the maker's net.brirodor.asn.support.AsnOIDFormatter: OIDs as text.
package net.brirodor.asn.support;

import net.brirodor.asn.AsnOIDValueInfo;

public interface AsnOIDFormatter
	{
	String format(AsnOIDValueInfo pValue);
	}

// Stand-in for the maker's net.brirodor.asn.AsnException: a decoding error.
package net.brirodor.asn;

public class AsnException extends Exception
	{
	private static final long serialVersionUID = 1L;

	public AsnException(final String pMessage)
		{
		super(pMessage);
		}
	}

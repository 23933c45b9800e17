// Stand-in for the maker's AsnBerDecoderImpl: decodes BER (X.690) PDUs through their context.
package net.brirodor.asn.codec.ber;

import java.io.IOException;
import java.io.InputStream;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.codec.AsnValueFactory;
import net.brirodor.asn.codec.AsnValueFactoryBase;
import net.brirodor.util.StreamTool;

public final class AsnBerDecoderImpl
	{
	private final AsnValueFactory mFactory;

	public AsnBerDecoderImpl()
		{
		this(new AsnValueFactoryBase());
		}

	public AsnBerDecoderImpl(final AsnValueFactory pFactory)
		{
		mFactory = pFactory;
		}

	// Reads the whole input at once; the panel catches AsnException here too.
	public AsnBerDecodingContext createBerContext(final InputStream pInput) throws AsnException, IOException
		{
		return new AsnBerDecodingContext(StreamTool.readIntoBytes(pInput), mFactory);
		}

	public boolean hasMoreDataAvailable(final AsnBerDecodingContext pContext)
		{
		return pContext.hasMoreData();
		}

	public void readNextPDU(final AsnBerDecodingContext pContext) throws AsnException, IOException
		{
		pContext.readNextPDU();
		}
	}

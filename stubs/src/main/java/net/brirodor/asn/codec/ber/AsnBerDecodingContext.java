// Stand-in for the maker's AsnBerDecodingContext: state and options of a decoding, which reads the TLVs.
package net.brirodor.asn.codec.ber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnTagClass;
import net.brirodor.asn.AsnTagNature;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnTypeKind;
import net.brirodor.asn.codec.AsnDecodingContextInfo;
import net.brirodor.asn.codec.AsnValueFactory;
import net.brirodor.asn.model.AsnTypes;
import net.brirodor.asn.value.AsnValueBase;

public final class AsnBerDecodingContext implements AsnDecodingContextInfo
	{
	private final byte[] mData;
	private final AsnValueFactory mFactory;
	private final List<AsnBerDecodingListener> mListeners = new ArrayList<AsnBerDecodingListener>();
	private int mPos;
	private int mDepth;
	private long mPDUEnd;
	private AsnException mFirstError;
	private boolean mFailFast;
	private boolean mSkipRest;
	private boolean mListenEOC;
	private boolean mTruncate;
	private boolean mToFloat;

	// Thrown to give up the rest of a PDU.
	private static final class GiveUp extends RuntimeException
		{
		private static final long serialVersionUID = 1L;
		}

	AsnBerDecodingContext(final byte[] pData, final AsnValueFactory pFactory)
		{
		mData = pData;
		mFactory = pFactory;
		}

	public int getDepth()
		{
		return mDepth;
		}

	public boolean isPDU()
		{
		return mDepth == 0;
		}

	public boolean isDecodeToFloatIfPossible()
		{
		return mToFloat;
		}

	public void addDecodingListener(final AsnBerDecodingListener pListener)
		{
		mListeners.add(pListener);
		}

	public void setFailFast(final boolean pFailFast)
		{
		mFailFast = pFailFast;
		}

	public void setSkipRestOfPDUInCaseOfFailure(final boolean pSkip)
		{
		mSkipRest = pSkip;
		}

	public void setListeningToEndOfContentTags(final boolean pListen)
		{
		mListenEOC = pListen;
		}

	public void setTruncateChildLength(final boolean pTruncate)
		{
		mTruncate = pTruncate;
		}

	public void setDecodeToFloatIfPossible(final boolean pToFloat)
		{
		mToFloat = pToFloat;
		}

	boolean hasMoreData()
		{
		return mPos < mData.length;
		}

	void readNextPDU() throws AsnException
		{
		mFirstError = null;
		mDepth = 0;
		mPDUEnd = mData.length;
		try
			{
			readTLV(Long.MAX_VALUE, null, false);
			}
		catch (final AsnException e)
			{
			// A broken PDU header: no TLV is open to fail.
			mFirstError = e;
			mPos = (int) mPDUEnd;
			}
		catch (final GiveUp e)
			{
			mPos = (int) mPDUEnd;
			}
		if (mFirstError != null)
			{
			// Without skipping, no PDU follows a failure.
			mPos = mSkipRest ? mPos : mData.length;
			throw mFirstError;
			}
		}

	private static void check(final boolean pValid, final String pMessage) throws AsnException
		{
		if (!pValid)
			{
			throw new AsnException(pMessage);
			}
		}

	private int read(final long pLimit) throws AsnException
		{
		check(mPos < Math.min(pLimit, mData.length), "unexpected end of data");
		return mData[mPos++] & 0xFF;
		}

	// Reads a TLV to end by pLimit, answers whether it was end-of-content; throws the parent's failure.
	private boolean readTLV(final long pLimit, final AsnType pParent, final boolean pInIndefinite)
			throws AsnException
		{
		final int depth = mDepth;
		final long offset = mPos;
		final int first = read(pLimit);
		long number = first & 0x1F;
		if (number == 0x1F)
			{
			number = 0;
			for (int octet = 0x80; octet > 0x7F; number = number << 7 | octet & 0x7F)
				{
				check(number >> 55 == 0, "tag number too large");
				octet = read(pLimit);
				}
			}
		final boolean constructed = (first & 0x20) != 0;
		final AsnTag tag = new AsnTag(AsnTagClass.values()[first >> 6], number,
				constructed ? AsnTagNature.CONSTRUCTED : AsnTagNature.PRIMITIVE);
		long length = read(pLimit);
		if (length > 0x80)
			{
			// Seven length octets reach past any input; FF is reserved.
			int count = (int) length - 0x80;
			check(count < 8, "length in " + count + " octets");
			for (length = 0; count > 0; count--)
				{
				length = length << 8 | read(pLimit);
				}
			}
		else if (length == 0x80)
			{
			length = -1;
			}
		final long dataOffset = mPos;
		final boolean truncated = length >= 0 && dataOffset + length > pLimit;
		// An indefinite length reaches as far as its parent's.
		final long end = length < 0 || truncated ? pLimit : dataOffset + length;
		final boolean known = length >= 0 && end <= mData.length;
		if (depth == 0)
			{
			mPDUEnd = known ? end : mData.length;
			}
		final AsnValueBase value = mFactory.createValue(this, tag);
		final AsnType type = value.getType();
		final boolean eoc = tag.equals(AsnTypes.END_OF_CONTENT.getTag());
		final String tooLong = "length " + length + " runs past the enclosing TLV";
		AsnException error = null;
		if (truncated && !mTruncate)
			{
			error = new AsnException(tooLong);
			}
		else if (constructed ? type.getKind().compareTo(AsnTypeKind.REAL) <= 0 : type.isComplex())
			{
			error = new AsnException(type.getName() + " needs a "
					+ (constructed ? "primitive" : "constructed") + " encoding");
			}
		else if (length < 0 && !constructed)
			{
			error = new AsnException("indefinite length of a primitive encoding");
			}
		else if (pParent != null && !pParent.isComplex() && !eoc && type != (pParent.getKind()
				== AsnTypeKind.BIT_STRING ? AsnTypes.BIT_STRING : AsnTypes.OCTET_STRING))
			{
			error = new AsnException(type.getName() + " as a segment of " + pParent.getName());
			}
		else if (!constructed)
			{
			mPos = (int) Math.min(end, mData.length);
			try
				{
				value.setContent(Arrays.copyOfRange(mData, (int) dataOffset, mPos));
				}
			catch (final AsnException e)
				{
				error = e;
				}
			if (!known)
				{
				error = new AsnException("unexpected end of data");
				}
			}
		// The end-of-content octets are reported only on request.
		final boolean silent = eoc && pInIndefinite && !mListenEOC && error == null;
		if (!silent)
			{
			for (final AsnBerDecodingListener listener : mListeners)
				{
				listener.tagStarted(this, tag, offset, dataOffset, new AsnBerTagLength(length), value);
				}
			}
		if (error == null && constructed)
			{
			mDepth = depth + 1;
			try
				{
				for (boolean ended = false; !ended && (length < 0 || mPos < end);)
					{
					ended = readTLV(end, type, length < 0) && length < 0;
					}
				}
			catch (final AsnException e)
				{
				error = e;
				}
			mDepth = depth;
			}
		if (error == null && truncated)
			{
			error = new AsnException(tooLong);
			}
		if (error != null)
			{
			fail(error, known);
			mPos = (int) end;
			}
		else if (!silent)
			{
			for (final AsnBerDecodingListener listener : mListeners)
				{
				listener.tagEnded(this, value, mPos);
				}
			}
		return eoc;
		}

	// Fails the TLV at the current depth; gives up the PDU unless decoding may go on behind it.
	private void fail(final AsnException pError, final boolean pKnownEnd)
		{
		if (mFirstError == null)
			{
			mFirstError = pError;
			}
		for (final AsnBerDecodingListener listener : mListeners)
			{
			listener.tagFailed(this, pError);
			}
		if (mFailFast || !pKnownEnd)
			{
			throw new GiveUp();
			}
		}
	}

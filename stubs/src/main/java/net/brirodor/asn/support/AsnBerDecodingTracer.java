// Stand-in for the maker's net.brirodor.asn.support.AsnBerDecodingTracer: prints each TLV decoded.
package net.brirodor.asn.support;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnField;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnTagNature;
import net.brirodor.asn.codec.ber.AsnBerDecodingContext;
import net.brirodor.asn.codec.ber.AsnBerDecodingListener;
import net.brirodor.asn.codec.ber.AsnBerTagLength;
import net.brirodor.asn.value.AsnValueBase;

public class AsnBerDecodingTracer implements AsnBerDecodingListener
	{
	private final PrintStream mOut;
	private final ArrayList<AsnValueBase> mOpen = new ArrayList<>();
	private int mIndex;
	private int mIndentDepth;
	private boolean mCompact;
	private boolean mShowIndex;
	private boolean mShowOffset;
	private boolean mShowBraces;
	private boolean mShowContext;
	private boolean mShowTags;
	private boolean mShowType;
	private boolean mShowName;
	private boolean mShowClass;
	private boolean mShowLength;
	private boolean mShowValue;
	private boolean mShowSeparator;

	public AsnBerDecodingTracer(final OutputStream pOut)
		{
		mOut = new PrintStream(pOut, true);
		}

	public void setIndentDepth(final int pDepth)
		{
		mIndentDepth = pDepth;
		}

	public void setCompact(final boolean pOn)
		{
		mCompact = pOn;
		}

	public void setShowIndex(final boolean pOn)
		{
		mShowIndex = pOn;
		}

	public void setShowOffset(final boolean pOn)
		{
		mShowOffset = pOn;
		}

	public void setShowBraces(final boolean pOn)
		{
		mShowBraces = pOn;
		}

	public void setShowContext(final boolean pOn)
		{
		mShowContext = pOn;
		}

	public void setShowTags(final boolean pOn)
		{
		mShowTags = pOn;
		}

	public void setShowType(final boolean pOn)
		{
		mShowType = pOn;
		}

	public void setShowName(final boolean pOn)
		{
		mShowName = pOn;
		}

	public void setShowClass(final boolean pOn)
		{
		mShowClass = pOn;
		}

	public void setShowLength(final boolean pOn)
		{
		mShowLength = pOn;
		}

	public void setShowValue(final boolean pOn)
		{
		mShowValue = pOn;
		}

	public void setShowSeparator(final boolean pOn)
		{
		mShowSeparator = pOn;
		}

	public void tagStarted(final AsnBerDecodingContext pContext, final AsnTag pTag, final long pOffset,
			final long pDataOffset, final AsnBerTagLength pLength, final AsnValueBase pValue)
		{
		final int depth = pContext.getDepth();
		mOpen.subList(depth, mOpen.size()).clear();
		final AsnField field = mShowName && depth > 0
				? mOpen.get(depth - 1).getType().getFieldByTag(pTag) : null;
		final boolean constructed = pTag.getTagNature() == AsnTagNature.CONSTRUCTED;
		mOpen.add(constructed ? pValue : null);
		print(pContext, mIndex++, "[" + pOffset + "]", column(mShowTags, pTag, 1)
				+ (field == null ? "" : field.getName() + " ")
				+ column(mShowType, pValue.getType().getName(), 1)
				+ column(mShowClass, pValue.getClass().getSimpleName(), 1)
				+ column(mShowLength,
						"(" + (pLength.isIndefinite() ? "indef" : pLength.getTagLength()) + ")", 1)
				+ (constructed ? column(mShowBraces, "{", 1) : column(mShowValue, pValue, 1)));
		}

	public void tagEnded(final AsnBerDecodingContext pContext, final AsnValueBase pValue, final long pEnd)
		{
		if (mShowBraces && mOpen.get(pContext.getDepth()) != null)
			{
			print(pContext, "", "[" + pEnd + "]", "}");
			}
		if (pContext.getDepth() == 0)
			{
			separator();
			}
		}

	public void tagFailed(final AsnBerDecodingContext pContext, final AsnException pException)
		{
		print(pContext, "", "", "error: " + pException.getMessage());
		separator();
		}

	private void print(final AsnBerDecodingContext pContext, final Object pIndex, final String pOffset,
			final String pText)
		{
		mOut.println((column(mShowIndex, pIndex, 6) + column(mShowOffset, pOffset, 7)
				+ column(mShowContext, pContext.isPDU() ? "PDU" : pContext.getDepth(), 3)
				+ new String(new char[pContext.getDepth() * mIndentDepth]).replace('\0', ' ') + pText)
				.replaceFirst(" +$", ""));
		}

	private String column(final boolean pShow, final Object pText, final int pWidth)
		{
		return !pShow || mCompact && "".equals(pText) ? ""
				: String.format("%" + (mCompact ? "" : pWidth) + "s ", pText);
		}

	private void separator()
		{
		if (mShowSeparator)
			{
			mOut.println("--------------------------------");
			}
		}
	}

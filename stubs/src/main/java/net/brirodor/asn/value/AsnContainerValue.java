// Stand-in for the maker's value of a complex type: the values of its child TLVs.
package net.brirodor.asn.value;

import java.util.ArrayList;
import java.util.List;

import net.brirodor.asn.AsnContainerValueInfo;
import net.brirodor.asn.AsnType;

public final class AsnContainerValue extends AsnValueBase implements AsnContainerValueInfo
	{
	private final List<AsnValueBase> mItems = new ArrayList<AsnValueBase>();

	public AsnContainerValue(final AsnType pType)
		{
		super(pType);
		}

	@Override
	public void add(final AsnValueBase pChild)
		{
		mItems.add(pChild);
		}

	public int size()
		{
		return mItems.size();
		}

	public int getSize()
		{
		return mItems.size();
		}

	@Override
	protected String decode()
		{
		return String.valueOf(mItems.size());
		}
	}

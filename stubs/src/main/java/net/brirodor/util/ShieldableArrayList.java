// Stand-in for the maker's net.brirodor.util.ShieldableArrayList: an ArrayList handed out as a
// ReadOnlyList.
package net.brirodor.util;

import java.util.ArrayList;

public class ShieldableArrayList<T> extends ArrayList<T> implements ReadOnlyList<T>
	{
	private static final long serialVersionUID = 1L;

	public ShieldableArrayList()
		{
		}

	public ShieldableArrayList(final ReadOnlyList<T> pItems)
		{
		addAll(pItems);
		}

	public int getSize()
		{
		return size();
		}

	public void addAll(final Iterable<? extends T> pItems)
		{
		for (final T item : pItems)
			{
			add(item);
			}
		}
	}

// Stand-in for the maker's net.brirodor.util.ReadOnlyList: a list view without changing calls.
package net.brirodor.util;

public interface ReadOnlyList<T> extends Iterable<T>
	{
	int getSize();

	int size();

	T get(int pIndex);

	int indexOf(Object pItem);
	}

// Stand-in for the maker's net.brirodor.gui.treetable.AbstractTreeTableModel: root and listeners.
package net.brirodor.gui.treetable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public abstract class AbstractTreeTableModel implements TreeTableModel
	{
	// Notified in the order added, so the JTree drops stale selected paths before its UI
	// rebuilds the rows.
	private final List<TreeModelListener> mListeners = new ArrayList<>();
	private Object mRoot;

	public AbstractTreeTableModel(final Object pRoot)
		{
		mRoot = pRoot;
		}

	@Override
	public Object getRoot()
		{
		return mRoot;
		}

	public void setRoot(final Object pRoot)
		{
		mRoot = pRoot;
		final TreeModelEvent event = new TreeModelEvent(this, new Object[] { pRoot });
		for (final TreeModelListener listener : mListeners)
			{
			listener.treeStructureChanged(event);
			}
		}

	@Override
	public Class getColumnClass(final int pColumn)
		{
		return Object.class;
		}

	@Override
	public int getIndexOfChild(final Object pParent, final Object pChild)
		{
		int index = getChildCount(pParent) - 1;
		while (index >= 0 && getChild(pParent, index) != pChild)
			{
			index--;
			}
		return index;
		}

	@Override
	public void valueForPathChanged(final TreePath pPath, final Object pValue)
		{
		}

	@Override
	public void addTreeModelListener(final TreeModelListener pListener)
		{
		mListeners.add(pListener);
		}

	@Override
	public void removeTreeModelListener(final TreeModelListener pListener)
		{
		mListeners.remove(pListener);
		}
	}

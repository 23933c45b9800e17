// Stand-in for the maker's net.brirodor.gui.treetable.TreeTableModel: a tree model with columns.
package net.brirodor.gui.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel
	{
	int getColumnCount();

	String getColumnName(int pColumn);

	// The column whose class is TreeTableModel.class is drawn as the tree.
	Class getColumnClass(int pColumn);

	Object getValueAt(Object pNode, int pColumn);
	}

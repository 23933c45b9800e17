// Stand-in for the maker's net.brirodor.gui.treetable.JTreeTable: a JTable whose tree column is a JTree.
package net.brirodor.gui.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;

public class JTreeTable extends JTable
	{
	private final Tree mTree;
	private final AbstractTableModel mAdapter = new AbstractTableModel()
		{
		@Override
		public int getRowCount()
			{
			return mTree.getRowCount();
			}

		@Override
		public int getColumnCount()
			{
			return getTreeTableModel().getColumnCount();
			}

		@Override
		public String getColumnName(final int pColumn)
			{
			return getTreeTableModel().getColumnName(pColumn);
			}

		@Override
		public Class<?> getColumnClass(final int pColumn)
			{
			return getTreeTableModel().getColumnClass(pColumn);
			}

		@Override
		public Object getValueAt(final int pRow, final int pColumn)
			{
			return getTreeTableModel().getValueAt(
					mTree.getPathForRow(pRow).getLastPathComponent(), pColumn);
			}
		};
	// Set while one selection model is brought in line with the other.
	private boolean mSyncing;

	public JTreeTable(final TreeTableModel pModel)
		{
		mTree = new Tree(pModel);
		mTree.setRowHeight(getRowHeight());
		mTree.setSelectionModel(new DefaultTreeSelectionModel()
			{
				{
				// The table uses the tree's list model, which updates the tree before telling
				// its listeners.
				listSelectionModel = new DefaultListSelectionModel()
					{
					@Override
					protected void fireValueChanged(final int pFirst, final int pLast,
							final boolean pAdjusting)
						{
						if (!mSyncing)
							{
							mSyncing = true;
							mTree.setSelectionRows(getSelectedRows());
							mSyncing = false;
							}
						super.fireValueChanged(pFirst, pLast, pAdjusting);
						}
					};
				JTreeTable.this.setSelectionModel(listSelectionModel);
				}

			@Override
			public void resetRowSelection()
				{
				if (!mSyncing)
					{
					mSyncing = true;
					final boolean adjusting = listSelectionModel.getValueIsAdjusting();
					listSelectionModel.setValueIsAdjusting(true);
					super.resetRowSelection();
					listSelectionModel.setValueIsAdjusting(adjusting);
					mSyncing = false;
					}
				}
			});
		setModel(mAdapter);
		setDefaultRenderer(TreeTableModel.class, mTree);
		}

	public final JTree getTree()
		{
		return mTree;
		}

	public final TreeTableModel getTreeTableModel()
		{
		return (TreeTableModel) mTree.getModel();
		}

	// Nothing is edited; presses in the tree column go to the tree so that nodes open and close.
	@Override
	public boolean editCellAt(final int pRow, final int pColumn, final EventObject pEvent)
		{
		if (pEvent instanceof MouseEvent && getColumnClass(pColumn) == TreeTableModel.class)
			{
			final MouseEvent e = (MouseEvent) pEvent;
			mTree.dispatchEvent(new MouseEvent(mTree, e.getID(), e.getWhen(), e.getModifiersEx(),
					e.getX() - getCellRect(pRow, pColumn, true).x, e.getY(), e.getClickCount(),
					e.isPopupTrigger(), e.getButton()));
			}
		return false;
		}

	@Override
	public void setRowHeight(final int pRowHeight)
		{
		super.setRowHeight(pRowHeight);
		if (mTree != null)
			{
			mTree.setRowHeight(pRowHeight);
			}
		}

	private final class Tree extends JTree implements TableCellRenderer
		{
		private int mRow;

		Tree(final TreeTableModel pModel)
			{
			super(pModel);
			}

		// The tree UI calls this once its rows have changed; it has then already mapped the
		// selected paths to rows, which a full data change event would make the table clear.
		@Override
		public void treeDidChange()
			{
			super.treeDidChange();
			mAdapter.fireTableRowsUpdated(0, getRowCount() - 1);
			JTreeTable.this.revalidate();
			JTreeTable.this.repaint();
			}

		@Override
		public void setBounds(final int pX, final int pY, final int pWidth, final int pHeight)
			{
			super.setBounds(pX, 0, pWidth, JTreeTable.this.getHeight());
			}

		@Override
		public void paint(final Graphics pGraphics)
			{
			// Shifted so that only the rendered row falls in the cell.
			pGraphics.translate(0, -mRow * getRowHeight());
			super.paint(pGraphics);
			}

		@Override
		public Component getTableCellRendererComponent(final JTable pTable, final Object pValue,
				final boolean pSelected, final boolean pFocus, final int pRow, final int pColumn)
			{
			setBackground(pSelected ? pTable.getSelectionBackground() : pTable.getBackground());
			mRow = pRow;
			return this;
			}
		}
	}

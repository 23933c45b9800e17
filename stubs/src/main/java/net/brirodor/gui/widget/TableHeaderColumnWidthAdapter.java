// Stand-in for the maker's net.brirodor.gui.widget.TableHeaderColumnWidthAdapter: double-click fits a column.
package net.brirodor.gui.widget;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public final class TableHeaderColumnWidthAdapter extends MouseAdapter
	{
	public void mouseClicked(final MouseEvent pEvent)
		{
		final JTableHeader header = (JTableHeader) pEvent.getSource();
		final JTable table = header.getTable();
		final int col = header.columnAtPoint(pEvent.getPoint());
		if (pEvent.getClickCount() == 2 && col >= 0)
			{
			final TableColumn column = header.getColumnModel().getColumn(col);
			int width = header.getDefaultRenderer().getTableCellRendererComponent(table,
					column.getHeaderValue(), false, false, -1, col).getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++)
				{
				width = Math.max(width, table.prepareRenderer(table.getCellRenderer(row, col), row,
						col).getPreferredSize().width);
				}
			column.setPreferredWidth(width + 6);
			}
		}
	}

// Stand-in for TableHeaderColumnWidthAdapter.
package net.brirodor.gui.widget;

import java.awt.event.*;
import javax.swing.JTable;
import javax.swing.table.*;

public final class TableHeaderColumnWidthAdapter extends MouseAdapter
	{
	public void mouseClicked(MouseEvent pEvent)
		{
		JTableHeader header = (JTableHeader) pEvent.getSource();
		JTable table = header.getTable();
		int col = header.columnAtPoint(pEvent.getPoint());
		if (pEvent.getClickCount() == 2 && col >= 0)
			{
			TableColumn column = header.getColumnModel().getColumn(col);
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

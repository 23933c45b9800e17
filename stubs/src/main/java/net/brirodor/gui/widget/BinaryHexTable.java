// Stand-in for the maker's net.brirodor.gui.widget.BinaryHexTable: a hex view of bytes.
package net.brirodor.gui.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import net.brirodor.gui.util.MousePopupTrigger;
import net.brirodor.util.BinaryData;
import net.brirodor.util.lang.Message;

// Cells come from mBytes; the model only counts rows.
public class BinaryHexTable extends JTable
	{
	private byte[] mBytes = new byte[0];
	private boolean mEditable;
	private int mBegin;
	private int mEnd;

	public BinaryHexTable()
		{
		super(0, 18);
		setTableHeader(null);
		setCellSelectionEnabled(true);
		getColumnModel().getColumn(0).setMinWidth(50);
		getColumnModel().getColumn(17).setMinWidth(124);
		}

	private int indexOf(final int pRow, final int pCol)
		{
		final int index = pRow * 16 + pCol - 1;
		return pCol > 0 && pCol < 17 && index < mBytes.length ? index : -1;
		}

	public Object getValueAt(final int pRow, final int pCol)
		{
		final int at = pRow * 16;
		return pCol == 0 ? String.format("%06X", at) : pCol == 17
				? new String(mBytes, at, Math.min(16, mBytes.length - at), StandardCharsets.ISO_8859_1)
						.replaceAll("[^ -~]", ".")
				: indexOf(pRow, pCol) < 0 ? "" : String.format("%02X", mBytes[at + pCol - 1]);
		}

	public boolean isCellEditable(final int pRow, final int pCol)
		{
		return mEditable && indexOf(pRow, pCol) >= 0;
		}

	public void setValueAt(final Object pValue, final int pRow, final int pCol)
		{
		if (pValue.toString().matches("\\p{XDigit}{2}"))
			{
			mBytes[indexOf(pRow, pCol)] = (byte) Integer.parseInt(pValue.toString(), 16);
			repaint();
			}
		}

	public void setBytes(final byte[] pBytes)
		{
		mBytes = pBytes;
		((DefaultTableModel) getModel()).setRowCount((pBytes.length + 15) / 16);
		disableHighlight();
		}

	public BinaryData getData()
		{
		return new BinaryData(mBytes);
		}

	public void setEditable(final boolean pEditable)
		{
		mEditable = pEditable;
		}

	public void enableHighlight(final int pBegin, final int pEnd)
		{
		mBegin = pBegin;
		mEnd = pEnd;
		repaint();
		scrollRectToVisible(getCellRect(pBegin / 16, 0, true));
		}

	public void disableHighlight()
		{
		mBegin = mEnd = 0;
		repaint();
		}

	public Component prepareRenderer(final TableCellRenderer pRenderer, final int pRow, final int pCol)
		{
		final Component cell = super.prepareRenderer(pRenderer, pRow, pCol);
		final int index = indexOf(pRow, pCol);
		if (!isCellSelected(pRow, pCol))
			{
			// Always set: the default renderer keeps a set colour.
			cell.setBackground(index >= mBegin && index < mEnd ? Color.YELLOW : getBackground());
			}
		return cell;
		}

	public void addPopupCopyMenu()
		{
		final JPopupMenu menu = new JPopupMenu();
		menu.add(new Message(BinaryHexTable.class, "copy_hex").format()).addActionListener(pEvent ->
			{
			final StringBuilder hex = new StringBuilder();
			for (final int row : getSelectedRows())
				{
				for (final int col : getSelectedColumns())
					{
					hex.append(indexOf(row, col) < 0 ? "" : getValueAt(row, col));
					}
				}
			Toolkit.getDefaultToolkit().getSystemClipboard()
					.setContents(new StringSelection(hex.toString()), null);
			});
		addMouseListener(new MousePopupTrigger(this)
			{
			protected JPopupMenu handlePopup(final MouseEvent pEvent)
				{
				return menu;
				}
			});
		}
	}

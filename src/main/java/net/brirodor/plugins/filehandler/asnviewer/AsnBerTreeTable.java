/*
 * Tree table that displays decoded BER nodes, backed by an AsnBerTreeTableModel whose tree column
 * shows type names. The constructor hides the root and installs the model's renderers for tree,
 * generic and numeric cells. It limits selection to a single row and lets header clicks adjust
 * column widths. getData and setData forward to the model.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import net.brirodor.asn.codec.ber.AsnBerTreeNode;
import net.brirodor.gui.treetable.JTreeTable;
import net.brirodor.gui.widget.IconTool;
import net.brirodor.gui.widget.TableHeaderColumnWidthAdapter;
import net.brirodor.util.ReadOnlyList;

public class AsnBerTreeTable extends JTreeTable
	{
	private static final long serialVersionUID = -107001489785591423L;

	private final AsnBerTreeTableModel mModel;

	public AsnBerTreeTable()
		{
		super(new AsnBerTreeTableModel(false));
		// The model is read back from the superclass and cast, because it cannot be stored in a
		// field before super() has returned.
		mModel = (AsnBerTreeTableModel) getTreeTableModel();

		// The root is the model's node list rather than a node, so it is hidden and each top-level
		// PDU gets its own expand handle.
		getTree().setRootVisible(false);
		getTree().setShowsRootHandles(true);

		getTree().setCellRenderer(mModel.createTreeCellRenderer());
		setDefaultRenderer(Object.class, mModel.createTableCellRenderer());
		setDefaultRenderer(Number.class, mModel.createTableCellRenderer());

		getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getTableHeader().addMouseListener(new TableHeaderColumnWidthAdapter());

		IconTool.setTreeIcons(getTree(), AsnBerTreeTable.class,
				IconTool.class);
		}

	public final TableColumn getColumn(final int pColumnIndex)
		{
		// JTable.getColumn looks columns up by identifier, which here is the header text, so the
		// model index is first turned into that localized name.
		return getColumn(mModel.getColumnName(pColumnIndex));
		}

	public final ReadOnlyList<AsnBerTreeNode> getData()
		{
		return mModel.getData();
		}

	public final void setData(final Iterable<AsnBerTreeNode> pAsnPduItemList)
		{
		mModel.setData(pAsnPduItemList);
		}
	}

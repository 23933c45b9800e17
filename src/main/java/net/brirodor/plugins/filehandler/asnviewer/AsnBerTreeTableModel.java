/*
 * Tree-table model that presents a list of decoded BER nodes as a tree with nine fixed columns.
 * The list itself is the invisible root. getChildCount and getChild answer from the list for the
 * root and from each AsnBerTreeNode's children below it. setData refills that same list and sets
 * it as root again. getValueAt turns each node into a per-column cell value, and the two nested
 * renderers add the tree label, an error icon and alignment. A constructor flag decides whether
 * the tree column shows field names or type names; COL_TYPE_OR_NAME gets the other kind.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import net.brirodor.asn.AsnContainerValueInfo;
import net.brirodor.asn.AsnField;
import net.brirodor.asn.AsnTagClass;
import net.brirodor.asn.AsnTagNature;
import net.brirodor.asn.codec.ber.AsnBerTreeNode;
import net.brirodor.asn.value.AsnValueBase;
import net.brirodor.gui.treetable.AbstractTreeTableModel;
import net.brirodor.gui.treetable.TreeTableModel;
import net.brirodor.gui.widget.IconTool;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EnumHelper;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;
import net.brirodor.util.lang.Message;

public class AsnBerTreeTableModel extends AbstractTreeTableModel
	{
	//// @formatter:off
	public static final int COL_TREE = 0;
	/**
	 * Each index follows the previous one, so the columns run 0 to 8 and COLUMN_COUNT ends at 9.
	 * getColumnName, getColumnClass and getValueAt all switch over these values.
	 */
	public static final int COL_ERROR = COL_TREE + 1;
	public static final int COL_TAG_CLASS = COL_ERROR + 1;
	public static final int COL_TAG_NUMBER = COL_TAG_CLASS + 1;
	public static final int COL_TAG_NATURE = COL_TAG_NUMBER + 1;
	public static final int COL_OFFSET = COL_TAG_NATURE + 1;
	public static final int COL_LENGTH = COL_OFFSET + 1;
	public static final int COL_TYPE_OR_NAME = COL_LENGTH + 1;
	public static final int COL_VALUE = COL_TYPE_OR_NAME + 1;
	public static final int COLUMN_COUNT = COL_VALUE + 1;
	//// @formatter:on

	private final String treeColumnName;
	private final String errorColumnName;
	private final String tagClassColumnName;
	private final String tagNumberColumnName;
	private final String tagNatureColumnName;
	private final String offsetColumnName;
	private final String lengthColumnName;
	/**
	 * Header of COL_TYPE_OR_NAME, which receives whichever of the type or name headers the tree
	 * column did not take.
	 */
	private final String typeOrNameColumnName;
	private final String valueColumnName;

	/**
	 * Kept unformatted because its argument, the element count of a complex value, differs from
	 * cell to cell.
	 */
	private final Message itemCountMessage;

	/**
	 * This same list object is the tree's root, so getChildCount and getChild recognise the root
	 * by comparing a parent against it by identity.
	 */
	private final ShieldableArrayList<AsnBerTreeNode> nodes;

	/**
	 * When true, the tree column shows field names and COL_TYPE_OR_NAME shows type names; when
	 * false, the two are swapped.
	 */
	private final boolean nameInTreeColumn;

	public AsnBerTreeTableModel()
		{
		this(new ShieldableArrayList<AsnBerTreeNode>(), false);
		}

	public AsnBerTreeTableModel(final ReadOnlyList<AsnBerTreeNode> pPduItems)
		{
		this(pPduItems, false);
		}

	public AsnBerTreeTableModel(final boolean pNameInTreeColumn)
		{
		this(new ShieldableArrayList<AsnBerTreeNode>(), pNameInTreeColumn);
		}

	public AsnBerTreeTableModel(final ReadOnlyList<AsnBerTreeNode> pPduItems,
			final boolean pNameInTreeColumn)
		{
		this(new ShieldableArrayList<AsnBerTreeNode>(pPduItems),
				pNameInTreeColumn);
		}

	@SuppressWarnings("unchecked")
	public AsnBerTreeTableModel(final ShieldableArrayList<AsnBerTreeNode> pPDUList,
			final boolean pNameInTreeColumn)
		{
		super(pPDUList);

		// Fails on a null list. The returned argument is cast back to the list type, which is why
		// the constructor suppresses unchecked warnings.
		nodes = (ShieldableArrayList<AsnBerTreeNode>) ArgumentTool.nonNullArgument(pPDUList, "pPDUList");
		nameInTreeColumn = pNameInTreeColumn;

		// The tree column and COL_TYPE_OR_NAME take the "name" and "type" headers in opposite
		// order depending on the flag.
		if (nameInTreeColumn)
			{
			treeColumnName = new Message(AsnBerTreeTableModel.class, "name")
					.format();
			typeOrNameColumnName = new Message(AsnBerTreeTableModel.class,
					"type").format();
			}
		else
			{
			treeColumnName = new Message(AsnBerTreeTableModel.class, "type")
					.format();
			typeOrNameColumnName = new Message(AsnBerTreeTableModel.class,
					"name").format();
			}

		errorColumnName = new Message(AsnBerTreeTableModel.class, "error")
				.format();
		tagClassColumnName = new Message(AsnBerTreeTableModel.class,
				"tag_class").format();
		tagNumberColumnName = new Message(AsnBerTreeTableModel.class,
				"tag_number").format();
		tagNatureColumnName = new Message(AsnBerTreeTableModel.class,
				"tag_nature").format();
		offsetColumnName = new Message(AsnBerTreeTableModel.class, "offset")
				.format();
		lengthColumnName = new Message(AsnBerTreeTableModel.class, "length")
				.format();
		valueColumnName = new Message(AsnBerTreeTableModel.class, "value")
				.format();
		itemCountMessage = new Message(AsnBerTreeTableModel.class, "item_count");
		}

	@Override
	public final void setRoot(final Object pRoot)
		{
		// The root must stay the nodes list, because child lookups compare parents against it by
		// identity. setData refills that list and calls the superclass setRoot directly instead.
		throw new IllegalStateException(
				"root node can only be set at construction time, use setData instead");
		}

	public final ReadOnlyList<AsnBerTreeNode> getData()
		{
		return nodes;
		}

	public final void setData(final Iterable<AsnBerTreeNode> pAsnPduItemList)
		{
		// A null argument leaves the model empty rather than failing; the model's own list is kept
		// as it is, since clearing it would also empty the source.
		if (pAsnPduItemList != nodes)
			{
			nodes.clear();
			if (pAsnPduItemList != null)
				{
				nodes.addAll(pAsnPduItemList);
				}
			}

		super.setRoot(nodes);
		}

	@Override
	public boolean isLeaf(final Object pNode)
		{
		// The root list, and any object that is not a node, counts as a non-leaf. Only a node that
		// reports itself as a leaf is one.
		return (pNode instanceof AsnBerTreeNode) && ((AsnBerTreeNode) pNode).isLeaf();
		}

	@Override
	public int getChildCount(final Object pParent)
		{
		// A parent that is neither a node nor the root list reports zero children.
		int count = 0;
		if (pParent instanceof AsnBerTreeNode)
			{
			count = ((AsnBerTreeNode) pParent).getChildren().getSize();
			}
		else if (pParent == nodes)
			{
			count = nodes.getSize();
			}

		return count;
		}

	@Override
	public Object getChild(final Object pParent, final int pIndexChild)
		{
		Object value = null;
		// A negative index, an index past the end, or an unknown parent yields null rather than an
		// exception.
		if (pIndexChild >= 0)
			{
			if (pParent instanceof AsnBerTreeNode)
				{
				final AsnBerTreeNode parent = (AsnBerTreeNode) pParent;
				if (pIndexChild < parent.getChildren().getSize())
					{
					value = parent.getChildren().get(pIndexChild);
					}
				}
			else if ((pParent == nodes) && (pIndexChild < nodes.size()))
				{
				value = nodes.get(pIndexChild);
				}
			}

		return value;
		}

	@Override
	public final int getColumnCount()
		{
		return COLUMN_COUNT;
		}

	@Override
	public final String getColumnName(final int pColumnIndex)
		{
		switch (pColumnIndex)
			{
			case COL_TREE:
				return treeColumnName;

			case COL_ERROR:
				return errorColumnName;

			case COL_TAG_CLASS:
				return tagClassColumnName;

			case COL_TAG_NUMBER:
				return tagNumberColumnName;

			case COL_TAG_NATURE:
				return tagNatureColumnName;

			case COL_OFFSET:
				return offsetColumnName;

			case COL_LENGTH:
				return lengthColumnName;

			case COL_TYPE_OR_NAME:
				return typeOrNameColumnName;

			case COL_VALUE:
				return valueColumnName;

			default:
				// An index outside the nine columns is headed by its own number as text; for
				// example, column 12 is headed "12".
				return Integer.toString(pColumnIndex);
			}
		}

	@Override
	public Class getColumnClass(final int pColumnIndex)
		{
		switch (pColumnIndex)
			{
			// @formatter:off
			case COL_TREE: return TreeTableModel.class;
			case COL_TAG_CLASS: return AsnTagClass.class;
			case COL_VALUE: return AsnValueBase.class;
			case COL_TAG_NATURE: return AsnTagNature.class;
			// The three numeric columns report Number, so the table uses the Number renderer that
			// AsnBerTreeTable installs, which right-aligns them.
			case COL_TAG_NUMBER: return Number.class;
			case COL_OFFSET: return Number.class;
			case COL_LENGTH: return Number.class;
			case COL_ERROR: return Object.class;
			case COL_TYPE_OR_NAME: return String.class;

			default: return super.getColumnClass(pColumnIndex);
			// @formatter:on
			}
		}

	@Override
	public Object getValueAt(final Object pNode, final int pColumn)
		{
		// Any object other than an AsnBerTreeNode, including the root list, yields null in every
		// column.
		Object value = null;
		if (pNode instanceof AsnBerTreeNode)
			{
			final AsnBerTreeNode item = (AsnBerTreeNode) pNode;
			// @formatter:off
			switch (pColumn)
				{
				case COL_TREE: value = getNodeLabel(item, true); break;
				case COL_ERROR : value = item.getDecodingException(); break;
				case COL_OFFSET: value = item.getOffset(); break;
				// An indefinite-length encoding shows the text EOC instead of a number; a definite
				// one shows the length from getTagLength.
				case COL_LENGTH: value = item.getLength().isIndefinite() ? "EOC" : item.getLength().getTagLength(); break;
				// Tag class and tag nature are formatted to display text here, so these cells hold
				// a String even though getColumnClass reports the enum type.
				case COL_TAG_CLASS : value = EnumHelper.formatGui(item.getTag().getTagClass()); break;
				case COL_TAG_NUMBER : value = item.getTag().getTagNumber().getValue(); break;
				case COL_TAG_NATURE: value = EnumHelper.formatGui(item.getTag().getTagNature()); break;
				case COL_TYPE_OR_NAME: value = getNodeLabel(item, false); break;

				case COL_VALUE:
					// A complex value shows the localized item count instead of the value itself;
					// for example, a container of 3 elements shows item_count formatted with 3.
					// The cast requires every complex value to implement AsnContainerValueInfo.
					if (item.getValue().getType().isComplex())
						{
						value = itemCountMessage.format(((AsnContainerValueInfo) item.getValue()).size());
						}
					else
						{
						value = item.getValue();
						}
					break;
				}
				// @formatter:on
			}

		return value;
		}

	/**
	 * The XOR picks the type name whenever the requested column holds types. With nameInTreeColumn
	 * false, the tree column (forTree true) shows types; with it true, COL_TYPE_OR_NAME (forTree
	 * false) does. Both other combinations produce a name.
	 */
	private String getNodeLabel(final AsnBerTreeNode node, final boolean forTree)
		{
		String label;

		if (nameInTreeColumn ^ forTree)
			{
			label = node.getValue().getType().getName();
			}
		else if (node.isPDU())
			{
			// A top-level PDU has no parent type to name it, so it gets a fixed label.
			label = "[PDU]";
			}
		else
			{
			final AsnBerTreeNode parent = node.getParent();
			// Otherwise the name is the field that the parent's type declares for this node's tag.
			final AsnField field = parent.getValue().getType().getFieldByTag(node.getTag());
			if (field != null)
				{
				label = field.getName();
				}
			else
				{
				// With no matching field, the label is the node's 1-based position among its
				// parent's children, so the third child shows [3]. If the node is not found,
				// indexOf returns -1 and the label is [-1].
				final int childNo = parent.getChildren().indexOf(node);
				label = "[" + (childNo >= 0 ? childNo + 1 : childNo) + "]";
				}
			}

		return label;
		}

	public final TreeCellRenderer createTreeCellRenderer()
		{
		return new NodeTreeCellRenderer();
		}

	public final TableCellRenderer createTableCellRenderer()
		{
		return new ValueCellRenderer();
		}

	/**
	 * Declared non-static so that it can call the model's getNodeLabel, which depends on
	 * nameInTreeColumn.
	 */
	private final class NodeTreeCellRenderer extends DefaultTreeCellRenderer
		{
		private static final long serialVersionUID = -8563418480264470141L;

		public NodeTreeCellRenderer()
			{
			}

		@Override
		public Component getTreeCellRendererComponent(final JTree pTree,
				final Object pValue, final boolean pSelected,
				final boolean pExpanded, final boolean pLeaf, final int pRow,
				final boolean pHasFocus)
			{
			// The default rendering supplies icons and selection colours. Only the text is
			// replaced for nodes; otherwise the tree would show the node's toString.
			final Component cell = super.getTreeCellRendererComponent(pTree, pValue, pSelected,
					pExpanded, pLeaf, pRow, pHasFocus);

			if (pValue instanceof AsnBerTreeNode)
				{
				setText(getNodeLabel((AsnBerTreeNode) pValue, true));
				}

			return cell;
			}
		}

	/**
	 * A single reused component serves every cell, so the icon and alignment are set again on each
	 * call for the column being drawn.
	 */
	private static final class ValueCellRenderer extends DefaultTableCellRenderer
		{
		private static final long serialVersionUID = 1327184673282503603L;

		private final Icon mErrorIcon;

		public ValueCellRenderer()
			{
			mErrorIcon = IconTool.loadIcon(AsnBerTreeTableModel.class, IconTool.class,
					"error_icon");
			}

		@Override
		public Component getTableCellRendererComponent(final JTable pTable, final Object pValue,
				final boolean pSelected, final boolean pHasFocus, final int pRow, final int pColumn)
			{
			// Focus is always passed as false, so no cell draws a focus border.
			final Component cell = super.getTableCellRendererComponent(pTable, pValue, pSelected,
					false, pRow, pColumn);

			// @formatter:off
			// pColumn is the view index; the user may have moved the columns.
			switch (pTable.convertColumnIndexToModel(pColumn))
				{
				case COL_ERROR:
					// An exception is shown only as the error icon; the text and value are cleared
					// so its message does not appear in the cell.
					if (pValue instanceof Exception)
						{ setIcon(mErrorIcon); setText(null); setValue(null); }
					else
						{ setIcon(null); }
					break;

				// Numeric columns are right-aligned. Because the component is reused, the default
				// branch resets alignment to left and clears the icon for other columns.
				case COL_OFFSET: case COL_LENGTH: case COL_TAG_NUMBER:
					setHorizontalAlignment(JLabel.RIGHT); break;

				default:
					setIcon(null);
					setHorizontalAlignment(JLabel.LEFT); break;
				}
				// @formatter:on

			return cell;
			}
		}
	}

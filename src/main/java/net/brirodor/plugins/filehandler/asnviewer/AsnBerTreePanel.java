/*
 * Decodes a byte array as a sequence of BER-encoded PDUs and shows the result as a tree table, a
 * hex view of the raw bytes, an info pane for the selected node and a text trace of the decoding
 * in a second tab. setBytes drives everything: it runs the decoder with listeners that build the
 * trace text and the node tree, then hands the nodes to the table and the same bytes to the hex
 * view. Node offsets index into the hex view's data, so selection, highlighting and byte
 * extraction only make sense after setBytes. Popup actions reopen a node's bytes in a new dialog,
 * optionally forcing a type, copy them to the clipboard, or expand and collapse subtrees.
 * loadSettings and saveSettings persist column order, column widths and splitter positions under
 * matching keys.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import net.brirodor.asn.AsnBinaryValueInfo;
import net.brirodor.asn.AsnContainerValueInfo;
import net.brirodor.asn.AsnException;
import net.brirodor.asn.AsnOIDValueInfo;
import net.brirodor.asn.AsnStringValueInfo;
import net.brirodor.asn.AsnTag;
import net.brirodor.asn.AsnType;
import net.brirodor.asn.AsnValue;
import net.brirodor.asn.codec.AsnDecodingContextInfo;
import net.brirodor.asn.codec.AsnValueFactory;
import net.brirodor.asn.codec.AsnValueFactoryBase;
import net.brirodor.asn.codec.ber.AsnBerDecoderImpl;
import net.brirodor.asn.codec.ber.AsnBerDecodingContext;
import net.brirodor.asn.codec.ber.AsnBerNodeTreeBuilder;
import net.brirodor.asn.codec.ber.AsnBerStructureBuilder;
import net.brirodor.asn.codec.ber.AsnBerTagLength;
import net.brirodor.asn.codec.ber.AsnBerTreeNode;
import net.brirodor.asn.model.AsnTypes;
import net.brirodor.asn.support.AsnBerDecodingTracer;
import net.brirodor.asn.support.AsnOIDFormatter;
import net.brirodor.asn.support.AsnOIDFormatterImpl;
import net.brirodor.asn.value.AsnValueBase;
import net.brirodor.gui.util.MnemonicParser;
import net.brirodor.gui.util.MousePopupTrigger;
import net.brirodor.gui.util.MultiFlavorTransferable;
import net.brirodor.gui.widget.BinaryHexTable;
import net.brirodor.gui.widget.ClipboardTool;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.MessageDialog;
import net.brirodor.gui.widget.ModalDialog;
import net.brirodor.util.Base64Tool;
import net.brirodor.util.ExceptionTool;
import net.brirodor.util.HexTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.lang.Message;

public class AsnBerTreePanel extends JPanel 
{
	private static final Logger LOG = Logger.getLogger(AsnBerTreePanel.class);
	
	private static final long serialVersionUID = -5585039420097722940L;


	//
	// State
	
	private AsnValueFactory mValueFactory;

	/**
	 * Configured in the constructor to show known names together with numbers, without dot
	 * separators; used only by describeValue for object identifiers.
	 */
	private final AsnOIDFormatter mOIDFormatter;
	
    /**
     * Resource-backed templates keyed by this class; describeValue and the error display format
     * them with counts, values or exception messages.
     */
    private final Message     mItemCountMsg;
    private final Message     mNullMsg;
    private final Message     mEndOfContentMsg;
    private final Message     mBitCountMsg;
    private final Message     mOctetCountMsg;
    private final Message     mErrorMsg;
	
    /**
     * Action instances are created once and shared by every popup menu createPopupMenu builds;
     * each one acts on whatever node is selected when it fires.
     */
    private final DecodeAction mDecodeAction;
    private final InterpretAction []       mSimpleInterpretActions;
    private final InterpretAction []       mStringInterpretActions;
    private final InterpretAction []       mTimeInterpretActions;
    private final InterpretAction []       mComplexInterpretActions;
    private final CopyAction []            mClipboardCopyNodeActions;
    private final CopyAction []            mClipboardCopyContentActions;
	private final ExpandCollapseAction     mExpandAction;
	private final ExpandCollapseAction     mCollapseAction;

	/**
	 * Tree table whose rows are the PDU nodes produced by the last setBytes call.
	 */
	private final AsnBerTreeTable mDataView;
	/**
	 * Holds the complete input of the last setBytes call; node offsets and data ends are positions
	 * in these bytes.
	 */
	private final BinaryHexTable  mBinaryView;
	private final JTextArea       mInfoView;
	private final JTextArea       mTraceView;
    
	private final JSplitPane mVerticalSplitter;
	private final JSplitPane mHorizontalSplitter;
  
	/**
	 * First decoding failure of the last setBytes call, or null; reset at the start of each call.
	 */
	private Exception mDecodingException;

	
	//
	// Initialisation
	
	public AsnBerTreePanel()
	{
	    mDecodeAction = new DecodeAction();
	    
	    // Each entry forces the selected node's bytes to be re-decoded as the given universal
	    // type, grouped here by the submenu they appear in.
	    mSimpleInterpretActions = new InterpretAction [] {
	          new InterpretAction(AsnTypes.OBJECT_IDENTIFIER),
	          new InterpretAction(AsnTypes.RELATIVE_OID),
	          new InterpretAction(AsnTypes.INTEGER),
	          new InterpretAction(AsnTypes.ENUMERATED),
	          new InterpretAction(AsnTypes.BOOLEAN),
	          new InterpretAction(AsnTypes.BIT_STRING),
	          new InterpretAction(AsnTypes.OCTET_STRING),
	          new InterpretAction(AsnTypes.NULL),
	          new InterpretAction(AsnTypes.OBJECT_DESCRIPTOR),
	          new InterpretAction(AsnTypes.REAL)};

	    mStringInterpretActions = new InterpretAction [] {
	          new InterpretAction(AsnTypes.UTF8_STRING),
	          new InterpretAction(AsnTypes.NUMERIC_STRING),
	          new InterpretAction(AsnTypes.PRINTABLE_STRING),
	          new InterpretAction(AsnTypes.TELETEX_STRING),
	          new InterpretAction(AsnTypes.VIDEOTEX_STRING),
	          new InterpretAction(AsnTypes.IA5_STRING),
	          new InterpretAction(AsnTypes.GRAPHIC_STRING),
	          new InterpretAction(AsnTypes.VISIBLE_STRING),
	          new InterpretAction(AsnTypes.GENERAL_STRING),
	          new InterpretAction(AsnTypes.UNIVERSAL_STRING),
	          new InterpretAction(AsnTypes.CHARACTER_STRING),
	          new InterpretAction(AsnTypes.BMP_STRING)};

	    mTimeInterpretActions = new InterpretAction [] {
	            new InterpretAction(AsnTypes.UTC_TIME),
	            new InterpretAction(AsnTypes.GENERALIZED_TIME)};

	    mComplexInterpretActions = new InterpretAction [] {
	            new InterpretAction(AsnTypes.CHOICE),
	            new InterpretAction(AsnTypes.EMBEDDED_PDV),
	            new InterpretAction(AsnTypes.EXTERNAL),
	            new InterpretAction(AsnTypes.SEQUENCE),
	            new InterpretAction(AsnTypes.SET) };
	    
	    // The first argument true makes the copy span the whole node from its tag, while false
	    // copies only the content; the mode picks raw binary (null), hex text (TRUE) or base64
	    // text (FALSE).
	    mClipboardCopyNodeActions = new CopyAction [] {
	            // NOTE: mode arg must be "null", "TRUE" or "FALSE"
	            new CopyAction(true, null),
	            new CopyAction(true, Boolean.TRUE),
	            new CopyAction(true, Boolean.FALSE)
	            };
	    
	    mClipboardCopyContentActions = new CopyAction [] {
	            // NOTE: mode arg must be "null", "TRUE" or "FALSE"
	            new CopyAction(false, null),
	            new CopyAction(false, Boolean.TRUE),
	            new CopyAction(false, Boolean.FALSE)
	            };	    

	    // Both act on the subtree rooted at the selected row only.
	    mExpandAction = new ExpandCollapseAction(true);
	    mCollapseAction = new ExpandCollapseAction(false);
	    
		this.setLayout(new BorderLayout());
    
		// Text cursor for the read-only info and trace areas, signalling that their text can be
		// selected and copied.
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		
		// Formatter used by describeValue for object identifiers; loadExtendedNameSet widens the
		// set of names it can show.
		AsnOIDFormatterImpl formatter = new AsnOIDFormatterImpl();
		formatter.setSeparateWithDots(false);
		formatter.setDisplayKnownNames(true);
		formatter.setAlwaysDisplayNumbers(true);
		formatter.loadExtendedNameSet();
		mOIDFormatter = formatter;
		
        mItemCountMsg = new Message(AsnBerTreePanel.class, "item_count"); 
        mNullMsg = new Message(AsnBerTreePanel.class, "null_value");  
        mEndOfContentMsg = new Message(AsnBerTreePanel.class, "end_of_content");
        mBitCountMsg = new Message(AsnBerTreePanel.class, "bit_count");        
        mOctetCountMsg = new Message(AsnBerTreePanel.class, "octet_count");      
        mErrorMsg = new Message(AsnBerTreePanel.class, "node_error");  
        
		mDataView = new AsnBerTreeTable();
		// Updating only once the selection gesture has finished avoids repeated info and highlight
		// refreshes while the user drags; a null selectedNode clears both.
		mDataView.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) 
			{			  
				if(!event.getValueIsAdjusting())
					showNodeInfo(selectedNode());
			}
		});
		mDataView.addMouseListener(new MousePopupTrigger(mDataView) {
			@Override
			public void mouseClicked(MouseEvent event)
			{				
				// A double click on the value cell opens the node in a decode dialog with no
				// forced type, the same as DecodeAction.
				if(event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 2)
				{
					// The value column is mapped to its view index because the user may have
					// reordered the columns.
					int valueColumnIndex = mDataView.convertColumnIndexToView(
							AsnBerTreeTableModel.COL_VALUE);
					int selectedRowIndex = mDataView.getSelectedRow();
					int selectedColumnIndex = mDataView.getSelectedColumn();
										
					// A negative row means no row is selected, so nothing is opened.
					if(selectedColumnIndex == valueColumnIndex && selectedRowIndex >= 0)				
					{
						interpret(selectedNode(), null);
					}
				}
			}

			// Selects the row under the mouse before building the menu, because every popup action
			// reads the current selection; returns null, so no menu appears, when the click is
			// outside any row or hits an object that is not an AsnBerTreeNode.
			protected JPopupMenu handlePopup(MouseEvent event) 
			{
             Point p0 = event.getPoint();
             int nrow = mDataView.getTree().getRowForLocation(p0.x,p0.y);
        
             if(nrow >= 0)
             {
            	 TreePath path = mDataView.getTree().getPathForLocation(p0.x,p0.y);
            	 if(path.getLastPathComponent() instanceof AsnBerTreeNode)
                 {
            		 mDataView.getTree().setSelectionPath(path);
            		 return createPopupMenu();
                 }
             }
			 
			 return null;
			}
		});
				
		JScrollPane dataScroller = new JScrollPane(mDataView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
		// Read-only hex display; showNodeInfo highlights the selected node's bytes in it.
		mBinaryView = new BinaryHexTable();
		mBinaryView.setEditable(false);
    mBinaryView.addPopupCopyMenu();
		JScrollPane hexScroller = new JScrollPane(mBinaryView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		mInfoView = new JTextArea("", 6, 30);
		mInfoView.setEditable(false);
		mInfoView.setLineWrap(true);
    mInfoView.setCursor(cursor);
		JScrollPane infoScroller = new JScrollPane(mInfoView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
		// Hex view on the left, info on the right; a resize weight of 0.0 gives all extra width to
		// the info pane.
		mHorizontalSplitter = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, true, hexScroller, infoScroller);
		mHorizontalSplitter.setOneTouchExpandable(true);
		mHorizontalSplitter.setResizeWeight(0.0);
		
		// A resize weight of 1.0 gives all extra height to the tree table above the hex and info
		// panes.
		mVerticalSplitter = new JSplitPane(
				JSplitPane.VERTICAL_SPLIT, true, dataScroller, mHorizontalSplitter);
		mVerticalSplitter.setOneTouchExpandable(true);
		mVerticalSplitter.setResizeWeight(1.0);
		
		mTraceView = new JTextArea("", 24, 80);
		mTraceView.setEditable(false);
		// Monospaced so the indentation and columns of the trace text line up.
		mTraceView.setFont(Font.decode("Monospaced-PLAIN-12"));
    mTraceView.setCursor(cursor);
		JScrollPane traceScroller = new JScrollPane(mTraceView, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
    // Two tabs whose titles and mnemonics come from resources through addTab.
    JTabbedPane panelView = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		
		addTab(panelView, mVerticalSplitter, "data_view");
		addTab(panelView, traceScroller, "trace_view");
		
		this.add(panelView, BorderLayout.CENTER);
	}
  
  /**
   * Currently selected tree node
   * @return null for no selection
   */
  private AsnBerTreeNode selectedNode()
  {
    AsnBerTreeNode selectedNode = null;
    TreePath treePath = mDataView.getTree().getSelectionPath();
    if (treePath != null)
    {
      Object lastComp = treePath.getLastPathComponent();
      if (lastComp instanceof AsnBerTreeNode)
      {
        selectedNode = (AsnBerTreeNode)lastComp;
      }
    }
    return selectedNode;
  }

	/**
	 * Looks up the resource "tab.<id>.title", lets MnemonicParser strip the mnemonic marker into a
	 * separate char, and uses the remaining text as the tab label.
	 */
	private void addTab(JTabbedPane tabbedPane, Component panel, String id)
	{
		final String TAB_SECTION_PREFIX = "tab.";

		final String nameKey = id + ".title";
		final String tabName = new Message(AsnBerTreePanel.class, TAB_SECTION_PREFIX + nameKey).format();

		StringBuilder buf = new StringBuilder();
		char mnemonic = MnemonicParser.splitMnemonicString(tabName, buf);
		tabbedPane.addTab(buf.toString(), panel);
		// getTabCount() - 1 addresses the tab just appended, which holds only because addTab
		// always adds at the end.
		tabbedPane.setMnemonicAt(tabbedPane.getTabCount() - 1, mnemonic);
	}
	
	/**
	 * Forwards the listener to every child view as well as the panel, so key presses reach it
	 * whichever view has focus.
	 */
	@Override
	public void addKeyListener(KeyListener listener) 
	{
		super.addKeyListener(listener);
		
		mDataView.addKeyListener(listener);
		mBinaryView.addKeyListener(listener);
		mInfoView.addKeyListener(listener);
		mTraceView.addKeyListener(listener);
	}

	/**
	 * Load state from persistent data store
	 *
	 * @param registry DialogPropertyRegistry
	 */
	public void loadSettings(DialogPropertyRegistry registry)
	{
		Class<?> cls = getClass();

		// 
		// x is the view position, y the column width
                
        Point treeDefault = new Point(0, 360);
        Point errorDefault = new Point(1, 10);
        Point tagClassDefault = new Point(2, 95);
        Point tagNumberDefault = new Point(3, 40);
		Point tagNatureDefault = new Point(4, 80);
		Point offsetDefault = new Point(5, 45);
		Point lengthDefault = new Point(6, 45);
        Point nameDefault = new Point(7, 50);
        Point valueDefault = new Point(8, 170);
  
		// Parallel to sizes: the k-th column constant and the k-th stored Point describe the same
		// column, so the two arrays must stay in the same order.
		int colIdx[] = {AsnBerTreeTableModel.COL_TREE, AsnBerTreeTableModel.COL_ERROR,
				AsnBerTreeTableModel.COL_TAG_CLASS, AsnBerTreeTableModel.COL_TAG_NUMBER,
				AsnBerTreeTableModel.COL_TAG_NATURE, AsnBerTreeTableModel.COL_OFFSET,
				AsnBerTreeTableModel.COL_LENGTH, AsnBerTreeTableModel.COL_TYPE_OR_NAME,
				AsnBerTreeTableModel.COL_VALUE};
        Point sizes[] = {
          registry.getPosition(cls, "TreeColumn", treeDefault),
          registry.getPosition(cls, "ErrorColumn", errorDefault),
          registry.getPosition(cls, "TagClassColumn", tagClassDefault),
          registry.getPosition(cls, "TagNumberColumn", tagNumberDefault),
          registry.getPosition(cls, "TagNatureColumn", tagNatureDefault),
          registry.getPosition(cls, "OffsetColumn", offsetDefault),
          registry.getPosition(cls, "LengthColumn", lengthDefault),
          registry.getPosition(cls, "NameColumn", nameDefault),
          registry.getPosition(cls, "ValueColumn", valueDefault)};
		
		// for each size: locate the column and restore size and position
		
		for(int j = 0; j < sizes.length; j++)
		{
			// Positions are filled left to right. For target position j the column whose stored x
			// equals j gets its width and is moved to j, which shifts only the columns at j and to
			// its right, so columns already placed stay put. Example: a stored Value column x of 0
			// moves that column from view 8 to view 0 in the first pass.
			for(int k = 0; k < sizes.length; k++)
			{
				Point size = sizes[k];
				
				if(size.x == j)
				{					
					TableColumn column = mDataView.getColumn(colIdx[k]);
					column.setPreferredWidth(size.y);

					int viewPosition = mDataView.convertColumnIndexToView(column.getModelIndex());
					
					if(viewPosition != size.x)
					{
						mDataView.moveColumn(viewPosition, size.x);
					}
				}
			}
		}                  

		// Splitter keys must match those in saveSettings; 530 and 120 are the defaults passed for
		// the horizontal and vertical splitters.
		registry.setupSplitter(cls, "SplitterH", mHorizontalSplitter, 530);
		registry.setupSplitter(cls, "SplitterV", mVerticalSplitter, 120);
	}

	/**
	 * Store state to persistent data store
	 *
	 * @param registry DialogPropertyRegistry
	 */
	public void saveSettings(DialogPropertyRegistry registry)
	{
		Class<?> cls = getClass();

		TableColumn treeColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_TREE);
		TableColumn errorColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_ERROR);
		TableColumn tagClassColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_TAG_CLASS);
		TableColumn tagNumberColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_TAG_NUMBER);		
		TableColumn tagNatureColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_TAG_NATURE);
		TableColumn offsetColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_OFFSET);
		TableColumn lengthColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_LENGTH);
		TableColumn nameColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_TYPE_OR_NAME);	
		TableColumn valueColumn = mDataView.getColumn(AsnBerTreeTableModel.COL_VALUE);

        registry.setPosition(cls, "TreeColumn", new Point(mDataView.convertColumnIndexToView(treeColumn.getModelIndex()), treeColumn.getWidth()));
        registry.setPosition(cls, "ErrorColumn", new Point(mDataView.convertColumnIndexToView(errorColumn.getModelIndex()), errorColumn.getWidth()));
        registry.setPosition(cls, "TagClassColumn", new Point(mDataView.convertColumnIndexToView(tagClassColumn.getModelIndex()), tagClassColumn.getWidth()));
        registry.setPosition(cls, "TagNumberColumn", new Point(mDataView.convertColumnIndexToView(tagNumberColumn.getModelIndex()), tagNumberColumn.getWidth()));
		registry.setPosition(cls, "TagNatureColumn", new Point(mDataView.convertColumnIndexToView(tagNatureColumn.getModelIndex()), tagNatureColumn.getWidth()));
		registry.setPosition(cls, "OffsetColumn", new Point(mDataView.convertColumnIndexToView(offsetColumn.getModelIndex()), offsetColumn.getWidth()));
		registry.setPosition(cls, "LengthColumn", new Point(mDataView.convertColumnIndexToView(lengthColumn.getModelIndex()), lengthColumn.getWidth()));
        registry.setPosition(cls, "NameColumn", new Point(mDataView.convertColumnIndexToView(nameColumn.getModelIndex()), nameColumn.getWidth()));
        registry.setPosition(cls, "ValueColumn", new Point(mDataView.convertColumnIndexToView(valueColumn.getModelIndex()), valueColumn.getWidth()));
		
		registry.storeSplitter(cls, "SplitterH", mHorizontalSplitter);
		registry.storeSplitter(cls, "SplitterV", mVerticalSplitter);		
	}
	
	
	//
	// Interface

	public final AsnValueFactory getValueFactory()
	{
		return this.mValueFactory;
	}
	
	/**
	 * Takes effect on the next setBytes call; the current tree is not re-decoded.
	 */
	public final void setValueFactory(AsnValueFactory factory)
	{
		this.mValueFactory = factory;
	}

	
	//
	// Implementation

	private void showNodeInfo(AsnBerTreeNode node)
	{
		String infoText = "";
		int begin = -1, end = -1;
		
		if(node != null)
		{
			Exception decodingException = node.getDecodingException();
			
			AsnValue value = node.getValue();
			begin = (int) node.getOffset();
			end = (int) node.getDataOffset() - begin;
			AsnBerTagLength lengthInfo = node.getLength();
			end += begin;
			if(lengthInfo.isDefinite())
			{
				end += lengthInfo.getTagLength().intValue();
			}
			else
			{
				// for indefinite length: search next item...
				
				boolean insideSubTree = true;				
				// Without a definite length the end is taken from the start of the next sibling,
				// or else from the end of a definite-length parent's content; if neither applies,
				// the top-level PDU list is searched next.
				AsnBerTreeNode parent = node.getParent();
				
				if(parent != null)
				{
					AsnBerTreeNode sibling = findNextSibling(parent.getChildren(), node);

					if(sibling != null)
					{
						end = (int) sibling.getOffset();
						insideSubTree = false;
					}
					
					// even in indefinite length parent might have definite length
					
					if(insideSubTree && parent.getLength().isDefinite())
					{
						end = (int) parent.getDataOffset() + parent.getLength().getTagLength().intValue();
						insideSubTree = false;
					}
				}
								
				if(insideSubTree)
				{
					// For a top-level PDU this finds the following PDU; a node absent from that
					// list yields null, and the range then runs to the end of all data.
					AsnBerTreeNode sibling = findNextSibling(mDataView.getData(), node);
					
					if(sibling != null)
					{
						end = (int) sibling.getOffset();
					}
					else
					{
						// just take the overall end of all nodes...
						
						end = mBinaryView.getData().getSize();
					}
				}
			}
			
			if(end > mBinaryView.getData().getSize())
			{
				// it's safe to truncate since all nodes are original references
				// to the same data...
				
				end = mBinaryView.getData().getSize();
			}
				
			// A node's decoding error takes precedence over its value; a node with neither leaves
			// the info pane empty.
			if(decodingException != null)
			{
				infoText = mErrorMsg.format(decodingException.getMessage());
			}
			else if(value != null)
			{
				infoText = describeValue(value);
			}			
		}
		
		mInfoView.setText(infoText);
		
		// A null node keeps begin at -1, so the highlight is removed.
		if(begin >= 0 && end >= begin)
		{
			mBinaryView.enableHighlight(begin, end);
		}
		else
		{
			mBinaryView.disableHighlight();
		}
	}
	
	/**
	 * Returns the element after node, or null when node is the last one or not found (indexOf
	 * gives -1).
	 */
	private static AsnBerTreeNode findNextSibling(
		ReadOnlyList<AsnBerTreeNode> siblings, AsnBerTreeNode node)
	{
		int position = siblings.indexOf(node);
		
		if(position >= 0 && position < (siblings.size() - 1))
		{
			return siblings.get(position + 1);
		}
		
		return null;
	}
	
	
	/**
	 * Works on the root type so that derived types are described like their base. Complex values
	 * show their item count; string, null and undefined kinds are handled by kind; other values
	 * fall through to a switch on the root type's universal tag number, and anything unmatched
	 * uses toString.
	 */
	private String describeValue(AsnValue value)
	{
		final AsnType valueType = value.getType().getRootType();
		
		if(valueType.isComplex())
		{
			AsnContainerValueInfo info = (AsnContainerValueInfo) value;
			
			return mItemCountMsg.format(info.getSize());
		}
		else
		{
			switch(valueType.getKind())
			{
			case STRING:
				return ((AsnStringValueInfo) value).getValue();
				
			case NULL:
				return mNullMsg.format();
				
			case UNDEFINED:
				return value.toString();
			}
			
			int tagNumber = valueType.getTag().getTagNumber().getValueAsInt();
			
			switch(tagNumber)
			{
			case 0: // end of content
				return mEndOfContentMsg.format();
				
			case 3: // bit string
			{
				// Keeps the text between the first '-' and the final character, when the '-' is
				// not at index 0. Example: "a-1011b" has '-' at 1 and end 6, so substring(2, 6)
				// gives "1011".
				String valueString = value.toString();
				int begin = valueString.indexOf('-');
				int end = valueString.length() - 1;
				
				if(begin > 0 && end > 0 && begin < end)
				{
					valueString = valueString.substring(begin + 1, end);
				}
					
				return mBitCountMsg.format(
					((AsnBinaryValueInfo) value).getValidBitCount(), valueString);
			}
			
			case 4: // octet string
				return mOctetCountMsg.format(((AsnBinaryValueInfo) value).getContent().getSize());
				
			case 6: // object identifier
				return mOIDFormatter.format((AsnOIDValueInfo) value);
			}
			
			return value.toString();
		}
	}
	
	/**
	 * Returns the node's bytes from the hex view, or null for a null node. With full set or a
	 * forced type, the copy starts at the tag, so the whole element is decoded or copied;
	 * otherwise it starts at the content. For bit strings one more byte is skipped, which in BER
	 * holds the unused-bit count. The length is clamped to the bytes actually present.
	 */
	private byte [] extractBytes(AsnBerTreeNode node, boolean full, AsnType typeOverride)
	{
		if(node != null)
		{
			int end = (int) node.getDataEnd();
			int begin;
			
			if(full || typeOverride != null)
			{
				begin = (int) node.getOffset();
			}
			else
			{
				boolean isBitString = node.getValue().getType().isDerivedFrom(AsnTypes.BIT_STRING);
				begin = (int) node.getDataOffset() + (isBitString ? 1 : 0);	
			}

			int wantLength = end - begin;
			int haveLength = mBinaryView.getData().getSize() - begin;
			
			if(wantLength > haveLength)
			{
				// oops: truncated because of a serious decoding error...
				
				wantLength = haveLength;
			}
			
			return mBinaryView.getData().copyBytes(begin, wantLength);
		}
		
		return null;
	}
	
	/**
	 * Opens a new tree dialog on the node's bytes, parented to the enclosing dialog if there is
	 * one, otherwise to the enclosing frame. Without a type override only the content bytes are
	 * passed, so they are decoded as a fresh BER stream; with one, the whole element is passed and
	 * decoded as the forced type.
	 */
	private void interpret(AsnBerTreeNode node, AsnType typeOverride)
	{
		byte [] binaryData = extractBytes(node, false, typeOverride);
		
		if(binaryData != null)
		{
			Dialog parent = ModalDialog.getParentDialogOf(this);
			Frame frame = parent != null ? null : ModalDialog.getParentFrameOf(this);
			String title = node.getValue().getType().getName();
			AsnBerTreeDialog dialog = parent != null ? new AsnBerTreeDialog(parent, title) : 
				new AsnBerTreeDialog(frame, title);
			
			if(typeOverride != null)
			{
				// Installed before setBytes; in this panel the value factory is read only while
				// setBytes decodes.
				dialog.setValueFactory(new TypedValueFactory(typeOverride));
			}

			dialog.setBytes(binaryData);
			dialog.setVisible(true);
		}
	}
	
	/**
	 * Value factory that decodes the outermost value as a fixed type: for the PDU-level value it
	 * substitutes the forced type's tag for the tag actually read, while nested values keep their
	 * own tags.
	 */
	private static final class TypedValueFactory extends AsnValueFactoryBase
	{
		private final AsnType type;
		
		public TypedValueFactory(AsnType type)
		{
			this.type = type;
		}
		
		@Override
		protected AsnValueBase createValueForTag(AsnDecodingContextInfo ci, AsnTag tag)
			throws AsnException
		{
			if(ci.isPDU())
				return super.createValueForTag(ci, type.getTag());
			return super.createValueForTag(ci, tag);
		}
	}
	
	/**
	 * Puts the node's bytes on the system clipboard. A null mode offers them as the custom binary
	 * flavor; TRUE encodes them as hex and FALSE as base64, and both text forms are wrapped with a
	 * width of 64 before being offered as a plain string.
	 */
	private void copyNodeBytes(AsnBerTreeNode node, boolean full, Boolean mode)
	{
		byte [] binaryData = extractBytes(node, full, null);
		
		if(binaryData != null)
		{
			Transferable contents;
			
			if(mode == null)
			{
				contents = new MultiFlavorTransferable(new MultiFlavorTransferable.ClipboardEntry [] {
						new MultiFlavorTransferable.ClipboardEntry(ClipboardTool.BINARY_FLAVOR, binaryData)
						});
			}
			else
			{
				// Copy as base64 or hexstring
				
				String asText;
				
				if(mode.booleanValue())
				{
					// hex
					asText = HexTool.encode(binaryData);
				}
				else
				{
					// base64
					asText = Base64Tool.encodeString(binaryData);
				}
				
				asText = Base64Tool.wrap(asText, 64);
				contents = new StringSelection(asText);
			}

			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
		}
	}
	
	/**
	 * Builds a fresh menu on each popup, but every item reuses the shared action instances, so
	 * their labels come from the resources loaded once in the constructor.
	 */
	private JPopupMenu createPopupMenu()
	{
		JPopupMenu popupMenu = new JPopupMenu();
		
		JMenuItem decode = new JMenuItem(mDecodeAction);
		JMenuItem expand = new JMenuItem(mExpandAction);
		JMenuItem collapse = new JMenuItem(mCollapseAction);
		
		popupMenu.add(decode);
		popupMenu.addSeparator();
		
		popupMenu.add(createSubMenu(mSimpleInterpretActions, "popup.interpret_as_simple"));
		popupMenu.add(createSubMenu(mStringInterpretActions, "popup.interpret_as_string"));
		popupMenu.add(createSubMenu(mTimeInterpretActions, "popup.interpret_as_time"));
		popupMenu.add(createSubMenu(mComplexInterpretActions, "popup.interpret_as_complex"));
		
		popupMenu.addSeparator();
		
		popupMenu.add(createSubMenu(mClipboardCopyNodeActions, "popup.copy_node_as"));
		popupMenu.add(createSubMenu(mClipboardCopyContentActions, "popup.copy_content_as"));
		
		popupMenu.addSeparator();
		
		popupMenu.add(expand);
		popupMenu.add(collapse);
		
		return popupMenu;
	}
	
	/**
	 * The submenu title comes from the resource key; items appear in array order.
	 */
	private JMenu createSubMenu(Action [] actions, String key)
	{
        String title = new Message(AsnBerTreePanel.class, key).format();
		JMenu subMenu = new JMenu(title);
	
		for(int j=0; j < actions.length; j++)
		{
			JMenuItem item = new JMenuItem(actions[j]);
			subMenu.add(item);
		}
		
		return subMenu;
	}

	/**
	 * Decodes contents and refreshes every view. All listeners receive the same decoding events:
	 * the tracer writes formatted text into traceBuffer, and visualBuilder collects the PDU nodes
	 * shown in the table. The tracer options choose which fields each trace line shows.
	 */
	public final void setBytes(byte [] contents)
	{
		ByteArrayOutputStream traceBuffer = new ByteArrayOutputStream();
		AsnBerDecodingTracer traceListener = new AsnBerDecodingTracer(traceBuffer);
		traceListener.setIndentDepth(2);
		traceListener.setCompact(false);
		traceListener.setShowIndex(true);
		traceListener.setShowOffset(true);
		traceListener.setShowBraces(true);
		traceListener.setShowContext(false);
		traceListener.setShowTags(true);
		traceListener.setShowType(true);
		traceListener.setShowName(false);
		traceListener.setShowClass(false);
		traceListener.setShowLength(true);
		traceListener.setShowValue(true);
		traceListener.setShowSeparator(true);
		
		
		AsnBerStructureBuilder structureBuilder = new AsnBerStructureBuilder();
		AsnBerNodeTreeBuilder visualBuilder = new AsnBerNodeTreeBuilder();
		
				
		AsnBerDecoderImpl pduDecoder = mValueFactory == null ? 
			new AsnBerDecoderImpl() : new AsnBerDecoderImpl(mValueFactory);
		AsnBerDecodingContext decodingContext;
		
		mDecodingException = null;
		
		try
		{
			decodingContext = pduDecoder.createBerContext(new ByteArrayInputStream(contents));
			
			decodingContext.setDecodeToFloatIfPossible(true);
			// Failing fast and skipping the rest of a PDU on failure lets the loop below continue
			// with the next PDU after an error.
			decodingContext.setFailFast(true);
			decodingContext.setSkipRestOfPDUInCaseOfFailure(true);
			decodingContext.setListeningToEndOfContentTags(true);
			decodingContext.setTruncateChildLength(true);
			decodingContext.addDecodingListener(traceListener);
			decodingContext.addDecodingListener(structureBuilder);
			decodingContext.addDecodingListener(visualBuilder);
					
			// Reads PDUs until the input is exhausted; only the first per-PDU failure is kept, so
			// the info pane reports the earliest problem.
			while(pduDecoder.hasMoreDataAvailable(decodingContext))
			{
				try
				{
					pduDecoder.readNextPDU(decodingContext);
				}
				catch(AsnException ex) 
				{
					// be nice and continue...
					
					if(mDecodingException == null)
						mDecodingException = ex;
				}
				catch(IOException ex)
				{
					// be nice and continue...
					
					if(mDecodingException == null)
						mDecodingException = ex;
				}
			}
			
		}
		catch(AsnException ex)
		{
			// be nice and continue...
			
			mDecodingException = ex;
		}
		catch(IOException ex)
		{
			// be nice and continue...
			
			mDecodingException = ex;
		}
    
		// Whatever nodes were built before a failure are still shown; the hex view must get the
		// same bytes the nodes were decoded from, since their offsets point into it.
		mDataView.setData(visualBuilder.getPDUNodes());
		mBinaryView.setBytes(contents);
		
		if(mDecodingException != null)
		{
			mInfoView.setText(mErrorMsg.format(mDecodingException.getMessage()));
		}
		else
		{
			mInfoView.setText("");
		}
		
		try
		{
			// Replaces the trace text with the buffered output, decoded with the platform's
			// default charset.
			mTraceView.read(new InputStreamReader(
					new ByteArrayInputStream(traceBuffer.toByteArray())), null);
		}
		catch(IOException ex)
		{
			LOG.warn("unexpected error loading trace into view: " + ex, ex);
		}
	}
	
	
	//
	// Action group
	
	private abstract class BaseAction extends AbstractAction
	{		
		private static final long serialVersionUID = -9127275103570974640L;

		protected BaseAction(String name, Object ... args)
		{
			Class<?> cls = AsnBerTreePanel.class;
			String title = new Message(cls, "popup." + name).format(args);
			String toolTip = new Message(cls, "popup." + name + "_tip").format(args);
			String hint = new Message(cls, "popup." + name + "_help").format(args);
			
			
			putValue(Action.NAME, title);
			putValue(Action.ACTION_COMMAND_KEY, name);
			putValue(Action.SHORT_DESCRIPTION, toolTip);
			putValue(Action.LONG_DESCRIPTION, hint);
		}
	
		@Override
		public final void actionPerformed(ActionEvent event)
		{
			if(LOG.isDebugEnabled())
			{
				LOG.debug("select handler action: " + event.getActionCommand());
			}
			
			try
			{
				perform(event);
			}
			catch(Exception ex)
			{
				LOG.warn(event.getActionCommand() + " failed", ex);
				
				String message = new Message(AsnBerTreePanel.class,
					"error").format(ExceptionTool.getMessageOf(ex)); 
				String title = new Message(AsnBerTreePanel.class,
					"error.title").format(); 
				MessageDialog.showNotificationMessage(
					getParent(), message, title, 4, ex);
			}
		}
		
		protected abstract void perform(ActionEvent event) throws Exception;
	}
	
	/**
	 * Opens the selected node's content in a decode dialog without forcing a type.
	 */
	private final class DecodeAction extends BaseAction
	{
		public final static String NAME = "decode";
		
		private static final long serialVersionUID = -4452107680536387517L;
		
		public DecodeAction()
		{
			super(NAME);
		}
		
		@Override
		protected void perform(ActionEvent event) 
		{
			interpret(selectedNode(), null);
		}
	}
	
	/**
	 * The label is formatted with the root type name, while the type passed to interpret is the
	 * one given to the constructor.
	 */
	private final class InterpretAction extends BaseAction
	{
		public final static String NAME = "interpret";
		
		private static final long serialVersionUID = 4253514227391501327L;
		
		private final AsnType mAsnValueType;
		
		public InterpretAction(AsnType asnBaseType)
		{
			super(NAME, asnBaseType.getRootType().getName());
			
			this.mAsnValueType = asnBaseType;
		}
		
		@Override
		protected void perform(ActionEvent event) 
		{
			interpret(selectedNode(), this.mAsnValueType);
		}
	}
	
	/**
	 * The resource name is chosen from the mode, matching the three encodings handled in
	 * copyNodeBytes.
	 */
	private final class CopyAction extends BaseAction
	{
		private static final long serialVersionUID = 7603550942331491722L;
		
        private final boolean mbIncludeNode;
        private final Boolean mMode;
		
		public CopyAction(boolean bIncludeNode, Boolean mode)
		{
			super(mode == null ? "copy_binary" : (mode.booleanValue() ? "copy_hex" : "copy_base64"));
            mbIncludeNode = bIncludeNode;
            mMode = mode;
		}
		
		@Override
		protected void perform(ActionEvent event) 
		{
            copyNodeBytes(selectedNode(), this.mbIncludeNode, this.mMode);
		}
	}

	
	/**
	 * Expands or collapses the selected row and every node below it; nothing happens without a
	 * selection.
	 */
	private final class ExpandCollapseAction extends BaseAction
	{
		private static final long serialVersionUID = 5249735746543742405L;

		private final boolean mbExpand;
		
		public ExpandCollapseAction(boolean bExpand)
		{
			super(bExpand ? "expand_all" : "collapse_all");
			
			mbExpand = bExpand;
		}

		@Override
		protected void perform(ActionEvent event) throws Exception 
		{
			TreePath rootPath = mDataView.getTree().getSelectionPath();
			applyRecursive(rootPath);
		}
		
		/**
		 * Expansion happens before visiting the children and collapsing after them. The post-order
		 * collapse matters because JTree.collapsePath marks all parents of a path expanded, so
		 * collapsing a child after its parent would re-expand the parent. Objects other than
		 * AsnBerTreeNode are logged and not descended into.
		 */
		private void applyRecursive(TreePath pathToNode)
		{
			if(pathToNode != null)
			{
				if(mbExpand && !mDataView.getTree().isExpanded(pathToNode))
				{
					mDataView.getTree().expandPath(pathToNode);
				}
				
				Object lastComponent = pathToNode.getLastPathComponent();
				
				if(lastComponent instanceof AsnBerTreeNode)
				{
					AsnBerTreeNode node = (AsnBerTreeNode) lastComponent;
					if(!node.isLeaf())
					{
						for(Iterator<AsnBerTreeNode> it = node.getChildren().iterator(); it.hasNext(); )
						{
							AsnBerTreeNode item = it.next();
							TreePath path = pathToNode.pathByAddingChild(item);
							applyRecursive(path);
						}
					}
				}
				else
				{
					LOG.warn("invalid tree node: " + (lastComponent != null ? lastComponent.getClass().getName() : "null"));
				}
				
				if(!mbExpand)
				{
					if(!mDataView.getTree().isCollapsed(pathToNode))
					{
						mDataView.getTree().collapsePath(pathToNode);
					}
				}
			}
		}
	}
}

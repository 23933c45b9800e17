/*
 * Drives the ASN.1 viewer handler through Swing as a user would: open writes bytes to a temporary
 * file and loads them into a new handler in a new frame, and each test then reads table rows, the
 * info and trace text areas, the hex view's highlight, dialogs and the clipboard. All access to
 * components goes through edt, which runs a callable on the event dispatch thread and waits for
 * it; edt(() -> null) lets work already queued there finish first. Components are found by class
 * and a predicate under the window that holds mHandler's component, and the text areas are told
 * apart by their row count. closeWindows disposes every window after each test.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import net.brirodor.asn.codec.ber.AsnBerTreeNode;
import net.brirodor.gui.widget.BinaryHexTable;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job of the viewer, through the handler as the host joins it, then the decoding rules
 * the jobs rest on.
 */
public class AsnViewerTest
	{
	@Rule
	public final TemporaryFolder mTemp = new TemporaryFolder();

	private AsnViewerHandler mHandler;

	@After
	public void closeWindows() throws Exception
		{
		edt(() ->
			{
			// Disposes leftover dialogs too, so a later waitFor cannot pick one up;
			// columnsAndSplittersSurviveRestart also calls this to end its first viewer.
			for (final Window window : Window.getWindows())
				{
				window.dispose();
				}
			return null;
			});
		}

	// --- jobs ---------------------------------------------------------------

	@Test
	public void versionPrintsVendorVersionAndStatus() throws Exception
		{
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is restored in finally, so a failing main does not leave later output
		// captured.
		final PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try
			{
			VersionInfo.main(new String[0]);
			}
		finally
			{
			System.setOut(stdout);
			}
		// (?s) lets .* cross line breaks, so version, status and vendor may sit on separate lines,
		// but they must come in this order.
		assertTrue(out.toString().matches("(?s).*0\\.18\\.745.*alpha.*Jane Example.*"));
		}

	@Test
	public void berFileShowsEveryPduWithNineColumnsAndHex() throws Exception
		{
		// A SEQUENCE with 3 content bytes holding INTEGER 5, then a NULL at offset 5: two PDUs
		// give two top-level rows, and the INTEGER stays collapsed.
		open(hex("30 03 02 01 05 05 00"));
		assertEquals(9, table().getColumnCount());
		assertEquals(2, rows());
		assertEquals("SEQUENCE|Universal|16|Constructed|0|3|[PDU]|1 items", row(0));
		assertEquals("NULL|Universal|5|Primitive|5|0|[PDU]|NULL", row(1));
		assertEquals(7, edt(() -> view(BinaryHexTable.class, c -> true).getData().getSize()).intValue());
		}

	@Test
	public void base64FileIsUnwrappedThenDecoded() throws Exception
		{
		// The text before the first BEGIN line is skipped, and so are the header line and the
		// blank line after it. Offsets count in the unwrapped bytes, so the second block starts at
		// 3, right after 02 01 05.
		open(("junk\n-----BEGIN DATA-----\nProc-Type: none\n\n"
				+ Base64.getEncoder().encodeToString(hex("02 01 05"))
				+ "\n-----END DATA-----\n-----BEGIN DATA-----\nBQA=\n-----END DATA-----\n")
				.getBytes(StandardCharsets.US_ASCII));
		assertEquals("INTEGER|Universal|2|Primitive|0|1|[PDU]|5", row(0));
		assertEquals("NULL|Universal|5|Primitive|3|0|[PDU]|NULL", row(1));
		}

	@Test
	public void unreadableFileIsNotSupported() throws Exception
		{
		open(hex("05 00"));
		// Both a missing file and a directory have to throw with a cause.
		for (final File file : new File[] { new File(mTemp.getRoot(), "missing"), mTemp.getRoot() })
			{
			try
				{
				edt(() ->
					{
					mHandler.loadFile(file, AsnViewerHandler.FILE_TYPE);
					return null;
					});
				fail(file.toString());
				}
			catch (final FileHandlerNotSupportedException e)
				{
				assertNotNull(e.getCause());
				}
			}
		// The one row from the earlier load is still there, so a failed load leaves the view as it
		// was.
		assertEquals(1, rows());
		}

	@Test
	public void selectedNodeIsDescribedAndHighlighted() throws Exception
		{
		// A SEQUENCE of 29 content bytes holds six TLVs ending with INTEGER 5 at 28 to 30; a
		// second PDU at 31 is an indefinite-length SEQUENCE holding INTEGER 7 and end-of-content
		// at 36 and 37.
		open(hex("30 1D 0C 02 68 69 05 00 03 03 04 A3 50 04 02 01 02 06 09 2A 86 48 86 F7 0D 01 01 01"
				+ "02 01 05 30 80 02 01 07 00 00"));
		expand(0);
		// The BIT STRING's first content octet gives 4 unused bits, so A3 50 yields 12 bits.
		final String[] infos = { "6 items", "hi", "NULL", "12 bits: 101000110101", "2 octets",
				"{iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) pkcs-1(1) rsaEncryption(1)}",
				"5" };
		for (int i = 0; i < infos.length; i++)
			{
			select(i);
			assertEquals(infos[i], info());
			}
		assertTrue(marked(28) && marked(30) && !marked(27) && !marked(31));
		// Expanding row 7 shows INTEGER 7 at row 8 and the end-of-content octets as a row 9 of
		// their own.
		expand(7);
		select(9);
		assertEquals("end of content", info());
		select(7);
		// The indefinite SEQUENCE is highlighted from its header at 31 through its end-of-content
		// octets.
		assertTrue(marked(31) && marked(37) && !marked(30));
		}

	@Test
	public void damagedPduKeepsDecodedNodesAndShowsItsError() throws Exception
		{
		// INTEGER 1 at 0, then a SEQUENCE at 3 whose 3 content bytes hold an INTEGER claiming
		// length 5, which runs past the SEQUENCE's end at 8; decoding goes on with INTEGER 3 at 8
		// as a third PDU.
		open(hex("02 01 01 30 03 02 05 01 02 01 03"));
		assertTrue(info().startsWith("Error: "));
		assertEquals(3, rows());
		assertEquals("INTEGER|Universal|2|Primitive|8|1|[PDU]|3", row(2));
		expand(1);
		// Once expanded, the damaged INTEGER shows its claimed length of 5 and the value 1 from
		// the one byte left inside its parent.
		assertEquals("INTEGER|Universal|2|Primitive|5|5|[1]|1", row(2));
		select(0);
		assertEquals("1", info());
		select(2);
		assertTrue(info().startsWith("Error: "));
		// The intact first row has no error value, while the damaged row renders an icon in its
		// error column.
		assertNull(cell(0, AsnBerTreeTableModel.COL_ERROR));
		assertNotNull(edt(() ->
			{
			final JTable table = table();
			final int column = table.convertColumnIndexToView(AsnBerTreeTableModel.COL_ERROR);
			return ((JLabel) table.prepareRenderer(table.getCellRenderer(2, column), 2, column))
					.getIcon();
			}));
		}

	@Test
	public void traceTabShowsTheDecodingTrace() throws Exception
		{
		open(hex("30 03 02 01 05 05 00"));
		final String trace = edt(() -> view(JTextArea.class, a -> a.getRows() == 24).getText());
		// Each line gives a running count of TLVs, the offset in brackets, the tag, type, length
		// and value. The closing brace carries the offset where the SEQUENCE ends, and a dashed
		// line follows each PDU.
		assertEquals("     0     [0] [UNIVERSAL 16] SEQUENCE (3) {\n"
				+ "     1     [2]   [UNIVERSAL 2] INTEGER (1) 5\n"
				+ "           [5] }\n--------------------------------\n"
				+ "     2     [5] [UNIVERSAL 5] NULL (0) NULL\n--------------------------------\n", trace);
		}

	@Test
	public void doubleClickOnValueDecodesContentInDialogClosedByEscape() throws Exception
		{
		// Deleting the settings file first makes the final check prove that this run wrote the
		// dialog's entry.
		final File settings = new File(System.getProperty("brirodor.settings"));
		Files.deleteIfExists(settings.toPath());
		// An OCTET STRING whose 3 content bytes are themselves INTEGER 7.
		open(hex("04 03 02 01 07"));
		edt(() ->
			{
			final JTable table = table();
			final int column = table.convertColumnIndexToView(AsnBerTreeTableModel.COL_VALUE);
			table.changeSelection(0, column, false, false);
			final Rectangle cell = table.getCellRect(0, column, true);
			// The click is posted for later, so this edt call returns before the dialog opens,
			// even if the dialog blocks the event thread; waitFor then polls for it.
			SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table,
					MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false,
					MouseEvent.BUTTON1)));
			return null;
			});
		final AsnBerTreeDialog dialog = waitFor(AsnBerTreeDialog.class);
		assertEquals("OCTET STRING", dialog.getTitle());
		// The dialog decodes the content on its own, so the inner INTEGER's offset is 0.
		assertEquals("INTEGER|Universal|2|Primitive|0|1|[PDU]|7", row(dialog, 0));
		edt(() ->
			{
			final Component table = find(AsnBerTreeTable.class, dialog, c -> true);
			table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0,
					KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			return null;
			});
		assertFalse(dialog.isDisplayable());
		assertTrue(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.ISO_8859_1)
				.contains(AsnBerTreeDialog.class.getName()));
		}

	@Test
	public void interpretAsTypeOpensDialogClosedByButton() throws Exception
		{
		open(hex("04 01 05"));
		popup(0, "Interpret as simple type", "INTEGER");
		final AsnBerTreeDialog dialog = waitFor(AsnBerTreeDialog.class);
		// The node keeps its universal number 4 but is shown and decoded as INTEGER 5.
		assertEquals("INTEGER|Universal|4|Primitive|0|1|[PDU]|5", row(dialog, 0));
		edt(() ->
			{
			find(AbstractButton.class, dialog, b -> "Close".equals(b.getText())).doClick();
			return null;
			});
		assertFalse(dialog.isDisplayable());
		}

	@Test
	public void copyPutsBytesOnClipboard() throws Exception
		{
		// A BIT STRING with 4 unused bits, then an OCTET STRING of 0x28 = 40 bytes of AB.
		open(hex("03 03 04 A3 50 04 28" + new String(new char[40]).replace("\0", "AB")));
		popup(0, "Copy node as", "Hex");
		assertEquals("030304A350", clipboard(DataFlavor.stringFlavor));
		popup(0, "Copy content as", "Hex");
		// Content leaves out both the header and the unused-bits octet 04.
		assertEquals("A350", clipboard(DataFlavor.stringFlavor));
		popup(0, "Copy content as", "Base64");
		assertEquals("o1A=", clipboard(DataFlavor.stringFlavor));
		popup(0, "Copy node as", "Binary");
		assertArrayEquals(hex("03 03 04 A3 50"), (byte[]) clipboard(
				net.brirodor.gui.widget.ClipboardTool.BINARY_FLAVOR));
		popup(1, "Copy node as", "Hex");
		// The 42-byte node gives 84 hex digits; this holds only when the first line break comes
		// after 64 of them.
		assertEquals(64 + 1 + 20, ((String) clipboard(DataFlavor.stringFlavor)).indexOf('\n') + 21);
		}

	@Test
	public void expandAndCollapseAllBelowSelection() throws Exception
		{
		open(hex("30 05 30 03 02 01 01"));
		popup(0, "Expand all");
		assertEquals(3, rows());
		popup(0, "Collapse all");
		assertEquals(1, rows());
		expand(0);
		// Expanding row 0 again shows only the inner SEQUENCE, so Collapse all closed the inner
		// node too.
		assertEquals(2, rows());
		}

	@Test
	public void columnsAndSplittersSurviveRestart() throws Exception
		{
		open(hex("05 00"));
		// Width, column order and divider are changed together and saved; a new handler then reads
		// them back after all windows have closed.
		edt(() ->
			{
			final JTable table = table();
			final TableColumn value = table.getColumnModel().getColumn(
					table.convertColumnIndexToView(AsnBerTreeTableModel.COL_VALUE));
			value.setPreferredWidth(222);
			value.setWidth(222);
			table.moveColumn(table.convertColumnIndexToView(AsnBerTreeTableModel.COL_VALUE), 1);
			view(JSplitPane.class, s -> s.getOrientation() == JSplitPane.VERTICAL_SPLIT)
					.setDividerLocation(77);
			mHandler.saveSettings();
			return null;
			});
		closeWindows();
		open(hex("05 00"));
		edt(() ->
			{
			final JTable table = table();
			assertEquals(1, table.convertColumnIndexToView(AsnBerTreeTableModel.COL_VALUE));
			assertEquals(222, table.getColumnModel().getColumn(1).getPreferredWidth());
			assertEquals(77, view(JSplitPane.class,
					s -> s.getOrientation() == JSplitPane.VERTICAL_SPLIT).getDividerLocation());
			return null;
			});
		}

	@Test
	public void failingActionIsShownAndViewerGoesOn() throws Exception
		{
		// A BIT STRING with empty content has no unused-bits octet, so copying its content fails.
		open(hex("03 00"));
		popup(0, "Copy content as", "Hex");
		final JDialog dialog = waitFor(JDialog.class);
		final JOptionPane pane = edt(() -> find(JOptionPane.class, dialog, c -> true));
		assertTrue(String.valueOf(pane.getMessage()).startsWith("The action failed: "));
		edt(() ->
			{
			dialog.dispose();
			return null;
			});
		popup(0, "Copy node as", "Hex");
		assertEquals("0300", clipboard(DataFlavor.stringFlavor));
		}

	@Test
	public void nameInTreeColumnModelShowsFieldsAndPositions() throws Exception
		{
		// A SEQUENCE holding INTEGER 5, then a constructed universal 8 (EXTERNAL) holding an
		// OBJECT IDENTIFIER.
		open(hex("30 03 02 01 05 28 03 06 01 00"));
		// A second model built with true reads the same nodes. Its tree column shows [PDU] for a
		// top node, or a child's position such as [1], or a field name where the parent type
		// defines one.
		final AsnBerTreeTableModel model = new AsnBerTreeTableModel(true);
		model.setData(table().getData());
		final AsnBerTreeNode sequence = table().getData().get(0);
		final AsnBerTreeNode external = table().getData().get(1);
		assertEquals("[PDU]", model.getValueAt(sequence, AsnBerTreeTableModel.COL_TREE));
		assertEquals("SEQUENCE", model.getValueAt(sequence, AsnBerTreeTableModel.COL_TYPE_OR_NAME));
		assertEquals("[1]", model.getValueAt(sequence.getChildren().get(0), AsnBerTreeTableModel.COL_TREE));
		assertEquals("direct-reference", model.getValueAt(external.getChildren().get(0),
				AsnBerTreeTableModel.COL_TREE));
		}

	// --- rules the jobs rest on ---------------------------------------------

	@Test
	public void headerFormsLongLengthIndefiniteLengthAndHighTagNumber() throws Exception
		{
		// 81 says one length octet follows, so the OCTET STRING holds 128 bytes, 3 to 130. 30 80
		// 00 00 at 131 is an indefinite SEQUENCE that ends at once. 9F then 82 00 gives context
		// number (2 << 7) | 0 = 256, at 131 + 4 = 135.
		open(hex("04 81 80" + new String(new char[128]).replace("\0", "00") + "30 80 00 00 9F 82 00 01 07"));
		assertTrue(row(0).startsWith("OCTET STRING|Universal|4|Primitive|0|128|[PDU]|0000"));
		assertEquals("SEQUENCE|Universal|16|Constructed|131|EOC|[PDU]|0 items", row(1));
		assertEquals("[256]|Context specific|256|Primitive|135|1|[PDU]|07", row(2));
		}

	@Test
	public void indefiniteNodeInfoEndsAtNextSiblingOrNextPdu() throws Exception
		{
		// An indefinite SEQUENCE at 0 holds another at 2 with INTEGER 7; the inner end-of-content
		// sits at 7 and 8, the outer one at 9 and 10, and a NULL follows at 11.
		open(hex("30 80 30 80 02 01 07 00 00 00 00 05 00"));
		select(0);
		// Each highlight includes the node's own end-of-content octets and stops before whatever
		// follows.
		assertTrue(marked(0) && marked(10) && !marked(11));
		expand(0);
		select(1);
		assertTrue(marked(2) && marked(8) && !marked(9));
		}

	@Test
	public void realAndObjectIdentifierValues() throws Exception
		{
		// REAL 80 FB 05 is base 2 with exponent -5 and mantissa 5, so 5 / 32 = 0.15625. A0 FE 01
		// is base 16 with exponent -2, so 1 / 256. 41 is minus infinity, and 03 starts a decimal
		// form. OID 88 37 is (8 << 7) + 0x37 = 1079 = 80 + 999, giving 2.999. RELATIVE-OID 81 05
		// is (1 << 7) + 5 = 133.
		open(hex("09 03 80 FB 05 09 03 A0 FE 01 09 01 41 09 04 03 31 2E 35 06 03 88 37 03 0D 02 81 05"));
		final String[] values = { "0.15625", "0.00390625", "MINUS-INFINITY", "1.5", "2.999.3", "133" };
		for (int i = 0; i < values.length; i++)
			{
			assertEquals(values[i], String.valueOf(cell(i, AsnBerTreeTableModel.COL_VALUE)));
			}
		}

	// --- helpers ------------------------------------------------------------

	private static byte[] hex(final String pHex)
		{
		// Spaces are dropped and each pair of digits gives one byte; an odd last digit is ignored.
		final String digits = pHex.replace(" ", "");
		final byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			{
			bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
			}
		return bytes;
		}

	/**
	 * Posts the call to the event dispatch thread and blocks until it has run, so it must never be
	 * called from that thread. An Error such as a failed assertion, or any Exception, is rethrown
	 * unwrapped.
	 */
	private static <T> T edt(final Callable<T> pCall) throws Exception
		{
		final FutureTask<T> task = new FutureTask<T>(pCall);
		SwingUtilities.invokeLater(task);
		try
			{
			return task.get();
			}
		catch (final ExecutionException e)
			{
			if (e.getCause() instanceof Error)
				{
				throw (Error) e.getCause();
				}
			throw (Exception) e.getCause();
			}
		}

	private void open(final byte[] pBytes) throws Exception
		{
		final File file = mTemp.newFile();
		Files.write(file.toPath(), pBytes);
		edt(() ->
			{
			mHandler = new AsnViewerHandler();
			final JFrame frame = new JFrame();
			frame.add(mHandler.getComponent());
			mHandler.loadFile(file, AsnViewerHandler.FILE_TYPE);
			frame.pack();
			frame.setVisible(true);
			return null;
			});
		edt(() -> null);
		}

	/**
	 * Searches depth first in component order, testing a parent before its children; gives null
	 * when nothing matches.
	 */
	private static <T extends Component> T find(final Class<T> pClass, final Container pRoot,
			final Predicate<T> pTest)
		{
		for (final Component child : pRoot.getComponents())
			{
			if (pClass.isInstance(child) && pTest.test(pClass.cast(child)))
				{
				return pClass.cast(child);
				}
			final T found = child instanceof Container ? find(pClass, (Container) child, pTest) : null;
			if (found != null)
				{
				return found;
				}
			}
		return null;
		}

	private <T extends Component> T view(final Class<T> pClass, final Predicate<T> pTest)
		{
		return find(pClass, SwingUtilities.getWindowAncestor(mHandler.getComponent()), pTest);
		}

	private static <T extends Window> T waitFor(final Class<T> pClass) throws Exception
		{
		// Polls up to 100 times, 50 ms apart (about 5 seconds), for a showing window of the class.
		for (int i = 0; i < 100; i++)
			{
			for (final Window window : Window.getWindows())
				{
				if (pClass.isInstance(window) && window.isShowing())
					{
					return pClass.cast(window);
					}
				}
			Thread.sleep(50);
			}
		throw new AssertionError("no " + pClass.getSimpleName());
		}

	private AsnBerTreeTable table()
		{
		return view(AsnBerTreeTable.class, c -> true);
		}

	private int rows() throws Exception
		{
		return edt(() -> table().getRowCount());
		}

	private Object cell(final int pRow, final int pColumn) throws Exception
		{
		// Reads the model, so pColumn is a model index that moving columns does not change.
		return edt(() -> table().getModel().getValueAt(pRow, pColumn));
		}

	private String row(final int pRow) throws Exception
		{
		return row(SwingUtilities.getWindowAncestor(mHandler.getComponent()), pRow);
		}

	/**
	 * Type, tag class, number and nature, offset, length, name and value, as the user reads them.
	 */
	private static String row(final Container pRoot, final int pRow) throws Exception
		{
		return edt(() ->
			{
			final JTable table = find(AsnBerTreeTable.class, pRoot, c -> true);
			final StringBuilder text = new StringBuilder();
			for (final int column : new int[] { 0, 2, 3, 4, 5, 6, 7, 8 })
				{
				text.append(text.length() > 0 ? "|" : "").append(table.getModel().getValueAt(pRow, column));
				}
			return text.toString();
			});
		}

	private void select(final int pRow) throws Exception
		{
		edt(() ->
			{
			table().setRowSelectionInterval(pRow, pRow);
			return null;
			});
		}

	private void expand(final int pRow) throws Exception
		{
		edt(() ->
			{
			table().getTree().expandRow(pRow);
			return null;
			});
		edt(() -> null);
		}

	private String info() throws Exception
		{
		return edt(() -> view(JTextArea.class, a -> a.getRows() == 6).getText());
		}

	private boolean marked(final int pByte) throws Exception
		{
		return edt(() ->
			{
			final BinaryHexTable hex = view(BinaryHexTable.class, c -> true);
			// A hex row holds 16 bytes after one leading column, so byte 37 is row 2, column 6. A
			// byte counts as marked when its rendered background differs from the table's.
			final int row = pByte / 16;
			final int column = 1 + pByte % 16;
			return !hex.prepareRenderer(hex.getCellRenderer(row, column), row, column).getBackground()
					.equals(hex.getBackground());
			});
		}

	/**
	 * Opens the node's popup menu as a right click on its tree label does, and clicks the item
	 * found by the texts of its menus; a dialog the item opens stays open.
	 */
	private void popup(final int pRow, final String... pPath) throws Exception
		{
		edt(() ->
			{
			final AsnBerTreeTable table = table();
			final Rectangle bounds = table.getTree().getRowBounds(pRow);
			// A right-button press with the popup-trigger flag set, inside the row's tree label.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, bounds.x + 2,
					bounds.y + 2, 1, true, MouseEvent.BUTTON3));
			// The popup that just opened is the first element of the menu selection path.
			MenuElement element = MenuSelectionManager.defaultManager().getSelectedPath()[0];
			for (final String text : pPath)
				{
				element = item(element, text);
				}
			final AbstractButton item = (AbstractButton) element;
			// Clicked later so that a modal dialog cannot block this edt call; the following
			// edt(() -> null) lets the click run first.
			SwingUtilities.invokeLater(item::doClick);
			return null;
			});
		edt(() -> null);
		}

	private static MenuElement item(final MenuElement pMenu, final String pText)
		{
		for (final MenuElement element : pMenu.getSubElements())
			{
			// A button is matched by its text and not searched further. Other elements, such as a
			// submenu's popup, are searched inside, which is how the path leads from a menu to its
			// items.
			final MenuElement found = element instanceof AbstractButton
					? (pText.equals(((AbstractButton) element).getText()) ? element : null)
					: item(element, pText);
			if (found != null)
				{
				return found;
				}
			}
		return null;
		}

	private static Object clipboard(final DataFlavor pFlavor) throws Exception
		{
		return Toolkit.getDefaultToolkit().getSystemClipboard().getData(pFlavor);
		}
	}

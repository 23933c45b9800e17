// Stand-in for the maker's net.brirodor.gui.widget.ModalDialog: a dialog keeping its bounds.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.brirodor.gui.util.MnemonicParser;
import net.brirodor.util.lang.Message;

public class ModalDialog extends JDialog implements KeyListener
	{
	private final DialogPropertyRegistry mProperties = DialogPropertyRegistry.getDefault();
	private boolean mDisposeOnAction;
	private boolean mDisposeOnEscape = true;

	public ModalDialog(final Dialog pOwner)
		{
		super(pOwner, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	public ModalDialog(final Frame pOwner)
		{
		super(pOwner, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	public static Dialog getParentDialogOf(final Component pComponent)
		{
		final Window window = SwingUtilities.getWindowAncestor(pComponent);
		return window instanceof Dialog ? (Dialog) window : null;
		}

	public static Frame getParentFrameOf(final Component pComponent)
		{
		final Window window = SwingUtilities.getWindowAncestor(pComponent);
		return window instanceof Frame ? (Frame) window : null;
		}

	protected JButton createButton(final String pKey, final Class<?> pClass)
		{
		final StringBuilder text = new StringBuilder();
		final char mnemonic = MnemonicParser.splitMnemonicString(new Message(pClass, pKey).format(), text);
		final JButton button = new JButton(text.toString());
		button.setMnemonic(mnemonic);
		button.addActionListener(pEvent ->
			{
			if (mDisposeOnAction)
				{
				dispose();
				}
			});
		return button;
		}

	public void setDisposeOnAction(final boolean pDispose)
		{
		mDisposeOnAction = pDispose;
		}

	public void setDisposeOnEscape(final boolean pDispose)
		{
		mDisposeOnEscape = pDispose;
		}

	protected DialogPropertyRegistry getProperties()
		{
		return mProperties;
		}

	protected void saveProperties()
		{
		mProperties.setPosition(getClass(), "size", new Point(getWidth(), getHeight()));
		mProperties.setPosition(getClass(), "position", getLocation());
		}

	protected void setupSizeAndPosition(final Component pOwner)
		{
		final Point size = mProperties.getPosition(getClass(), "size", new Point(getWidth(), getHeight()));
		setSize(size.x, size.y);
		setLocationRelativeTo(pOwner);
		setLocation(mProperties.getPosition(getClass(), "position", getLocation()));
		}

	public void dispose()
		{
		// A second dispose does not save again.
		if (isDisplayable())
			{
			saveProperties();
			}
		super.dispose();
		}

	public void keyPressed(final KeyEvent pEvent)
		{
		if (mDisposeOnEscape && pEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
			dispose();
			}
		}

	public void keyTyped(final KeyEvent pEvent)
		{
		}

	public void keyReleased(final KeyEvent pEvent)
		{
		}
	}

// Stand-in for ModalDialog.
package net.brirodor.gui.widget;

import java.awt.*;
import java.awt.event.*;
import javax.swing.*;
import net.brirodor.gui.util.MnemonicParser;
import net.brirodor.util.lang.Message;

public class ModalDialog extends JDialog implements KeyListener
	{
	private final DialogPropertyRegistry mProperties = DialogPropertyRegistry.getDefault();
	private boolean mDisposeOnAction;
	private boolean mDisposeOnEscape = true;

	public ModalDialog(Dialog pOwner)
		{
		super(pOwner, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	public ModalDialog(Frame pOwner)
		{
		super(pOwner, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	public static Dialog getParentDialogOf(Component pComponent)
		{
		Window window = SwingUtilities.getWindowAncestor(pComponent);
		return window instanceof Dialog ? (Dialog) window : null;
		}

	public static Frame getParentFrameOf(Component pComponent)
		{
		Window window = SwingUtilities.getWindowAncestor(pComponent);
		return window instanceof Frame ? (Frame) window : null;
		}

	protected JButton createButton(String pKey, Class<?> pClass)
		{
		StringBuilder text = new StringBuilder();
		char mnemonic = MnemonicParser.splitMnemonicString(new Message(pClass, pKey).format(), text);
		JButton button = new JButton(text.toString());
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

	public void setDisposeOnAction(boolean pDispose)
		{
		mDisposeOnAction = pDispose;
		}

	public void setDisposeOnEscape(boolean pDispose)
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

	protected void setupSizeAndPosition(Component pOwner)
		{
		Point size = mProperties.getPosition(getClass(), "size", new Point(getWidth(), getHeight()));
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

	public void keyPressed(KeyEvent pEvent)
		{
		if (mDisposeOnEscape && pEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
			dispose();
			}
		}

	public void keyTyped(KeyEvent pEvent)
		{
		}

	public void keyReleased(KeyEvent pEvent)
		{
		}
	}

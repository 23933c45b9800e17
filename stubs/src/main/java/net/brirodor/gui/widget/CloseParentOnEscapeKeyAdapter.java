// Stand-in for CloseParentOnEscapeKeyAdapter.
package net.brirodor.gui.widget;

import java.awt.*;
import java.awt.event.*;
import javax.swing.SwingUtilities;

public final class CloseParentOnEscapeKeyAdapter extends KeyAdapter
	{
	private final boolean mIgnoreWithModifiers;
	private final boolean mConsume;
	private final boolean mDispose;

	public CloseParentOnEscapeKeyAdapter(boolean pIgnoreWithModifiers, boolean pConsume,
			boolean pDispose)
		{
		mIgnoreWithModifiers = pIgnoreWithModifiers;
		mConsume = pConsume;
		mDispose = pDispose;
		}

	public void addRecursively(Container pContainer)
		{
		pContainer.addKeyListener(this);
		for (Component child : pContainer.getComponents())
			{
			addRecursively((Container) child);
			}
		}

	public void keyPressed(KeyEvent pEvent)
		{
		if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE
				&& !(mIgnoreWithModifiers && pEvent.getModifiers() != 0))
			{
			// getRoot, as the source may be the window itself.
			Window window = (Window) SwingUtilities.getRoot(pEvent.getComponent());
			window.setVisible(false);
			if (mDispose)
				{
				window.dispose();
				}
			if (mConsume)
				{
				pEvent.consume();
				}
			}
		}
	}

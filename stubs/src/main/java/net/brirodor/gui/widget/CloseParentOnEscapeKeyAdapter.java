// Stand-in for the maker's net.brirodor.gui.widget.CloseParentOnEscapeKeyAdapter: Escape closes the window.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public final class CloseParentOnEscapeKeyAdapter extends KeyAdapter
	{
	private final boolean mIgnoreWithModifiers;
	private final boolean mConsume;
	private final boolean mDispose;

	public CloseParentOnEscapeKeyAdapter(final boolean pIgnoreWithModifiers, final boolean pConsume,
			final boolean pDispose)
		{
		mIgnoreWithModifiers = pIgnoreWithModifiers;
		mConsume = pConsume;
		mDispose = pDispose;
		}

	public void addRecursively(final Container pContainer)
		{
		pContainer.addKeyListener(this);
		for (final Component child : pContainer.getComponents())
			{
			addRecursively((Container) child);
			}
		}

	public void keyPressed(final KeyEvent pEvent)
		{
		if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE
				&& !(mIgnoreWithModifiers && pEvent.getModifiers() != 0))
			{
			// getRoot, as the source may be the window itself.
			final Window window = (Window) SwingUtilities.getRoot(pEvent.getComponent());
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

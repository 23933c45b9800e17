// Stand-in for the maker's net.brirodor.gui.util.MousePopupTrigger: popup menus on mouse clicks.
package net.brirodor.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class MousePopupTrigger extends MouseAdapter
	{
	private final JComponent mComponent;

	public MousePopupTrigger(final JComponent pComponent)
		{
		mComponent = pComponent;
		}

	public void mousePressed(final MouseEvent pEvent)
		{
		final JPopupMenu menu = pEvent.isPopupTrigger() ? handlePopup(pEvent) : null;
		if (menu != null)
			{
			menu.show(mComponent, pEvent.getX(), pEvent.getY());
			}
		}

	public void mouseReleased(final MouseEvent pEvent)
		{
		mousePressed(pEvent);
		}

	protected JPopupMenu handlePopup(final MouseEvent pEvent)
		{
		return null;
		}
	}

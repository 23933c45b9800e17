// Stand-in for MousePopupTrigger.
package net.brirodor.gui.util;

import java.awt.event.*;
import javax.swing.*;

public class MousePopupTrigger extends MouseAdapter
	{
	private final JComponent mComponent;

	public MousePopupTrigger(JComponent pComponent)
		{
		mComponent = pComponent;
		}

	public void mousePressed(MouseEvent pEvent)
		{
		JPopupMenu menu = pEvent.isPopupTrigger() ? handlePopup(pEvent) : null;
		if (menu != null)
			{
			menu.show(mComponent, pEvent.getX(), pEvent.getY());
			}
		}

	public void mouseReleased(MouseEvent pEvent)
		{
		mousePressed(pEvent);
		}

	protected JPopupMenu handlePopup(MouseEvent pEvent)
		{
		return null;
		}
	}

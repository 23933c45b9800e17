// Stand-in for the maker's net.brirodor.gui.widget.MessageDialog: message boxes.
package net.brirodor.gui.widget;

import static javax.swing.JOptionPane.ERROR_MESSAGE;
import static javax.swing.JOptionPane.INFORMATION_MESSAGE;
import static javax.swing.JOptionPane.WARNING_MESSAGE;
import static javax.swing.JOptionPane.showMessageDialog;

import java.awt.Component;

public final class MessageDialog
	{
	public static void showNotificationMessage(final Component pParent, final String pMessage,
			final String pTitle, final int pLevel, final Throwable pCause)
		{
		showMessageDialog(pParent, pMessage, pTitle,
				pLevel >= 4 ? ERROR_MESSAGE : pLevel == 3 ? WARNING_MESSAGE : INFORMATION_MESSAGE);
		}
	}

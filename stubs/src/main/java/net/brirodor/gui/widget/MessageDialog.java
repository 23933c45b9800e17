// Stand-in for MessageDialog.
package net.brirodor.gui.widget;

import java.awt.Component;
import static javax.swing.JOptionPane.*;

public final class MessageDialog
	{
	public static void showNotificationMessage(Component pParent, String pMessage, String pTitle,
			int pLevel, Throwable pCause)
		{
		showMessageDialog(pParent, pMessage, pTitle,
				pLevel >= 4 ? ERROR_MESSAGE : pLevel == 3 ? WARNING_MESSAGE : INFORMATION_MESSAGE);
		}
	}

// Example host: does the file-handler host's part for the ASN.1 viewer plug-in and no more.
package net.brirodor.example;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.plugins.filehandler.asnviewer.AsnViewerHandler;

/**
 * Builds one viewer window on the event dispatch thread and loads into it the files named on the
 * command line.
 */
public final class AsnViewerHost
	{
	private AsnViewerHost()
		{
		}

	public static void main(final String[] pArgs)
		{
		// Swing components are built and used on the event dispatch thread, so all of open runs
		// there; with no arguments the window opens empty.
		SwingUtilities.invokeLater(new Runnable()
			{
			@Override
			public void run()
				{
				open(pArgs);
				}
			});
		}

	private static void open(final String[] pFiles)
		{
		final AsnViewerHandler handler = new AsnViewerHandler();
		final JFrame frame = new JFrame(AsnViewerHandler.FILE_TYPE.getDescription());
		// Disposing on close, rather than hiding, is what makes windowClosed fire, so the
		// handler's settings are saved once the window is gone.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
			{
			@Override
			public void windowClosed(final WindowEvent pEvent)
				{
				handler.saveSettings();
				}
			});
		frame.getContentPane().add(handler.getComponent());
		frame.pack();
		frame.setVisible(true);

		// Files load in argument order into the same handler; the title changes only after a file
		// loads, so it ends up naming the last file that succeeded.
		for (final String name : pFiles)
			{
			try
				{
				handler.loadFile(new File(name), AsnViewerHandler.FILE_TYPE);
				frame.setTitle(name + " - " + AsnViewerHandler.FILE_TYPE.getDescription());
				}
			catch (final FileHandlerNotSupportedException e)
				{
				// The host tells the user and goes on with the next file.
				JOptionPane.showMessageDialog(frame, name + ": " + e.getCause(),
						frame.getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

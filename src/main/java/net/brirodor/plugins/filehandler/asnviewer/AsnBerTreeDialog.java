/*
 * Shows BER-encoded bytes as a tree inside a modal dialog, with one centred close button
 * underneath. Both constructors go through initialize. It builds the layout and makes Escape and
 * the default button close the dialog. It then loads the panel's stored settings before packing
 * and positioning. saveProperties writes those settings back. The value-factory and byte accessors
 * forward to the panel, so callers supply the factory and bytes after construction.
 */
package net.brirodor.plugins.filehandler.asnviewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import net.brirodor.asn.codec.AsnValueFactory;
import net.brirodor.gui.widget.CloseParentOnEscapeKeyAdapter;
import net.brirodor.gui.widget.ModalDialog;

public final class AsnBerTreeDialog extends ModalDialog
	{
	private static final long serialVersionUID = -7804026460750609164L;

	private AsnBerTreePanel mTreePanel;

	public AsnBerTreeDialog(final Dialog pOwner, final String pTitle)
		{
		super(pOwner);
		initialize(pOwner, pTitle);
		}

	public AsnBerTreeDialog(final Frame pOwner, final String pTitle)
		{
		super(pOwner);
		initialize(pOwner, pTitle);
		}

	private void initialize(final Component pOwner, final String pTitle)
		{
		setTitle(pTitle);

		getContentPane().setLayout(new BorderLayout());
		final JButton closeButton = createButton("button.close",
				ModalDialog.class);

		mTreePanel = new AsnBerTreePanel();
		// Key events raised on the tree panel are also delivered to the dialog's own key handling.
		mTreePanel.addKeyListener(this);

		// pack() below sizes the dialog from this preferred 910 by 360 pixel tree area.
		mTreePanel.setPreferredSize(new Dimension(910, 360));

		final Box buttonBox = Box.createHorizontalBox();
		// Glue on both sides of the button centres it horizontally in the box.
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(closeButton);
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.setBorder(new EmptyBorder(10, 10, 10, 10));

		// --- layouting ------------------------------------------------------
		getContentPane().add(mTreePanel, BorderLayout.CENTER);
		getContentPane().add(buttonBox, BorderLayout.SOUTH);

		// --- settings -------------------------------------------------------
		setDisposeOnEscape(false);
		// Escape is handled by this adapter, which is attached to every child component, instead
		// of by the dialog's own dispose-on-escape.
		new CloseParentOnEscapeKeyAdapter(false, false, true)
				.addRecursively(this);
		setDisposeOnAction(true);
		getRootPane().setDefaultButton(closeButton);

		// --- properties, size and position ----------------------------------
		loadProperties();
		pack();
		setupSizeAndPosition(pOwner);
		}

	/**
	 * Reads stored panel settings from the dialog properties. initialize calls it only after
	 * mTreePanel has been created, because the field is null before that.
	 */
	protected void loadProperties()
		{
		mTreePanel.loadSettings(getProperties());
		}

	@Override
	protected void saveProperties()
		{
		// The base class stores its own properties first, and then the panel adds its settings to
		// the same property store.
		super.saveProperties();

		mTreePanel.saveSettings(getProperties());
		}

	public final AsnValueFactory getValueFactory()
		{
		return mTreePanel.getValueFactory();
		}

	public final void setValueFactory(final AsnValueFactory pValueFactory)
		{
		mTreePanel.setValueFactory(pValueFactory);
		}

	public final void setBytes(final byte[] pBytes)
		{
		mTreePanel.setBytes(pBytes);
		}
	}

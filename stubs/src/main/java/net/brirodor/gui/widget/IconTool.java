// Stand-in for the maker's net.brirodor.gui.widget.IconTool: loads icons.
package net.brirodor.gui.widget;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class IconTool
	{
	public static Icon loadIcon(final Class<?> pClass, final Class<?> pFallback, final String pKey)
		{
		URL url = pClass.getResource(pKey + ".png");
		url = url != null ? url : pFallback.getResource(pKey + ".png");
		return url == null ? null : new ImageIcon(url);
		}

	public static void setTreeIcons(final JTree pTree, final Class<?> pClass, final Class<?> pFallback)
		{
		if (pTree.getCellRenderer() instanceof DefaultTreeCellRenderer)
			{
			final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) pTree.getCellRenderer();
			final Icon open = loadIcon(pClass, pFallback, "tree_open");
			final Icon closed = loadIcon(pClass, pFallback, "tree_closed");
			final Icon leaf = loadIcon(pClass, pFallback, "tree_leaf");
			renderer.setOpenIcon(open != null ? open : renderer.getOpenIcon());
			renderer.setClosedIcon(closed != null ? closed : renderer.getClosedIcon());
			renderer.setLeafIcon(leaf != null ? leaf : renderer.getLeafIcon());
			}
		}
	}

// Stand-in for IconTool.
package net.brirodor.gui.widget;

import java.net.URL;
import javax.swing.*;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class IconTool
	{
	public static Icon loadIcon(Class<?> pClass, Class<?> pFallback, String pKey)
		{
		URL url = pClass.getResource(pKey + ".png");
		url = url != null ? url : pFallback.getResource(pKey + ".png");
		return url == null ? null : new ImageIcon(url);
		}

	public static void setTreeIcons(JTree pTree, Class<?> pClass, Class<?> pFallback)
		{
		if (pTree.getCellRenderer() instanceof DefaultTreeCellRenderer)
			{
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) pTree.getCellRenderer();
			Icon open = loadIcon(pClass, pFallback, "tree_open");
			Icon closed = loadIcon(pClass, pFallback, "tree_closed");
			Icon leaf = loadIcon(pClass, pFallback, "tree_leaf");
			renderer.setOpenIcon(open != null ? open : renderer.getOpenIcon());
			renderer.setClosedIcon(closed != null ? closed : renderer.getClosedIcon());
			renderer.setLeafIcon(leaf != null ? leaf : renderer.getLeafIcon());
			}
		}
	}

/*
 * Stand-in for the host application's icons: a blank icon of the size asked for. Written for this
 * project; the host is not to be had.
 */
package com.st.microxplorer.customgui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum IconsList {
	ConfigOK;

	public Icon getIcon(int size) {
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
	}
}

/*
 * Stand-in for the host application's GUI scaling: the stand-in draws at scale 1. Written for this
 * project; the host is not to be had.
 */
package com.st.microxplorer.customgui;

public class STGuiConst {

	public static int resizeInt(double size) {
		return (int) Math.round(size);
	}
}

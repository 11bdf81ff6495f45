/*
 * Stand-in for the host application's colour chart. Written for this project; the host is not to
 * be had.
 */
package com.st.microxplorer.customgui;

import java.awt.Color;

public enum STGraphicChart {
	White(Color.WHITE),
	LightBlue(new Color(60, 180, 230)),
	DarkBlue(new Color(3, 35, 75));

	private final Color color;

	STGraphicChart(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}

/*
 * Stand-in for the host application's scroll pane. Written for this project; the host is not to be
 * had.
 */
package com.st.microxplorer.stobjects;

import java.awt.Component;

import javax.swing.JScrollPane;

public class STScrollPane extends JScrollPane {

	public STScrollPane(Component view) {
		super(view);
	}
}

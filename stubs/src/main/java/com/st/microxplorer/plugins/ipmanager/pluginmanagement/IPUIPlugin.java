/*
 * Stand-in for the host application's base class of an IP plug-in. Written for this project; the
 * host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.util.List;

public abstract class IPUIPlugin {

	protected IP ip;
	/** One of ButtonStateConstants. */
	protected int mState;

	public abstract Component getUI();

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract void setConfigurationState();

	public abstract List<String> getDependencyList();

	public int getConfigurationState() {
		return mState;
	}

	/** The stand-in's diagram: prints the IP's state and what it depends on. */
	public void updateAllDiagram() {
		setConfigurationState();
		System.out.println(ip.getName() + (mState == ButtonStateConstants.STATE_OK ? ": configured" : ": configuration error")
				+ ", depends on " + getDependencyList());
	}
}

/*
 * Stand-in for the host application's system object: the current MCU and the listeners told of a
 * change of peripheral modes. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MxSystem {

	private static final MxSystem SYSTEM = new MxSystem();
	private static Mcu mcu;

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public static MxSystem getMxSystem() {
		return SYSTEM;
	}

	public static Mcu getMxMcu() {
		return mcu;
	}

	/** Set by the start, and by tests, before any plug-in is created. */
	public static void setMxMcu(Mcu newMcu) {
		mcu = newMcu;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		support.firePropertyChange(name, oldValue, newValue);
	}
}

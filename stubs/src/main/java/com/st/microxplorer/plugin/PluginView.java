/*
 * Stand-in for the host application's clock plug-in: it sets RCC's frequencies when they parse and
 * lie in their ranges. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugin;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;

public class PluginView {

	private final String name;

	PluginView(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Sets the system clock, in MHz: Boolean.TRUE when it was taken. */
	public Object importClock(String mhz) {
		return searchFrequency(mhz, "SYSCLKFreq_VALUE");
	}

	/** Sets that RCC frequency, in MHz: Boolean.TRUE when it was taken. */
	public Object searchFrequency(String mhz, String refParamName) {
		IP rcc = MxSystem.getMxMcu().getIP("RCC");
		RefParameter refParameter = rcc == null ? null : rcc.getRefParameter(refParamName);
		if (refParameter == null || !refParameter.accepts(mhz)) {
			return Boolean.FALSE;
		}
		rcc.setParameterValue(refParameter, mhz.trim(), this);
		return Boolean.TRUE;
	}
}

/*
 * Stand-in for the host application's IP: one peripheral of the MCU with its parameters and the
 * values the user set. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IP {

	/** Evaluates this IP's formulas. */
	public final Parser parser;

	private final Mcu mcu;
	private final String name;
	private boolean used;
	private final Map<String, RefParameter> refParameters = new LinkedHashMap<String, RefParameter>();
	/** The user's values, by parameter name. */
	private final Map<String, String> values = new HashMap<String, String>();

	IP(Mcu mcu, String name, boolean used) {
		this.mcu = mcu;
		this.name = name;
		this.used = used;
		parser = new Parser(this);
	}

	void addRefParameter(RefParameter refParameter) {
		refParameters.put(refParameter.getName(), refParameter);
	}

	Mcu getMcu() {
		return mcu;
	}

	public String getName() {
		return name;
	}

	public boolean isUsed() {
		return used;
	}

	/** Tells the MxSystem listeners that this IP's mode changed. */
	public void setUsed(boolean used) {
		boolean old = this.used;
		this.used = used;
		MxSystem.getMxSystem().firePropertyChange(name + " used", old, used);
	}

	/** The parameter of that name, or null. */
	public RefParameter getRefParameter(String name) {
		return refParameters.get(name);
	}

	/** Every parameter: the stand-in's data has no conditional parameters. */
	public List<RefParameter> getAllRequiredRefParametersVariable() {
		return new ArrayList<RefParameter>(refParameters.values());
	}

	/** Stores the user's value; null drops it, so the default applies again. The stand-in keeps no record of the source. */
	public void setParameterValue(RefParameter refParameter, String value, Object source) {
		if (value == null) {
			values.remove(refParameter.getName());
		} else {
			values.put(refParameter.getName(), value);
		}
	}

	/** The user's value, or null when none is stored. */
	public String getStoredValue(RefParameter refParameter) {
		return values.get(refParameter.getName());
	}

	/** The user's value, else the evaluated default. */
	public String getCurrentValue(RefParameter refParameter) {
		String value = getStoredValue(refParameter);
		return value != null ? value : refParameter.getDefaultValue();
	}
}

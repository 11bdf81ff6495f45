/*
 * Stand-in for the host application's parameter model: one parameter of an IP with the value
 * last read from it. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.RefParameter;

import java.util.List;

public class Parameter {

	private final RefParameter refParameter;
	private String currentValue;

	Parameter(RefParameter refParameter) {
		this.refParameter = refParameter;
	}

	public RefParameter getRefParameter() {
		return refParameter;
	}

	public String getName() {
		return refParameter.getName();
	}

	public String getGroup() {
		return refParameter.getGroup();
	}

	public String getType() {
		return refParameter.getType();
	}

	public String getComment() {
		return refParameter.getComment();
	}

	public String getDescription() {
		return refParameter.getDescription();
	}

	public String getDefaultValue() {
		return refParameter.getDefaultValue();
	}

	public String getCurrentValue() {
		return currentValue;
	}

	/** Changes this object only; the IP keeps its value. */
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	/** The current value, or null when there is none. */
	public String getCurrentValueComment() {
		return currentValue;
	}

	public boolean isParentParameter() {
		return false;
	}

	public List<Parameter> getSubParameters() {
		return null;
	}

	public boolean hasValidValue() {
		return refParameter.accepts(currentValue);
	}
}

/*
 * Stand-in for the host application's parameter manager of one IP: its Parameters, their refresh,
 * the restore point, the configuration state and the dependencies. Written for this project; the
 * host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParamManager {

	public PropertyChangeSupport boundSupport = new PropertyChangeSupport(this);

	private final IP ip;
	private final List<Parameter> parameters = new ArrayList<Parameter>();
	/** The values computed at the last update, by parameter name. */
	private final Map<String, String> computedValues = new HashMap<String, String>();
	private final Map<String, String> savedValues = new HashMap<String, String>();
	private int configurationState;

	public ParamManager(IP ip) {
		this.ip = ip;
		for (RefParameter refParameter : ip.getAllRequiredRefParametersVariable()) {
			parameters.add(new Parameter(refParameter));
		}
		updateIpParameters();
	}

	public IP getIp() {
		return ip;
	}

	public List<Parameter> getIpParameters() {
		return parameters;
	}

	/** The parameters of that tab; advanced ones only when advanced is true. */
	public List<Parameter> getIpParameters(String tab, boolean advanced) {
		List<Parameter> list = new ArrayList<Parameter>();
		for (Parameter parameter : parameters) {
			RefParameter refParameter = parameter.getRefParameter();
			if (tab.equals(refParameter.getTab()) && (advanced || !refParameter.isAdvanced())) {
				list.add(parameter);
			}
		}
		return list;
	}

	public boolean isThereAtLeastOneParamAdvanced(String tab) {
		return getIpParameters(tab, true).size() > getIpParameters(tab, false).size();
	}

	/**
	 * Reads every Parameter's value from the IP, and fires "Result changed" when one differs from
	 * the value computed at the previous update.
	 */
	public void updateIpParameters() {
		boolean changed = false;
		for (Parameter parameter : parameters) {
			String value = ip.getCurrentValue(parameter.getRefParameter());
			parameter.setCurrentValue(value);
			changed |= !Objects.equals(computedValues.put(parameter.getName(), value), value);
		}
		if (changed) {
			boundSupport.firePropertyChange("Result changed", null, ip.getName());
		}
	}

	/** Takes a snapshot of the IP's stored values. */
	public void saveParameterToBeThenRestored() {
		savedValues.clear();
		for (Parameter parameter : parameters) {
			savedValues.put(parameter.getName(), ip.getStoredValue(parameter.getRefParameter()));
		}
	}

	/** Puts back the stored values of the last snapshot. */
	public void restoreParameters() {
		for (Parameter parameter : parameters) {
			ip.setParameterValue(parameter.getRefParameter(), savedValues.get(parameter.getName()), this);
		}
	}

	public void setConfigurationState() {
		configurationState = ButtonStateConstants.STATE_OK;
		for (Parameter parameter : parameters) {
			RefParameter refParameter = parameter.getRefParameter();
			if (!refParameter.accepts(ip.getCurrentValue(refParameter))) {
				configurationState = ButtonStateConstants.STATE_ERROR;
			}
		}
	}

	public int getConfigurationState() {
		return configurationState;
	}

	/** The distinct IPs, other than this one, that own a parameter of this IP. */
	public List<String> fetchSharedComponentsDependency() {
		List<String> dependencies = new ArrayList<String>();
		for (Parameter parameter : parameters) {
			String owner = parameter.getRefParameter().getIpOwner();
			if (owner != null && !owner.equals(ip.getName()) && !dependencies.contains(owner)) {
				dependencies.add(owner);
			}
		}
		return dependencies;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		boundSupport.addPropertyChangeListener(listener);
	}
}

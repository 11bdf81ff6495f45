/*
 * Holds the parameters to copy into one target IP, looked up by name from the MCU, and writes
 * those whose values fit the target's constraints. s_Freq, s_FreqLTDC and s_LTDCrefparam are
 * static, so all instances and all import runs share them. GFXTab.importConfig sets them while
 * filling the RCC model, and clockImport reads them later. Values from an earlier import stay
 * until they are overwritten.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugin.PluginManage;
import com.st.microxplorer.plugin.PluginView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImportSimulatorParamModel{
	IP m_ImportIp;
	List<Parameter> m_ListOfParam=new ArrayList<Parameter>();
	String message="";
	static String s_Freq;
	static String s_FreqLTDC;
	boolean isRcc=false;
	static String s_LTDCrefparam;
	
	public ImportSimulatorParamModel(String importIp){
		m_ImportIp=MxSystem.getMxMcu().getIP(importIp);
	}
	
	public void add(Parameter param) {
		m_ListOfParam.add(param);
	}
	
	//import possible parameter 
	public void importIpParam() {
		// For a used IP that is not RCC, each parameter goes to the same-named target parameter if
		// isPossibleValue accepts it. A used RCC model writes nothing here; its effect comes
		// through clockImport.
		if (m_ImportIp.isUsed()) {
			if (!isIsRcc()) {
				for (Parameter currentParam : m_ListOfParam) {
					String paramName = currentParam.getRefParameter().getName();
					// String.replace removes every underscore, not just the leading one, so "_A_B"
					// looks up "AB".
					if (paramName.startsWith("_") && m_ImportIp.getName().equals(gfxConstants.GFXSIMULATOR_IPNAME.toUpperCase())) {
						paramName = paramName.replace("_", "");
					}
					RefParameter refIp = m_ImportIp.getRefParameter(paramName);
					if (refIp != null) {
						if (isPossibleValue(currentParam, refIp)) {
							m_ImportIp.setParameterValue(refIp, currentParam.getCurrentValue(), null);
						}
					}
				}
			}
		} else if (m_ImportIp.getName().equals(gfxConstants.GFXSIMULATOR_IPNAME)) {
			// An unused IP is written only when its name equals "GFXSimulator" exactly, which is a
			// different case from the upper-cased comparison above.
			for (Parameter currentParam : m_ListOfParam) {
				String paramName = currentParam.getRefParameter().getName();
				if (paramName.startsWith("_")) {
					paramName = paramName.replace("_", "");
				}
				RefParameter refIp = m_ImportIp.getRefParameter(paramName);
				if (refIp != null) {
					if (isPossibleValue(currentParam, refIp)) {
						m_ImportIp.setParameterValue(refIp, currentParam.getCurrentValue(), null);
					}
				}
			}
		}
	}
	
	//pass the stored frequencies to the clock plugin
	public static boolean clockImport() {
		// Every plugin whose name starts with "Clock" gets importClock(s_Freq). On success, and if
		// an LTDC frequency is stored, it also gets searchFrequency. The result comes from the
		// last such plugin, and is false when none exists.
		boolean importConfig = false;
		PluginView plugin = null;
		Iterator<PluginView> iterPlugin = PluginManage.getPlugins().iterator();

		while (iterPlugin.hasNext()) {
			plugin = iterPlugin.next();
			if (plugin.getName().startsWith("Clock")) {
				importConfig = (Boolean) plugin.importClock(s_Freq);
				if (importConfig && s_FreqLTDC != null) {
					importConfig = (Boolean) plugin.searchFrequency(s_FreqLTDC,s_LTDCrefparam);
				}
			}
		}
		return importConfig;
	}
	//import the parameters into the IP, dropping underscores from the names
	 public boolean GFXSimulatorImport() {
		 	for (Parameter currentParam : m_ListOfParam) {
				String paramName = currentParam.getRefParameter().getName();
				if (paramName.startsWith("_")) {
					paramName = paramName.replace("_", "");
				}
				RefParameter refIp = m_ImportIp.getRefParameter(paramName);
				if (refIp != null) {
					if (isPossibleValue(currentParam, refIp)) {
						m_ImportIp.setParameterValue(refIp, currentParam.getCurrentValue(), null);
					}
				}
			}
			// Always returns false, whatever was written.
			return false;
	 } 
	
	/**
	 * The type is matched case-insensitively. For "list", the trimmed value must equal a trimmed
	 * possible value with no error diagnostic. For "double" and "integer", the value must parse
	 * and lie within min..max inclusive, e.g. "12" fails for min 0 and max 10. Any other type is
	 * accepted.
	 */
	boolean isPossibleValue(Parameter initParam, RefParameter destParam) {
		String value = initParam.getCurrentValue();
		switch (destParam.getType().toLowerCase()) {
		case "list":
			for (RefParameter.ParamValue val : destParam.getPossibleValues()) {
				String vString = val.getValue().trim();
				if (value != null) {
					value = value.trim();
				}
				if (vString.equals(value) && val.getErrorDiagnostic(m_ImportIp.parser) == null) {
					return true;
				}
			}
			return false;
		case "double":

			try {
				double doubleValue = Double.valueOf(value);

				if (doubleValue <= destParam.getMax() && doubleValue >= destParam.getMin()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				// Catches parse failures, including a null value and "3.5" for an integer, and
				// rejects them.
				return false;
			}

		case "integer":
			try {
				int intval = Integer.valueOf(value);

				if (intval <= destParam.getMax() && intval >= destParam.getMin()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		default:
			return true;
		}

	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	 static void setFrequency(String currentValue) {
		 s_Freq=currentValue;
	}

	public IP getImportIp() {
		return m_ImportIp;
	}

	public void setImportIp(IP importIp) {
		this.m_ImportIp = importIp;
	}

	public List<Parameter> getListOfParam() {
		return m_ListOfParam;
	}

	public void setListOfParam(List<Parameter> listOfParam) {
		this.m_ListOfParam = listOfParam;
	}

	public boolean isIsRcc() {
		return isRcc;
	}

	public void setIsRcc(boolean isRcc) {
		this.isRcc = isRcc;
	}

	public static String getLTDCFrequency() {
		return s_FreqLTDC;
	}

	public static void setLTDCFrequency(String freq) {
		s_FreqLTDC = freq;
	}

	/**
	 * Unlike the static setter above, this also records the parameter name that clockImport passes
	 * to searchFrequency.
	 */
	void setLTDCFrequency(String currentValue, String name) {
		s_FreqLTDC = currentValue;
		s_LTDCrefparam=name;
	}
	
}

/*
 * Stand-in for the host application's parameter definition, read from the MCU data file.
 * Written for this project; the host is not to be had.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class RefParameter {

	private final IP ip;
	private final String name;
	private final String type;
	private final String group;
	private final String tab;
	private final String comment;
	private final String description;
	private final String defaultValue;
	private final String ipOwner;
	private final boolean advanced;
	private final double min;
	private final double max;
	private final List<ParamValue> possibleValues = new ArrayList<ParamValue>();

	RefParameter(IP ip, Element element) {
		this.ip = ip;
		name = element.getAttribute("Name");
		type = element.getAttribute("Type");
		group = element.getAttribute("Group");
		tab = element.getAttribute("Tab");
		comment = attribute(element, "Comment");
		description = attribute(element, "Description");
		defaultValue = attribute(element, "DefaultValue");
		ipOwner = attribute(element, "IpOwner");
		advanced = "true".equals(element.getAttribute("Advanced"));
		min = element.hasAttribute("Min") ? Double.parseDouble(element.getAttribute("Min")) : Double.NEGATIVE_INFINITY;
		max = element.hasAttribute("Max") ? Double.parseDouble(element.getAttribute("Max")) : Double.POSITIVE_INFINITY;
		for (Element value : Mcu.children(element, "PossibleValue")) {
			possibleValues.add(new ParamValue(value.getAttribute("Value")));
		}
	}

	private static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public IP getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}

	/** "integer", "double", "list" or "string". */
	public String getType() {
		return type;
	}

	public String getGroup() {
		return group;
	}

	public String getTab() {
		return tab;
	}

	/** The display name. */
	public String getComment() {
		return comment;
	}

	public String getDescription() {
		return description;
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public List<ParamValue> getPossibleValues() {
		return possibleValues;
	}

	/** The IP this parameter's value is meant for, or null. */
	public String getIpOwner() {
		return ipOwner;
	}

	/** The default evaluated on the MCU as it is now, or null when there is none. */
	public String getDefaultValue() {
		Object value = defaultValue == null ? null : ip.parser.evaluate(defaultValue);
		return value == null ? null : value.toString();
	}

	public String getDefaultValueString() {
		String value = getDefaultValue();
		return value == null ? "" : value;
	}

	/** True when the default reads other values: the parameter is then read-only. */
	public boolean isComputed() {
		return defaultValue != null && ip.parser.namesVariables(defaultValue);
	}

	/** True when the list holds this IP's parameter of the same name. */
	public boolean existsIn(List<RefParameter> refParameters) {
		for (RefParameter refParameter : refParameters) {
			if (refParameter.ip == ip && refParameter.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** True when the value parses for the type and lies within min..max or among the possible values. */
	public boolean accepts(String value) {
		if (value == null) {
			return false;
		}
		String trimmed = value.trim();
		try {
			switch (type) {
			case "list":
				for (ParamValue possibleValue : possibleValues) {
					if (possibleValue.getValue().equals(trimmed)) {
						return true;
					}
				}
				return false;
			case "integer":
				long integer = Long.parseLong(trimmed);
				return integer >= min && integer <= max;
			case "double":
				double number = Double.parseDouble(trimmed);
				return number >= min && number <= max;
			default:
				return true;
			}
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static class ParamValue {

		private final String value;

		ParamValue(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/** Why the value is not allowed now, or null: the stand-in's data puts no condition on a value. */
		public String getErrorDiagnostic(Parser parser) {
			return null;
		}
	}
}

/*
 * Stand-in for the host application's formula parser. Defaults are JEXL expressions: a bare name is
 * the current value of that parameter of the same IP, an IP's name gives that IP's current values
 * by parameter name plus "used". Written for this project; the host is not to be had.
 */
package com.st.microxplorer.mcu;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;

public class Parser {

	private static final JexlEngine JEXL = new JexlBuilder().strict(true).cache(256).create();

	private final IP ip;

	Parser(IP ip) {
		this.ip = ip;
	}

	public Object evaluate(String expression) {
		return JEXL.createScript(expression).execute(new Context());
	}

	/** True when the expression reads any variable, so its value is computed, not set by the user. */
	public boolean namesVariables(String expression) {
		return !JEXL.createScript(expression).getVariables().isEmpty();
	}

	/** The current value of one of this IP's parameters, as a number when it is one. */
	Object currentValue(RefParameter refParameter) {
		String value = ip.getCurrentValue(refParameter);
		if (value == null) {
			return null;
		}
		try {
			if (!"double".equals(refParameter.getType())) {
				return Long.valueOf(value.trim());
			}
		} catch (NumberFormatException e) {
			// not an integer: tried as a double below
		}
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			return value;
		}
	}

	private class Context implements JexlContext {

		@Override
		public Object get(String name) {
			RefParameter refParameter = ip.getRefParameter(name);
			if (refParameter != null) {
				return currentValue(refParameter);
			}
			IP other = ip.getMcu().getIP(name);
			if (other == null) {
				return null;
			}
			Map<String, Object> values = new HashMap<String, Object>();
			for (RefParameter otherParameter : other.getAllRequiredRefParametersVariable()) {
				values.put(otherParameter.getName(), other.parser.currentValue(otherParameter));
			}
			values.put("used", other.isUsed());
			return values;
		}

		@Override
		public boolean has(String name) {
			return ip.getRefParameter(name) != null || ip.getMcu().getIP(name) != null;
		}

		@Override
		public void set(String name, Object value) {
			throw new UnsupportedOperationException("formulas do not assign " + name);
		}
	}
}

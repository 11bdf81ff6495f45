/*
 * Stand-in for the host application's interface of a tab that a plug-in adds to its panel.
 * Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.awt.Component;

public interface ParamTabInterface {

	Component getUI();

	String getTabTitle();

	void save();

	void cancel();
}

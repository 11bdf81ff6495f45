/*
 * String constants shared by the simulator GUI: view stat identifiers, tab title, import group
 * name, and the simulator IP name used for name comparisons.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

//All constant here
public interface gfxConstants {
	String simulator="simulator";
	String simulatorRefParamC="C";
	String simulatorRefParamD="D";
	String currentConfigurationI="I";
	String currentConfigurationJ="J";
	String currentConfigurationRefParam="currentConfig";
	String groupImport="Import Group";
	String simulatorRefResult="simulatorResult";
	String currentConfigRefResult="currentResult";
	String tabName="Simulator Graphic";
	String GFXSIMULATOR_IPNAME="GFXSimulator";
}

/*
 * Stand-in for the host application's list of its own plug-ins: here only the clock plug-in.
 * Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugin;

import java.util.Collections;
import java.util.List;

public class PluginManage {

	private static final List<PluginView> PLUGINS = Collections.singletonList(new PluginView("Clock Configuration"));

	public static List<PluginView> getPlugins() {
		return PLUGINS;
	}
}

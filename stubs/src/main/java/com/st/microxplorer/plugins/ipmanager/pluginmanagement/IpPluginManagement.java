/*
 * Stand-in for the host application's plug-in registry: plug-in classes registered for IP names,
 * and the creation of one enabled plug-in for each matching IP. Written for this project; the host
 * is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.util.LinkedHashMap;
import java.util.Map;

public class IpPluginManagement {

	private static final Map<Class<?>, String> registeredViews = new LinkedHashMap<Class<?>, String>();

	public static void registerViewForDebug(Class pluginClass, String ipNamePattern) {
		registeredViews.put(pluginClass, ipNamePattern);
	}

	/** Creates, for each IP whose name matches a registered pattern, its plug-in, and enables it. */
	public static Map<String, IPUIPlugin> enablePlugins(Mcu mcu) {
		Map<String, IPUIPlugin> plugins = new LinkedHashMap<String, IPUIPlugin>();
		for (IP ip : mcu.getIPs()) {
			for (Map.Entry<Class<?>, String> view : registeredViews.entrySet()) {
				if (ip.getName().matches(view.getValue())) {
					try {
						IPUIPlugin plugin = (IPUIPlugin) view.getKey().getDeclaredConstructor().newInstance();
						plugin.ip = ip;
						plugin.onEnable();
						plugins.put(ip.getName(), plugin);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Cannot create the plug-in " + view.getKey().getName(), e);
					}
				}
			}
		}
		return plugins;
	}
}

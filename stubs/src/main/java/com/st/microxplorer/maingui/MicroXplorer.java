/*
 * Stand-in for the host application itself: it loads the MCU, creates the registered plug-ins and
 * shows one window with each plug-in's panel, the peripherals' Used checkboxes, and OK and Cancel.
 * Written for this project; the host is not to be had.
 */
package com.st.microxplorer.maingui;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class MicroXplorer {

	/** args[0], when given, is the path of the MCU data file to load. */
	public static void main(String[] args) {
		MxSystem.setMxMcu(Mcu.load(args.length > 0 ? args[0] : null));
		Map<String, IPUIPlugin> plugins = IpPluginManagement.enablePlugins(MxSystem.getMxMcu());
		SwingUtilities.invokeLater(() -> show(plugins));
	}

	private static void show(Map<String, IPUIPlugin> plugins) {
		JFrame frame = new JFrame("MicroXplorer");
		JTabbedPane pluginTabs = new JTabbedPane();
		List<IPUIPlugin> pluginList = new ArrayList<IPUIPlugin>(plugins.values());
		for (Map.Entry<String, IPUIPlugin> plugin : plugins.entrySet()) {
			pluginTabs.addTab(plugin.getKey(), plugin.getValue().getUI());
		}

		JPanel peripherals = new JPanel();
		peripherals.setLayout(new BoxLayout(peripherals, BoxLayout.Y_AXIS));
		peripherals.setBorder(BorderFactory.createTitledBorder("Peripherals"));
		for (IP ip : MxSystem.getMxMcu().getIPs()) {
			if (!plugins.containsKey(ip.getName())) {
				JCheckBox used = new JCheckBox(ip.getName() + " Used", ip.isUsed());
				used.addActionListener(e -> ip.setUsed(used.isSelected()));
				peripherals.add(used);
			}
		}

		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.add(Box.createHorizontalGlue());
		for (String label : new String[] { "OK", "Cancel" }) {
			JButton button = new JButton(label);
			int action = label.equals("OK") ? ActionDoneListener.OK : ActionDoneListener.CANCEL;
			button.addActionListener(e -> {
				// as a dialog would be closed and opened again
				for (int i = 0; i < pluginList.size(); i++) {
					if (pluginTabs.getComponentAt(i) instanceof MainPanel) {
						((MainPanel) pluginTabs.getComponentAt(i)).dialogClosed(action);
					}
					pluginTabs.setComponentAt(i, pluginList.get(i).getUI());
				}
			});
			buttons.add(button);
		}

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				pluginList.forEach(IPUIPlugin::onDisable);
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(pluginTabs, BorderLayout.CENTER);
		frame.add(peripherals, BorderLayout.WEST);
		frame.add(buttons, BorderLayout.SOUTH);
		frame.pack();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		frame.setSize(Math.min(frame.getWidth(), screen.width), Math.min(frame.getHeight(), screen.height));
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}

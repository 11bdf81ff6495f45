/*
 * Stand-in for the host application's panel of an IP's configuration: its tabs, a control panel,
 * and the Reset, OK and Cancel actions. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MainPanel extends JPanel {

	protected IPUIPlugin pluginClass;
	protected IP ip;
	protected List<IpParametersView> ipParametersTabs;
	protected List<ActionDoneListener> sharedComponentsActions;
	protected JTabbedPane tabs;
	protected List<ParamTabInterface> addedTabs;

	public MainPanel(IPUIPlugin pluginClass, ParamManager paramManager) {
		this.pluginClass = pluginClass;
		ip = paramManager.getIp();
		ipParametersTabs = new ArrayList<IpParametersView>();
		sharedComponentsActions = new ArrayList<ActionDoneListener>();
		createTabs();
	}

	public void createTabs() {
		tabs = new JTabbedPane();
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		add(createControlPanel(), BorderLayout.SOUTH);
	}

	public void addTab(ParamTabInterface tab) {
		if (addedTabs == null) {
			addedTabs = new ArrayList<ParamTabInterface>();
		}
		Component tabUI = tab.getUI();
		tabs.addTab(tab.getTabTitle(), tabUI);
		updateMinimumSize(this, tabUI);
		addedTabs.add(tab);
	}

	/** Makes the panel at least as large as the tab's minimum size. */
	protected void updateMinimumSize(Component panel, Component tabUI) {
		Dimension size = panel.getMinimumSize();
		Dimension tabSize = tabUI.getMinimumSize();
		panel.setMinimumSize(new Dimension(Math.max(size.width, tabSize.width), Math.max(size.height, tabSize.height)));
	}

	protected JPanel createControlPanel() {
		JPanel controlPanel = new JPanel();
		JButton restoreBtn = new JButton("Reset Configuration");
		restoreBtn.addActionListener(e -> MainPanelActionRestorePerformed());
		controlPanel.add(restoreBtn);
		return controlPanel;
	}

	protected void MainPanelActionRestorePerformed() {
		for (IpParametersView paramView : ipParametersTabs) {
			paramView.restoreDefaultValues();
			paramView.rebuild();
		}
	}

	protected void MainPanelActionOKPerformed() {
		if (addedTabs != null) {
			addedTabs.forEach(ParamTabInterface::save);
		}
		sharedComponentsActions.forEach(listener -> listener.done(ActionDoneListener.OK, ip));
		pluginClass.updateAllDiagram();
	}

	protected void MainPanelActionCancelPerformed() {
		ipParametersTabs.forEach(IpParametersView::cancel);
		if (addedTabs != null) {
			addedTabs.forEach(ParamTabInterface::cancel);
		}
		sharedComponentsActions.forEach(listener -> listener.done(ActionDoneListener.CANCEL, ip));
	}

	/** The stand-in window opens the panel afresh each time, so no tab choice is kept. */
	protected void saveSelectedTab() {
	}

	/** Called by the window's OK and Cancel buttons with ActionDoneListener.OK or CANCEL. */
	public void dialogClosed(int action) {
		if (action == ActionDoneListener.OK) {
			MainPanelActionOKPerformed();
		} else {
			MainPanelActionCancelPerformed();
		}
	}
}

/*
 * Plugs the graphics simulator IP into the host tool. onEnable builds the parameter manager and
 * subscribes to system-wide property changes. getUI wraps a GFXTab in a mainPanelSpecific panel,
 * and configuration state and dependencies are read back from the same manager. Each system
 * property change re-scans the IP parameters, and when one in "warnning Group" has a non-empty
 * default value, that value is shown in a warning dialog. onEnable must run before getUI,
 * setConfigurationState or getDependencyList, since those use the manager it creates.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.gfxsimulator.gui.GFXTab;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JOptionPane;

public class GFXSimulator extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener, GuiChangeEvents {

	private MainPanel m_clMainPanel = null;
	
	private ParamManager m_clParamManager=null;
	private GFXTab m_gfxtab;
	private JOptionPane pane;
	//
	// GUI
	//
	public Component getUI() {
		// Each call builds a new tab and panel around the shared manager, so the returned
		// component never reuses an earlier one.
		m_gfxtab = new GFXTab(m_clParamManager);
		m_clMainPanel = new mainPanelSpecific(m_gfxtab,this,m_clParamManager);
		m_clMainPanel.addTab(m_gfxtab);

		return m_clMainPanel;
	}
	
	@Override
	public void onDisable() {
		MxSystem.getMxSystem().removePropertyChangeListener(this);
	}

	@Override
	public void onEnable() {
		// The null check makes manager creation and listener registration happen once; because
		// onDisable leaves the manager in place, a later onEnable does not subscribe again.
		if (m_clParamManager==null) {
			m_clParamManager=new ParamManager(ip);
			MxSystem.getMxSystem().addPropertyChangeListener(this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent clEvent) {
		String message = checkModes();
		if (message != null) {
			// The dialog has no parent window and shows again on every later property change for
			// as long as the message stays set.
			JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.WARNING_MESSAGE);
		}
	}
	/**
	 * just to induct plug-in in the MX environment
	 * @param args
	 */
	public static void main(String[] args) {
		IpPluginManagement.registerViewForDebug(GFXSimulator.class, "GFXSimulator.*");
		MicroXplorer.main(args);
	}
	
	@Override
	public void setConfigurationState() {
		m_clParamManager.setConfigurationState();
		// mState is copied only after the manager has recomputed its own state.
		mState=m_clParamManager.getConfigurationState();
	}

	@Override
	public List<String> getDependencyList() {
		return m_clParamManager.fetchSharedComponentsDependency();
	}
	
	private String checkModes()
	{
		String errormessage="";
		List<Parameter> list =m_clParamManager.getIpParameters();
		
		
		for(Parameter param :list )
		{
			RefParameter ref =param.getRefParameter();
			// When several parameters of this group have a non-empty default, the last one in list
			// order wins; defaults "A" then "B" give "B".
			if(ref.getGroup().equals("warnning Group")&&!ref.getDefaultValueString().isEmpty())
			{
			    errormessage=ref.getDefaultValueString();
			}
		}
		if(errormessage.isEmpty())
			return null;	
		else
			return errormessage;
	}


}

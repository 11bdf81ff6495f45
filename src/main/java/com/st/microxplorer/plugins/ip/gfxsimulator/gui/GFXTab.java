/*
 * Builds a parameter tab with four GFXParameterView tables: simulator and current-configuration
 * parameters side by side, above their two result tables in a vertical split pane. Above the
 * tables is a list of assumptions, and below them a footer that shows the selected parameter's
 * description. The ParamManager constructor creates all four views and registers the tab as a
 * listener on that manager. getUI must run before refreshPane(Parameter, String), because getUI
 * creates the footer and assumption panes. The Import Settings button groups import-group
 * parameters by owning IP into ImportSimulatorParamModel objects, passes them to
 * ImportConfig.startImport, and then rebuilds the views.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.stobjects.STScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class GFXTab implements ParamTabInterface, PropertyChangeListener {

// Generale variable 
	GFXParameterView      m_GFXParameterViewSimulator;
	/**
	 * The four views are set only by the ParamManager constructor, each with its own stat string
	 * (simulator, currentConfig, simulatorResult, currentResult); with the other constructors they
	 * stay null.
	 */
	GFXParameterView      m_GFXParameterViewCurrent;
	private ParamManager  m_paramManager;
	private STScrollPane  m_scrollPane; //scroll pane
	private JPanel        m_mainPanel; //main plugin
	JSplitPane            m_centerPanel; //center pane
	private JPanel        m_assumptionPane; //assumption pane
	private JPanel        m_footerPane; //footer for description of selected field
	/**
	 * Root panel that getUI rebuilds on every call; the import button changes its cursor while the
	 * import runs.
	 */
	private JPanel        m_paneReturn;
	private GFXParameterView      m_GFXParameterViewSimulatorResult;
	private GFXParameterView      m_GFXParameterViewCurrentResult;

	/**
	 * Sets no fields, so a tab built this way has no ParamManager or views, and cancel, getUI and
	 * refreshPane would reach null fields.
	 */
	public GFXTab(GFXParameterView gfxView) {
	}

	public GFXTab(GFXParameterView gfxView, GFXParameterView gfxViewResult) {
	}
	
 /**
	  * Build Plugin.
	  * @param m_clParamManager ParamManager created in IPManager
	  */

	public GFXTab(ParamManager m_clParamManager) {
	  m_paramManager         = m_clParamManager;
	  // The listener is registered before the views exist, which is why propertyChange checks
	  // m_GFXParameterViewCurrent for null.
	  m_paramManager.addPropertyChangeListener(this);
	  // The last argument is the view's stat; refreshPane(Parameter, String) compares it with the
	  // stat it receives and skips the matching view.
	  m_GFXParameterViewSimulator =  new GFXParameterView(this, m_paramManager, gfxConstants.tabName, gfxConstants.simulator);
	  m_GFXParameterViewCurrent   =  new GFXParameterView(this,m_paramManager, gfxConstants.tabName, gfxConstants.currentConfigurationRefParam);
	  m_GFXParameterViewSimulatorResult =  new GFXParameterView(this,m_paramManager,gfxConstants.tabName,gfxConstants.simulatorRefResult);
	  m_GFXParameterViewCurrentResult  =  new GFXParameterView(this,m_paramManager,gfxConstants.tabName,gfxConstants.currentConfigRefResult);
	 }


	public void apply()
	{

	}

	@Override
	public void save()
	{

	}

	@Override
	public void cancel()
	{
		// Only cancel acts on the ParamManager; apply and save leave parameter state as it is.
		m_paramManager.restoreParameters();
	}
	@Override
	public Component getUI() {
			// Each call creates a new component tree and replaces m_paneReturn, m_assumptionPane,
			// m_footerPane, m_mainPanel and m_centerPanel, so footer updates reach only the most
			// recently returned tree.
			m_paneReturn = new JPanel();
			m_paneReturn.setLayout(new BorderLayout());
			m_assumptionPane       = new JPanel();
			m_footerPane           = new JPanel();
			m_mainPanel            = new JPanel();
			JPanel mainParameterPanel = new JPanel();
			JPanel mainResultPanel    = new JPanel();
			m_mainPanel.setLayout(new BoxLayout(m_mainPanel, BoxLayout.Y_AXIS));
			mainParameterPanel.setLayout(new BoxLayout(mainParameterPanel, BoxLayout.X_AXIS));
			mainResultPanel.setLayout(new BoxLayout(mainResultPanel, BoxLayout.X_AXIS));
			//simulator header
			JPanel mainHeaderSimulatorPanel=new JPanel();
			mainHeaderSimulatorPanel.setLayout(new BoxLayout(mainHeaderSimulatorPanel, BoxLayout.Y_AXIS));
			JPanel groupNamePanelSimulator = new JPanel();
			JLabel groupNameLabelSimulator = new JLabel("Simulator");
			groupNameLabelSimulator.setFont(new Font("Tahoma", Font.BOLD, 14));
			groupNameLabelSimulator.setForeground(STGraphicChart.White.getColor());
			groupNamePanelSimulator.setBackground(STGraphicChart.LightBlue.getColor());
			groupNamePanelSimulator.add(groupNameLabelSimulator);
			mainHeaderSimulatorPanel.add(groupNamePanelSimulator);
			// A Swing component has one parent, so the later add to mainConfiguration moves this
			// view there, leaving only the label in mainHeaderSimulatorPanel; the current view is
			// moved the same way.
			mainHeaderSimulatorPanel.add(m_GFXParameterViewSimulator);
			//current Configuration
			JPanel mainHeaderCurrentPanel=new JPanel();
			mainHeaderCurrentPanel.setLayout(new BoxLayout(mainHeaderCurrentPanel, BoxLayout.Y_AXIS));
			//label for the configuration
			JPanel groupConfigSimulatorCur=new JPanel();
			groupConfigSimulatorCur.setLayout(new BoxLayout(groupConfigSimulatorCur, BoxLayout.X_AXIS));
			JPanel groupConfigSimulator = new JPanel();
			JLabel groupConfigLabelSimulator = new JLabel("Simulator Configuration");
			groupConfigLabelSimulator.setFont(new Font("Arial", Font.BOLD, 14));
			groupConfigLabelSimulator.setForeground(STGraphicChart.DarkBlue.getColor());
			groupConfigSimulator.add(groupConfigLabelSimulator);
			JPanel groupConfigCurrent = new JPanel();
			JLabel groupConfigLabelCurrent = new JLabel("Current Configuration    ");
			groupConfigLabelCurrent.setFont(new Font("Arial", Font.BOLD, 14));
			groupConfigLabelCurrent.setForeground(STGraphicChart.DarkBlue.getColor());
			groupConfigCurrent.add(groupConfigLabelCurrent);
			//Buttons
			//button Import
			final JButton importBtn = new JButton("Import Settings");
			importBtn.addActionListener(new ActionListener() {
			    @Override
			    public void actionPerformed(ActionEvent e) {
			        // The import runs only on OK; cancel or closing the dialog leaves the
			        // configuration unchanged.
			        int i=JOptionPane.showConfirmDialog(null, "Current Peripherals Configuration will be updated with simulator settings."+
						        "\n         Do you want continue importing?","Warning",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
			        if(i==JOptionPane.OK_OPTION) {
			        	// The cursor goes back to default once the import and refresh finish.
			        	m_paneReturn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				        // importConfig runs ImportConfig's checks, prompts and writes;
				        // updateIpParameters then reloads the values so the rebuilt views show the
				        // imported settings.
				        importConfig();
				        m_paramManager.updateIpParameters();
						refreshPane();
						m_paneReturn.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				            }
			        }
			    });
			
			groupConfigSimulatorCur.add(groupConfigSimulator);
			groupConfigSimulatorCur.add(importBtn);
			groupConfigSimulatorCur.add(groupConfigCurrent);
			mainHeaderCurrentPanel.add(m_GFXParameterViewCurrent);
			
			mainParameterPanel.add(mainHeaderSimulatorPanel);
			mainParameterPanel.add(mainHeaderCurrentPanel);
			  //mainConfiguration
			JPanel mainConfiguration=new JPanel();
			mainConfiguration.setLayout(new BoxLayout(mainConfiguration, BoxLayout.X_AXIS));
			JPanel mainConfiWithLabel=new JPanel();
			mainConfiWithLabel.setLayout(new BoxLayout(mainConfiWithLabel, BoxLayout.Y_AXIS));
			mainConfiguration.add(m_GFXParameterViewSimulator);
			mainConfiguration.add(m_GFXParameterViewCurrent);
			mainConfiWithLabel.add(groupConfigSimulatorCur);
			mainConfiWithLabel.add(mainConfiguration);
			//MAIN RESULT
			JPanel mainResult = new JPanel();
			mainResult.setLayout(new BoxLayout(mainResult, BoxLayout.Y_AXIS));
			//label result
			JPanel groupNamePanelResult = new JPanel();
			JLabel groupNameLabelResult = new JLabel("Result Of Simulator and Current Configuration");
			groupNameLabelResult.setFont(new Font("Arial", Font.BOLD, 14));
			groupNameLabelResult.setForeground(STGraphicChart.DarkBlue.getColor());
			groupNamePanelResult.setBackground(STGraphicChart.LightBlue.getColor());
			groupNamePanelResult.add(groupNameLabelResult);
			mainResult.add(groupNamePanelResult);
	
			mainResultPanel.add(m_GFXParameterViewSimulatorResult);
			mainResultPanel.add(m_GFXParameterViewCurrentResult);
			mainResult.add(mainResultPanel);
			m_centerPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainConfiWithLabel, mainResult);
			//here i put the configPane and the result Panel  
			m_centerPanel.setDividerLocation(500);
			m_centerPanel.setDividerSize(12);
			//hide buttions and description
			m_GFXParameterViewCurrentResult.hideSeardhFeature();
			m_GFXParameterViewCurrentResult.hideDescriptionButton();
			m_GFXParameterViewSimulator.hideSeardhFeature();
			m_GFXParameterViewSimulator.hideDescriptionButton();
			m_GFXParameterViewCurrent.hideSeardhFeature();
			m_GFXParameterViewCurrent.hideDescriptionButton();
			m_GFXParameterViewSimulatorResult.hideSeardhFeature();
			m_GFXParameterViewSimulatorResult.hideDescriptionButton();
			m_mainPanel.add(m_centerPanel);
			m_scrollPane = new STScrollPane(m_mainPanel);
			// Must run after m_assumptionPane is created above, since it fills that pane.
			assumptionBuild();
			m_paneReturn.add(m_assumptionPane, BorderLayout.NORTH);
			m_paneReturn.add(m_scrollPane, BorderLayout.CENTER);
			m_paneReturn.add(m_footerPane, BorderLayout.SOUTH);
			return m_paneReturn;
	}
	@Override
	public String getTabTitle()
	{
		return gfxConstants.tabName;
	}
	
	public int getTabIndex()
	{
		return 1;
	}
	/**
	   * Listen the event who happen in this plugins
	   * @param evt PropertyChangeEvent listen from this plugins
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		 // Only the "Result changed" property triggers work, and it rebuilds only the
		 // current-configuration view; the other three views are not refreshed here.
		 if("Result changed".equals(evt.getPropertyName())) {
			 
		            if(m_GFXParameterViewCurrent != null){
		            	m_GFXParameterViewCurrent.rebuild(null);
		            }
		        }
		}
	/**
     * Return a arrayList with the assumptions.
     * PreCondition : The name start with Assumption
     * @return the descriptions of the assumption parameters
     */
	private List<String> getAssumptions() {
		// Reads the tab's parameters and keeps the description of each parameter whose name starts
		// with "Assumption", in list order; if no names match, the result is empty and the
		// assumption pane stays blank.
		List<Parameter> list = m_paramManager.getIpParameters(gfxConstants.tabName, false);
		List<String> assumptions = new ArrayList<String>();
		  for (Parameter param : list) {
			  if (param.getName().startsWith("Assumption")) {
				  
				      assumptions.add(param.getDescription());
				 
			  }
		  }
		  return assumptions;
	   }
	/**
	   * Build the Assumption pane.
	   */
	private void assumptionBuild() {
		  m_assumptionPane.setLayout(new BoxLayout(m_assumptionPane, BoxLayout.Y_AXIS));
		  List<String> listOfAssumptions=getAssumptions();
		  for(String assumption: listOfAssumptions) {
		      // The Y-axis box layout places one "- " prefixed label per assumption on its own
		      // row.
		      m_assumptionPane.add(new JLabel("- "+assumption));
		  }
	  }
	
	/**
	   * Restore the Simulator Parameters values to the defaut values.
	   */
	public void restore() {
		//first restore the simulator graphics parameters
		 m_GFXParameterViewSimulator.restoreDefaultValues();
		 //rebuild the table
		 m_GFXParameterViewSimulator.rebuild();
		 //rebuild the simulator result table
		 m_GFXParameterViewSimulatorResult.rebuild();

	}
	
	/**
	   * Refresh the panel.
	   */
	 public void refreshPane() {
		//Update Ip Parameters
		  m_paramManager.updateIpParameters();
		//current Config view
		  m_GFXParameterViewCurrent.rebuild();
		//current config result 
		  m_GFXParameterViewCurrentResult.rebuild();
	//simulator result  
		m_GFXParameterViewSimulatorResult.rebuild();
	  }
	
	
	/**
	 * Works in two passes. The first pass collects each distinct owner IP of import-group
	 * parameters. The second pass adds every parameter owned by that IP, from any group, to that
	 * IP's model. Example: A (IP X, import group), B (IP X, other group) and C (IP Y, other group)
	 * give listOfIP = [X], and X's model receives A and B, while C is dropped.
	 */
	public void importConfig() {
		 List<Parameter> listOfChangedParam=new ArrayList<Parameter>();
		 List<Parameter> list =m_paramManager.getIpParameters();
		 List<String> listOfIP = new ArrayList<String>();
		 //Build list of IP
		 for (Parameter param : list) {
			 // Each parameter is assumed to have a RefParameter with a group; a parameter with no
			 // owner is skipped.
			 RefParameter ref = param.getRefParameter();
			//note for simulator test just verify that is destination group
			 if(ref.getGroup().equals(gfxConstants.groupImport)&&ref.getIpOwner() !=null)
			 {
				 // Both branches add an owner only when it is not yet listed, so each IP name
				 // appears once, in first-seen order.
				 if(listOfIP.isEmpty()==false)
				 {
					 if(!listOfIP.contains(ref.getIpOwner())) {
						 listOfIP.add(ref.getIpOwner());
					 }
				 }
				 else {
					 listOfIP.add(ref.getIpOwner());
				 }
			 }
		 }
		 
		ImportConfig importer = new ImportConfig();
		for (String ipName : listOfIP) {
			ImportSimulatorParamModel importParamForIP = new ImportSimulatorParamModel(ipName);
			// A model marked isRcc is handled by ImportConfig as the clock source: its parameters
			// skip the used-IP and constraint checks, and it triggers clockImport.
			if (ipName.equals("RCC")) {
				importParamForIP.isRcc=true;
			}
			for (Parameter param : list) {
				RefParameter ref = param.getRefParameter();
				if (ref.getIpOwner() != null && ref.getIpOwner().equals(ipName)) {
					if (ipName.equals("RCC")) {
						// SYSCLKFreq_VALUE sets the static system clock value. Every other RCC
						// parameter overwrites the static LTDC frequency and its name, so the last
						// one in list order wins, and a null value clears the frequency.
						if (param.getName().equals("SYSCLKFreq_VALUE")) {
							ImportSimulatorParamModel.setFrequency(param.getCurrentValue());
						} else if (param.getCurrentValue() != null) {
							importParamForIP.setLTDCFrequency(param.getCurrentValue(), param.getName());
						} else {
							importParamForIP.setLTDCFrequency(null, param.getName());
						}
					}
					// Every owned parameter is added, including the RCC ones that set the static
					// frequencies above.
					importParamForIP.add(param);
				}
			}
			importer.add(importParamForIP);
		}
		importer.startImport();
	}
	
	  /**
	   * Refresh view and label.
	   * @param paramProperty Parameter Selected
	   * @param stat String that identify the view.
	   */
      void refreshPane(Parameter paramProperty, String stat){
    	  // Rebuilds and clears the selection in every view whose stat differs from stat, so the
    	  // originating view keeps its row selected. The footer then shows the parameter's
    	  // description, or its comment when the description is null.
    	  m_paramManager.updateIpParameters();
    	  for(GFXParameterView view : getAllView()) {
    		  if(!view.getM_stat().equals(stat)) {
                  view.rebuild();
                  view.getTable().clearSelection();
               }
    	  }
          // m_footerPane comes from getUI, which must have run. removeAll keeps a single label,
          // and repaint and revalidate make the change show at runtime.
          m_footerPane.removeAll();
          String description = paramProperty.getDescription();
          if (description == null) {
              description = paramProperty.getComment();
          }
         m_footerPane.add(new JLabel(description));
          m_footerPane.repaint();
          m_footerPane.revalidate();

    }
      
    /**
     * Return list of view.
     * @return A List of the diferent view.
     */
      List<GFXParameterView> getAllView() {
    	  // A new list on each call, in a fixed order: current, current result, simulator,
    	  // simulator result.
    	  List<GFXParameterView> views = new ArrayList<GFXParameterView>() ;
    	  views.add(m_GFXParameterViewCurrent);
    	  views.add(m_GFXParameterViewCurrentResult);
    	  views.add(m_GFXParameterViewSimulator);
    	  views.add(m_GFXParameterViewSimulatorResult);
		return views;
    	  
      }
      
      
}

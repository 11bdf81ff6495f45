/*
 * Specialises the generic IP configuration panel for the graphics simulator. Tabs sit in a
 * wrapping tabbed pane in the centre, with a single Reset Configuration button above them that
 * delegates to the GFXTab given at construction. Added tabs are inserted at the front and
 * remembered so OK can save them and Cancel can cancel them. Both paths notify the
 * shared-component listeners and save the selected tab.
 */
package com.st.microxplorer.plugins.ip.gfxsimulator;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.plugins.ip.gfxsimulator.gui.GFXTab;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class mainPanelSpecific extends MainPanel{
	
	private final GFXTab m_graphicTab  ;
	
	private ParamManager m_clParamManager=null;

	
    public mainPanelSpecific(GFXTab gFXTab, IPUIPlugin pluginClass, ParamManager paramManager) {
		
		super(pluginClass, paramManager);
		this.m_clParamManager=paramManager;
		m_graphicTab = gFXTab;
        
    	// Set after the superclass constructor, so this preferred size replaces any the superclass
    	// set.
    	setPreferredSize(new Dimension(900, 1000));
	}
 
    @Override
	public void addTab(ParamTabInterface tab) {
        if (addedTabs == null) {
            addedTabs = new ArrayList<ParamTabInterface>();
        }
        try {
            Component tabUI = tab.getUI();
            // Insertion at index 0 puts each newly added tab before the existing ones; if
            // insertion throws IndexOutOfBoundsException, the tab is not recorded in addedTabs, so
            // OK and Cancel skip it.
            tabs.insertTab(tab.getTabTitle(), IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(16.0)), tabUI, null, 0);
            updateMinimumSize(this, tabUI);
            addedTabs.add(tab);
        } catch (IndexOutOfBoundsException e) {
        }
    }
   

	@Override
    protected JPanel createControlPanel() {
        // Create a panel that uses BoxLayout.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane,
                                           BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(10,10, 5, 10));
        JButton restoreBtn = new JButton("Reset Configuration");
        restoreBtn.setToolTipText("Restore default values for all IP parameters");
        restoreBtn.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The restore runs synchronously between setting the wait cursor and putting back
                // the default one.
                MainPanelActionRestorePerformed();
                ((JButton)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        buttonPane.add(restoreBtn);
        
        return buttonPane;
        
    }
	@Override
	public void createTabs() {
		tabs = new JTabbedPane();
		tabs.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		setMinimumSize(new Dimension(450, 400));
		setLayout(new BorderLayout());

        try {
            // The pane has no tab yet, so this fails and is ignored; addTab gives each tab the icon.
            tabs.setIconAt(0, IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(16.0)));
        }
        catch (Exception e) {

        }
        // Tabs fill the centre and the control panel takes the north edge, so the reset button
        // sits above the tabs.
        add(tabs, BorderLayout.CENTER);
        add(createControlPanel(), BorderLayout.NORTH);
    }
	

	@Override
	protected void MainPanelActionRestorePerformed() {
		m_graphicTab.restore();
	}

	@Override
	protected void MainPanelActionOKPerformed() {
	        // Tabs are saved first, then shared-component listeners get OK with the IP, then
	        // diagrams are updated and the selected tab is saved.
	        if (addedTabs != null) {
	            for (ParamTabInterface tab: addedTabs) {
	                tab.save();
	            
	            }
	           
	        }
	        for (ActionDoneListener actionListener : sharedComponentsActions) 
	        	actionListener.done(ActionDoneListener.OK, ip);
	        pluginClass.updateAllDiagram();
	        saveSelectedTab();
	}
	protected void MainPanelActionCancelPerformed() {
        boolean itsOkWeCanCloseTheDialog = true;
        for (IpParametersView paramView: ipParametersTabs) {
            // Because && short-circuits, once any view's cancel() returns false, cancel() is not
            // called on the later views.
            itsOkWeCanCloseTheDialog = itsOkWeCanCloseTheDialog && paramView.cancel(); 
        }
        
        if (addedTabs != null) {
            for (ParamTabInterface tab: addedTabs) {
                // Added tabs are cancelled whatever the views returned, and listeners then get
                // CANCEL.
                tab.cancel();
            }
        }
        for (ActionDoneListener actionListener : sharedComponentsActions) 
    		actionListener.done(ActionDoneListener.CANCEL, ip);
        saveSelectedTab();
    }



}

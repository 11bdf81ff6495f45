package com.st.microxplorer.plugins.ip.gfxsimulator.gui;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorFactory;
import com.l2fprod.common.propertysheet.PropertyRendererFactory;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;
import com.l2fprod.common.swing.renderer.BooleanCellRenderer;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GFXParameterView extends IpParametersView {
	 /**
     * The property last changed in the UI
     * (may be null)
     */
	private ParameterProperty m_selectedProperty;
	private boolean bLock;

	private GFXTab m_GFXTab ;

	private String m_tabName="default";//tab name
	/**
	 * Filtered parameters shown by this view; after population the inherited parameters field
	 * refers to this same list, so clearing one clears the other.
	 */
	List<Parameter> m_simpleModel=new ArrayList<Parameter>();
	
	private String m_stat;
	
    /**
     * Static, so collapse states written by one view are read by every other view; keys are the IP
     * name plus the group name, with the property's unique ID appended for nested groups.
     */
    public static Map<String,String> groupStatesGFX = new HashMap<String, String>();
    
	public GFXParameterView(GFXTab gfxTab, ParamManager paramManager, String tabName,String Stat) {
		m_GFXTab=gfxTab;//pass the graphic tab object

		m_stat=Stat;
		this.paramManager = paramManager;
		m_tabName = tabName;
		
		List<Parameter> listOfParam = paramManager.getIpParameters(tabName, false);
		for( Parameter currentParam  :listOfParam  ) 
		{
			// A Stat other than the four modes adds no parameter, and the emptiness check before
			// population then leaves the sheet empty.
			if(Stat.equals("simulator")) {
			// Example: a parameter "C_X" in group "Layer" passes in simulator mode, while in group
			// "Image Setup" it passes only in simulatorResult mode.
			if((currentParam.getName().startsWith("C") | currentParam.getName().startsWith("D")) && (!currentParam.getGroup().equals("Import Group")  & !currentParam.getGroup().startsWith("Image")))
			{
				m_simpleModel.add(currentParam);
			}
			}
			else	if(Stat.equals("currentConfig")) {
				if((currentParam.getName().startsWith("I") | currentParam.getName().startsWith("J")) && (!currentParam.getGroup().equals("Import Group")  & !currentParam.getGroup().startsWith("Image")))
				{
					m_simpleModel.add(currentParam);
				}
				}
			else	if(Stat.equals("simulatorResult")) {
				if((currentParam.getName().startsWith("C") | currentParam.getName().startsWith("D")) && (!currentParam.getGroup().equals("Import Group")  & currentParam.getGroup().startsWith("Image")))
				{
					m_simpleModel.add(currentParam);
				}
			}

			else	if(Stat.equals("currentResult")) {			
				if((currentParam.getName().startsWith("I") | currentParam.getName().startsWith("J")) && (!currentParam.getGroup().equals("Import Group") & currentParam.getGroup().startsWith("Image")))
				{
					m_simpleModel.add(currentParam);
				}
				
			}}
        PropertySheetTableModel modelDef = new PropertySheetTableModel()
        {
            // Rebuilds the list of shown rows from the full model and drops any item whose direct
            // parent is collapsed; only the immediate parent is checked.
            @Override
            protected void visibilityChanged(boolean restoreOldStates) {
                ArrayList<Item> toToggle=new ArrayList<Item>();
                publishedModel.clear();
                
                Iterator iter = model.iterator(); 

                while(iter.hasNext() ) {
                    Item item = (Item)iter.next();

                    boolean hasValidValue = true;
                    ParameterProperty prop = (ParameterProperty)item.getProperty();
                    if (prop!=null) {
                        hasValidValue = hasValidValue && prop.getCorrespondingParameter().hasValidValue();
                    }
                    Item parent = item.getParent();
                    if ((parent != null) && ( ! parent.isVisible())){
                        //If item is under one "invisible" group, don't show this item and don't change its status
                        continue;
                    }
                    
                    publishedModel.add(item);
                }
                for (Item item : toToggle) {
                    item.toggle();
                }
            }
        };

		this.setTable(new PropertySheetTable(modelDef));
		final TableColumn col = this.getTable().getColumnModel().getColumn(0);
		col.setPreferredWidth(300);

		paramManager.saveParameterToBeThenRestored();

		// These inherited lists must exist before populateCollectionProperties runs, because it
		// appends to properties and rebuild later reads the others.
		properties = new ArrayList<DefaultProperty>();
		parameters = new ArrayList<Parameter>();
		oldGroups = new ArrayList<String>();
		newGroups = new ArrayList<String>();
		listDependencies = new ArrayList<String>();

		this.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		//our cells will be vertically centred, this will render checkboxes way better or any other component we can
		//add.
		this.getTable().setRowHeight(this.getTable().getRowHeight()+STGuiConst.resizeInt(4.));
		
		this.setRendererFactory(new PropertyRendererFactory() {

			public TableCellRenderer createTableCellRenderer(@SuppressWarnings("rawtypes") Class type) {
				// Only primitive boolean gets the checkbox renderer; the property-based overload
				// below returns each ParameterProperty's own renderer, and its cast requires every
				// property in this sheet to be a ParameterProperty.
				if (type == boolean.class) {
					return new BooleanCellRenderer();
				}
				
				return new DefaultCellRenderer();
			}

			@Override
			public TableCellRenderer createTableCellRenderer(Property property) {
				ParameterProperty paramProperty = (ParameterProperty) property;
				return paramProperty.getTableCellRenderer();
			}
		});
		hideSortingButton();
		hideToggleButton();
		this.setDescriptionVisible(false);
		setEnabled(true);
		// The advanced-parameter checkbox is hidden when the tab has no advanced parameter, and
		// the edit listener re-evaluates this after each change.
		if(!paramManager.isThereAtLeastOneParamAdvanced(tabName)) {
			hideAdvancedParameterCbx();
		}
		this.setEditorFactory(new PropertyEditorFactory() {
			public PropertyEditor createPropertyEditor(Property property) {
				ParameterProperty paramProperty = (ParameterProperty) property;
				return paramProperty.getPropertyEditor();
			}
		});			

		if ((m_simpleModel != null) && (!m_simpleModel.isEmpty())) {
			populateCollectionProperties(m_simpleModel);
		}

		final PropertyChangeListener listener = new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent evt) {
				bLock = true;
				clearSearchTextField();
				ParameterProperty paramProperty = (ParameterProperty) evt.getSource();
				
				/*
				 * Try to keep the currently selected property (paremeter)
				 */
				m_selectedProperty = paramProperty;
				
				// The snapshot of required reference parameters exists only around
				// verifyFieldAction; while it is set, populateCollectionProperties marks any
				// property whose reference parameter is not in it as changed due to dependency,
				// and clearing it afterwards means later populations mark nothing.
				savedParametersBeforePropertyChange = paramManager.getIp().getAllRequiredRefParametersVariable();
				verifyFieldAction(paramProperty);
				
				if(paramManager.isThereAtLeastOneParamAdvanced(getTabName())) {
					showAdvancedParameterCbx();
				}
				else {
					hideAdvancedParameterCbx();
				}
				savedParametersBeforePropertyChange=null;
				// The owning tab is refreshed last, after the advanced-checkbox state has been
				// settled.
				m_GFXTab.refreshPane();
			}
		};
		
		/*
		 * Refresh 
		 */
		addPropertySheetChangeListener(listener);
		// A click on a property row shows its description in the tab's footer; a category row does
		// nothing.
		getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = getTable().rowAtPoint(e.getPoint());
				Property clicked = row > -1 ? getTable().getSheetModel().getPropertySheetElement(row).getProperty() : null;
				if (clicked != null) {
					m_GFXTab.refreshPane(((ParameterProperty) clicked).getCorrespondingParameter(), m_stat);
				}
			}
		});
		// Collapse states are restored only after the properties are added, because the restore
		// walks the table rows.
		restoreTheGroupAndProperietiesStatesFromPref();
		

	}
	

	private void populateCollectionProperties(List<Parameter> collection) {
		try{
			// Failures in the plugin-specific hooks are printed and ignored, so population
			// continues with whatever the hook left in the collection.
			doSpecificStaffOnParametersBeforePopulating(collection);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		setParameters(collection);
		//
		// Creates the properties list
		//
        for( Parameter param :collection ) 
		{
			// Parameters flagged as parent are skipped entirely and get no property.
			if (!param.isParentParameter())
			{
	            if (param.getType().equals("double")) { // it is a double, reduce the number of figures after the comma
	                String st = param.getCurrentValue();
	                Double stdouble = Double.parseDouble(st);
	                // Rounds to two decimals: "3.14159" gives 314.159, rounds to 314, divides back
	                // to 3.14, and the parameter's current value is overwritten with "3.14". A
	                // null or non-numeric value throws out of this method, since this step is not
	                // inside a try.
	                stdouble  =Math.round(stdouble * 100.0) / 100.0;
	                param.setCurrentValue(stdouble.toString());
	            }
	            ParameterProperty property = new ParameterProperty(param);
	            //
				// The following code precise to not modify the default value of parameter which depend of others parameters			
				//
				RefParameter refparam = param.getRefParameter();
	            // An empty snapshot is treated like no snapshot, so no property is marked.
	            if (((savedParametersBeforePropertyChange!=null) && (!savedParametersBeforePropertyChange.isEmpty()) )&& (! refparam.existsIn(savedParametersBeforePropertyChange))) {
	                property.setChangedDueToDependency(true);
	            }
	            
	            if (param.getCurrentValueComment()==null) {
	                // A null value comment flags the property as missing its default before its
	                // short description is built.
	                property.setMissingDefaultValueBool(true);
	            }
	            property.updateShortDescription();
	
	            if (param.getSubParameters() != null) {
	                //property has subparameters
					for (Parameter subParam: param.getSubParameters())
	                {
	                    ParameterProperty subProperty = new ParameterProperty(subParam);	                    
	                    property.addSubProperty(subProperty);
	                }
	            }
	            properties.add(property);
			}
		}
        try{
	        doSpecificStaffOnPropertiesBeforePopulating(properties);
	    }
	    catch (Exception e)
	    {
	    	System.out.println("Exception catched for Pug-in specific treatment");
	        e.printStackTrace();
	    }
	
       
		// Every entry of properties is added here, so callers must clear it first; rebuild does so
		// before repopulating.
		for (Property p: properties) {
			addProperty(p);
		}

	}

	private void setParameters(List<Parameter> collection) {
		parameters = collection;
	}
	
	
	public void setTabName(String tabName) {
		m_tabName=tabName;
		// The name is stored first because rebuild(ParameterProperty) in this class loads
		// parameters by m_tabName.
		rebuild();
		
	}

	
	
	
	protected void  rebuild(ParameterProperty oldSelectedParameterProperty)	 {
		// Collapse states are saved before the rows are removed, so the restore after repopulation
		// can reapply them.
		saveTheGroupAndProperietiesStatesToPref();
		// Must run before m_simpleModel.clear(): parameters is the same list, so afterwards it
		// would be empty and oldGroups would end up empty too.
		createGroupList(oldGroups);
		/*
    	 * Get currently selected row if one is selected
    	 */
        int row = getTable().getSelectedRow();
    	 
    	/*
    	 * Clean up the current property sheet
    	 */
    	for (DefaultProperty property: properties) {
			removeProperty(property);
	    }
		properties.clear();
		m_simpleModel.clear();
    	
		// The manager refreshes its parameters, then the constructor's filter is applied again to
		// the reloaded list.
		paramManager.updateIpParameters();
		List<Parameter> listOfParam = paramManager.getIpParameters(m_tabName, false);
		for( Parameter currentParam  :listOfParam  ) 
		{
			if(m_stat.equals("simulator")) {
			if((currentParam.getName().startsWith("C") | currentParam.getName().startsWith("D")) && (!currentParam.getGroup().equals("Import Group")  & !currentParam.getGroup().startsWith("Image")))
			{
				m_simpleModel.add(currentParam);
			}
			}
			else	if(m_stat.equals("currentConfig")) {
				if((currentParam.getName().startsWith("I") | currentParam.getName().startsWith("J")) && (!currentParam.getGroup().equals("Import Group")  & !currentParam.getGroup().startsWith("Image")))
				{
					m_simpleModel.add(currentParam);
				}
				}
			else	if(m_stat.equals("simulatorResult")) {


				if((currentParam.getName().startsWith("C") | currentParam.getName().startsWith("D")) && (!currentParam.getGroup().equals("Import Group")  & currentParam.getGroup().startsWith("Image")))

				{
					m_simpleModel.add(currentParam);
				}
			}

			else	if(m_stat.equals("currentResult")) {			
				if((currentParam.getName().startsWith("I") | currentParam.getName().startsWith("J")) && (!currentParam.getGroup().equals("Import Group") & currentParam.getGroup().startsWith("Image")))
				{
					m_simpleModel.add(currentParam);
				}
			}
		}

		populateCollectionProperties(m_simpleModel);

		restoreTheGroupAndProperietiesStatesFromPref();
		 try{
			 	// When a property is passed, its row is looked up after repopulation; otherwise
			 	// the row selected before the rebuild is reused.
			 	if (oldSelectedParameterProperty!=null) {
		        row = getPropertyIndex(oldSelectedParameterProperty);
			 	}
		        // Any exception while selecting the row, such as an index at or past the row
		        // count, is caught and ignored.
		        if (row > -1) {
			        getTable().setRowSelectionInterval(row,row);
		        }
			}
			 catch (Exception e) {

		    	}
		 //notify listeners that the tab status changed
		 paramManager.boundSupport.firePropertyChange("TAB_STATUS_CHANGED", "dont care", "never mind");
    }

    
    /**
     * Saves only group collapse states; parameter values are not stored here.
     */
    public void saveTheGroupAndProperietiesStatesToPref(){
    	//save the state of groups
    	saveTheGroupStates();
    }
    public void saveTheGroupStates(){
    	for (int i = 0; i < this.getTable().getRowCount(); i++) {
			PropertySheetTableModel.Item item = this.getTable().getSheetModel().getPropertySheetElement(i);
			// Top-level rows are the sheet's categories; other rows are recorded only when their
			// parent is itself nested, and that key also carries the parent's unique ID.
			if (item.getParent() == null) {
				String state = "";

				if (item.isVisible())
					state = "true";
				else
					state = "false";
					// This runs for both visible and hidden groups. Despite the indentation, it is
					// not part of the else. Markup names are reduced as the restore reduces them.
					String key = item.getName().contains("</html>") ? item.getName().split("&nbsp")[1].replace("</font></b></html>","").trim() : item.getName();
					groupStatesGFX.put(paramManager.getIp().getName()+key, state);
				
			} else {
				PropertySheetTableModel.Item parent = item.getParent();
				if (parent.getParent() != null) {
					String state = "";
					if (parent.isVisible())
						state = "true";
					else
						state = "false";
					ParameterProperty p = (ParameterProperty) parent.getProperty();
					String key = parent.getName().contains("</html>") ? parent.getName().split("&nbsp")[1].replace("</font></b></html>","").trim() : parent.getName();
					// Every child of the same nested parent writes the same key, so later writes
					// repeat the parent's state.
					groupStatesGFX.put(paramManager.getIp().getName()+key+p.getUniqueID(), state);

				}
			}
		}
    	
    }
 
	
    public void restoreTheGroupAndProperietiesStatesFromPref(){
    	//restore the state of groups
		for (int i = 0; i < this.getTable().getRowCount(); i++) {
			PropertySheetTableModel.Item item = this.getTable().getSheetModel().getPropertySheetElement(i);
			if (item.getParent() == null) { 
				String key = item.getName();
				// Markup names are reduced to the text after the first "&nbsp", with the closing
				// tags removed. Example: "<html><b><font>&nbsp Clock</font></b></html>" gives
				// "Clock". A name without "&nbsp" makes list[1] throw.
				if (item.getName().contains("</html>"))
				{
	         		String list[]=item.getName().split("&nbsp");
	         		key = list[1].replace("</font></b></html>","").trim();
				}
				// Only a stored "false" toggles the row; a missing key or "true" leaves it as
				// population built it.
				String value = groupStatesGFX.get(paramManager.getIp().getName()+key);
				if (value!= null){
					if (value.contentEquals("false"))
						item.toggle();
				}
				
			} else {//test property
				PropertySheetTableModel.Item parent = item.getParent();
				if (parent.getParent() != null) {
					ParameterProperty p = (ParameterProperty) parent.getProperty();
					 String key = parent.getName();
					if (parent.getName().contains("</html>")){
		         		String list[]=parent.getName().split("&nbsp");
		         		key = list[1].replace("</font></b></html>","").trim();
					}
					String value = groupStatesGFX.get(paramManager.getIp().getName()+key+p.getUniqueID());
					if (value!= null){
						if (value.contentEquals("false"))
							parent.toggle();
					}
				}
			}
		}
    	
    }
    
	private void createGroupList(List<String> groups) {
		// Each group is listed once, in first-seen order from parameters.
		groups.clear();
		for(Parameter param : parameters) {
		    String group = param.getGroup();
		    if (!groups.contains(group)) {
		    	groups.add(group);
		    }
		}
		
	}


	/**
	 * Get the row index of a property
	 * @param paramProperty the property to look for
	 * @return its row index, or the row count if it is not found
	 */
	private int getPropertyIndex(ParameterProperty paramProperty) {
        // The counter advances on every row, category rows included, so the returned index is the
        // table row itself; category rows are never matched.
        int indexOnProperties = 0;
        for (int i = 0; i < getTable().getRowCount(); i++) {
            PropertySheetTableModel.Item item = getTable().getSheetModel().getPropertySheetElement(i);
            if (item.getParent() != null) {
                ParameterProperty p = (ParameterProperty) item.getProperty();
                if (paramProperty.getUniqueID().equals(p.getUniqueID())) {
                	return indexOnProperties;
                }
            }
        	indexOnProperties++;
        }
        return indexOnProperties ;
    }
    
    public String getTabName() {
    return m_tabName;
    }
	
    public List<Parameter> getSimpleModel() {
		return m_simpleModel;
	}


	public void setSimpleModel(List<Parameter> simpleModel) {
		m_simpleModel = simpleModel;
	}
	
	
	
	public String getM_stat() {
		return m_stat;
	}


	public void setM_stat(String m_stat) {
		this.m_stat = m_stat;
	}


    
}

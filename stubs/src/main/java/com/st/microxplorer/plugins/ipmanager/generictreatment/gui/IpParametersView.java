/*
 * Stand-in for the host application's property sheet of an IP's parameters: a small bar (search
 * field, advanced-parameters checkbox, description button), the check and write of a typed value,
 * and the hooks a plug-in view fills in. Written for this project; the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public abstract class IpParametersView extends PropertySheetPanel {

	protected ParamManager paramManager;
	protected List<DefaultProperty> properties;
	protected List<Parameter> parameters;
	protected List<String> oldGroups;
	protected List<String> newGroups;
	protected List<String> listDependencies;
	/** The IP's parameters before a property change, or null outside one. */
	protected List<RefParameter> savedParametersBeforePropertyChange;

	private final JTextField searchTextField = new JTextField(12);
	private final JCheckBox advancedParameterCbx = new JCheckBox("Show advanced parameters");
	private final JToggleButton descriptionButton = new JToggleButton("Description");

	public IpParametersView() {
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEADING));
		bar.add(searchTextField);
		bar.add(advancedParameterCbx);
		bar.add(descriptionButton);
		descriptionButton.addActionListener(e -> setDescriptionVisible(descriptionButton.isSelected()));
		add(bar, BorderLayout.SOUTH);
	}

	public void hideSeardhFeature() {
		searchTextField.setVisible(false);
	}

	public void clearSearchTextField() {
		searchTextField.setText("");
	}

	public void hideAdvancedParameterCbx() {
		advancedParameterCbx.setVisible(false);
	}

	public void showAdvancedParameterCbx() {
		advancedParameterCbx.setVisible(true);
	}

	public void hideDescriptionButton() {
		descriptionButton.setVisible(false);
	}

	public void hideSortingButton() {
		setToolBarVisible(false);
	}

	public void hideToggleButton() {
		setToolBarVisible(false);
	}

	/**
	 * Writes a value that fits the parameter's type, range and possible values into the IP; for
	 * any other, shows an error and rebuilds the sheet from the IP.
	 */
	public void verifyFieldAction(ParameterProperty property) {
		RefParameter refParameter = property.getCorrespondingParameter().getRefParameter();
		Object value = property.getValue();
		if (value != null && refParameter.accepts(value.toString())) {
			paramManager.getIp().setParameterValue(refParameter, value.toString().trim(), this);
		} else {
			JOptionPane.showMessageDialog(this, value + " is not a valid value for " + property.getDisplayName(),
					"Invalid value", JOptionPane.ERROR_MESSAGE);
			rebuild(property);
		}
	}

	/** Drops the user's values of this sheet's parameters. */
	public void restoreDefaultValues() {
		for (Parameter parameter : parameters) {
			paramManager.getIp().setParameterValue(parameter.getRefParameter(), null, this);
		}
	}

	public void rebuild() {
		rebuild(null);
	}

	protected abstract void rebuild(ParameterProperty oldSelectedParameterProperty);

	/** Puts back the values saved when the sheet was built. */
	public boolean cancel() {
		paramManager.restoreParameters();
		return true;
	}

	protected void doSpecificStaffOnParametersBeforePopulating(List<Parameter> collection) {
	}

	protected void doSpecificStaffOnPropertiesBeforePopulating(List<DefaultProperty> collection) {
	}
}

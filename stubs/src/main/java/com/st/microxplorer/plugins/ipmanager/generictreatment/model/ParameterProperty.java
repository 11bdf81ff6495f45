/*
 * Stand-in for the host application's property-sheet row of one Parameter. Written for this
 * project; the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.l2fprod.common.beans.editor.StringPropertyEditor;
import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.swing.renderer.DefaultCellRenderer;
import com.st.microxplorer.mcu.RefParameter;

import java.beans.PropertyEditor;

import javax.swing.table.TableCellRenderer;

public class ParameterProperty extends DefaultProperty {

	private final Parameter parameter;
	private boolean changedDueToDependency;
	private boolean missingDefaultValue;

	public ParameterProperty(Parameter parameter) {
		this.parameter = parameter;
		setName(parameter.getName());
		setDisplayName(parameter.getComment() != null ? parameter.getComment() : parameter.getName());
		setCategory(parameter.getGroup());
		setType(String.class);
		setEditable(!parameter.getRefParameter().isComputed());
		setValue(parameter.getCurrentValue());
	}

	public Parameter getCorrespondingParameter() {
		return parameter;
	}

	public String getUniqueID() {
		return parameter.getRefParameter().getIp().getName() + parameter.getName();
	}

	public void setChangedDueToDependency(boolean changed) {
		changedDueToDependency = changed;
	}

	public void setMissingDefaultValueBool(boolean missing) {
		missingDefaultValue = missing;
	}

	/** The description, with a note when the value changed through a dependency or has no default. */
	public void updateShortDescription() {
		String text = parameter.getDescription() != null ? parameter.getDescription() : getDisplayName();
		if (changedDueToDependency) {
			text += " (changed by a dependency)";
		}
		if (missingDefaultValue) {
			text += " (no default value)";
		}
		setShortDescription(text);
	}

	public TableCellRenderer getTableCellRenderer() {
		return new DefaultCellRenderer();
	}

	/** A combo box over the possible values for a list, a text field otherwise. */
	public PropertyEditor getPropertyEditor() {
		if (!"list".equals(parameter.getType())) {
			return new StringPropertyEditor();
		}
		ComboBoxPropertyEditor editor = new ComboBoxPropertyEditor();
		editor.setAvailableValues(parameter.getRefParameter().getPossibleValues().stream()
				.map(RefParameter.ParamValue::getValue).toArray());
		return editor;
	}
}

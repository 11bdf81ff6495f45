/*
 * Stand-in for the host's build of this property-sheet class: the same package and public members
 * as the served l2fprod class, but with the fields model and publishedModel protected, as the
 * plug-in's views read them. Written for this project; the served PropertySheetTable and
 * PropertySheetPanel run on it because target/classes comes ahead of the jar.
 */
package com.l2fprod.common.propertysheet;

import com.l2fprod.common.swing.ObjectTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class PropertySheetTableModel extends AbstractTableModel
        implements PropertyChangeListener, PropertySheet, ObjectTableModel {

    public static final int NAME_COLUMN = 0;
    public static final int VALUE_COLUMN = 1;
    public static final int NUM_COLUMNS = 2;

    /** Every Item: with VIEW_AS_CATEGORIES a category precedes its properties, sub-properties follow their parent. */
    protected List model = new ArrayList();
    /** The Items shown as rows: those whose ancestors are all expanded. */
    protected List publishedModel = new ArrayList();

    private final List<Property> properties = new ArrayList<Property>();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private final Map toggleStates = new HashMap();
    private int mode = VIEW_AS_FLAT_LIST;
    private boolean sortingCategories;
    private boolean sortingProperties;
    private boolean restoreToggleStates;
    private Comparator categorySortingComparator;
    private Comparator propertySortingComparator;

    @Override
    public void setProperties(Property[] newProperties) {
        for (Property property : properties) {
            property.removePropertyChangeListener(this);
        }
        properties.clear();
        for (Property property : newProperties) {
            properties.add(property);
            property.addPropertyChangeListener(this);
        }
        buildModel();
    }

    @Override
    public Property[] getProperties() {
        return properties.toArray(new Property[0]);
    }

    @Override
    public void addProperty(Property property) {
        addProperty(properties.size(), property);
    }

    @Override
    public void addProperty(int index, Property property) {
        properties.add(index, property);
        property.addPropertyChangeListener(this);
        buildModel();
    }

    @Override
    public void removeProperty(Property property) {
        properties.remove(property);
        property.removePropertyChangeListener(this);
        buildModel();
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public Iterator propertyIterator() {
        return properties.iterator();
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            buildModel();
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getColumnCount() {
        return NUM_COLUMNS;
    }

    @Override
    public int getRowCount() {
        return publishedModel.size();
    }

    @Override
    public Object getObject(int rowIndex) {
        return getPropertySheetElement(rowIndex);
    }

    public Item getPropertySheetElement(int rowIndex) {
        return (Item) publishedModel.get(rowIndex);
    }

    public boolean isSortingCategories() {
        return sortingCategories;
    }

    public void setSortingCategories(boolean value) {
        if (sortingCategories != value) {
            sortingCategories = value;
            buildModel();
        }
    }

    public boolean isSortingProperties() {
        return sortingProperties;
    }

    public void setSortingProperties(boolean value) {
        if (sortingProperties != value) {
            sortingProperties = value;
            buildModel();
        }
    }

    public void setCategorySortingComparator(Comparator comp) {
        categorySortingComparator = comp;
        buildModel();
    }

    public void setPropertySortingComparator(Comparator comp) {
        propertySortingComparator = comp;
        buildModel();
    }

    public void setRestoreToggleStates(boolean value) {
        restoreToggleStates = value;
        if (!value) {
            toggleStates.clear();
        }
    }

    public boolean isRestoreToggleStates() {
        return restoreToggleStates;
    }

    /** The expanded state of each Item that has a toggle, by its key. */
    public Map getToggleStates() {
        for (Object element : model) {
            Item item = (Item) element;
            if (item.hasToggle()) {
                toggleStates.put(item.getKey(), item.visible);
            }
        }
        return toggleStates;
    }

    /** Must be called before the properties are set; the states then survive each rebuild. */
    public void setToggleStates(Map states) {
        setRestoreToggleStates(true);
        toggleStates.clear();
        toggleStates.putAll(states);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Item item = getPropertySheetElement(rowIndex);
        if (item.isProperty() && columnIndex == VALUE_COLUMN) {
            return item.getProperty().getValue();
        }
        return item;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        Item item = getPropertySheetElement(rowIndex);
        if (item.isProperty() && columnIndex == VALUE_COLUMN) {
            item.getProperty().setValue(value);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }

    /** Forwards a property's change event, unchanged, to this model's listeners. */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        listeners.firePropertyChange(evt);
    }

    /**
     * Recomputes publishedModel only; the caller fires the table change. The toggle states are
     * restored by buildModel, so the flag is left to overriding classes.
     */
    protected void visibilityChanged(boolean restoreOldStates) {
        publishedModel.clear();
        for (Object element : model) {
            Item parent = ((Item) element).getParent();
            if (parent == null || parent.isVisible()) {
                publishedModel.add(element);
            }
        }
    }

    private void buildModel() {
        if (restoreToggleStates) {
            getToggleStates();
        }
        model.clear();
        List<Property> sorted = sort(properties, sortingProperties, propertySortingComparator,
                Comparator.comparing(Property::getDisplayName, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        if (mode == VIEW_AS_CATEGORIES) {
            List<String> categories = new ArrayList<String>();
            for (Property property : sorted) {
                if (!categories.contains(property.getCategory())) {
                    categories.add(property.getCategory());
                }
            }
            for (String category : sort(categories, sortingCategories, categorySortingComparator,
                    Comparator.nullsFirst(Comparator.<String>naturalOrder()))) {
                Item categoryItem = new Item(category, null, null);
                model.add(categoryItem);
                for (Property property : sorted) {
                    if (category == null ? property.getCategory() == null : category.equals(property.getCategory())) {
                        addToModel(property, categoryItem);
                    }
                }
            }
        } else {
            for (Property property : sorted) {
                addToModel(property, null);
            }
        }
        if (restoreToggleStates) {
            for (Object element : model) {
                Boolean state = (Boolean) toggleStates.get(((Item) element).getKey());
                if (state != null) {
                    ((Item) element).setVisible(state);
                }
            }
        }
        visibilityChanged(restoreToggleStates);
        fireTableDataChanged();
    }

    private static <T> List<T> sort(List<T> items, boolean sorting, Comparator given, Comparator<T> natural) {
        List<T> sorted = new ArrayList<T>(items);
        if (sorting) {
            sorted.sort(given != null ? given : natural);
        }
        return sorted;
    }

    private void addToModel(Property property, Item parent) {
        Item item = new Item(property.getDisplayName(), property, parent);
        model.add(item);
        if (item.hasToggle()) {
            for (Property subProperty : property.getSubProperties()) {
                addToModel(subProperty, item);
            }
        }
    }

    public class Item {

        private final String name;
        private final Property property;
        private final Item parent;
        private final boolean hasToggle;
        private boolean visible = true;

        private Item(String name, Property property, Item parent) {
            this.name = name;
            this.property = property;
            this.parent = parent;
            // a category always toggles, a property only when it has sub-properties
            hasToggle = property == null
                    || (property.getSubProperties() != null && property.getSubProperties().length > 0);
        }

        public String getName() {
            return name;
        }

        public boolean isProperty() {
            return property != null;
        }

        public Property getProperty() {
            return property;
        }

        public Item getParent() {
            return parent;
        }

        /** The number of property ancestors: categories add no indent. */
        public int getDepth() {
            if (parent == null) {
                return 0;
            }
            return parent.getDepth() + (parent.isProperty() ? 1 : 0);
        }

        public boolean hasToggle() {
            return hasToggle;
        }

        public void toggle() {
            if (hasToggle) {
                visible = !visible;
                visibilityChanged(false);
                fireTableDataChanged();
            }
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /** Shown and, for an Item with a toggle, expanded. */
        public boolean isVisible() {
            return (parent == null || parent.isVisible()) && (!hasToggle || visible);
        }

        /** The name followed by the names of its ancestors, separated by ':'. */
        public String getKey() {
            return parent == null ? String.valueOf(name) : name + ":" + parent.getKey();
        }
    }
}

package org.jalretra.components.worldinitializer;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import jp.ac.renrovik.sfc.crew.refrection.PrimitiveObject;

import org.apache.log4j.Logger;

/**
 * Table of the world's editable properties, one row per property: name, type, default value (of a
 * fresh instance of the world's class), current value (editable) and comment.
 */
public class InitializerTableModel extends AbstractTableModel {

	private static final Logger logger =
		Logger.getLogger(InitializerTableModel.class.getName());

	private static final String[] COLUMNS = { "Name", "Type", "Default", "Current", "Comment" };
	private static final int CURRENT = 3;

	private List editableFields;
	private WorldInitializerComponent component;
	/** PrimitiveObject per row. */
	private List defaults = new ArrayList();
	/** PrimitiveObject per row, edited through the Current column. */
	private List currents = new ArrayList();
	/** String per row; null where the world has no get&lt;Property&gt;Comment(). */
	private List comments = new ArrayList();

	/**
	 * @param world the open world
	 * @param editableFields PropertyDescriptors of its editable primitive properties
	 * @param component parent of the Invalid message
	 */
	public InitializerTableModel(Object world, List editableFields, WorldInitializerComponent component) {
		this.editableFields = editableFields;
		this.component = component;
		try {
			Object fresh = world.getClass().newInstance();
			for (int i = 0; i < editableFields.size(); i++) {
				PropertyDescriptor p = (PropertyDescriptor)editableFields.get(i);
				Method read = p.getReadMethod();
				defaults.add(PrimitiveObject.getPrimitiveObject(p.getPropertyType(), read.invoke(fresh)));
				currents.add(PrimitiveObject.getPrimitiveObject(p.getPropertyType(), read.invoke(world)));
				comments.add(getComment(world, read.getName() + "Comment"));
			}
		} catch (Exception e) {
			logger.warn("reading the properties failed", e);
		}
	}

	private String getComment(Object world, String methodName) throws Exception {
		try {
			return String.valueOf(world.getClass().getMethod(methodName).invoke(world));
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public int getRowCount() {
		return currents.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int col) {
		return WorldInitializerComponent.resource.getString(COLUMNS[col]);
	}

	public Object getValueAt(int row, int col) {
		PropertyDescriptor p = (PropertyDescriptor)editableFields.get(row);
		switch (col) {
		case 0:
			return p.getName();
		case 1:
			return p.getPropertyType().getName();
		case 2:
			return ((PrimitiveObject)defaults.get(row)).getValue();
		case CURRENT:
			return ((PrimitiveObject)currents.get(row)).getValue();
		default:
			return comments.get(row);
		}
	}

	public boolean isCellEditable(int row, int col) {
		return col == CURRENT;
	}

	/**
	 * Parses the text with the row's PrimitiveObject; text that does not parse is refused with the
	 * Invalid message and the cell keeps its value.
	 */
	public void setValueAt(Object value, int row, int col) {
		try {
			((PrimitiveObject)currents.get(row)).setValueFromString(String.valueOf(value));
			fireTableCellUpdated(row, col);
		} catch (NumberFormatException e) {
			JOptionPane.showInternalMessageDialog(component,
				WorldInitializerComponent.resource.getString("Invalid") + value);
		}
	}

	/**
	 * The current values, boxed, in the order of editableFields.
	 */
	public List getNewValues() {
		List values = new ArrayList();
		for (int i = 0; i < currents.size(); i++) {
			values.add(((PrimitiveObject)currents.get(i)).getValue());
		}
		return values;
	}

	/**
	 * Sets every current value back to its default.
	 */
	public void applyDefaultProperties() {
		for (int i = 0; i < defaults.size(); i++) {
			PrimitiveObject d = (PrimitiveObject)defaults.get(i);
			currents.set(i, PrimitiveObject.getPrimitiveObject(d.getType(), d.getValue()));
		}
		fireTableDataChanged();
	}
}

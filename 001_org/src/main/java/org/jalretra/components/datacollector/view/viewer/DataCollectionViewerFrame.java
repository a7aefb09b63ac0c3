/*
 * Shows a collection's collector rows in a table and reloads them after each clock step.
 * initialize adds the table, loads the rows and registers for clock updates; terminate
 * unregisters. Each clock event schedules refresh on the Swing event thread. refresh takes a fresh
 * copy of the collector's rows and fires a full table change only when the row count differs. The
 * table model reads column names from the collector and values from the copied rows.
 */
package org.jalretra.components.datacollector.view.viewer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.model.fw.DataCollector;

/**
  集計ビューア。集計の行を表に示し、ステップごとに新しい行を読み足す。
  */
public class DataCollectionViewerFrame
	extends AbstractInternalFrameComponent
	implements UpdateClockListener
{
	private DataCollection collection;
	/** 表の示す行。イベントスレッドでだけ読み書きする */
	private List rows = new ArrayList();
	private RowsTableModel tableModel = new RowsTableModel();

	public DataCollectionViewerFrame(DataCollection collection)
	{
		this.collection = collection;
		// The title is taken once here, so renaming the collection later does not change it.
		setTitle(collection.getName());
	}

	public void initialize()
	{
		getContentPane().add(new JScrollPane(new JTable(tableModel)));
		// Loads the rows already collected before listening for new ones.
		refresh();
		addUpdateClockListener(this);
	}

	public void terminate()
	{
		removeUpdateClockListener(this);
	}

	protected void initializeWindow()
	{
		super.initializeWindow();
		setBounds(60, 60, 450, 300);
	}

	/**
	 * 集計のコレクタが先に行を加えてから呼ばれる（コレクタのほうが先に登録されている）。
	 */
	public void clockGained(UpdateClockEvent e)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				refresh();
			}
		});
	}

	private void refresh()
	{
		List newRows = getCollector().getRows();
		// Comparing sizes is enough only while rows are just appended, as the trade collector
		// does. For example, 5 cached and 6 collected replaces the list and redraws; 6 and 6 fires
		// nothing.
		if (newRows.size() != rows.size()) {
			rows = newRows;
			tableModel.fireTableDataChanged();
		}
	}

	private DataCollector getCollector()
	{
		return collection.getCollector();
	}

	private class RowsTableModel
		extends AbstractTableModel
	{
		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return getCollector().getColumnNames().length;
		}

		public String getColumnName(int column)
		{
			return getCollector().getColumnNames()[column];
		}

		/**
		 * 列の最初の値のクラス。数値を数値として表示するため。
		 */
		public Class getColumnClass(int column)
		{
			for (Iterator i = rows.iterator(); i.hasNext(); ) {
				// A leading null, such as a missing ratio, is skipped so the column still reports
				// Double and is drawn as a number.
				Object value = ((Object[])i.next())[column];
				if (value != null) return value.getClass();
			}
			return Object.class;
		}

		public Object getValueAt(int row, int column)
		{
			return ((Object[])rows.get(row))[column];
		}
	}
}

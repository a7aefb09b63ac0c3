package jp.ac.renrovik.sfc.crew.swing.jface.list;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A JList in a scroll pane.
 */
public class ListPanel extends JPanel {
	private JList list = new JList();

	public ListPanel() {
		super(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public JList getJList() {
		return list;
	}

	/** Shows the elements of the list, in order; the selection is cleared. */
	public void setList(List elements) {
		list.setListData(elements.toArray());
	}

	/** The first selected element, or null. */
	public Object getSelectedElement() {
		return list.getSelectedValue();
	}

	/** The selected elements in list order; empty when nothing is selected. */
	public List getSelectedElements() {
		return list.getSelectedValuesList();
	}
}

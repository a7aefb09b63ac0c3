package org.jalretra.components.relationviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.ModelContainerEvent;
import org.jalretra.besp.model.ModelContainerListener;
import org.jalretra.besp.model.fmfw.Type;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.components.relationview.canvas.AbstractRelationViewCanvas;
import org.jalretra.components.relationview.canvas.CircleRelationViewCanvas;
import org.jalretra.components.relationview.canvas.CollaborationGraphCanvas;
import org.jalretra.components.relationview.canvas.RandomRelationViewCanvas;

/**
 * Shows the open world's agents and relations on one of the relation view canvases, with the
 * agent and relation types to show chosen from the installed types (all chosen at first).
 * Redrawn at each clock step and when a world opens.
 */
public class RelationViewerFrame extends AbstractInternalFrameComponent
		implements UpdateClockListener, ModelContainerListener {

	private static final Logger logger = Logger.getLogger(RelationViewerFrame.class.getName());

	private static final String[] CANVAS_NAMES = { "Circle", "Random", "Collaboration Graph" };

	private JComboBox canvasChooser = new JComboBox(CANVAS_NAMES);

	private Box typePanel = Box.createVerticalBox();

	private TypeSelection agentTypes = null;

	private TypeSelection relationTypes = null;

	private AbstractRelationViewCanvas canvas = null;

	public RelationViewerFrame() {
		super();
		setPreferredSize(new Dimension(700, 550));
		getContentPane().add(BorderLayout.NORTH, canvasChooser);
		getContentPane().add(BorderLayout.WEST, new JScrollPane(typePanel));
		canvasChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createCanvas();
			}
		});
	}

	public void initialize() {
		addUpdateClockListener(this);
		createTypeSelections();
	}

	public void terminate() {
		removeUpdateClockListener(this);
	}

	/**
	 * New selections of all installed agent and relation types, sorted by name, and check boxes
	 * for them; then a new canvas on these selections.
	 */
	private void createTypeSelections() {
		ModelContainer mc = getPresentationContainer().getModelContainer();
		agentTypes = new TypeSelection(sortByName(mc.getAgentTypes()));
		relationTypes = new TypeSelection(sortByName(mc.getRelationTypes()));
		typePanel.removeAll();
		addCheckBoxes("Agent types", agentTypes);
		addCheckBoxes("Relation types", relationTypes);
		typePanel.revalidate();
		createCanvas();
	}

	private List sortByName(Collection types) {
		List list = new ArrayList(types);
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Type)a).getName().compareTo(((Type)b).getName());
			}
		});
		return list;
	}

	private void addCheckBoxes(String title, final TypeSelection selection) {
		typePanel.add(new JLabel(title));
		for (Iterator i = selection.getTypes().iterator(); i.hasNext();) {
			final Type type = (Type)i.next();
			final JCheckBox box = new JCheckBox(type.getName(), selection.isSelected(type));
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selection.setSelected(type, box.isSelected());
					refresh();
				}
			});
			typePanel.add(box);
		}
	}

	/**
	 * Puts a new canvas of the chosen kind in the centre. It is filled once it has a size.
	 */
	private void createCanvas() {
		if (canvas != null) {
			getContentPane().remove(canvas);
		}
		switch (canvasChooser.getSelectedIndex()) {
		case 1:
			canvas = new RandomRelationViewCanvas(agentTypes, relationTypes);
			break;
		case 2:
			canvas = new CollaborationGraphCanvas(agentTypes, relationTypes);
			break;
		default:
			canvas = new CircleRelationViewCanvas(agentTypes, relationTypes);
		}
		// A new size needs new nodes: the random canvas places nodes in the size of its last
		// layout, and the collaboration graph loses its data when laid out without nodes.
		canvas.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				refresh();
			}
		});
		getContentPane().add(BorderLayout.CENTER, canvas);
		getContentPane().validate();
		repaint();
		refresh();
	}

	/**
	 * Shows the open world on the canvas, once the canvas has a size.
	 */
	private void refresh() {
		if (canvas.getWidth() > 0) {
			canvas.setWorld(getWorld());
		}
	}

	public void clockGained(UpdateClockEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	public void prepareWorldOpen(ModelContainerEvent e) {
	}

	public void worldOpened(ModelContainerEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createTypeSelections();
			}
		});
	}

	public void prepareWorldClose(ModelContainerEvent e) {
	}

	public void worldClosed(ModelContainerEvent e) {
	}

}

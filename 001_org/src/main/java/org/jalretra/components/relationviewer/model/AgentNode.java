package org.jalretra.components.relationviewer.model;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Agent;

/**
 * The component for one agent on a relation view canvas: a small filled circle. The canvas
 * draws the label (the agent type name) at the label location.
 */
public class AgentNode extends JComponent {

	private static final Logger logger = Logger.getLogger(AgentNode.class.getName());

	/** width and height of a node (pixels) */
	private static final int SIZE = 10;

	private Agent agent = null;

	/** label location relative to the node's top-left corner */
	private Point labelLocation = new Point(0, 0);

	/**
	 * The agent may be null, as for a node used only for its size.
	 */
	public AgentNode(Agent agent) {
		this.agent = agent;
		setSize(SIZE, SIZE);
		setForeground(Color.blue);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
	}

	public Agent getAgent() {
		return agent;
	}

	/**
	 * The centre of the node in the coordinates of its parent.
	 */
	public Point getCenter() {
		return new Point(getX() + getWidth() / 2, getY() + getHeight() / 2);
	}

	public Point getLabelLocation() {
		return new Point(labelLocation);
	}

	public void setLabelLocation(Point labelLocation) {
		this.labelLocation = new Point(labelLocation);
	}

}

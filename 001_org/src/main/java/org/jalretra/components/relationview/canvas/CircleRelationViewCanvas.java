package org.jalretra.components.relationview.canvas;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.components.relationviewer.model.AgentNode;

/**
 * Panel for vizualizing agent types and its relations. The nodes are placed in a circle.
 */
public class CircleRelationViewCanvas extends AbstractRelationViewCanvas {

    // Constants

    private static final int CHAR_WIDTH = 6;
    private static final int CHAR_HEIGHT = 6;

    // Attributes

    private int margin = 50;

    // Constructor

    /**
     * Make up agent relation panel with type selections for agents and relations.
     */
    public CircleRelationViewCanvas(TypeSelection agentTypes,
            TypeSelection relationTypes) {
        super(agentTypes, relationTypes);
    }
    
    // Layout nodes

    protected void layoutNodes() {
        // Uses the type-ordered list, so nodes of the same type sit next to each other on the
        // circle.
        List nodes = new ArrayList(super.getOrderedAllNodes());
        int width = getWidth();
        int height = getHeight();
        int amount = nodes.size();
        // Half the shorter side minus the margin, e.g. 400x300 gives 150 - 50 = 100.
        int radius = (width > height ? height / 2 : width / 2) - margin;
        Point center = new Point(width / 2, height / 2);
        for (int i = 0; i < amount; i++) {
            AgentNode node = (AgentNode)nodes.get(i);
            Point location = calculateCircumferentialLocation(center, radius,
                    amount, i, node);
            node.setLocation(location);
            Point labelLocation = calculateCircumferentialLabelLocation(center,
                    node);
            node.setLabelLocation(labelLocation);
        }
    }
    
    /**
     * Calculate one agent node's circumferential location in the current panel
     * size.
     */
    private Point calculateCircumferentialLocation(Point center, int radius,
            int amount, int count, AgentNode node) {
        // Angle 0 is at the top and grows clockwise on screen (x uses sin, y uses -cos). With
        // amount 4, index 1 is at 90 degrees, on the right.
        double radian = (2 * Math.PI) * ((count % amount) / (double)amount);
        // Subtracting half the node size puts the node's centre, not its corner, on the circle.
        int x = ((int)(Math.sin(radian) * radius + center.x) - 
                (node.getWidth() / 2));
        int y = ((int)(-Math.cos(radian) * radius + center.y) - 
                (node.getHeight() / 2));
        return new Point(x, y);
    }
    
    /**
     * Calculate the label location relative to the node, placing the label
     * on the outer side of the circle.
     */
    private Point calculateCircumferentialLabelLocation(Point center, 
            AgentNode node) {
        String text = node.getAgent().getType().getName();
        int x;
        // The label goes on the outer side: after the node on the right half, shifted left by the
        // text width on the left half.
        if (node.getX() >= center.x) {
            x = node.getWidth();
        } else {
            x = 0;
            // Move label to X minus
            x -= computeStringLength(text);
        }
        int y;
        // drawString's y is the baseline, so 0 puts the text just above the node. In the lower
        // half it goes below the node, one character height down.
        if (node.getY() <= center.y) {
            y = 0;
        } else {
            y = node.getHeight();
            y += CHAR_HEIGHT;
        }
        return new Point(x, y);
    }
    
    private int computeStringLength(String text) {
        Graphics g = getGraphics();
        // getGraphics is null until the panel is displayable, so an estimate of 6 px per character
        // is used instead.
        if (g == null) {
            return text.length() * CHAR_WIDTH;
        } else {
            return SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
        }
    }

    // Test
    
    /**
     * Test circumferential location calc.
     */
    public static void main(String args[]) {
        // Prints 8 positions around a circle of radius 100 centred at (100,100).
        CircleRelationViewCanvas canvas = new CircleRelationViewCanvas(null, null);
        int radius = 100;
        int amount = 8;
        int nodeSize = 10;
        Point center = new Point(100, 100);
        for (int i = 0; i < amount; i++) {
            Point p = canvas.calculateCircumferentialLocation(center, radius, 
                    amount, i, new AgentNode(null));
            System.out.println("p.x=" + p.x + " p.y=" + p.y);
        }
    }
    
}

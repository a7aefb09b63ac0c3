package org.jalretra.components.relationview.canvas;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.SwingUtilities;

import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.components.relationviewer.model.AgentNode;

public class RandomRelationViewCanvas extends AbstractRelationViewCanvas {

    // Constants
    private static final int CHAR_WIDTH = 6;
    private static final int CHAR_HEIGHT = 6;

    // Attributes
    private int margin = 50;
    /**
     * addAgentNode uses the size read by the last layoutNodes; these defaults apply until then.
     */
    private int width = 300;
    private int height = 300;
    Random rand = new Random();
    
    // Constructor
    
    public RandomRelationViewCanvas(TypeSelection agentTypes,
            TypeSelection relationTypes) {
        super(agentTypes, relationTypes);
    }
    
    // Layout nodes
    protected void layoutNodes() {
        List nodes = new ArrayList(super.getOrderedAllNodes());
        width = getWidth();
        height = getHeight();
        int amount = nodes.size();
        int radius = (width > height ? height / 2 : width / 2) - margin;
        Point center = new Point(width / 2, height / 2);
        // TODO calcurate node location
    }
    
    private int computeStringLength(String text) {
        Graphics g = getGraphics();
        if (g == null) {
            return text.length() * CHAR_WIDTH;
        } else {
            return SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
        }
    }

    /**
     * Same bookkeeping as the base method, but the node is placed at a random spot inside the
     * margins.
     */
    protected AgentNode addAgentNode(Agent agent) {
        AgentNode node = new AgentNode(agent);
        // Random.nextInt throws unless its bound is positive, so a panel not wider or taller than
        // twice the margin (100 px), or not yet laid out, puts the node at the margin. At 300x300,
        // x falls in 50..249.
        int x = rand.nextInt(Math.max(width - margin * 2, 1));
        int y = rand.nextInt(Math.max(height - margin * 2, 1));
        node.setLocation(new Point(x + margin, y + margin));
        add(node);
        nodes.put(agent, node);
        getNodes(agent.getType()).add(node);
        return node;
    }

}

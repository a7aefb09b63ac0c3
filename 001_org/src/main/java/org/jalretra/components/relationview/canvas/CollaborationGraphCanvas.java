/*
 * Draws a log-log chart of how many relations each shown agent has. Each layout pass ranks the
 * agents of the selected agent types by their relation count summed over the selected relation
 * types, largest first, then removes their nodes, so the parent paints no nodes or arrows.
 * paintComponent draws the axes with power-of-ten tick labels and plots rank against count on
 * base-10 log scales.
 */
package org.jalretra.components.relationview.canvas;

import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.components.relationviewer.model.AgentNode;

public class CollaborationGraphCanvas extends AbstractRelationViewCanvas {

    // Constants
    private static final int CHAR_WIDTH = 6;
    private static final int CHAR_HEIGHT = 6;
    private static final int GRAPH_LABEL_CHAR_WIDTH = 16;
    private static final int GRAPH_LABEL_CHAR_HEIGHT = 16;

    // Attributes
    private int margin = 50;
    
    List graphDataList = new ArrayList();
    int agentNumMax;
    int relationNumMax;
    
    int graphWidth = 0;
    int graphHeight = 0;
    
    // Constructor
    
    public CollaborationGraphCanvas(TypeSelection agentTypes,
            TypeSelection relationTypes) {
        super(agentTypes, relationTypes);
    }
    
    // Layout nodes

    protected void layoutNodes() {
        // Order matters: updateGraphData reads the ordered nodes, and removeAllAgentNodes then
        // takes them out of the maps it reads.
        updateGraphData();
        List nodes = new ArrayList(super.getOrderedAllNodes());
        removeAllAgentNodes(nodes);
    }
    
    private void updateGraphData() {
        graphDataList.clear();
        relationNumMax = 0;
        List nodes = new ArrayList(super.getOrderedAllNodes());
        agentNumMax = nodes.size();
        // agentCount ends at the number of agents, the largest rank, e.g. 5 agents give 5.
        int agentCount = 0;
        for (Iterator i = nodes.iterator(); i.hasNext();) {
            agentCount++;
            int relationNum = 0;
            Agent agent = ((AgentNode)i.next()).getAgent();
            for (Iterator j = getRelationTypeSelection().getSelectedTypes().iterator();j.hasNext();) {
                // Counts are summed over all selected relation types; relationNumMax is the largest
                // sum of this update.
                relationNum += agent.getRelations((RelationType)j.next()).size();
                if (relationNum > relationNumMax) {
                    relationNumMax = relationNum;
                }
            }
            graphDataList.add(new Integer(relationNum));
        }
        agentNumMax = agentCount;
        // Sorting descending makes the first entry rank 1, e.g. counts [2, 7, 0] become [7, 2, 0].
        Collections.sort(graphDataList);
        Collections.reverse(graphDataList);
    }
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        graphWidth = getWidth() - margin * 2;
        graphHeight = getHeight() - margin * 2;
        g.drawLine(margin, getHeight() - margin, getWidth() - margin, getHeight()
                - margin);
        g.drawLine(margin, margin, margin, getHeight() - margin);

        // Each is an exponent: 5 agents give 1, so the x axis runs from 10^0 to 10^1.
        int expXCount = calcurateMax(agentNumMax);
        int expYCount = calcurateMax(relationNumMax);
        
        double xScale = ((double) graphWidth) / expXCount;
        double yScale = ((double) graphHeight) / expYCount;
        
        for (int i = 0; i <= expXCount; i++) {
            g.setFont(new Font("Helvetica",Font.PLAIN, 16));
            // A tick label is a large "10" followed by the smaller exponent i, read together as
            // 10^i.
            g.drawString("10", margin + ((int) (xScale * i)), getHeight() - margin + GRAPH_LABEL_CHAR_HEIGHT + 3);
            g.setFont(new Font("Helvetica",Font.PLAIN, 12));
            g.drawString("" + i, margin + ((int) (xScale * i)) + GRAPH_LABEL_CHAR_WIDTH +3, getHeight() - margin + GRAPH_LABEL_CHAR_HEIGHT /2 + 3);
        }
        
        for (int i = 0; i <= expYCount; i++) {
            g.setFont(new Font("Helvetica",Font.PLAIN, 16));
            g.drawString("10", margin - GRAPH_LABEL_CHAR_WIDTH * 2, getHeight() - margin - ((int) (yScale * i)));
            g.setFont(new Font("Helvetica",Font.PLAIN, 12));
            g.drawString(i + "", margin - GRAPH_LABEL_CHAR_WIDTH + 3, getHeight() - margin - ((int) (yScale * i)) - 3);
        }
        
        // Add plots
        int x = 0;
        for (Iterator i = graphDataList.iterator(); i.hasNext();) {
            x++;
            double y = ((Integer) i.next()).intValue();
            // A count of 0 has no place on the log scale and is not plotted.
            if (y == 0) {
                continue;
            }
            // x is the 1-based rank, so rank 1 has log 0 and sits on the y axis; with xScale 200,
            // rank 10 lands at margin + 200.
            int plotX = margin + (int) (xScale * Math.log(x) / Math.log(10));
            int plotY = getHeight() - margin - (int) (yScale * Math.log(y) / Math.log(10));
            g.fillOval(plotX, plotY, 5, 5);
        }
    }

    /**
     * Returns the smallest exponent whose power of ten reaches max: 5 gives 1, 100 gives 2, and 0
     * or 1 gives 0. The loop stops at 11 at most.
     */
    private int calcurateMax(int max) {
        int count = 0;
        while (Math.pow(10, count) < max) {
            count++;
            if (count > 10) {
                break;
            }
        }
        return count;
    }

    /**
     * Goes through removeAgentNode so that each node leaves the panel, the agent map and its type
     * list together.
     */
    private void removeAllAgentNodes(List nodes) {
        for (Iterator i = nodes.iterator(); i.hasNext();) {
            AgentNode node = (AgentNode)i.next();
            removeAgentNode(node.getAgent());
        }
    }
}

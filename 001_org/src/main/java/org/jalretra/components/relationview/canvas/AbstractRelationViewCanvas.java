package org.jalretra.components.relationview.canvas;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.AgentType;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.components.relationviewer.model.AgentNode;

/**
 * Abstract class for visualizing agent types and its relations in the world
 */
public abstract class AbstractRelationViewCanvas extends JPanel {

    /**
     * Every new node starts at this point until a subclass's layoutNodes moves it.
     */
    private static final Point DEFAULT_LOCATION = new Point(10, 10);
    
    // Data models
    
    /** the world which visualizes theor type and those attributes */
    private World world = null;

    private TypeSelection agentTypeSelection = null;

    private TypeSelection relationTypeSelection = null;
   
    // Caches

    /** agent => agent node */
    protected Map nodes = new HashMap();
    
    /** agent type => agent nodes */
    private Map nodesByType = new HashMap();
    
    // Constructor & Initialize
    
    /**
     * Make up agent relation canvas with types selections 
     */
    public AbstractRelationViewCanvas(TypeSelection agentSelection, 
                              TypeSelection relationSelection) {
        agentTypeSelection = agentSelection;
        relationTypeSelection = relationSelection;
        initialize();
    }

    /**
     * Initialize class attributes
     */
    private void initialize() {
        // With no layout manager, node positions set through setLocation stay as set; a layout
        // manager would reposition the child components.
        setLayout(null);
        setBackground(Color.white);
    }
    
    // Drawing

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            updateAll();
        }
    }

    /**
     * Positions depend on the panel size, so the nodes are laid out again whenever the bounds
     * change.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        layoutNodes();
    }
    
    public void updateAll() {
        // Does nothing without a world or while disabled. The tree lock keeps the adding and
        // removing of child components and the layout from interleaving with other AWT component
        // tree changes.
        if (world != null && isEnabled()) {
            synchronized (getTreeLock()) {
                updateNodes();
                layoutNodes();
                repaint();
            }
        }
    }
    
    /**
     * Update AgentNodes due to the difference between world and current.
     */
    private void updateNodes() {
        if (world == null) {
            return;
        }
        List suitableAgents = getAllSuitableAgents();
        // This key set is a live view of nodes, so it is copied into lists below before
        // removeAgentNode changes the map.
        Set availableAgents = nodes.keySet();
        
        // Add AgentNodes to map "nodes"
        List addAgents = new ArrayList(suitableAgents);
        // Agents of the selected types that have no node yet get one. Shown agents whose type is
        // no longer selected lose theirs.
        addAgents.removeAll(availableAgents);
        for (Iterator i = addAgents.iterator(); i.hasNext();) {
            Agent agent = (Agent)i.next();
            addAgentNode(agent);
        }
        
        // Remove AgentNodes from map "nodes"
        List removeAgents = new ArrayList(availableAgents);
        removeAgents.removeAll(suitableAgents);
        for (Iterator i = removeAgents.iterator(); i.hasNext();) {
            Agent agent = (Agent)i.next();
            removeAgentNode(agent);
        }
    }
    
    /**
     * Layout AgentNodes in the cannvas
     */
    protected void layoutNodes() {
        
    }
    
    // Agents & Agent nodes manipulation
    
    /**
     * Get all suitable Agents according to AgentTypeSelections
     */
    private List getAllSuitableAgents() {
        // Agents come back grouped in the order of the selected types.
        List agentTypes = agentTypeSelection.getSelectedTypes();
        List agents = new ArrayList();
        for (Iterator i = agentTypes.iterator(); i.hasNext();) {
            AgentType agentType = (AgentType)i.next();
            agents.addAll(getWorld().getAgents(agentType));
        }
        return agents;
    }

    /**
     * Keeps nodes, nodesByType and the child components in step; an override has to do all three.
     */
    protected AgentNode addAgentNode(Agent agent) {
        AgentNode node = new AgentNode(agent);
        node.setLocation(DEFAULT_LOCATION);
        add(node);
        nodes.put(agent, node);
        getNodes(agent.getType()).add(node);
        return node;
    }

     /**
      * Expects the agent to have a node in nodes.
      */
     protected AgentNode removeAgentNode(Agent agent) {
        AgentNode node = (AgentNode)nodes.get(agent);
        remove(node);
        nodes.remove(agent);
        getNodes(agent.getType()).remove(node);
        return node;
    }

    /**
     * Get the collection which have all agents visualized in this panel
     */
    public Set getAllAgents() {
        // Live view: it changes as nodes are added or removed.
        return nodes.keySet();
    }

    /**
     * Get the collection which have all nodes in this panel. 
     *  If you need to fetch the nodes list ordered by type, 
     *  use getOrderedAllNodes().
     */
    public Collection getAllNodes() {
        // TODO AgentNode list is not ordered but TypeSelection is ordered  
        return nodes.values();
    }
    
    /**
     * Ordered by the selection order of types, then by insertion order within a type. Types that
     * are not selected are left out even if nodesByType still holds lists for them.
     */
    public List getOrderedAllNodes() {
        List allNodes = new ArrayList();
        for (Iterator i = agentTypeSelection.getSelectedTypes().iterator(); i.hasNext();)  {
            AgentType type = (AgentType)i.next();
            allNodes.addAll(getNodes(type));
        }
        return allNodes;
    }
    
    /**
     * Get a collection of agent node which have agent of the specified agent type
     */
    public List getNodes(AgentType type) {
        // Creates and stores an empty list on first request, so callers can add to it without a
        // null check.
        if (!nodesByType.containsKey(type)) {
            nodesByType.put(type, new ArrayList());
        }
        return (List)nodesByType.get(type);
    }
    
    // Relations manipulation
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Swing paints child components after paintComponent, so labels and relation lines appear
        // beneath the node components.
        paintAgents(g);
    }
    
    public void paintAgents(Graphics g) {
        Set agents = nodes.keySet();
        for (Iterator i = agents.iterator(); i.hasNext();) {
            Agent agent = (Agent)i.next();
            paintLabel(g, agent);
            paintRelations(g, agents, agent);
        }
    }
    
    /**
     * Paint relations.
     */
    public void paintRelations(Graphics g, Set agents, Agent source) {
        List relationTypes = relationTypeSelection.getSelectedTypes();
        for (Iterator i = relationTypes.iterator(); i.hasNext();) {
            RelationType relationType = (RelationType)i.next();
            Collection relations = source.getRelations(relationType);
            for (Iterator j = relations.iterator(); j.hasNext();) {
                Relation relation = (Relation)j.next();
                Agent target = relation.getTarget();
                // Relations to agents without a node are skipped; paintRelation looks up both ends
                // in nodes.
                if (!agents.contains(target)) {
                    continue;
                }
                paintRelation(g, source, target);
            }
        }
    }

    private void paintRelation(Graphics g, Agent source, 
                  Agent target) {
        AgentNode sourceNode = (AgentNode)nodes.get(source);
        AgentNode targetNode = (AgentNode)nodes.get(target);
        Point sourcePoint = sourceNode.getCenter();
        Point targetPoint = targetNode.getCenter();
        g.drawLine(sourcePoint.x, sourcePoint.y, 
                targetPoint.x, targetPoint.y);
        paintArrow(g, sourcePoint.x, sourcePoint.y, 
                targetPoint.x, targetPoint.y);
    }

    /**
     * Draw an arrow of relation
     */
    private void paintArrow(Graphics g, int node1x, int node1y, 
            int node2x, int node2y) {
        int x1 = node1x;
        int y1 = node1y;
        // The arrow tip sits 40% (1/2.5) of the way from source to target, e.g. source (0,0) and
        // target (100,50) give a tip at (40,20).
        int x2 = (int)(node1x + (node2x - node1x) / 2.5);
        int y2 = (int)(node1y + (node2y - node1y) / 2.5);
        // When the tip coincides with the source, the line has no direction, so no head is drawn.
        if ((x2-x1 != 0) || (y2- y1 != 0)) {
            int arrow = 6;         // the length of the arrow (pixels)
            double dd = 0.6;      // the width of the arrow (radians)
            // The two head strokes go back 6 px from the tip at plus and minus 0.6 rad around this
            // direction.
            double d = Math.atan2(y2-y1, x2-x1);            // the direction of the vector
            double xa = x2 - arrow * Math.cos(d + dd);      // x point for the arrow's first line
            double ya = y2 - arrow * Math.sin(d + dd);      // y point for the arrow's first line
            g.drawLine(x2, y2, (int)xa, (int)ya);           // draws the first line of the arrow
            double xb = x2 - arrow * Math.cos(d - dd);      // x point for the arrow's second line
            double yb = y2 - arrow * Math.sin(d - dd);      // y point for the arrow's second line
            g.drawLine(x2, y2, (int)xb, (int)yb);           // draws the second line of the arrow
        }
    }
    
    /**
     * Paint label (which is agent type name). The label will be painted at the
     * location where locationLabel is specified.
     */
    private void paintLabel(Graphics g, Agent agent) {
        AgentNode node = (AgentNode)nodes.get(agent);
        String text = agent.getType().getName();
        // getLocation returns a new Point, so translating it does not move the node; the label
        // offset is relative to the node's top-left corner.
        Point point = node.getLocation();
        Point labelPoint = node.getLabelLocation();
        point.translate(labelPoint.x, labelPoint.y);
        g.drawString(text, point.x, point.y);
    }

    // Setter & Getter
    
    public World getWorld() {
        return world;
    }

    public void setWorld(World world) { 
        this.world = world;
        // Setting a null world leaves the existing nodes as they are, because updateAll returns
        // early.
        updateAll();
    }
    
    public TypeSelection getAgentTypeSelection() {
        return agentTypeSelection;
    }

    public TypeSelection getRelationTypeSelection() {
        return relationTypeSelection;
    }

    public Map getNodesMap() {
        return nodes;
    }

}

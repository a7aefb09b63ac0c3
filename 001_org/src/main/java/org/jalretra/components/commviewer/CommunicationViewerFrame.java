/*
 * Shows a world's agents, behaviors, relations and channels in a graphical editor inside an
 * internal frame, beside a settings panel, and animates model update events on it. initialize
 * builds the views and then subscribes to world, agent, behavior, channel and relation updates.
 * Most handlers refresh the affected edit part. When animation is enabled, they also prepare one
 * of the viewer's animation threads, add temporary visuals to the animation layer and run the
 * thread, and several then clear the layer with terminateAnimation. terminate unsubscribes and
 * stops the threads.
 */
package org.jalretra.components.commviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import jp.ac.renrovik.sfc.crew.swing.ImageProvider;
import jp.ac.renrovik.sfc.crew.swing.SwingUtil;
import jp.ac.renrovik.sfc.crew.swing.visuals.BlowVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.LabelVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.LinePath;
import jp.ac.renrovik.sfc.crew.view.sgef.animation.MovingAnimationThreadWithLine;
import jp.ac.renrovik.sfc.crew.view.sgef.editparts.SEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalEditPart;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals.ELineConnectionVisualComponent;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelContainerEvent;
import org.jalretra.besp.model.ModelContainerListener;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.Channel;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateAgentEvent;
import org.jalretra.besp.model.fmfw.update.UpdateAgentListener;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorEvent;
import org.jalretra.besp.model.fmfw.update.UpdateBehaviorListener;
import org.jalretra.besp.model.fmfw.update.UpdateChannelEvent;
import org.jalretra.besp.model.fmfw.update.UpdateChannelListener;
import org.jalretra.besp.model.fmfw.update.UpdateRelationEvent;
import org.jalretra.besp.model.fmfw.update.UpdateRelationListener;
import org.jalretra.besp.model.fmfw.update.UpdateWorldEvent;
import org.jalretra.besp.model.fmfw.update.UpdateWorldListener;
import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.components.commviewer.controller.MainSettingPanel;
import org.jalretra.components.commviewer.editparts.ChannelEditPart;
import org.jalretra.components.commviewer.editparts.CommunicationViewerRootEditPart;
import org.jalretra.components.commviewer.editparts.RelationEditPart;

public class CommunicationViewerFrame
  extends AbstractInternalFrameComponent
  implements ModelContainerListener,
             UpdateWorldListener,
             UpdateAgentListener,
             UpdateBehaviorListener,
             UpdateChannelListener,
             UpdateRelationListener {

  private static final Logger logger = Logger.getLogger(CommunicationViewerFrame.class.getName());

  /**
   * Shares the plugin's bundle, so the Name_Component entry gives both the frame title and the
   * menu action name.
   */
  static public ResourceBundle resource = CommunicationViewerPlugin.resource;

  private CommunicationViewer commViewer;
  private MainSettingPanel controller;
  /**
   * Set when a world is opened while the frame is hidden; show() then places the agents once and
   * clears it. Closing the world clears it too.
   */
  private boolean dirty = false;

  /**
   * Components must be built before the listeners are hooked, since every handler reaches the
   * editor through commViewer, which initializeComponents creates.
   */
  public void initialize() {
    initializeComponents();
    hookUpdateEvents();
  }

  private void initializeComponents() {
    Container container = getContentPane();

    // The editor goes on the left and the settings panel on the right; the divider starts 600
    // pixels in, leaving the panel about 200 of the 800 pixels set in initializeFrame.
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    split.setDividerLocation(600);
    container.add(split);

    commViewer = new CommunicationViewer();
    split.add(commViewer.getEditor());

    JScrollPane scroll = new JScrollPane();
    split.add(scroll);

    controller = new MainSettingPanel(commViewer);
    scroll.getViewport().add(controller);

    container.validate();
    container.repaint();
  }

  protected void initializeFrame() {
    setTitle(resource.getString("Name_Component"));
    setLocation(10, 10);
    setSize(800, 600);
  }

  /**
   * Listeners are removed before the threads are stopped, so no further update event can start an
   * animation after the stop.
   */
  public void terminate() {
    unhookUpdateEvents();
    commViewer.stopAllThread();
  }

//--ModelContainerListeners--------------------------------------------------//
  public void hookUpdateEvents() {
    addUpdateWorldListener(this);
    addUpdateAgentListener(this);
    addUpdateBehaviorListener(this);
    addUpdateChannelListener(this);
    addUpdateRelationListener(this);
  }

  public void unhookUpdateEvents() {
    removeUpdateWorldListener(this);
    removeUpdateAgentListener(this);
    removeUpdateBehaviorListener(this);
    removeUpdateChannelListener(this);
    removeUpdateRelationListener(this);
  }

  /**
   * isVisible() here is the frame's own visibility, not the layer check isVisible(Object) further
   * down.
   */
  public void prepareWorldOpen(ModelContainerEvent ev) {
    World world = ev.getWorld();
    commViewer.setWorld(world);
    if (!isVisible()) {
      dirty = true;
    }
  }

  public void worldOpened(ModelContainerEvent ev) {
  }

  /**
   * Clearing dirty means a later show() will not lay out agents of a world that is being closed.
   */
  public void prepareWorldClose(ModelContainerEvent ev) {
    commViewer.setWorld(null);
    dirty = false;
  }

  public void worldClosed(ModelContainerEvent ev) {
  }

  public void show() {
    super.show();
    if (dirty) {
      refreshAgentLocations();
      dirty = false;
    }
  }

  /**
   * Calls adjustAgentLocation for each agent of the current world in turn, holding the AWT tree
   * lock for the whole pass.
   */
  private void refreshAgentLocations() {
    synchronized (getTreeLock()) {
      World world = getWorld();
      Iterator i = world.getAllAgents().iterator();
      while (i.hasNext()) {
        Agent agent = (Agent)i.next();
        adjustAgentLocation(world, agent);
      }
    }
  }

//--UpdateWorldListener------------------------------------------------------//
  public void agentCreated(UpdateWorldEvent e) {
    // The world is refreshed before placing the agent, so the new agent's edit part and visual
    // exist when adjustAgentLocation looks them up.
    synchronized (getTreeLock()) {
      World world = (World)e.getSource();
      Agent agent = (Agent)e.getObject();

      refresh(world);

      adjustAgentLocation(world, agent);
    }
  }



  /**
   * Scans a grid starting at (50, 50), across and then down, over at least 500 by 500 pixels even
   * when the world visual is smaller. It moves the agent to the first point where
   * worldVisual.getComponentAt returns the world visual itself. The x step is agent width plus
   * height, and the y step is agent height plus width. For a 60 by 20 agent both steps are 80,
   * giving points 50, 130, 210 and so on up to 490. If no point qualifies, the agent keeps its
   * location.
   */
  private void adjustAgentLocation(World world, Agent agent) {
    VisualComponent agentVisual = getVisual(agent);
    VisualComponent worldVisual = getVisual(world);
    int hGap = 50;
    int vGap = 50;
    int wWidth = Math.max(worldVisual.getWidth(), 500);
    int wHeight = Math.max(worldVisual.getHeight(), 500);
    int aWidth = agentVisual.getWidth();
    int aHeight = agentVisual.getHeight();
    int vMargin = aWidth;
    int hMargin = aHeight;

    // place the agent at the first grid point not covered by another visual
    for (int y = vGap; y < wHeight; y = y + aHeight + vMargin) {
      for (int x = hGap; x < wWidth; x = x + aWidth + hMargin) {
        Component c = worldVisual.getComponentAt(x, y);
        if (c == worldVisual) {
          agentVisual.setLocation(x, y);
          commViewer.getEditor().getEditPart(agent).refreshVisualRecursively();
          return;
        }
      }
    }
  }

  public void agentDestroyed(UpdateWorldEvent e) {
    World world = (World)e.getSource();
    refresh(world);
  }

  public void goodsConsumed(UpdateWorldEvent e) {
  }

  public void goodsCreated(UpdateWorldEvent e) {
  }

//--UpdateAgentListener------------------------------------------------------//
  public void behaviorAdded(UpdateAgentEvent e) {
    Agent agent = (Agent)e.getSource();
    refresh(agent);
  }

  public void behaviorRemoved(UpdateAgentEvent e) {
    Agent agent = (Agent)e.getSource();
    refresh(agent);
  }

  public void goodsAdded(UpdateAgentEvent e) {
  }

  public void goodsRemoved(UpdateAgentEvent e) {
  }

  public void informationAdded(UpdateAgentEvent e) {
  }
  public void informationRemoved(UpdateAgentEvent e) {
  }

  /**
   * Refreshes the agent so the relation's visual exists, then hides it while a temporary line is
   * drawn from the agent along the relation's path with reverse false. The real line is shown
   * again only after terminateAnimation has cleared the animation layer, and it is shown even when
   * animation is disabled.
   */
  public void relationAdded(UpdateAgentEvent e) {
    Relation relation = (Relation)e.getObject();
    Agent agent = (Agent)e.getSource();

    synchronized (getTreeLock()) {
      refresh(agent);
      getVisual(relation).setVisible(false);
    }

    if (commViewer.isAnimationEnable()) {
      prepareMoveLineAnimation(commViewer.getRelationThread(),
                               RelationEditPart.createRelationVisual(), agent, relation, false);
      commViewer.getRelationThread().startAndWait();
    }
    terminateAnimation();
    getVisual(relation).setVisible(true);
  }

  /**
   * The real line is hidden and the animation runs with reverse true. The agents are refreshed
   * only afterwards because prepareMoveLineAnimation still looks up the relation's visual to build
   * the path. Both ends are refreshed.
   */
  public void relationRemoved(UpdateAgentEvent e) {
    Relation relation = (Relation)e.getObject();
    Agent agent = (Agent)e.getSource();
    Agent targetAgent = relation.getTarget();

    getVisual(relation).setVisible(false);
    if (commViewer.isAnimationEnable()) {
      prepareMoveLineAnimation(commViewer.getRelationThread(),
                               RelationEditPart.createRelationVisual(), agent, relation, true);
      commViewer.getRelationThread().startAndWait();
    }

    refresh(agent);
    refresh(targetAgent);

    terminateAnimation();
  }

//--UpdateBehaviorListener---------------------------------------------------//
  public void stateChanged(UpdateBehaviorEvent e) {
    // Flashes a translucent red marker on the behavior through the state thread, only when
    // animation, the state display and the behavior layer are all on.
    Behavior behavior = (Behavior)e.getSource();
    refresh(behavior);
    if (commViewer.isAnimationEnable() && isStateVisible() && isBehaviorVisible()) {
      Color color = SwingUtil.createAlphaedColor(Color.RED, 100);
      commViewer.getStateThread().setColor(color);
      commViewer.getStateThread().setParent((EGraphicalEditPart)commViewer.getEditor().getEditPart(behavior));
      commViewer.getStateThread().startAndWait();
    }
  }

  public void transitionStarted(UpdateBehaviorEvent e) {
    // Same steps as stateChanged, so a transition start and a state change look alike on screen.
    Behavior behavior = (Behavior)e.getSource();
    refresh(behavior);
    if (commViewer.isAnimationEnable() && isStateVisible() && isBehaviorVisible()) {
      Color color = SwingUtil.createAlphaedColor(Color.RED, 100);
      commViewer.getStateThread().setColor(color);
      commViewer.getStateThread().setParent((EGraphicalEditPart)commViewer.getEditor().getEditPart(behavior));
      commViewer.getStateThread().startAndWait();
    }
  }

  public void prepareTimeEventReceive(UpdateBehaviorEvent e) {
    // Uses a blue marker and the clock thread; unlike the state handlers it needs only animation
    // and the behavior layer to be on, not the state display.
    Behavior behavior = (Behavior)e.getSource();
    refresh(behavior);
    if (commViewer.isAnimationEnable() && isBehaviorVisible()) {
      Color color = SwingUtil.createAlphaedColor(Color.BLUE, 100);
      commViewer.getClockThread().setColor(color);
      commViewer.getClockThread().setParent((EGraphicalEditPart)commViewer.getEditor().getEditPart(behavior));
      commViewer.getClockThread().startAndWait();
    }
  }

  public void timeEventReceived(UpdateBehaviorEvent e) {
  }

//--UpdateChannelListener----------------------------------------------------//
  public void goodsReceive(UpdateChannelEvent e) {
  }

  /**
   * Blinks the channel while a goods visual travels along the parent relation's line. The blinking
   * thread is started without waiting, so it runs during the goods movement, and
   * terminateAnimation stops it afterwards.
   */
  public void goodsSent(UpdateChannelEvent e) {
    Channel channel = (Channel)e.getSource();
    Relation relation = channel.getParentRelation();
    Goods goods = e.getGoods();

    if (commViewer.isAnimationEnable()) {
      prepareBlinkingAnimation(channel);
      commViewer.getBlinkingThread().start();
      VisualComponent goodsVisual = createGoodsVisual(goods);
      // The path runs in reverse when the sending behavior's agent is not the relation's source
      // agent.
      boolean reverse = (e.getSourceBehavior().getAgent() != relation.getSource());
      prepareMoveAnimation(goodsVisual, relation, reverse);
      commViewer.getGoodsSendingThread().startAndWait();
    }
    terminateAnimation();
  }

  /**
   * Hides the channel at once, blinks the relation and retracts a temporary line toward behaviorA
   * with reverse true, but only when the behavior layer is visible. Both behaviors are refreshed
   * after the animation, which still reads the channel's visual to build its path.
   */
  public void channelClosed(UpdateRelationEvent e) {
    Relation relation = (Relation)e.getSource();
    Behavior behaviorA = e.getChannel().getBehaviorA();
    Behavior behaviorB = e.getChannel().getBehaviorB();
    Channel channel = e.getChannel();

    getVisual(channel).setVisible(false);

    if (commViewer.isAnimationEnable() && isBehaviorVisible()) {
      prepareBlinkingAnimation(relation);
      commViewer.getBlinkingThread().start();
      prepareMoveLineAnimation(commViewer.getChannelThread(),
                               ChannelEditPart.createChannelVisual(), behaviorA, channel, true);
      commViewer.getChannelThread().startAndWait();
    }

    refresh(behaviorA);
    refresh(behaviorB);

    terminateAnimation();
  }

  /**
   * Refreshes both behaviors under the tree lock so the channel's visual exists, then keeps it
   * hidden while the line animation from behaviorA runs. It is made visible again whether or not
   * any animation ran.
   */
  public void channelOpened(UpdateRelationEvent e) {
    Relation relation = (Relation)e.getSource();
    Behavior behaviorA = e.getChannel().getBehaviorA();
    Behavior behaviorB = e.getChannel().getBehaviorB();
    Channel channel = e.getChannel();

    synchronized (getTreeLock()) {
      refresh(behaviorA);
      refresh(behaviorB);
      getVisual(channel).setVisible(false);
    }

    if (commViewer.isAnimationEnable() && isBehaviorVisible()) {
      prepareBlinkingAnimation(relation);
      commViewer.getBlinkingThread().start();
      prepareMoveLineAnimation(commViewer.getChannelThread(),
                               ChannelEditPart.createChannelVisual(), behaviorA, channel, false);
      commViewer.getChannelThread().startAndWait();
    }

    terminateAnimation();
    getVisual(channel).setVisible(true);
  }

//---------------------------------------------------------------------------//

  private boolean isStateVisible() {
    // Returns false while the editor has no root edit part; otherwise the root is taken to be a
    // CommunicationViewerRootEditPart and its state display flag decides.
    SEditPart root = commViewer.getEditor().getRootEditPart();
    if (root == null) return false;
    CommunicationViewerRootEditPart rootEditPart = (CommunicationViewerRootEditPart)root;
    return rootEditPart.isBehaviorStateVisible();
  }

  private boolean isBehaviorVisible() {
    return isVisible(CommunicationViewerRootEditPart.LAYER_BEHAVIOR_CONTAINERS);
  }

  /**
   * Overloads the frame's isVisible(); returns false when the root or the requested layer is
   * missing, so handlers skip animations on an empty editor.
   */
  private boolean isVisible(Object layerKey) {
    SEditPart root = commViewer.getEditor().getRootEditPart();
    if (root == null) return false;
    CommunicationViewerRootEditPart rootEditPart = (CommunicationViewerRootEditPart)root;
    VisualComponent layer = rootEditPart.getLayer(layerKey);
    if (layer == null) return false;
    return layer.isVisible();
  }

  private VisualComponent createGoodsVisual(Goods goods) {
    // Goods with an attachment show the attachment's text in a blow visual; other goods show their
    // own text with an icon in a label.
    if (goods.hasAttachment()) return createBlowVisual(goods);
    else return createLabelVisual(goods);
  }

  private LabelVisualComponent createLabelVisual(Goods goods) {
    LabelVisualComponent label = new LabelVisualComponent();
    label.setText(goods.toString());
    Image image = ImageProvider.getInstance().getImage("org/jalretra/components/commviewer/visuals/goods.gif");
    label.setIcon(new ImageIcon(image));
    label.setLabelOpaque(true);
    label.setSizeToPreffered();
    return label;
  }

  private BlowVisualComponent createBlowVisual(Goods goods) {
    BlowVisualComponent blow = new BlowVisualComponent();
    blow.setText(goods.getAttachment().toString());
    blow.setSizeToPreffered();
    return blow;
  }

  /**
   * Builds a LinePath from the path model's line and centres the goods visual on the path's first
   * point. It adds the visual to the animation layer and hands the visual and path to the goods
   * sending thread, which the caller starts.
   */
  private void prepareMoveAnimation(VisualComponent visual, Object pathModel, boolean reverse) {
    ELineConnectionVisualComponent pathConnection = (ELineConnectionVisualComponent)getVisual(pathModel);
    LinePath path = new LinePath(pathConnection.getLine());
    path.setReverse(reverse);
    visual.setLocationByCenter(path.getPoint(0));
    addAnimationVisual(visual);
    commViewer.getGoodsSendingThread().setVisual(visual);
    commViewer.getGoodsSendingThread().setPath(path);
  }

  private void prepareBlinkingAnimation(Object blinkingModel) {
    commViewer.getBlinkingThread().setVisual(getVisual(blinkingModel));
  }

  /**
   * A new empty component serves as the moving end of a temporary line whose other end is the
   * source model's visual. The thread moves that component along the real connection's path, so
   * the temporary line grows or shrinks with it.
   */
  private void prepareMoveLineAnimation(MovingAnimationThreadWithLine thread,
                                        ELineConnectionVisualComponent dummyLine,
                                        Object sourceModel, Object pathModel, boolean reverse) {
    VisualComponent dummy = new VisualComponent();
    dummyLine.setSource(getVisual(sourceModel));
    dummyLine.setTarget(dummy);

    ELineConnectionVisualComponent channelLine = (ELineConnectionVisualComponent)getVisual(pathModel);
    LinePath path = new LinePath(channelLine.getLine());
    // Copies the real line's index and count constraints onto the temporary line so it is laid out
    // the same way.
    dummyLine.setConstraints(channelLine.getIndex(), channelLine.getCount());
    path.setReverse(reverse);
    addAnimationVisual(dummy);
    addAnimationVisual(dummyLine);
    thread.setVisual(dummy);
    thread.setPath(path);
    thread.setConnection(dummyLine);
  }

  /**
   * Looks up the model's edit part in the editor; callers refresh first when the model is new so
   * its edit part is there.
   */
  public VisualComponent getVisual(Object model) {
    return commViewer.getEditor().getEditPart(model).getVisual();
  }

  /**
   * Holds the editor's tree lock while refreshing the model's edit part and revalidating and
   * repainting the contents layer, so the layout pass sees the finished change.
   */
  public void refresh(Object model) {
    synchronized (commViewer.getEditor().getTreeLock()) {
      commViewer.getEditor().getEditPart(model).refresh();
      commViewer.getEditor().getContentsLayer().validate();
      commViewer.getEditor().getContentsLayer().repaint();
    }
  }

  /**
   * Animation visuals go on their own layer, apart from the contents, so terminateAnimation can
   * drop them all with removeAll without touching model visuals.
   */
  public void addAnimationVisual(VisualComponent visual) {
    synchronized (commViewer.getEditor().getTreeLock()) {
      commViewer.getEditor().getAnimationLayer().add(visual);
      commViewer.getEditor().getAnimationLayer().validate();
    }
  }

  /**
   * Threads are stopped before the layer is emptied, so no thread keeps moving a visual that has
   * already been removed.
   */
  public void terminateAnimation() {
    commViewer.stopAllThread();

    synchronized (commViewer.getEditor().getTreeLock()) {
      commViewer.getEditor().getAnimationLayer().removeAll();
      commViewer.getEditor().repaint();
    }
  }
}

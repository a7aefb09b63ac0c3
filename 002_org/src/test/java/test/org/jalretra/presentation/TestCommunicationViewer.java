/*
 * Drives the Communication Viewer through the menus on a market with three random traders, opening
 * the world and the viewer in either order. assertDrawing checks the drawing against the model:
 * agent boxes do not overlap, behavior labels name their current state, and relation arrows show.
 * recordAnimations returns a list that keeps filling while the test runs, so it must be called
 * before the steps it is meant to count. The second test steps the model once with run and once
 * with a one-step limited run, then closes the viewer and expects the clock to read 2.
 */
package test.org.jalretra.presentation;

import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;
import jp.ac.renrovik.sfc.crew.view.sgef.SGraphicalEditor;
import jp.ac.renrovik.sfc.crew.view.sgef.ext.editparts.EGraphicalRootEditPart;

import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.besp.container.command.LimitedTimeRunCommand;
import org.jalretra.besp.model.LimitedTimeRunSetting;
import org.jalretra.besp.model.ModelThread;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.Relation;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.behavior.AbstractBehavior;
import org.jalretra.components.commviewer.CommunicationViewerFrame;
import org.jalretra.components.stepclock.StepClock;

/**
 * Show > Communication Viewer on a market of 3 random traders.
 */
public class TestCommunicationViewer extends GuiTestCase {

	public void testViewerDrawsTheWorldAndPlaysAStep() throws Exception {
		World world = openMarket();
		CommunicationViewerFrame frame = showViewer();
		SGraphicalEditor editor = editor(frame);
		assertDrawing(editor, world);
		List animations = recordAnimations(editor);
		List spinners = find(frame.getContentPane(), JSpinner.class);
		for (int i = 0; i < spinners.size(); i++) ((JSpinner)spinners.get(i)).setValue(Integer.valueOf(1));

		run(1);
		assertEquals(1, ((StepClock)world.getClock()).getStep());
		// More than ten children reached the two watched animation layers during this one step.
		assertTrue(animations.size() > 10);
		assertDrawing(editor, world);

		click(checkBox(frame, "Relation"));
		// Relies on the first agent listed having at least one relation, since get(0) throws on an
		// empty list.
		Relation relation = (Relation)((Agent)world.getAllAgents().iterator().next()).getAllRelations().get(0);
		assertFalse(editor.getEditPart(relation).getVisual().isShowing());
	}

	public void testViewerOpenedFirstFillsInAndStopsItsAnimationsWhenClosed() throws Exception {
		CommunicationViewerFrame frame = showViewer();
		// Animation is switched off before any world exists, so the step below must add nothing to
		// the recorded layers.
		click(checkBox(frame, "All Animation Enable"));
		World world = openMarket();
		SGraphicalEditor editor = editor(frame);
		assertDrawing(editor, world);
		List animations = recordAnimations(editor);
		run(1);
		assertEquals(0, animations.size());

		click(checkBox(frame, "All Animation Enable"));
		click(checkBox(frame, "Loop"));
		mc.setLimitedRunSetting(new LimitedTimeRunSetting() {
			public long getStep() { return 1; }
			public String getDescription() { return "1 step"; }
		});
		new LimitedTimeRunCommand(container).execute();
		// Polls up to 300 × 100 ms = 30 s and stops as soon as the animation layer holds a child;
		// the extra second after it gives the animation time to run.
		for (int i = 0; i < 300 && editor.getAnimationLayer().getComponentCount() == 0; i++) Thread.sleep(100);
		Thread.sleep(1000);
		// While the animation plays, the one-step limited run must still report RUNNING.
		assertEquals("the goods go round", ModelThread.RUNNING, mc.getModelThread().getState());
		final CommunicationViewerFrame closed = frame;
		onEdt(new Runnable() { public void run() { closed.doDefaultCloseAction(); } });
		waitStopped();
		// One step from run(1) plus one from the limited run gives 2, so closing the frame let the
		// limited run end.
		assertEquals(2, ((StepClock)world.getClock()).getStep());
	}

	private World openMarket() throws Exception {
		ArtificialMarketWorld world = new ArtificialMarketWorld();
		world.setRandomTraderNum(3);
		return openWorld(world);
	}

	private CommunicationViewerFrame showViewer() throws Exception {
		click(menuItem(new String[] { "Show", "Communication Viewer" }));
		return (CommunicationViewerFrame)container.getPresentationContainer().getPresentationComponent(CommunicationViewerFrame.class);
	}

	private SGraphicalEditor editor(CommunicationViewerFrame frame) {
		return (SGraphicalEditor)find(frame.getContentPane(), SGraphicalEditor.class).get(0);
	}

	private JCheckBox checkBox(CommunicationViewerFrame frame, String text) {
		List boxes = find(frame.getContentPane(), JCheckBox.class);
		for (int i = 0; i < boxes.size(); i++) {
			if (text.equals(((JCheckBox)boxes.get(i)).getText())) return (JCheckBox)boxes.get(i);
		}
		// fail throws, so the null return is never reached.
		fail("no check box " + text);
		return null;
	}

	/** Every visual put in an animation layer from now on. */
	private List recordAnimations(SGraphicalEditor editor) {
		// A Vector is used because its synchronized methods let the test thread read sizes while
		// the listener adds children.
		final List added = new Vector();
		ContainerAdapter recorder = new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) { added.add(e.getChild()); }
		};
		// The same recorder listens on the editor's animation layer and on the root edit part's
		// animation layer.
		editor.getAnimationLayer().addContainerListener(recorder);
		((EGraphicalRootEditPart)editor.getRootEditPart()).getLayer(EGraphicalRootEditPart.LAYER_ANIMATION).addContainerListener(recorder);
		return added;
	}

	/** 4 agent boxes apart, each behavior with its state name, 3 ToTrader arrows. */
	private void assertDrawing(SGraphicalEditor editor, World world) {
		List boxes = new ArrayList();
		int relations = 0;
		for (Iterator i = world.getAllAgents().iterator(); i.hasNext(); ) {
			Agent agent = (Agent)i.next();
			VisualComponent box = editor.getEditPart(agent).getVisual();
			assertTrue(box.isShowing());
			// Each new box is checked against every earlier one, so any two overlapping agents
			// fail.
			for (int j = 0; j < boxes.size(); j++) assertFalse(box.getBounds().intersects((Rectangle)boxes.get(j)));
			boxes.add(box.getBounds());
			for (Iterator b = agent.getBehaviors().iterator(); b.hasNext(); ) {
				AbstractBehavior behavior = (AbstractBehavior)b.next();
				// The state name must occur past index 0, so the label has to carry text before
				// the name.
				assertTrue(text(editor.getEditPart(behavior).getVisual()).indexOf(behavior.getCurrentState().getName()) > 0);
			}
			// The loop's update clause counts one relation per arrow visited.
			for (Iterator r = agent.getAllRelations().iterator(); r.hasNext(); relations++) {
				VisualComponent arrow = editor.getEditPart(r.next()).getVisual();
				assertTrue(arrow.isShowing());
				assertEquals("ToTrader", text(arrow));
			}
		}
		// Three traders and one other agent give four boxes, and the three relations are the
		// ToTrader arrows.
		assertEquals(4, boxes.size());
		assertEquals(3, relations);
	}

	private String text(VisualComponent visual) {
		return ((JLabel)find(visual, JLabel.class).get(0)).getText();
	}
}

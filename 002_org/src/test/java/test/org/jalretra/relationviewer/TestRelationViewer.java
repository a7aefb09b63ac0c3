package test.org.jalretra.relationviewer;

import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.components.relationview.canvas.AbstractRelationViewCanvas;
import org.jalretra.components.relationview.canvas.CircleRelationViewCanvas;
import org.jalretra.components.relationviewer.RelationViewerFrame;
import org.jalretra.components.relationviewer.model.AgentNode;

import test.org.jalretra.presentation.GuiTestCase;

/**
 * The Relation Viewer, opened from the Show menu on the market world.
 */
public class TestRelationViewer extends GuiTestCase {

	private RelationViewerFrame frame;

	private void openViewer() throws Exception {
		click(menuItem(new String[] { "Show", "Relation Viewer" }));
		frame = (RelationViewerFrame)container.getPresentationContainer().getPresentationComponent(RelationViewerFrame.class);
	}

	private AbstractRelationViewCanvas canvas() {
		return (AbstractRelationViewCanvas)find(frame.getContentPane(), AbstractRelationViewCanvas.class).get(0);
	}

	public void testCircleShowsOneNodePerAgentOfTheOpenedWorld() throws Exception {
		openViewer();
		assertEquals(0, canvas().getAllNodes().size());
		World world = importWorld(ArtificialMarketWorld.class);
		AbstractRelationViewCanvas canvas = canvas();
		assertTrue(canvas instanceof CircleRelationViewCanvas);
		assertEquals(51, canvas.getAllNodes().size());
		assertTrue(canvas.getAllAgents().containsAll(world.getAllAgents()));
		Rectangle inside = new Rectangle(0, 0, canvas.getWidth(), canvas.getHeight());
		for (Iterator i = canvas.getAllNodes().iterator(); i.hasNext();) {
			assertTrue(inside.contains(((AgentNode)i.next()).getCenter()));
		}
	}

	public void testATypeLeftOutRemovesItsNodes() throws Exception {
		World world = importWorld(ArtificialMarketWorld.class);
		openViewer();
		List boxes = find(frame.getContentPane(), JCheckBox.class);
		JCheckBox trader = null;
		for (int i = 0; i < boxes.size(); i++) {
			if ("Trader".equals(((JCheckBox)boxes.get(i)).getText())) trader = (JCheckBox)boxes.get(i);
		}
		click(trader);
		assertEquals(1, canvas().getAllNodes().size());
		assertTrue(canvas().getAllAgents().contains(world.getAgent(ArtificialMarketModel.AGENT_StockExchange)));
		click(trader);
		assertEquals(51, canvas().getAllNodes().size());
	}
}

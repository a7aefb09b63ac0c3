/*
 * Checks the Relation Viewer's canvases on the market world. The frame's canvas is found again on
 * each call, since the type check boxes and world changes can alter it. The circle canvas gets one
 * node per agent: 51 for the default market, 50 traders and the stock exchange. Unticking Trader
 * leaves only the exchange. The random and collaboration canvases are built directly, given
 * bounds, then a world. plotted paints a canvas into an image to find where the graph drew.
 */
package test.org.jalretra.relationviewer;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.bface.typeselector.TypeSelection;
import org.jalretra.components.relationview.canvas.AbstractRelationViewCanvas;
import org.jalretra.components.relationview.canvas.CircleRelationViewCanvas;
import org.jalretra.components.relationview.canvas.CollaborationGraphCanvas;
import org.jalretra.components.relationview.canvas.RandomRelationViewCanvas;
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
		// With no world opened the canvas is empty, so the import below has to fill it in.
		assertEquals(0, canvas().getAllNodes().size());
		World world = importWorld(ArtificialMarketWorld.class);
		AbstractRelationViewCanvas canvas = canvas();
		assertTrue(canvas instanceof CircleRelationViewCanvas);
		assertEquals(51, canvas.getAllNodes().size());
		assertTrue(canvas.getAllAgents().containsAll(world.getAllAgents()));
		// Node centers are checked against the canvas's own size, with its origin at 0,0.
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
		// With Trader unticked the exchange is the single node left; ticking it again restores all
		// 51.
		assertEquals(1, canvas().getAllNodes().size());
		assertTrue(canvas().getAllAgents().contains(world.getAgent(ArtificialMarketModel.AGENT_StockExchange)));
		click(trader);
		assertEquals(51, canvas().getAllNodes().size());
	}

	/** Agents added after the random canvas was laid out under 100 px still get their nodes. */
	public void testRandomCanvasLaidOutSmallTakesNewAgents() throws Exception {
		World world = importWorld(ArtificialMarketWorld.class);
		RandomRelationViewCanvas canvas = new RandomRelationViewCanvas(new TypeSelection(mc.getAgentTypes()), new TypeSelection(mc.getRelationTypes()));
		// The bounds are set before setWorld, so the layout runs at 80 × 80.
		canvas.setBounds(0, 0, 80, 80);
		canvas.setWorld(world);
		assertEquals(51, canvas.getAllNodes().size());
	}

	/**
	 * 11 agents, each trader with 2 relations of an added type, the exchange with 10 ToTrader and
	 * 5 of the added type: every rank plots within the x axis. With the added type left out, the
	 * exchange's 10 are the top of the y axis.
	 */
	public void testCollaborationGraphScalesToTheAgentsAndTheSelectedRelations() throws Exception {
		ArtificialMarketWorld market = new ArtificialMarketWorld();
		market.setRandomTraderNum(10);
		World world = openWorld(market);
		RelationType extra = mc.installRelationType("Extra");
		Agent exchange = world.getAgent(ArtificialMarketModel.AGENT_StockExchange);
		List traders = new ArrayList(world.getAgents(ArtificialMarketModel.AGENT_Trader));
		// Trader i links to the exchange and to trader (i + 1) % 10, so trader 9 wraps to trader
		// 0. The exchange links back to traders 0–4 only.
		for (int i = 0; i < 10; i++) {
			((Agent)traders.get(i)).addRelation(extra, exchange);
			((Agent)traders.get(i)).addRelation(extra, (Agent)traders.get((i + 1) % 10));
			if (i < 5) exchange.addRelation(extra, (Agent)traders.get(i));
		}
		TypeSelection relationTypes = new TypeSelection(mc.getRelationTypes());
		CollaborationGraphCanvas canvas = new CollaborationGraphCanvas(new TypeSelection(mc.getAgentTypes()), relationTypes);
		canvas.setBounds(0, 0, 400, 400);
		canvas.setWorld(world);
		Rectangle plots = plotted(canvas);
		// The rightmost plotted pixel must be at most 355, within 5 px of 350 = 400 − 50.
		assertTrue(plots.toString(), plots.x + plots.width <= 355);

		relationTypes.setSelected(extra, false);
		// updateAll recounts with only ToTrader selected, so the exchange's 10 become the largest
		// value.
		canvas.updateAll();
		plots = plotted(canvas);
		// The top plotted pixel must lie above 55, within 5 px of the 50 px margin.
		assertTrue(plots.toString(), plots.y < 55);
	}

	/** The bounds of what is painted inside the axes of a 400x400 graph (margin 50). */
	private Rectangle plotted(final AbstractRelationViewCanvas canvas) throws Exception {
		// A new TYPE_INT_RGB image starts black, so the scan relies on paint filling the area
		// white.
		final BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() { public void run() { canvas.paint(image.getGraphics()); } });
		Rectangle bounds = null;
		// The scan covers x from 51 and y below 349, skipping the strips that hold the axes.
		for (int x = 51; x < 400; x++) {
			for (int y = 0; y < 349; y++) {
				// getRGB returns ARGB, so the mask drops alpha. Every pixel that is not exactly
				// white counts as plotted.
				if ((image.getRGB(x, y) & 0xffffff) == 0xffffff) continue;
				if (bounds == null) bounds = new Rectangle(x, y, 1, 1);
				else bounds.add(new Rectangle(x, y, 1, 1));
			}
		}
		// A graph that painted nothing inside the axes fails here.
		assertNotNull(bounds);
		return bounds;
	}
}

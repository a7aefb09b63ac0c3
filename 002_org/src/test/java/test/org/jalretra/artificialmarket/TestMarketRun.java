/*
 * Runs the market world through the commands of a fully initialized container and checks step
 * counts, agent counts and how much goods are held in total. A clock listener added per container
 * counts the steps in which the exchange's board contracted, and checks each contract price lies
 * within 92 to 108. The run helper sets a limited-run setting, executes the run command and polls
 * until the model thread is STOPPED. Other tests start and stop runs by hand, reset the world,
 * save it and reopen it in a new container, or set the model directly.
 */
package test.org.jalretra.artificialmarket;

import java.io.File;
import java.util.Iterator;

import junit.framework.TestCase;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.artificialmarket.model.behavior.StockExchangeBehavior;
import org.jalretra.artificialmarket.model.information.BoardInformation;
import org.jalretra.artificialmarket.model.information.PriceHistoryInformation;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.command.FileOpenCommand;
import org.jalretra.besp.container.command.FileSaveAsCommand;
import org.jalretra.besp.container.command.ImportWorldCommand;
import org.jalretra.besp.container.command.LimitedTimeRunCommand;
import org.jalretra.besp.container.command.ResetCommand;
import org.jalretra.besp.container.command.RunCommand;
import org.jalretra.besp.container.command.StopCommand;
import org.jalretra.besp.model.LimitedTimeRunSetting;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.ModelThread;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.update.UpdateClockEvent;
import org.jalretra.besp.model.fmfw.update.UpdateClockListener;
import org.jalretra.components.stepclock.StepClock;

/**
 * The market world run through the container and its commands, as the program joins them.
 */
public class TestMarketRun extends TestCase {

	private BESPContainer container;
	private ModelContainer mc;
	/**
	 * This is written by the update listener, so its value is read only after waitStopped.
	 */
	private int contracted;

	public void setUp() throws Exception {
		// Each test starts with a new container and a counter at zero.
		useNewContainer();
	}

	/** Starts a container whose plug-ins come from the class tree, and counts the steps whose board contracted. */
	private void useNewContainer() throws Exception {
		container = new BESPContainer();
		container.initialize();
		mc = container.getModelContainer();
		contracted = 0;
		container.getPresentationContainer().getUpdateEventManager().addUpdateClockListener(new UpdateClockListener() {
			public void clockGained(UpdateClockEvent e) {
				BoardInformation board = (BoardInformation)mc.getModel().getAgent(ArtificialMarketModel.AGENT_StockExchange).getInformation(BoardInformation.class);
				if (board.isContracted()) {
					contracted++;
					// A price outside the band makes the assertion fail inside the listener
					// callback.
					assertTrue(board.getContractPrice() >= 92 && board.getContractPrice() <= 108);
				}
			}
		});
	}

	/** Runs a limited run and waits until the model thread stops by itself. */
	private World run(final long steps) throws Exception {
		mc.setLimitedRunSetting(new LimitedTimeRunSetting() {
			public long getStep() { return steps; }
			public String getDescription() { return steps + " steps"; }
		});
		new LimitedTimeRunCommand(container).execute();
		waitStopped();
		return mc.getModel();
	}

	private void waitStopped() throws Exception {
		// The short sleep lets the run leave STOPPED first; polling at once could see the state
		// from before the run began. The loop then waits up to about 10 s.
		Thread.sleep(50);
		for (int i = 0; i < 1000 && mc.getModelThread().getState() != ModelThread.STOPPED; i++) Thread.sleep(10);
		assertEquals(ModelThread.STOPPED, mc.getModelThread().getState());
	}

	private static long step(World world) {
		// The cast holds only for worlds whose clock is a StepClock.
		return ((StepClock)world.getClock()).getStep();
	}

	private static double total(World world, GoodsType type) {
		double total = 0;
		// This sums over every agent, so goods moved between agents leave the total unchanged.
		for (Iterator i = world.getAllAgents().iterator(); i.hasNext(); ) total += ((Agent)i.next()).getQuantity(type).getValue();
		return total;
	}

	public void testLimitedRunTradesAndKeepsGoods() throws Exception {
		// The world class is given by name here and as a Class object in the later tests.
		new ImportWorldCommand(container, ArtificialMarketWorld.class.getName()).execute();
		World world = run(20);
		assertEquals(20, step(world));
		assertEquals(50, world.getAgents(ArtificialMarketModel.AGENT_Trader).size());
		assertEquals(50, world.getAgent(ArtificialMarketModel.AGENT_StockExchange).getRelations(ArtificialMarketModel.RELATION_ToTrader).size());
		assertTrue("contracted in " + contracted + " steps", contracted > 10);
		assertEquals(500000.0, total(world, ArtificialMarketModel.GOODS_Money), 0.0);
		// With 50 traders, 5000 is 50 × 100, the per-trader stock that the last test compares
		// against.
		assertEquals(5000.0, total(world, ArtificialMarketModel.GOODS_Stock), 0.0);
	}

	public void testRunStopAndReset() throws Exception {
		new ImportWorldCommand(container, ArtificialMarketWorld.class).execute();
		new RunCommand(container).execute();
		// This run has no step limit; it lasts about 300 ms of wall time.
		Thread.sleep(300);
		new StopCommand(container).execute();
		waitStopped();
		World world = mc.getModel();
		long stopped = step(world);
		assertTrue(stopped > 0);
		// After the stop, the step count must stay the same for another 100 ms.
		Thread.sleep(100);
		assertEquals(stopped, step(world));

		new ResetCommand(container).execute();
		mc.waitWorldOpened();
		assertNotSame(world, mc.getModel());
		// Reset puts a different World instance in place, starting at step 0.
		assertEquals(0, step(mc.getModel()));
	}

	/** A world saved while it runs opens at its saved step, also in a fresh container, and trades on. */
	public void testSaveRunningWorldAndOpen() throws Exception {
		new ImportWorldCommand(container, ArtificialMarketWorld.class).execute();
		File file = File.createTempFile("market", ".world");
		file.deleteOnExit();
		new RunCommand(container).execute();
		Thread.sleep(300);
		// The save happens while the model thread is still running.
		new FileSaveAsCommand(container, file).execute();
		new StopCommand(container).execute();
		waitStopped();

		// The new container also resets contracted to 0, so the check below counts only steps run
		// after the open.
		useNewContainer();
		new FileOpenCommand(container, file).execute();
		mc.waitWorldOpened();
		long saved = step(mc.getModel());
		assertTrue(saved > 0);
		World opened = run(10);
		assertEquals(saved + 10, step(opened));
		assertTrue(contracted > 5);
		assertEquals(500000.0, total(opened, ArtificialMarketModel.GOODS_Money), 0.0);
	}

	public void testTrendTraders() throws Exception {
		ArtificialMarketWorld world = new ArtificialMarketWorld();
		// Ten trend traders are added to the 50 others: 60 traders holding 60 × 100 = 6000 stock.
		world.setTrandTraderNum(10);
		mc.setModel(world);
		run(20);
		assertEquals(20, step(world));
		assertEquals(60, world.getAgents(ArtificialMarketModel.AGENT_Trader).size());
		assertEquals(6000.0, total(world, ArtificialMarketModel.GOODS_Stock), 0.0);
	}

	/** Trend traders alone all take one side, so no round contracts and no price joins their histories. */
	public void testTrendTradersRecordNoPriceOfARoundWithoutContract() throws Exception {
		ArtificialMarketWorld world = new ArtificialMarketWorld();
		world.setRandomTraderNum(0);
		world.setTrandTraderNum(10);
		mc.setModel(world);
		run(3);
		assertEquals(0, contracted);
		for (Iterator i = world.getAgents(ArtificialMarketModel.AGENT_Trader).iterator(); i.hasNext(); ) {
			PriceHistoryInformation ph = (PriceHistoryInformation)((Agent)i.next()).getInformation(PriceHistoryInformation.class);
			// With no contract in 3 steps, each history must still equal the list held by
			// runupPrices[2].
			assertEquals(PriceHistoryInformation.runupPrices[2].getPriceList(), ph.getPriceList());
		}
	}

	/** With the market plug-in alone, no class path scan, the world installs its exchange's behavior type. */
	public void testExchangeOfAContainerWithOnlyThePlugin() throws Exception {
		BESPContainer plain = new BESPContainer();
		// The container is not initialized; only the market plug-in is set up on it.
		ArtificialMarketModel.initializePlugin(plain);
		World world = new ArtificialMarketWorld();
		plain.getModelContainer().setModel(world);
		plain.getModelContainer().waitWorldOpened();
		Agent exchange = world.getAgent(ArtificialMarketModel.AGENT_StockExchange);
		assertTrue(exchange.getBehaviors().get(0) instanceof StockExchangeBehavior);
		// The clock is stepped directly, without the model thread.
		for (int i = 0; i < 20; i++) world.getClock().step();
		double traded = 0;
		for (Iterator i = world.getAgents(ArtificialMarketModel.AGENT_Trader).iterator(); i.hasNext(); ) {
			// Each trader's distance from the 100 stock it started with is summed; a positive
			// total means some stock changed hands.
			traded += Math.abs(((Agent)i.next()).getQuantity(ArtificialMarketModel.GOODS_Stock).getValue() - 100);
		}
		assertTrue(traded > 0);
	}
}

package test.org.jalretra.artificialmarket;

import java.io.File;
import java.util.Iterator;

import junit.framework.TestCase;

import org.jalretra.artificialmarket.model.ArtificialMarketModel;
import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.artificialmarket.model.information.BoardInformation;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.command.Command;
import org.jalretra.besp.container.command.FileOpenCommand;
import org.jalretra.besp.container.command.FileSaveAsCommand;
import org.jalretra.besp.container.command.ImportWorldCommand;
import org.jalretra.besp.container.command.LimitedTimeRunCommand;
import org.jalretra.besp.container.command.ResetCommand;
import org.jalretra.besp.container.command.RunCommand;
import org.jalretra.besp.container.command.StopCommand;
import org.jalretra.besp.model.LimitedTimeRunSetting;
import org.jalretra.besp.model.ModelContainer;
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
	private int contracted;

	public void setUp() throws Exception {
		useContainer(startContainer());
	}

	/** Counts the steps whose board contracted, checking each contract price. */
	private void useContainer(BESPContainer container) {
		this.container = container;
		mc = container.getModelContainer();
		contracted = 0;
		container.getPresentationContainer().getUpdateEventManager().addUpdateClockListener(new UpdateClockListener() {
			public void clockGained(UpdateClockEvent e) {
				BoardInformation board = (BoardInformation)mc.getModel().getAgent(ArtificialMarketModel.AGENT_StockExchange).getInformation(BoardInformation.class);
				if (board.isContracted()) {
					contracted++;
					assertTrue(board.getContractPrice() >= 92 && board.getContractPrice() <= 108);
				}
			}
		});
	}

	static BESPContainer startContainer() throws Exception {
		BESPContainer container = new BESPContainer();
		container.initialize();
		return container;
	}

	/** Runs the command and waits until the world it sets is open. */
	static World open(ModelContainer mc, Command command) throws Exception {
		World old = mc.getModel();
		command.execute();
		for (int i = 0; i < 500 && (mc.getModel() == null || mc.getModel() == old || mc.getModel().getAllAgents().isEmpty()); i++) Thread.sleep(10);
		Thread.sleep(50);
		return mc.getModel();
	}

	private void run(final long steps) throws Exception {
		mc.setLimitedRunSetting(new LimitedTimeRunSetting() {
			public long getStep() { return steps; }
			public String getDescription() { return steps + " steps"; }
		});
		new LimitedTimeRunCommand(container).execute();
		waitStopped(mc);
	}

	static void waitStopped(ModelContainer mc) throws Exception {
		for (int i = 0; i < 1000 && mc.getModelThread().getState() != 1; i++) Thread.sleep(10);
		assertEquals(1, mc.getModelThread().getState());
	}

	static long step(World world) {
		return ((StepClock)world.getClock()).getStep();
	}

	static double total(World world, GoodsType type) {
		double total = 0;
		for (Iterator i = world.getAllAgents().iterator(); i.hasNext(); ) total += ((Agent)i.next()).getQuantity(type).getValue();
		return total;
	}

	public void testLimitedRunTradesAndKeepsGoods() throws Exception {
		World world = open(mc, new ImportWorldCommand(container, ArtificialMarketWorld.class.getName()));
		Agent exchange = world.getAgent(ArtificialMarketModel.AGENT_StockExchange);
		assertEquals(50, world.getAgents(ArtificialMarketModel.AGENT_Trader).size());
		assertEquals(50, exchange.getRelations(ArtificialMarketModel.RELATION_ToTrader).size());

		run(20);
		assertEquals(20, step(world));
		assertTrue("contracted in " + contracted + " steps", contracted > 10);
		assertEquals(500000.0, total(world, ArtificialMarketModel.GOODS_Money), 0.0);
		assertEquals(5000.0, total(world, ArtificialMarketModel.GOODS_Stock), 0.0);
	}

	public void testRunStopAndReset() throws Exception {
		World world = open(mc, new ImportWorldCommand(container, ArtificialMarketWorld.class.getName()));
		new RunCommand(container).execute();
		Thread.sleep(200);
		new StopCommand(container).execute();
		waitStopped(mc);
		long stopped = step(world);
		assertTrue(stopped > 0);
		Thread.sleep(100);
		assertEquals(stopped, step(world));

		World reset = open(mc, new ResetCommand(container));
		assertNotSame(world, reset);
		assertEquals(0, step(reset));
	}

	/** A world saved while it runs opens at its saved step, also in a fresh container, and trades on. */
	public void testSaveRunningWorldAndOpen() throws Exception {
		open(mc, new ImportWorldCommand(container, ArtificialMarketWorld.class.getName()));
		File file = File.createTempFile("market", ".world");
		file.deleteOnExit();
		new RunCommand(container).execute();
		Thread.sleep(100);
		new FileSaveAsCommand(container, file).execute();
		new StopCommand(container).execute();
		waitStopped(mc);

		useContainer(startContainer());
		World opened = open(mc, new FileOpenCommand(container, file));
		long saved = step(opened);
		assertTrue(saved > 0);
		run(10);
		assertEquals(saved + 10, step(opened));
		assertTrue(contracted > 5);
		assertEquals(500000.0, total(opened, ArtificialMarketModel.GOODS_Money), 0.0);
	}

	public void testTrendTraders() throws Exception {
		ArtificialMarketWorld world = new ArtificialMarketWorld();
		world.setTrandTraderNum(10);
		mc.setModel(world);
		open(mc, new Command(container) { protected void run() {} });
		assertEquals(60, world.getAgents(ArtificialMarketModel.AGENT_Trader).size());
		run(20);
		assertEquals(20, step(world));
		assertEquals(5000.0 + 1000.0, total(world, ArtificialMarketModel.GOODS_Stock), 0.0);
	}
}

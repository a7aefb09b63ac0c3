/*
 * Works the main window's Show and Simulation menus on the imported market world. The first test
 * follows a five-step limited run in the Board Viewer. The second test checks that the Limited Run
 * dialog turns down bad counts and leaves the model stopped.
 */
package test.org.jalretra.presentation;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.artificialmarket.presentation.BoardPresentationComponent;
import org.jalretra.besp.model.ModelThread;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.components.stepclock.StepClock;

/**
 * The main window's menus, as a user works them.
 */
public class TestMainWindow extends GuiTestCase {

	public void testBoardViewerFollowsALimitedRun() throws Exception {
		World world = importWorld(ArtificialMarketWorld.class);
		click(menuItem(new String[] { "Show", "ArtificialMarket Viewer", "Board Viewer" }));
		BoardPresentationComponent board = (BoardPresentationComponent)container.getPresentationContainer().getPresentationComponent(BoardPresentationComponent.class);
		assertTrue(board.isShowing() && board.getHeight() > 0);

		click(menuItem(new String[] { "Simulation", "Limited Run..." }));
		answer("5", "OK");
		waitStopped();
		assertEquals(5, ((StepClock)world.getClock()).getStep());
		List labels = find(board.getContentPane(), JLabel.class);
		// After five steps the clock reads 5, while the board's step label ends in 4.
		assertEquals("現在のステップ:4", ((JLabel)labels.get(0)).getText());
		assertTrue(((JLabel)labels.get(1)).getText().startsWith("約定価格:"));
		JTable table = (JTable)find(board.getContentPane(), JTable.class).get(0);
		assertTrue(table.getRowCount() > 0);
		assertNotNull(table.getValueAt(0, 2));
	}

	public void testLimitedRunRefusesWhatIsNotAWholeNumberAboveZero() throws Exception {
		World world = importWorld(ArtificialMarketWorld.class);
		String[] refused = { "abc", "0" };
		for (int i = 0; i < refused.length; i++) {
			click(menuItem(new String[] { "Simulation", "Limited Run..." }));
			answer(refused[i], "OK");
			// The next dialog must echo the refused text: "abc" is not a number and "0" is not
			// above zero.
			assertTrue(answer(null, "OK").indexOf(refused[i]) >= 0);
			assertEquals(ModelThread.STOPPED, mc.getModelThread().getState());
			// Each refusal leaves the clock at 0, so the second pass starts from the same state as
			// the first.
			assertEquals(0, ((StepClock)world.getClock()).getStep());
		}
	}
}

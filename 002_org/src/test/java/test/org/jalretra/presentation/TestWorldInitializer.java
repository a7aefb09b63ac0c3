/*
 * Opens the World Initializer from the Tools menu and edits the Current column of its parameter
 * table. One test initializes a new world with an edited trader count. The other checks that text
 * that does not parse is refused and that Default All restores the defaults. openInitializer must
 * run first, because it fills the table and button fields that row and edit read.
 */
package test.org.jalretra.presentation;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.components.worldinitializer.WorldInitializerComponent;

/**
 * Tools > World Initializer on the market world.
 */
public class TestWorldInitializer extends GuiTestCase {

	/**
	 * These are set by openInitializer. A button whose text is not found stays null.
	 */
	private JTable table;
	private JButton init, defaults;

	private World openInitializer() throws Exception {
		World world = importWorld(ArtificialMarketWorld.class);
		click(menuItem(new String[] { "Tools", "World Initializer" }));
		WorldInitializerComponent c = (WorldInitializerComponent)container.getPresentationContainer().getPresentationComponent(WorldInitializerComponent.class);
		table = (JTable)find(c.getContentPane(), JTable.class).get(0);
		List buttons = find(c.getContentPane(), JButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			JButton b = (JButton)buttons.get(i);
			if ("Default All".equals(b.getText())) defaults = b;
			if ("Initialize Model".equals(b.getText())) init = b;
		}
		return world;
	}

	private int row(String name) {
		// Column 0 holds the parameter name; the lookup fails the test when no row matches.
		for (int i = 0; i < table.getRowCount(); i++) if (name.equals(table.getValueAt(i, 0))) return i;
		fail("no row " + name);
		return -1;
	}

	/** Types the text into the Current cell, from the event thread without waiting (a refusal shows a dialog). */
	private void edit(final String text, final int row) throws Exception {
		SwingUtilities.invokeLater(new Runnable() { public void run() { table.setValueAt(text, row, 3); } });
		settle();
	}

	public void testInitializeModelOpensAWorldWithTheEditedValues() throws Exception {
		World world = openInitializer();
		// Columns in use: 0 name, 1 type, 2 default, 3 current, 4 a description.
		assertEquals(8, table.getRowCount());
		assertEquals("long", table.getValueAt(row("defaultRandomSeed"), 1));
		assertEquals(new Integer(50), table.getValueAt(row("randomTraderNum"), 2));
		assertTrue(((String)table.getValueAt(row("history"), 4)).indexOf("ランダム") >= 0);
		// Initialize Model stays disabled until some value differs from its default.
		assertFalse(init.isEnabled());

		edit("10", row("randomTraderNum"));
		assertTrue(init.isEnabled() && defaults.isEnabled());
		click(init);
		answer(null, "Yes");
		// Polls up to 500 × 10 ms = 5 s until a new model replaces the old one and holds 11
		// agents, which is 10 traders plus one other agent.
		for (int i = 0; i < 500 && (mc.getModel() == world || mc.getModel().getAllAgents().size() != 11); i++) Thread.sleep(10);
		assertEquals(11, mc.getModel().getAllAgents().size());
		assertEquals(10, ((ArtificialMarketWorld)mc.getModel()).getRandomTraderNum());
	}

	public void testTextThatDoesNotParseIsRefusedAndDefaultAllPutsTheDefaultsBack() throws Exception {
		openInitializer();
		int r = row("history");
		edit("abc", r);
		assertEquals("Invalid Arguments.:abc", answer(null, "OK"));
		// After the refusal the cell keeps its old value 2, and Initialize stays off.
		assertEquals(new Integer(2), table.getValueAt(r, 3));
		assertFalse(init.isEnabled());

		edit("1", r);
		click(defaults);
		answer(null, "Yes");
		// After "1" is entered, Default All with Yes puts back the default 2 and then disables
		// itself.
		assertEquals(new Integer(2), table.getValueAt(r, 3));
		assertFalse(defaults.isEnabled());
	}
}

/*
 * Works the Data Collection Manager on the market world through its Swing windows, with the
 * GuiTestCase helpers that click on the event thread and wait for windows. The first test creates
 * a trade collection by menu and dialogs, checks the rows it shows after a run, edits its interval
 * through the formatted field, and removes it. The second test builds a collector through the
 * manager's first descriptor and checks how the interval is counted and validated. The private
 * helpers find buttons, labels and shown windows by text or class.
 */
package test.org.jalretra.components;

import java.awt.Container;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jalretra.artificialmarket.model.ArtificialMarketWorld;
import org.jalretra.besp.model.fmfw.Type;
import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.components.datacollector.DataCollectionContainer;
import org.jalretra.components.datacollector.DataCollectionManager;
import org.jalretra.components.datacollector.DataCollectorDescriptor;
import org.jalretra.components.datacollector.model.collectors.TradeDescriptionDataCollector;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.view.composer.typechoosewizard.SelectGoodsTypeWizard;
import org.jalretra.components.datacollector.view.manager.DataCollectionManagementFrame;
import org.jalretra.components.datacollector.view.viewer.DataCollectionViewerFrame;

import test.org.jalretra.presentation.GuiTestCase;

/**
 * The Data Collection Manager on the market world, as a user works it.
 */
public class TestDataCollection extends GuiTestCase {

	public void testTradeCollectionThroughTheManager() throws Exception {
		importWorld(ArtificialMarketWorld.class);
		PresentationContainer pc = container.getPresentationContainer();
		click(menuItem(new String[] { "Tools", "Data Collection Manager" }));
		DataCollectionManagementFrame frame = (DataCollectionManagementFrame)pc.getPresentationComponent(DataCollectionManagementFrame.class);
		final JList list = (JList)find(frame, JList.class).get(0);
		click(button(frame, "Create", 0));
		// Cancelling the composer must add nothing, as the following assertion checks.
		click(button(window(JDialog.class), "Cancel", 0));
		assertEquals(0, list.getModel().getSize());
		click(button(frame, "Create", 0));
		Window composer = window(JDialog.class);
		((JTextField)find(composer, JTextField.class).get(0)).setText("price");
		// The first Select button chooses Money, the second chooses Stock.
		chooseType(composer, 0, "Money");
		chooseType(composer, 1, "Stock");
		((JFormattedTextField)find(composer, JFormattedTextField.class).get(0)).setText("2");
		click(button(composer, "OK", 0));
		assertEquals("price", list.getModel().getElementAt(0).toString());

		// Selection is made on the event thread; the same Runnable is reused before Remove.
		Runnable selectFirst = new Runnable() { public void run() { list.setSelectedIndex(0); } };
		onEdt(selectFirst);
		click(button(frame, "Show", 0));
		JTable table = (JTable)find(((DataCollectionViewerFrame)pc.getPresentationComponent(DataCollectionViewerFrame.class)).getContentPane(), JTable.class).get(0);
		run(10);
		// At an interval of 2, ten steps give rows at steps 2, 4, 6, 8 and 10, which is why row i
		// holds 2 * (i + 1).
		assertEquals(5, table.getRowCount());
		int moved = 0;
		for (int i = 0; i < 5; i++) {
			assertEquals(new Long(2 * (i + 1)), table.getValueAt(i, 0));
			// A row with a positive value in column 2 must carry a column 3 value within 92 to
			// 108, the band the market test uses for contract prices.
			if (((Double)table.getValueAt(i, 2)).doubleValue() > 0) {
				double price = ((Double)table.getValueAt(i, 3)).doubleValue();
				assertTrue(price >= 92 && price <= 108);
				moved++;
			}
		}
		assertTrue(moved > 0);

		click(button(frame, "Edit", 0));
		composer = window(JDialog.class);
		List labels = find(composer, JLabel.class);
		assertEquals("Money", labels(labels, "Money"));
		assertEquals("Stock", labels(labels, "Stock"));
		final JFormattedTextField interval = (JFormattedTextField)find(composer, JFormattedTextField.class).get(0);
		assertEquals("2", interval.getText());
		// 1000 typed, the field loses the focus (which commits and rewrites the text), then a 0 is typed on
		onEdt(new Runnable() { public void run() {
			try {
				interval.setText("1000");
				interval.commitEdit();
				interval.setValue(interval.getValue());
				interval.getDocument().insertString(interval.getDocument().getLength(), "0", null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} });
		// Trace: "1000" is committed and rewritten, and a typed 0 makes the interval 10000. This
		// is read while the dialog is still open, before Cancel.
		assertEquals(10000, ((TradeDescriptionDataCollector)((DataCollection)list.getModel().getElementAt(0)).getCollector()).getStepInterval());
		click(button(composer, "Cancel", 0));

		onEdt(selectFirst);
		click(button(frame, "Remove", 0));
		assertEquals(0, list.getModel().getSize());
		run(4);
		// The removed collection adds no rows: after 4 more steps the table still holds 5.
		assertEquals(5, table.getRowCount());
	}

	public void testIntervalCountsFromTheStartAndRefusesLessThanOne() throws Exception {
		importWorld(ArtificialMarketWorld.class);
		// The clock is at step 1 before the collection is added.
		run(1);
		PresentationContainer pc = container.getPresentationContainer();
		DataCollectionManager manager = ((DataCollectionContainer)pc.getPresentationComponent(DataCollectionContainer.class)).getManager();
		DataCollection collection = ((DataCollectorDescriptor)manager.getDescriptors().get(0)).createDataCollection(pc);
		TradeDescriptionDataCollector collector = (TradeDescriptionDataCollector)collection.getCollector();
		collector.setStepInterval(3);
		try {
			// An interval of 0 is refused with IllegalArgumentException, and the previous 3 is
			// kept.
			collector.setStepInterval(0);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(3, collector.getStepInterval());
		}
		manager.add(collection);
		run(7);
		List rows = collector.getRows();
		assertEquals(2, rows.size());
		assertEquals(new Long(4), ((Object[])rows.get(0))[0]);
		// Trace: added at step 1, run through step 8, interval 3 gives rows at 1 + 3 = 4 and 4 + 3
		// = 7; the next one, 10, is beyond the run.
		assertEquals(new Long(7), ((Object[])rows.get(1))[0]);
		// no goods types chosen: nothing counted, no measure per target
		assertEquals(new Double(0), ((Object[])rows.get(1))[2]);
		assertNull(((Object[])rows.get(1))[3]);
	}

	/** Picks the type in the wizard opened by the composer's which-th Select button. */
	private void chooseType(Window composer, int which, final String type) throws Exception {
		click(button(composer, "Select", which));
		Window wizard = window(SelectGoodsTypeWizard.class);
		AbstractButton finish = button(wizard, "Finish", 0);
		// Finish stays disabled until a type is selected.
		assertFalse(finish.isEnabled());
		final JList types = (JList)find(wizard, JList.class).get(0);
		onEdt(new Runnable() { public void run() {
			for (int i = 0; i < types.getModel().getSize(); i++) {
				// Types are matched by name; if two share a name, the later one stays selected.
				if (((Type)types.getModel().getElementAt(i)).getName().equals(type)) types.setSelectedIndex(i);
			}
		} });
		assertTrue(finish.isEnabled());
		click(finish);
	}

	private static String labels(List labels, String text) {
		for (int i = 0; i < labels.size(); i++) {
			if (text.equals(((JLabel)labels.get(i)).getText())) return text;
		}
		// Returning null lets assertEquals show which text was missing.
		return null;
	}

	private static AbstractButton button(Container c, String text, int which) {
		List buttons = find(c, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			AbstractButton b = (AbstractButton)buttons.get(i);
			// Because of &&, which drops only on buttons whose text matches, so 0 takes the first
			// match and 1 the second.
			if (text.equals(b.getText()) && which-- == 0) return b;
		}
		fail("no button " + text);
		return null;
	}

	/** Waits for a shown window of exactly that class. */
	private static Window window(Class clazz) throws Exception {
		// This polls about every 10 ms for about 3 s. The class must match exactly, so subclasses
		// are not accepted.
		for (int i = 0; i < 300; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j].getClass() == clazz && windows[j].isShowing()) return windows[j];
			}
			Thread.sleep(10);
		}
		fail("no " + clazz.getName());
		return null;
	}
}

package test.org.jalretra.presentation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.command.ImportWorldCommand;
import org.jalretra.besp.container.command.LimitedTimeRunCommand;
import org.jalretra.besp.model.LimitedTimeRunSetting;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.ModelThread;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.guifw.GUIContainer;

/**
 * A started program with its main window shown, and the hands that use it the way a user does.
 */
public abstract class GuiTestCase extends TestCase {

	protected BESPContainer container;
	protected ModelContainer mc;
	protected GUIContainer gui;

	protected void setUp() throws Exception {
		container = new BESPContainer();
		container.initialize();
		mc = container.getModelContainer();
		gui = (GUIContainer)container.getPresentationContainer().getMainFrame();
		onEdt(new Runnable() { public void run() { gui.setVisible(true); } });
	}

	protected void tearDown() throws Exception {
		mc.getModelThread().stop();
		waitStopped();
		onEdt(new Runnable() { public void run() { gui.dispose(); } });
	}

	/** Imports the world class and waits until it is open. */
	protected World importWorld(Class worldClass) throws Exception {
		World old = mc.getModel();
		new ImportWorldCommand(container, worldClass).execute();
		return waitOpened(old);
	}

	/** Opens the given world (a stopped model thread is needed) and waits until it is open. */
	protected World openWorld(World world) throws Exception {
		World old = mc.getModel();
		mc.setModel(world);
		return waitOpened(old);
	}

	private World waitOpened(World old) throws Exception {
		for (int i = 0; i < 500 && (mc.getModel() == old || mc.getModel().getClock() == null); i++) Thread.sleep(10);
		Thread.sleep(100);
		settle();
		return mc.getModel();
	}

	/** Runs the given number of steps and waits until the model thread stops. */
	protected void run(final long steps) throws Exception {
		mc.setLimitedRunSetting(new LimitedTimeRunSetting() {
			public long getStep() { return steps; }
			public String getDescription() { return steps + " steps"; }
		});
		new LimitedTimeRunCommand(container).execute();
		waitStopped();
	}

	/** The menu item reached through the given texts, from the menu bar down. */
	protected JMenuItem menuItem(String[] path) {
		MenuElement element = gui.getJMenuBar();
		for (int i = 0; i < path.length; i++) {
			MenuElement[] children = (element instanceof JMenu ? ((JMenu)element).getPopupMenu() : element).getSubElements();
			element = null;
			for (int j = 0; j < children.length; j++) {
				if (path[i].equals(((JMenuItem)children[j]).getText())) element = children[j];
			}
			assertNotNull("no menu item " + path[i], element);
		}
		return (JMenuItem)element;
	}

	/** Clicks the item from the event thread without waiting, as a dialog it opens would block. */
	protected void click(final AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(new Runnable() { public void run() { button.doClick(); } });
		settle();
	}

	/** Waits for a shown option pane (dialog or internal dialog). */
	protected JOptionPane optionPane() throws Exception {
		for (int i = 0; i < 300; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				List panes = find(windows[j], JOptionPane.class);
				for (int k = 0; k < panes.size(); k++) {
					if (((Component)panes.get(k)).isShowing()) return (JOptionPane)panes.get(k);
				}
			}
			Thread.sleep(10);
		}
		fail("no dialog");
		return null;
	}

	/** Answers the shown option pane: types the text, if given, and presses the button. */
	protected String answer(String text, String buttonText) throws Exception {
		JOptionPane pane = optionPane();
		String message = String.valueOf(pane.getMessage());
		if (text != null) ((JTextField)find(pane, JTextField.class).get(0)).setText(text);
		List buttons = find(pane, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			if (buttonText.equals(((AbstractButton)buttons.get(i)).getText())) click((AbstractButton)buttons.get(i));
		}
		return message;
	}

	protected boolean anyOptionPaneShowing() {
		Window[] windows = Window.getWindows();
		for (int j = 0; j < windows.length; j++) {
			List panes = find(windows[j], JOptionPane.class);
			for (int k = 0; k < panes.size(); k++) if (((Component)panes.get(k)).isShowing()) return true;
		}
		return false;
	}

	/** Every component of the class under the container, depth first. */
	protected static List find(Container container, Class clazz) {
		List list = new ArrayList();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (clazz.isInstance(children[i])) list.add(children[i]);
			if (children[i] instanceof Container) list.addAll(find((Container)children[i], clazz));
		}
		return list;
	}

	protected void waitStopped() throws Exception {
		for (int i = 0; i < 1000 && mc.getModelThread().getState() != ModelThread.STOPPED; i++) Thread.sleep(10);
		assertEquals(ModelThread.STOPPED, mc.getModelThread().getState());
		settle();
	}

	/** Lets the event thread catch up. */
	protected void settle() throws Exception {
		Thread.sleep(100);
		onEdt(new Runnable() { public void run() {} });
	}

	protected static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}

/*
 * Main application window, registered first by PresentationContainer.initialize. initialize builds
 * a 1024x768 frame whose content pane is the desktop for internal frames. It adds File and
 * Simulation menus whose actions build container commands and run them through execute, which
 * reports failures with showError. The Show and Tools menus are kept as fields, and the add
 * methods append to them at any time.
 */
package org.jalretra.besp.presentation.guifw;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

import org.jalretra.besp.container.BESP;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.command.Command;
import org.jalretra.besp.container.command.FileOpenCommand;
import org.jalretra.besp.container.command.FileSaveAsCommand;
import org.jalretra.besp.container.command.FileSaveCommand;
import org.jalretra.besp.container.command.ImportWorldCommand;
import org.jalretra.besp.container.command.LimitedTimeRunCommand;
import org.jalretra.besp.container.command.ResetCommand;
import org.jalretra.besp.container.command.RunCommand;
import org.jalretra.besp.container.command.StopCommand;
import org.jalretra.besp.model.LimitedTimeRunSetting;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.PresentationComponent;
import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.besp.presentation.bface.menu.Menu;
import org.jalretra.besp.presentation.bface.menu.MenuGroup;

/**
 * 主ウィンドウ。内部フレームを置くデスクトップと、File、Simulation、Show、Tools のメニューをもつ。
 */
public class GUIContainer
	extends JFrame
	implements PresentationComponent
{
	private PresentationContainer	presentationContainer	= null;
	private JDesktopPane			desktop					= new JDesktopPane();
	/**
	 * Filled later by addMenuElementToShowMenu, which appends at the end, and by showGeneralGroup,
	 * which inserts at the top.
	 */
	private JMenu					showMenu				= new JMenu("Show");
	private JMenu					toolsMenu				= new JMenu("Tools");

	/**
	 * Show メニューの先頭の、一般的な表示部品のグループ
	 */
	public MenuGroup				showGeneralGroup		= new MenuGroup(showMenu);

	public GUIContainer()
	{
		super("BESP");
	}

	public void setPresentationContainer(PresentationContainer container)
	{
		presentationContainer = container;
	}

	public PresentationContainer getPresentationContainer()
	{
		return presentationContainer;
	}

	public void initialize()
	{
		// Closing the main window exits the application.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1024, 768);
		// The desktop becomes the content pane, so internal frames use the whole client area.
		setContentPane(desktop);

		JMenu fileMenu = new JMenu("File");
		fileMenu.add(new AbstractAction("Import World...") {
			public void actionPerformed(ActionEvent e) { importWorld(); }
		});
		fileMenu.add(new AbstractAction("Open...") {
			public void actionPerformed(ActionEvent e) { openFile(); }
		});
		fileMenu.add(new AbstractAction("Save") {
			public void actionPerformed(ActionEvent e) { saveFile(false); }
		});
		fileMenu.add(new AbstractAction("Save As...") {
			public void actionPerformed(ActionEvent e) { saveFile(true); }
		});

		JMenu simulationMenu = new JMenu("Simulation");
		simulationMenu.add(new AbstractAction("Run") {
			// A new command is made on each click, bound to the current BESP container.
			public void actionPerformed(ActionEvent e) { execute(new RunCommand(getContainer())); }
		});
		simulationMenu.add(new AbstractAction("Stop") {
			public void actionPerformed(ActionEvent e) { execute(new StopCommand(getContainer())); }
		});
		simulationMenu.add(new AbstractAction("Reset") {
			public void actionPerformed(ActionEvent e) { execute(new ResetCommand(getContainer())); }
		});
		simulationMenu.add(new AbstractAction("Limited Run...") {
			public void actionPerformed(ActionEvent e) { limitedRun(); }
		});

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(simulationMenu);
		menuBar.add(showMenu);
		menuBar.add(toolsMenu);
		setJMenuBar(menuBar);
	}

	public void terminate()
	{
		dispose();
	}

	public JDesktopPane getDesktop()
	{
		return desktop;
	}

	public void addMenuElementToShowMenu(Menu menu)
	{
		showMenu.add(menu);
	}

	public void addMenuElementToToolsMenu(Action action)
	{
		toolsMenu.add(action);
	}

	private BESPContainer getContainer()
	{
		return presentationContainer.getContainer();
	}

	/**
	 * コマンドを実行する。失敗はエラーとして知らせる。
	 */
	private void execute(Command command)
	{
		// Only Exception is caught, and the dialog text is the exception's toString.
		try
		{
			command.execute();
		}
		catch (Exception e)
		{
			presentationContainer.showError(e.toString(), e);
		}
	}

	/**
	 * クラスツリー上の World クラスから選んで取り込む。
	 */
	private void importWorld()
	{
		// The result is used as a list of Class objects; names[i] is the name of worlds.get(i).
		List worlds = BESP.classTreeRoot.getFilteredClasses(World.class);
		String[] names = new String[worlds.size()];
		for (int i = 0; i < names.length; i++) names[i] = ((Class)worlds.get(i)).getName();
		Object name = JOptionPane.showInputDialog(this, "World", "Import World", JOptionPane.PLAIN_MESSAGE, null, names, null);
		// A cancelled dialog returns null and nothing runs; otherwise the chosen name is mapped
		// back to its class by its index in names.
		if (name != null) execute(new ImportWorldCommand(getContainer(), (Class)worlds.get(java.util.Arrays.asList(names).indexOf(name))));
	}

	private void openFile()
	{
		JFileChooser chooser = new JFileChooser();
		// Nothing runs unless a file was approved in the chooser.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			execute(new FileOpenCommand(getContainer(), chooser.getSelectedFile()));
		}
	}

	/**
	 * ファイルがまだなければ、Save As としてファイルを選ぶ。
	 */
	private void saveFile(boolean saveAs)
	{
		// A plain Save with a known file writes there; Save with no file yet, or Save As, asks for
		// a file first.
		if (!saveAs && presentationContainer.getModelContainer().getFile() != null)
		{
			execute(new FileSaveCommand(getContainer()));
			return;
		}
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			execute(new FileSaveAsCommand(getContainer(), chooser.getSelectedFile()));
		}
	}

	/**
	 * ステップ数を尋ねて、その数だけ実行する。1 以上の整数でなければ断る。
	 */
	private void limitedRun()
	{
		LimitedTimeRunSetting setting = presentationContainer.getModelContainer().getLimitedTimeRunSetting();
		// The previous step count, if any, is offered as the default text.
		String text = JOptionPane.showInputDialog(this, "Steps", (setting == null ? "" : Long.toString(setting.getStep())));
		// Cancel returns null and aborts.
		if (text == null) return;
		long steps = 0;
		try
		{
			// Surrounding spaces are trimmed, e.g. " 50 " gives 50.
			steps = Long.parseLong(text.trim());
		}
		catch (NumberFormatException e)
		{
		}
		// Unparsable text leaves steps at 0, so "abc", "0" and "-3" all end here and nothing runs.
		if (steps <= 0)
		{
			JOptionPane.showMessageDialog(this, "Steps must be a whole number above 0: " + text, "Limited Run", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A final copy is needed because steps is reassigned and the anonymous class below can
		// only capture final locals.
		final long step = steps;
		// The new setting is stored before the command runs, and the next dialog takes its default
		// from it.
		presentationContainer.getModelContainer().setLimitedRunSetting(new LimitedTimeRunSetting() {
			public long getStep() { return step; }
			public String getDescription() { return step + " steps"; }
		});
		execute(new LimitedTimeRunCommand(getContainer()));
	}
}

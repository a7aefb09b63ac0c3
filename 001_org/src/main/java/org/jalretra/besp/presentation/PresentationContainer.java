/*
 * Ties the presentation side to the BESP container: it owns one update-event manager, keeps the
 * registered presentation components in order, and wires each into the model container's listener
 * lists on add and out of them on remove. initialize must run first so the GUIContainer is
 * registered before anything else, because the menu helpers, getMainFrame and internal frames all
 * look it up by class.
 */
package org.jalretra.besp.presentation;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.ModelContainerEvent;
import org.jalretra.besp.model.ModelContainerListener;
import org.jalretra.besp.model.SimulationStateListener;
import org.jalretra.besp.presentation.bface.menu.Menu;
import org.jalretra.besp.presentation.guifw.GUIContainer;

/**
 * 表示側のコンテナ。モデルからの更新通知の受け渡しと、表示部品の登録を行なう。
 */
public class PresentationContainer
{
	private static final Logger	logger	= Logger.getLogger(PresentationContainer.class.getName());

	public PresentationContainer(BESPContainer container)
	{
		this.container = container;
	}
	private BESPContainer		container			= null;
	/**
	 * One manager per container; model code reaches it through UpdateEventManager.get(world).
	 */
	private UpdateEventManager	updateEventManager	= new UpdateEventManager();
	/**
	 * Kept in registration order; getPresentationComponent returns the earliest match.
	 */
	private List				components			= new ArrayList();

	/**
	 * 主ウィンドウを登録する。
	 */
	public void initialize()
	{
		addPresentationComponent(new GUIContainer());
	}

	public BESPContainer getContainer()
	{
		return container;
	}

	public ModelContainer getModelContainer()
	{
		return container.getModelContainer();
	}

	public UpdateEventManager getUpdateEventManager()
	{
		return updateEventManager;
	}

	/**
	 * 部品を登録して初期化する。ワールドが開いていれば、その部品にワールドを開いたことを伝える。
	 */
	public void addPresentationComponent(PresentationComponent component)
	{
		components.add(component);
		// The container is set before initialize so the component can use it while initializing;
		// internal frames also put themselves on the desktop at this point.
		component.setPresentationContainer(this);
		component.initialize();
		if (component instanceof SimulationStateListener)
		{
			getModelContainer().getModelThread().addSimulationStateListener((SimulationStateListener)component);
		}
		if (component instanceof ModelContainerListener)
		{
			ModelContainerListener listener = (ModelContainerListener)component;
			getModelContainer().addModelContainerListener(listener);
			// A world already open when the component arrives is replayed to it as
			// prepareWorldOpen then worldOpened, so late components start in the same state as
			// earlier ones.
			if (getModelContainer().getModel() != null)
			{
				ModelContainerEvent e = new ModelContainerEvent(getModelContainer(), getModelContainer().getModel());
				listener.prepareWorldOpen(e);
				listener.worldOpened(e);
			}
		}
	}

	/**
	 * 部品の登録を解いて終了させる。
	 */
	public void removePresentationComponent(PresentationComponent component)
	{
		// A component that is not registered, or was already removed, is ignored, so a second
		// removal never terminates it twice.
		if (!components.remove(component)) return;
		if (component instanceof SimulationStateListener)
		{
			getModelContainer().getModelThread().removeSimulationStateListener((SimulationStateListener)component);
		}
		if (component instanceof ModelContainerListener)
		{
			getModelContainer().removeModelContainerListener((ModelContainerListener)component);
		}
		// terminate runs last, after the component has stopped being a listener.
		component.terminate();
	}

	/**
	 * 指定したクラスの最初の部品。なければ null。
	 */
	public PresentationComponent getPresentationComponent(Class clazz)
	{
		for (Iterator i = components.iterator(); i.hasNext(); )
		{
			Object component = i.next();
			if (clazz.isInstance(component)) return (PresentationComponent)component;
		}
		return null;
	}

	public Frame getMainFrame()
	{
		return getGUIContainer();
	}

	public void addMenuElementToShowMenu(Menu menu)
	{
		getGUIContainer().addMenuElementToShowMenu(menu);
	}

	public void addMenuElementToToolsMenu(Action action)
	{
		getGUIContainer().addMenuElementToToolsMenu(action);
	}

	private GUIContainer getGUIContainer()
	{
		// Null if no GUIContainer has been registered yet.
		return (GUIContainer)getPresentationComponent(GUIContainer.class);
	}

	/**
	 * エラーをログに残し、主ウィンドウのダイアログで知らせる。呼んだスレッドは待たせない。
	 */
	public void showError(final String message, Throwable t)
	{
		// Logging happens at once on the caller's thread; the dialog is queued for the Swing event
		// thread, so a model thread calling this is not blocked and does not touch Swing itself.
		logger.error(message, t);
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				JOptionPane.showMessageDialog(getMainFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
			}
		});
	}
}

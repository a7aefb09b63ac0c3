/*
 * Holds the model side of the application: the current World, the file it came from, one
 * ModelThread, the type vocabulary and agent priorities. initialize() sets up FMFWConstants, then
 * registers by name each class the class tree's filter returns for Information and for Behavior.
 * setModel swaps worlds on background threads that run one after another, so listeners hear close
 * and open events off the caller's thread, in call order. Listener lists are copy-on-write, so the
 * fire methods can loop over a snapshot without locking.
 */
package org.jalretra.besp.model;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESP;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.classtree.BoxRootPackage;
import org.jalretra.besp.model.fmfw.AgentType;
import org.jalretra.besp.model.fmfw.Behavior;
import org.jalretra.besp.model.fmfw.BehaviorType;
import org.jalretra.besp.model.fmfw.FMFWConstants;
import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.besp.model.fmfw.Information;
import org.jalretra.besp.model.fmfw.InformationType;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.model.fmfw.TypeManager;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.PresentationContainer;

public class ModelContainer
{
	private static final Logger	logger	= Logger.getLogger(ModelContainer.class.getName());
	
	/**
	 * Priority that the one-argument installAgentType gives to new agent types.
	 */
	public static final int PRIORITY_DEFAULT = 0;
	
	/**
	 * コンストラクタ
	 */
	public ModelContainer(BESPContainer container)
	{
		this.container = container;
	}
	private BESPContainer			container					= null;
	private World					model						= null;
	private File					file						= null;
	private ModelThread				modelThread					= new ModelThread(this);
	/**
	 * Name-keyed table for all five kinds of type; every type getter and installer below delegates
	 * to it.
	 */
	private TypeManager				vocabulary					= new TypeManager();
	private PriorityManager			priorityManager				= new PriorityManager();

	public void initialize()
	{
		FMFWConstants.initialize(this);
		installInformationTypes();
		installBehaviorTypes();
	}
	private void installInformationTypes()
	{
		BoxRootPackage classTreeRoot = BESP.classTreeRoot;
		Class testClass = Information.class;
		List classes = classTreeRoot.getFilteredClasses(testClass);
		Class clazz = null;
		for (Iterator i = classes.iterator(); i.hasNext(); )
		{
			clazz = (Class)i.next();
			installInformationType(clazz.getName());
		}
	}
	private void installBehaviorTypes()
	{
		BoxRootPackage classTreeRoot = BESP.classTreeRoot;
		Class testClass = Behavior.class;
		List classes = classTreeRoot.getFilteredClasses(testClass);
		Class clazz = null;
		for (Iterator i = classes.iterator(); i.hasNext(); )
		{
			clazz = (Class)i.next();
			installBehaviorType(clazz.getName());
		}
	}
	
	public void terminate()
	{
	}

	public BESPContainer getContainer()
	{
		return container;
	}
	public PresentationContainer getPresentationContainer()
	{
		return getContainer().getPresentationContainer();
	}
	
	public World getModel() { return model; }
	public void setModel(final World model)
	{
		// Checked only when assertions are enabled: worlds may be swapped only while the model
		// thread is stopped.
		assert getModelThread().getState() == ModelThread.STOPPED;
		// The old world is closed and the new one opened on a separate thread, after the world
		// opened by the setModel before has been opened
		final Thread previous = openingThread;
		// Example: if setModel(A) is followed at once by setModel(B), B's thread joins A's, so A
		// is opened first, then closed and replaced by B.
		Thread setModelTherad = new Thread() {
			public void run()
			{
				try
				{
					// If interrupted while waiting, this swap is dropped: the old world stays and
					// the new one is never opened.
					if (previous != null) previous.join();
				}
				catch (InterruptedException e)
				{
					return;
				}
				// Read on this thread, so it sees the world left by the previous swap, not the one
				// that was current when setModel was called.
				if (ModelContainer.this.model != null) finalizeWorld(ModelContainer.this.model);
				initializeWorld(model);
			}
		};
		// Published before start so that waitWorldOpened and the next setModel see this thread at
		// once.
		openingThread = setModelTherad;
		setModelTherad.start();
	}
	/**
	 * Volatile because setModel callers write it and waiting threads read it.
	 */
	private volatile Thread openingThread = null;
	/**
	 * ワールドを開いている途中なら、開き終わるまで待つ。
	 */
	public void waitWorldOpened() throws InterruptedException
	{
		// Joining only the latest thread is enough, because that thread joins its predecessor
		// before doing anything else.
		Thread thread = openingThread;
		if (thread != null) thread.join();
	}
	private void finalizeWorld(World model)
	{
		// Listeners get prepareWorldClose while getModel still returns the old world, and
		// worldClosed after the field is cleared.
		firePrepareWorldClose(new ModelContainerEvent(this, model));
		this.model = null;
		fireWorldClosed(new ModelContainerEvent(this, model));
	}
	private void initializeWorld(World model)
	{
		assert model != null;
		// Set and linked before any event, so listeners and World.initialize already see this
		// world as current.
		this.model = model;
		this.model.setModelContainer(this);
		firePrepareWorldOpen(new ModelContainerEvent(this, this.model));
		// Runs between the two open events; an exception here ends the opening thread before
		// worldOpened is fired.
		this.model.initialize();
		fireWorldOpened(new ModelContainerEvent(this, this.model));
	}
	
	public File getFile() { return file; }
	public void setFile(File file) { this.file = file; }
	
	public ModelThread getModelThread()
	{
		return modelThread;
	}
	public LimitedTimeRunSetting getLimitedTimeRunSetting()
	{
		// The limited-run setting is stored on the model thread, not in this container.
		return modelThread.getLimitedRunSetting();
	}
	public void setLimitedRunSetting(LimitedTimeRunSetting limitedTimeRunSetting)
	{
		modelThread.setLimitedRunSetting(limitedTimeRunSetting);
	}
	
	public AgentType getAgentType(String key) { return vocabulary.getAgentType(key); }
	public BehaviorType getBehaviorType(String key) { return vocabulary.getBehaviorType(key); }
	public GoodsType getGoodsType(String key) { return vocabulary.getGoodsType(key); }
	public InformationType getInformationType(String key) { return vocabulary.getInformationType(key); }
	public RelationType getRelationType(String key) { return vocabulary.getRelationType(key); }
	
	public Collection getAgentTypes() { return vocabulary.getAgentTypes(); }
	public Collection getBehaviorTypes() { return vocabulary.getBehaviorTypes(); }
	public Collection getGoodsTypes() { return vocabulary.getGoodsTypes(); }
	public Collection getInformationTypes() { return vocabulary.getInformationTypes(); }
	public Collection getRelationTypes() { return vocabulary.getRelationTypes(); }
	
	public AgentType installAgentType(String name) { return installAgentType(name, PRIORITY_DEFAULT); }
	/**
	 * Only agent types carry a priority; the other kinds are installed without one.
	 */
	public AgentType installAgentType(String name, int priority) {
		AgentType type = vocabulary.installAgentType(name);
		setPriority(type, priority);
		return type;
	}
	public GoodsType installGoodsType(String name) { return vocabulary.installGoodsType(name); }
	public BehaviorType installBehaviorType(String name) { return vocabulary.installBehaviorType(name); }
	public RelationType installRelationType(String name) { return vocabulary.installRelationType(name); }
	public InformationType installInformationType(String name) { return vocabulary.installInformationType(name); }
	
	public int getPriority(AgentType agentType) { return priorityManager.getPriority(agentType); }
	public void setPriority(AgentType agentType, int priority) { priorityManager.setPriority(agentType, priority); }
	public List getOrderdPriorities() { return priorityManager.getOrderdPriorities(); }

	private Vector modelContainerListeners;
	public synchronized void addModelContainerListener(ModelContainerListener l)
	{
		// Copy-on-write: a new Vector is built and swapped in, so a fire already in progress keeps
		// its old snapshot. Adding the same listener twice has no effect.
		Vector v = modelContainerListeners == null ? new Vector(2) : (Vector)modelContainerListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			modelContainerListeners = v;
		}
	}
	public synchronized void removeModelContainerListener(ModelContainerListener l)
	{
		// Removing a listener that is not registered changes nothing.
		if (modelContainerListeners != null && modelContainerListeners.contains(l)) {
			Vector v = (Vector)modelContainerListeners.clone();
			v.removeElement(l);
			modelContainerListeners = v;
		}
	}
	protected void firePrepareWorldOpen(ModelContainerEvent e)
	{
		if (modelContainerListeners != null) {
			// A listener added or removed during this loop takes effect from the next event.
			// Callbacks run on the thread that fires them, the opening thread for world swaps.
			Vector listeners = modelContainerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ModelContainerListener)listeners.elementAt(i)).prepareWorldOpen(e);
		}
	}
	protected void fireWorldOpened(ModelContainerEvent e)
	{
		if (modelContainerListeners != null) {
			Vector listeners = modelContainerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ModelContainerListener)listeners.elementAt(i)).worldOpened(e);
		}
	}
	protected void firePrepareWorldClose(ModelContainerEvent e)
	{
		if (modelContainerListeners != null) {
			Vector listeners = modelContainerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ModelContainerListener)listeners.elementAt(i)).prepareWorldClose(e);
		}
	}
	protected void fireWorldClosed(ModelContainerEvent e)
	{
		if (modelContainerListeners != null) {
			Vector listeners = modelContainerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ModelContainerListener)listeners.elementAt(i)).worldClosed(e);
		}
	}
}

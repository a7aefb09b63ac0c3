/*
 * Owns one model container and one presentation container and, after initializing both, runs the
 * plug-in classes found in the class tree. A class's public static getDependentClasses names
 * classes to set up first, and its public static initializePlugin receives this container; each
 * class runs at most once.
 */
package org.jalretra.besp.container;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.presentation.PresentationContainer;

/**
 * モデルコンテナとプレゼンテーションコンテナをひとつずつもち、プラグインを初期化する。
 */
public class BESPContainer
{
	private static final Logger	logger	= Logger.getLogger(BESPContainer.class.getName());

	private ModelContainer			modelContainer			= new ModelContainer(this);
	private PresentationContainer	presentationContainer	= new PresentationContainer(this);
	private List					initializedPlugins		= new ArrayList();

	public ModelContainer getModelContainer() { return modelContainer; }
	public PresentationContainer getPresentationContainer() { return presentationContainer; }

	/**
	 * 両コンテナを初期化してから、クラスツリー上のプラグインを初期化する。
	 */
	public void initialize() throws Exception
	{
		modelContainer.initialize();
		presentationContainer.initialize();
		List plugins = BESP.classTreeRoot.getFilteredClasses(BESPPlugin.class);
		for (Iterator i = plugins.iterator(); i.hasNext(); )
		{
			initializePlugin((Class)i.next());
		}
	}

	/**
	 * 依存するプラグインを先に、それぞれ一度だけ初期化する。
	 */
	private void initializePlugin(Class clazz) throws Exception
	{
		if (initializedPlugins.contains(clazz)) return;
		// Marked before its dependents are visited, so a cycle ends: if A depends on B and B on A,
		// visiting B skips A, B initializes, then A does.
		initializedPlugins.add(clazz);
		Method dependents = getStaticMethod(clazz, "getDependentClasses", new Class[0]);
		if (dependents != null)
		{
			Class[] classes = (Class[])dependents.invoke(null, new Object[0]);
			// Dependents are initialized even when they do not implement BESPPlugin.
			for (int i = 0; i < classes.length; i++) initializePlugin(classes[i]);
		}
		Method initializer = getStaticMethod(clazz, "initializePlugin", new Class[] { BESPContainer.class });
		if (initializer != null)
		{
			logger.info("initialize plug-in " + clazz.getName());
			// An exception thrown by the plug-in arrives wrapped in InvocationTargetException and
			// aborts initialize.
			initializer.invoke(null, new Object[] { this });
		}
	}

	private Method getStaticMethod(Class clazz, String name, Class[] parameterTypes)
	{
		try
		{
			// Only methods declared on this very class count; an inherited static method is not
			// found.
			Method method = clazz.getDeclaredMethod(name, parameterTypes);
			int modifiers = method.getModifiers();
			// A method that is not both public and static is treated as absent.
			return (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) ? method : null);
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
	}
}

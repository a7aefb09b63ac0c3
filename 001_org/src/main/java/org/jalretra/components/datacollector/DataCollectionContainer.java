/*
 * Registers the data collection component with the presentation container and holds a
 * DataCollectionManager that panels reach through getManager. initializePlugin creates one
 * instance, adds it as a presentation component and puts an action into the Tools menu. That
 * action is given the DataCollectionManagementFrame class rather than an instance. initialize and
 * terminate do nothing.
 */
package org.jalretra.components.datacollector;

import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.presentation.PresentationComponent;
import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.besp.presentation.guifw.CreateComponentAction;
import org.jalretra.components.datacollector.view.manager.DataCollectionManagementFrame;

/**
  集計コンポーネント。集計コレクタマネージャをもち、各パネルからはこれを通して引かれる。
  */
public class DataCollectionContainer
	implements PresentationComponent, BESPPlugin
{
	private PresentationContainer presentationContainer = null;
	/**
	 * Created with the component and never reassigned, so getManager returns the same manager and
	 * its collections for the component's whole life.
	 */
	private DataCollectionManager manager = new DataCollectionManager();

	/**
	 * プラグインの開始。コンポーネントを登録し、Tools メニューに管理フレームを開く項目を加える。
	 */
	public static void initializePlugin(BESPContainer container)
	{
		PresentationContainer presentationContainer = container.getPresentationContainer();
		presentationContainer.addPresentationComponent(new DataCollectionContainer());
		// The menu label comes from DCResource under the component's name key.
		CreateComponentAction action =
			new CreateComponentAction(DCResource.get("DataCollectionContainer.Name_Component"),
			                          DataCollectionManagementFrame.class);
		presentationContainer.addMenuElementToToolsMenu(action);
	}

	public void setPresentationContainer(PresentationContainer container)
	{
		this.presentationContainer = container;
	}

	public void initialize()
	{
	}

	public void terminate()
	{
	}

	public DataCollectionManager getManager()
	{
		return manager;
	}
}

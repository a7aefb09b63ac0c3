/*
 * Describes one kind of collector by a display name, a collector class and a compose panel class,
 * and creates fresh instances of both by reflection. describes matches a collection when its
 * collector is an instance of the collector class. toString returns the name, so a combo box shows
 * it.
 */
package org.jalretra.components.datacollector;

import org.jalretra.besp.presentation.PresentationContainer;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.model.fw.DataCollector;
import org.jalretra.components.datacollector.view.composer.fw.AbstractDataCollectorComposePanel;

/**
  集計コレクタの種類。コレクタのクラスと、それを編集する集計区域パネルのクラスをもつ。
  一覧には名前で表示される。
  */
public class DataCollectorDescriptor
{
	private String name;
	private Class collectorClass;
	private Class composePanelClass;

	public DataCollectorDescriptor(String name, Class collectorClass, Class composePanelClass)
	{
		this.name = name;
		this.collectorClass = collectorClass;
		this.composePanelClass = composePanelClass;
	}

	/**
	 * この種類のコレクタをもつ、名前のない新しい集計
	 */
	public DataCollection createDataCollection(PresentationContainer container)
		throws Exception
	{
		// newInstance needs a public no-argument constructor, and its exceptions pass to the
		// caller. The DataCollection constructor then links the new collector back to the
		// collection.
		return new DataCollection(container, (DataCollector)collectorClass.newInstance());
	}

	/**
	 * この種類の集計区域パネルの新しいインスタンス
	 */
	public AbstractDataCollectorComposePanel createComposePanel()
		throws Exception
	{
		return (AbstractDataCollectorComposePanel)composePanelClass.newInstance();
	}

	public boolean describes(DataCollection collection)
	{
		return collectorClass.isInstance(collection.getCollector());
	}

	public String toString()
	{
		return name;
	}
}

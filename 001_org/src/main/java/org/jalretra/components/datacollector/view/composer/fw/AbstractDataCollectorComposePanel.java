/*
 * Base for panels that edit one collection's collector settings. It holds the collection being
 * edited and hands subclasses its collector, so the collection must be set before getDataCollector
 * is used. sourceUpdated lets a subclass react when the collection's sources change.
 */
package org.jalretra.components.datacollector.view.composer.fw;

import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.model.fw.DataCollector;
import org.jalretra.components.datacollector.view.manager.AbstractDataCollectionManagementPanel;

/**
  集計区域パネルの抽象クラス。集計のコレクタの設定を編集する。
  集計とコンテナを設定してから initialize を呼ぶ。
  */
public abstract class AbstractDataCollectorComposePanel
	extends AbstractDataCollectionManagementPanel
{
	private DataCollection dataCollection = null;

	/**
	 * 集計のソースが変わったときに呼ばれる。
	 */
	public abstract void sourceUpdated();

	public DataCollection getDataCollection()
	{
		return dataCollection;
	}

	public void setDataCollection(DataCollection dataCollection)
	{
		this.dataCollection = dataCollection;
	}

	protected DataCollector getDataCollector()
	{
		return dataCollection.getCollector();
	}
}

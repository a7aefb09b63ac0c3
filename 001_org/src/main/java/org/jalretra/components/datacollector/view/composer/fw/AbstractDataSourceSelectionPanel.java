/*
 * Base for source selection panels. It holds the DataCollectionComposer that owns the panel, so a
 * subclass can report selection changes to it. Subclasses supply the list accessors of
 * DataSourceSelectionPanel.
 */
package org.jalretra.components.datacollector.view.composer.fw;

import org.jalretra.components.datacollector.view.manager.AbstractDataCollectionManagementPanel;

/**
  ソース選択パネルの抽象クラス。選択が変わると親の編集パネルに知らせる。
  親とコンテナを設定してから initialize を呼ぶ。
  */
public abstract class AbstractDataSourceSelectionPanel
	extends AbstractDataCollectionManagementPanel
	implements DataSourceSelectionPanel
{
	private DataCollectionComposer parentEditPanel = null;

	public DataCollectionComposer getParentEditPanel()
	{
		return parentEditPanel;
	}

	public void setParentEditPanel(DataCollectionComposer parentEditPanel)
	{
		this.parentEditPanel = parentEditPanel;
	}
}

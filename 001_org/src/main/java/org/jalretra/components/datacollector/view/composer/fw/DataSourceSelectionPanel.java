/*
 * Lets the composer read and preset which collections a source selection panel has selected.
 */
package org.jalretra.components.datacollector.view.composer.fw;

import java.util.List;

/**
  集計のソースとする集計の選択パネル
  */
public interface DataSourceSelectionPanel
{
	public List getSelectedDataCollections();

	public void setSelectedDataCollections(List selectedDataCollections);
}

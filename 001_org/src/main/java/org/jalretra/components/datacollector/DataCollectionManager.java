/*
 * Keeps the list of active collections and the list of collector kinds that can be created. add
 * appends a collection and starts its collector. remove stops the collector only when the
 * collection was actually in the list, so removing twice or removing an unknown collection does
 * nothing. Both getters return copies, so callers cannot change the internal lists.
 */
package org.jalretra.components.datacollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jalretra.components.datacollector.model.collectors.TradeDescriptionDataCollector;
import org.jalretra.components.datacollector.model.fw.DataCollection;
import org.jalretra.components.datacollector.view.composer.panels.TradeDescriptionDataCollectorComposePanel;

/**
  集計コレクタマネージャ。加えられた集計は集計を始め、取り除かれた集計は集計をやめる。
  */
public class DataCollectionManager
{
	private static final Logger logger = Logger.getLogger(DataCollectionManager.class.getName());

	private List collections = new ArrayList();
	private List descriptors = new ArrayList();

	public DataCollectionManager()
	{
		// Only the trade description kind is registered here, so the composer's kind choice and
		// getDescriptor see just this one entry.
		descriptors.add(new DataCollectorDescriptor(DCResource.get("TradeDescriptionDataCollector.Name"),
		                                            TradeDescriptionDataCollector.class,
		                                            TradeDescriptionDataCollectorComposePanel.class));
	}

	/**
	 * 加えられた順の集計の写し
	 */
	public List getDataCollections()
	{
		return new ArrayList(collections);
	}

	/**
	 * 作ることのできる集計コレクタの種類（DataCollectorDescriptor）
	 */
	public List getDescriptors()
	{
		return new ArrayList(descriptors);
	}

	/**
	 * 集計のコレクタの種類。なければ null。
	 */
	public DataCollectorDescriptor getDescriptor(DataCollection collection)
	{
		// Returns the first descriptor whose collector class matches, so if collector classes
		// overlapped, the registration order would decide.
		for (Iterator i = descriptors.iterator(); i.hasNext(); ) {
			DataCollectorDescriptor descriptor = (DataCollectorDescriptor)i.next();
			if (descriptor.describes(collection)) return descriptor;
		}
		return null;
	}

	public void add(DataCollection collection)
	{
		logger.debug("add " + collection);
		// There is no duplicate check: adding the same collection twice lists it twice and calls
		// start twice.
		collections.add(collection);
		collection.getCollector().start();
	}

	public void remove(DataCollection collection)
	{
		logger.debug("remove " + collection);
		// DataCollection does not override equals, so this removes the first entry that is the
		// same object.
		if (collections.remove(collection)) {
			collection.getCollector().stop();
		}
	}
}

/*
 * Holds one collection's name, collector, presentation container and the collections chosen as its
 * sources. The constructor points the collector back at this collection, so each collector belongs
 * to the collection built around it. The name starts empty and is also the toString text. The
 * sources list is copied on both set and get.
 */
package org.jalretra.components.datacollector.model.fw;

import java.util.ArrayList;
import java.util.List;

import org.jalretra.besp.presentation.PresentationContainer;

/**
  集計。名前、集計コレクタ、ソースとする集計をもつ。一覧には名前で表示される。
  */
public class DataCollection
{
	private String name = "";
	private DataCollector collector;
	private PresentationContainer presentationContainer;
	private List sources = new ArrayList();

	public DataCollection(PresentationContainer presentationContainer, DataCollector collector)
	{
		this.presentationContainer = presentationContainer;
		this.collector = collector;
		// Set in the constructor, so the collector can reach the presentation container through
		// this collection as soon as construction ends.
		collector.setDataCollection(this);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public DataCollector getCollector()
	{
		return collector;
	}

	public PresentationContainer getPresentationContainer()
	{
		return presentationContainer;
	}

	/**
	 * ソースとして選ばれた集計の写し
	 */
	public List getSources()
	{
		return new ArrayList(sources);
	}

	public void setSources(List sources)
	{
		this.sources = new ArrayList(sources);
	}

	public String toString()
	{
		return name;
	}
}

package jp.ac.renrovik.sfc.crew.view.sgef.ext.visuals;

import jp.ac.renrovik.sfc.crew.swing.visuals.LayerVisualComponent;
import jp.ac.renrovik.sfc.crew.swing.visuals.VisualComponent;

/**
 * A connection between two visuals. It draws in absolute coordinates, so it is laid out as a layer
 * and fills the layer it is added to. index of count tells which of several connections between
 * the same pair this is; refreshVisual recomputes the shape.
 */
public abstract class EConnectionVisualComponent
	extends LayerVisualComponent
{
	private VisualComponent source;
	private VisualComponent target;
	private int index = 0;
	private int count = 1;

	public VisualComponent getSource()
	{
		return source;
	}

	public void setSource(VisualComponent source)
	{
		this.source = source;
	}

	public VisualComponent getTarget()
	{
		return target;
	}

	public void setTarget(VisualComponent target)
	{
		this.target = target;
	}

	public int getIndex()
	{
		return index;
	}

	public int getCount()
	{
		return count;
	}

	public void setConstraints(int index, int count)
	{
		this.index = index;
		this.count = count;
	}
}

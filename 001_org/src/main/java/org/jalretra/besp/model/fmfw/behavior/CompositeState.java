/*
 * A State that only takes a name and adds nothing of its own.
 */
package org.jalretra.besp.model.fmfw.behavior;

/**
 * 名前をもつ状態。
 */
public class CompositeState
				extends State
{
	private static final long serialVersionUID = 1L;

	public CompositeState(String name)
	{
		super(name);
	}
}

/*
 * Base for guard conditions that read a behavior; getBehavior returns null until setBehavior has
 * been called.
 */
package org.jalretra.besp.model.fmfw.behavior;

/**
 * setBehavior で与えたビヘイビアを参照するガード条件。
 */
public abstract class TemplateGuardCondition
				implements GuardCondition
{
	private static final long serialVersionUID = 1L;

	private AbstractBehavior behavior = null;

	public AbstractBehavior getBehavior()
	{
		return behavior;
	}

	public void setBehavior(AbstractBehavior behavior)
	{
		this.behavior = behavior;
	}
}

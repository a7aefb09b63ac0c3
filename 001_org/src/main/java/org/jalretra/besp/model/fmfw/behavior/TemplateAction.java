/*
 * Base for actions that work on a behavior; getBehavior returns null until setBehavior has been
 * called.
 */
package org.jalretra.besp.model.fmfw.behavior;

/**
 * setBehavior で与えたビヘイビアに対して働くアクション。
 */
public abstract class TemplateAction
				implements Action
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

/*
 * Serializable description of a bounded run: subclasses supply the step value that
 * LimitedTimeRunCommand passes to the model thread, plus a display description.
 */
package org.jalretra.besp.model;

import java.io.Serializable;

import org.apache.log4j.Logger;

public abstract class LimitedTimeRunSetting
implements Serializable
{
	private static final Logger	logger	= Logger.getLogger(LimitedTimeRunSetting.class.getName());
	private static final long	serialVersionUID	= 1L;

	public abstract long getStep();
	
	public abstract String getDescription();
}

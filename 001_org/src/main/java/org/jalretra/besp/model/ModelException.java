/*
 * Unchecked error for the model layer, so callers need not declare it; the four constructors pass
 * message and cause straight to RuntimeException.
 */
package org.jalretra.besp.model;

import org.apache.log4j.Logger;

public class ModelException
extends RuntimeException
{
	private static final Logger	logger	= Logger.getLogger(ModelException.class.getName());
	
	public ModelException()
	{
		super();
	}

	public ModelException(String s)
	{
		super(s);
	}

	public ModelException(String s, Throwable throwable)
	{
		super(s, throwable);
	}

	public ModelException(Throwable throwable)
	{
		super(throwable);
	}
}

package org.jalretra.besp.model.fmfw;

import java.util.EventObject;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.behavior.Event;

/**
 * Time Event.
 */
public class TimeEvent
                extends EventObject
                implements Event
{
	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(TimeEvent.class.getName());

	/**
	 * コンストラクタ.
	 * 
	 * @param source the event source
	 */
	public TimeEvent(Object source)
	{
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}
}

/*
 * Maps agent types to integer priorities, with ModelContainer.PRIORITY_DEFAULT as the fallback,
 * and lists the distinct priorities that Clock.step walks through.
 */
package org.jalretra.besp.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.jalretra.besp.model.fmfw.AgentType;

/**
 * AgentType ごとの優先度。優先度の高い型のエージェントから先にタイムイベントを受け取る。
 */
public class PriorityManager
{
	private Map priorities = new HashMap();

	/**
	 * 設定されていない型は ModelContainer.PRIORITY_DEFAULT。
	 */
	public int getPriority(AgentType agentType)
	{
		Integer priority = (Integer)priorities.get(agentType);
		return (priority == null ? ModelContainer.PRIORITY_DEFAULT : priority.intValue());
	}

	public void setPriority(AgentType agentType, int priority)
	{
		priorities.put(agentType, Integer.valueOf(priority));
	}

	/**
	 * 使われている優先度(Integer)を高い順に返す。PRIORITY_DEFAULT は常に含む。
	 */
	public List getOrderdPriorities()
	{
		// The reverse-ordered TreeSet sorts in descending order and drops duplicates. Types set to
		// 5, 5 and 1 give 5 then 1, and the default is merged in at its sorted place.
		TreeSet set = new TreeSet(Collections.reverseOrder());
		set.addAll(priorities.values());
		set.add(Integer.valueOf(ModelContainer.PRIORITY_DEFAULT));
		return new ArrayList(set);
	}
}

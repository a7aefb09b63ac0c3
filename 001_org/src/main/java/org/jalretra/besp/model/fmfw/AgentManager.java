/*
 * Keeps a world's agents in insertion order and answers type lookups with fresh lists. Callers may
 * add or remove agents while iterating a result.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * World のエージェントを生成順に保持する。
 */
public class AgentManager
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List agents = new ArrayList();

	public void addAgent(Agent agent)
	{
		agents.add(agent);
	}

	public void removeAgent(Agent agent)
	{
		// Removes only the first occurrence; Agent does not override equals, so matching is by
		// identity.
		agents.remove(agent);
	}

	/**
	 * 指定した型のエージェントのうち最初のもの。なければ null。
	 */
	public Agent getAgent(AgentType type)
	{
		Collection list = getAgents(type);
		// Returns the earliest-added agent of the type, or null when there is none.
		return (list.isEmpty() ? null : (Agent)list.iterator().next());
	}

	public Collection getAgents(AgentType type)
	{
		List list = new ArrayList();
		for (Iterator i = agents.iterator(); i.hasNext(); )
		{
			Agent agent = (Agent)i.next();
			// Compares types by identity, whereas getAgentsRecursively compares with equals.
			if (agent.getType() == type)
			{
				list.add(agent);
			}
		}
		return list;
	}

	/**
	 * 指定した型とそのサブタイプのエージェント。
	 */
	public Collection getAgentsRecursively(AgentType type)
	{
		List list = new ArrayList();
		for (Iterator i = agents.iterator(); i.hasNext(); )
		{
			Agent agent = (Agent)i.next();
			if (agent.getType().equals(type))
			{
				list.add(agent);
			}
		}
		return list;
	}

	public Collection getAllAgents()
	{
		// A copy, so Clock.step can iterate while agents change.
		return new ArrayList(agents);
	}
}

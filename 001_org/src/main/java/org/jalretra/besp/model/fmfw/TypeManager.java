package org.jalretra.besp.model.fmfw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This keeps one registry per kind of type, each mapping a name to the single instance created for
 * that name. The kinds are separate, so the same name may exist in several registries.
 */
public class TypeManager
{
	/**
	 * for log4j.
	 */
	private static final Logger logger = Logger.getLogger(TypeManager.class.getName());

	/**
	 * Types.
	 */
	private Map agentTypes = new HashMap();

	private Map behaviorTypes = new HashMap();

	private Map goodsTypes = new HashMap();

	private Map informationTypes = new HashMap();

	private Map relationTypes = new HashMap();

	/**
	 * Creates a new TypeManager instance.
	 */
	public TypeManager()
	{
	}

	/**
	 * Returns the AgentType instance that has given name.
	 * 
	 * @param key
	 *            the type name
	 * @return the AgentType instance
	 */
	public AgentType getAgentType(String key)
	{
		// This returns null for a name that was never installed. It looks only in the agent-type
		// registry.
		return ( (AgentType)agentTypes.get(key) );
	}

	/**
	 * Returns the BehaviorType instance that has given name.
	 * 
	 * @param key
	 *            the type name
	 * @return the BehaviorType instance
	 */
	public BehaviorType getBehaviorType(String key)
	{
		return ( (BehaviorType)behaviorTypes.get(key) );
	}

	/**
	 * Returns the GoodsType instance that has given name.
	 * 
	 * @param key
	 *            the type name
	 * @return the GoodsType instance
	 */
	public GoodsType getGoodsType(String key)
	{
		return ( (GoodsType)goodsTypes.get(key) );
	}

	/**
	 * Returns the InformationType instance that has given name.
	 * 
	 * @param key
	 *            the type name
	 * @return the InformationType instance
	 */
	public InformationType getInformationType(String key)
	{
		return ( (InformationType)informationTypes.get(key) );
	}

	/**
	 * Returns the RelationType instance that has given name.
	 * 
	 * @param key
	 *            the type name
	 * @return the RelationType instance
	 */
	public RelationType getRelationType(String key)
	{
		return ( (RelationType)relationTypes.get(key) );
	}

	/**
	 * Returns a collection of AgentTypes.
	 * 
	 * @return Collection
	 */
	public Collection getAgentTypes()
	{
		// This returns a fresh copy in HashMap order, so the order is not fixed between calls.
		return new ArrayList(agentTypes.values());
	}


	/**
	 * Returns a collection of BehaviorTypes.
	 * 
	 * @return Collection
	 */
	public Collection getBehaviorTypes()
	{
		return new ArrayList(behaviorTypes.values());
	}

	/**
	 * Returns a collection of GoodsTypes.
	 *
	 * @return Collection
	 */
	public Collection getGoodsTypes()
	{
		return new ArrayList(goodsTypes.values());
	}

	/**
	 * Returns a collection of informationTypes.
	 * 
	 * @return Collection
	 */
	public Collection getInformationTypes()
	{
		return new ArrayList(informationTypes.values());
	}

	/**
	 * Returns a collection of relationTypes.
	 * @return Collection
	 */
	public Collection getRelationTypes()
	{
		return new ArrayList(relationTypes.values());
	}

	/**
	 * Install a AgentType.
	 * 
	 * @param name
	 *            the type name
	 * @return the AgentType instance
	 */
	public AgentType installAgentType(String name)
	{
		// Installing is idempotent. A repeated name returns the existing instance instead of
		// replacing it, so every caller using a name shares one Type object along with its parent
		// and child links.
		if (agentTypes.containsKey(name))
		{
			logger.info("already installed AgentType = " + name);
		}
		else
		{
			logger.info("install AgentType = " + name);
			// A new type starts with no parents or children. The hierarchy is built later through
			// addChild.
			agentTypes.put(name, new AgentType(name));
		}
		return (AgentType)agentTypes.get(name);
	}


	/**
	 * Install a GoodsType.
	 * 
	 * @param name
	 *            the type name
	 * @return the GoodsType instance
	 */
	public GoodsType installGoodsType(String name)
	{
		if (goodsTypes.containsKey(name))
		{
			logger.info("already installed GoodsType = " + name);
		}
		else
		{
			logger.info("install GoodsType = " + name);
			goodsTypes.put(name, new GoodsType(name));
		}
		return (GoodsType)goodsTypes.get(name);
	}


	/**
	 * Install a BehaviorType.
	 * 
	 * @param name
	 *            the type name
	 * @return the BehaviorType instance
	 */
	public BehaviorType installBehaviorType(String name)
	{
		if (behaviorTypes.containsKey(name))
		{
			logger.info("already installed BehaviorType = " + name);
		}
		else
		{
			logger.info("install BehaviorType = " + name);
			behaviorTypes.put(name, new BehaviorType(name));
		}
		return (BehaviorType)behaviorTypes.get(name);
	}

	/**
	 * Install a RelationType.
	 * 
	 * @param name
	 *            the type name
	 * @return the RelationType instance
	 */
	public RelationType installRelationType(String name)
	{
		if (relationTypes.containsKey(name))
		{
			logger.info("already installed RelationType = " + name);
		}
		else
		{
			logger.info("install RelationType = " + name);
			// The registry key is the same name the RelationType is constructed with.
			relationTypes.put(name, new RelationType(name));
		}
		return (RelationType)relationTypes.get(name);
	}

	/**
	 * Install a InformationType.
	 * 
	 * @param name
	 *            the type name
	 * @return the InformationType instance
	 */
	public InformationType installInformationType(String name)
	{
		if (informationTypes.containsKey(name))
		{
			logger.info("already installed InformationType = " + name);
		}
		else
		{
			logger.info("install InformationType = " + name);
			informationTypes.put(name, new InformationType(name));
		}
		return (InformationType)informationTypes.get(name);
	}
}

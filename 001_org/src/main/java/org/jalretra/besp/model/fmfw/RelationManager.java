/*
 * Stores the relations that start at one owning agent, in a map from each RelationType to a list
 * of Relation objects. addRelation and removeRelation change one entry without firing events,
 * while removeRelations and removeRelationsByAgent report each removal through
 * owner.fireRelationRemoved. Readers get new lists built from the stored ones, so callers cannot
 * change the map's lists through them. The recursive methods walk type.getChildrenRecursively(),
 * which starts with the type itself and then lists its descendants.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.update.UpdateAgentEvent;

/**
 * Relationping管理業務とデータ保持を行なう。<br>
 * ひとつの関係セットRelationTypeにひとつのリストRelation Setが対応する.
 * すべてのRelationTypeは、ひとつのHashMapで保持される。
 */
public class RelationManager implements Serializable
{
	/**
	 * シリアライズに対する互換性のためのバージョン番号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(RelationManager.class.getName());
	
	/**
	 * このRelationManagerを管理しているAgent
	 */
	private Agent owner;

	/**
	 * Relationの登録
	 */
	private HashMap relationHashMap;

	/**
	 * コンストラクタは、隠蔽化
	 */
	protected RelationManager(Agent agent)
	{
		super();
		owner = agent;
		relationHashMap = new HashMap();
	}


	/**
	 * アップデートリレーション
	 */
	public void addRelation(Relation relation)
	{
		logger.debug("IN");
		//リレーションを指定されたリレーションタイプへ追加する
		if ( !relation.getSource().equals(owner) )
		{
			// A relation is accepted only if its source equals the owner, so every stored relation
			// starts at this agent.
			throw new ModelException("Relationのstart元AgentがRelationManagerをもつAgentと一致していません" + relation);
		}
		List list = (List)relationHashMap.get(relation.getType());
		if ( list != null )
		{
				// Removing an equal relation before adding it keeps one copy per equals match and
				// moves the new one to the end of the list.
				if (list.contains(relation))
				{
					list.remove(relation);
				}
				list.add(relation);
		}
		else
		{
			list = new ArrayList();
			list.add(relation);
			relationHashMap.put(relation.getType(), list);
		}
		logger.debug("OUT");
	}

	/**
	 * リレーション除去
	 * relationに指定されたリレーションタイプのリレーションを除去する。
	 * @param relation
	 */
	public void removeRelation(Relation relation)
	{
		logger.debug("IN");
		List list = (List)relationHashMap.get(relation.getType());
		if ( list!= null )
		{
			if (list.contains(relation))
			{
				list.remove(relation);
				// Dropping the key once its list is empty means getRelationTypes lists only types
				// that still hold a relation.
				if ( list == null || list.isEmpty() )
				{
					relationHashMap.remove(relation.getType());
				}
				logger.debug("OUT");
				return;
			}
			else
			{
				// An unknown type and a relation missing from a known type both throw
				// ModelException.
				throw new ModelException("Relation not found ! "+ relation);
			}
		}
		logger.debug("OUT(Exception)");
		throw new ModelException("Relation not found ! "+ relation);
	}

	/**
	 * 指定したtypeに対するリレーションをすべて削除して、削除したリレーションリストを返す。
	 * @param type
	 */
	public Collection removeRelations(RelationType type)
	{
		logger.debug("IN");
		List list = (List)relationHashMap.get(type);
		if (list != null)
		{
			// The copy is taken before the iterator empties the stored list, so the caller still
			// gets every removed relation.
			List removed = new ArrayList(list);
			for(Iterator it = list.iterator(); it.hasNext();)
			{
				Relation relation = (Relation)it.next();
				it.remove();
				// One event is fired for each relation, after it has left the list.
				owner.fireRelationRemoved(new UpdateAgentEvent(owner, relation));
			}
			relationHashMap.remove(type);
			logger.debug("OUT");
			return removed;
		}
		else
		{
			logger.debug("OUT(Exception)");
			throw new ModelException("RelationType not found ! "+ type);
		}
	}

	

	
	/**
	 * 指定したエージェントを対象とするリレーションをすべて削除する。
	 * 
	 * @param agent
	 */
	public void removeRelationsByAgent(Agent agent)
	{
		logger.debug("IN");
		List list = new ArrayList();
		// Relations are gathered through getRelations copies first, so the removeRelation calls
		// below cannot disturb this key iteration.
		for(Iterator it = relationHashMap.keySet().iterator(); it.hasNext();)
		{
			RelationType rType = (RelationType)it.next();
			list.addAll(getRelations(rType));
		}
		//削除対象を集める
		List removeList = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();)
		{
			Relation relation = (Relation)it.next();
			if ( agent.equals(relation.getTarget()) )
			{
				removeList.add(relation);
			}
		}
		for(Iterator it = removeList.iterator();it.hasNext();)
		{
			Relation relation = (Relation)it.next();
			// removeRelation fires no event, so the event is sent here, once per removed relation.
			removeRelation(relation);
			owner.fireRelationRemoved(new UpdateAgentEvent(owner, relation));
		}
		logger.debug("OUT");
	}
	
	
	public Collection removeRelationsRecursively(RelationType type)
	{
		logger.debug("IN");
		// removeRelations throws when the type has no stored list, so the type's own relations
		// must exist.
		List value = (List)removeRelations(type);
		if (value != null)
		{
			for(Iterator it = type.getChildrenRecursively().iterator(); it.hasNext();)
			{
				RelationType t = (RelationType)it.next();
				// getChildrenRecursivelyはtype自身を含む
				if (t != type)
				{
					// Each descendant type must also have relations, or removeRelations throws
					// after the earlier types have already been removed.
					value.addAll(removeRelations(t));
				}
			}
			logger.debug("OUT");
			return value;
		}
		else
		{
			logger.debug("OUT(Exception)");
			throw new ModelException("RelationType not found ! "+ type);
		}
	}

	
	public Collection getRelationTypes()
	{
		// A new set is returned, so removing keys from it leaves the map unchanged.
		return new HashSet(relationHashMap.keySet());
	}
	
	/**
	 * 指定したリレーションタイプを、対象として有するリレーションを返す。
	 * relationTypeは不変と思われるのでそのまま渡す。
	 * 多くの場合は、これを使うことで十分と思われる（Agentとの対の問題を除く）
	 */
	public Relation getRelation(RelationType type)
	{
		// Returns the oldest relation of the type; if the type has none, ArrayList.get(0) throws
		// IndexOutOfBoundsException.
		return (Relation)((List)getRelations(type)).get(0);
	}

	
	
	public Relation getRelation(RelationType type, Agent agent)
	{
		Relation returnRelation = null;
		// The loop does not stop at a match, so if two relations target the agent, the later one
		// in the list is returned.
		for(Iterator ite = getRelations(type).iterator(); ite.hasNext(); )
		{
			Relation relation = (Relation)ite.next();
			if (relation.getTarget().equals(agent))
			{
				returnRelation = relation;
			}
		}
		if (returnRelation == null)
		{
			throw new ModelException("Not relation exists. "  + this);
		}
		return returnRelation;
	}



	
	/**
	 * 指定したリレーションタイプを、対象として有するリレーションリストを返す。
	 * relationTypeは不変と思われるのでそのまま渡す。
	 */
	public Collection getRelations(RelationType type)
	{
		logger.debug("IN");
		List value = (List)relationHashMap.get(type);
		// A missing type gives a new empty list rather than an exception, despite the log label.
		if (value != null && !value.isEmpty())
		{
			logger.debug("OUT");
			return new ArrayList(value);
		}

		logger.debug("OUT(Exception)");
		return new ArrayList();
	}


	
	public Collection getRelationsRecursively(RelationType type)
	{
		logger.debug("IN");
		// getRelations never returns null, so this branch always runs; relations of descendants
		// are appended after the type's own.
		Collection value = getRelations(type);
		if (value != null)
		{
			for(Iterator it = type.getChildrenRecursively().iterator(); it.hasNext();)
			{
				RelationType t = (RelationType)it.next();
				// getChildrenRecursivelyはtype自身を含む
				if (t != type)
				{
					value.addAll(getRelations(t));
				}
			}
			logger.debug("OUT");
			return new ArrayList(value);
		}

		logger.debug("OUT(Exception)");
		return new ArrayList();
	}
	
	/**
	 * 登録されているすべてのリレーションを返却する。
	 * リレーションタイプには関係なく、すべてのリレーションを取得できる。
	 * @return List リレーション
	 */
	public List getAllRelations()
	{
		// Relations are collected in the HashMap's value order, which is unspecified, and in
		// insertion order within each type.
		List relations = new ArrayList();
		Collection relationLists = relationHashMap.values();
		for(Iterator listsIterator = relationLists.iterator(); listsIterator.hasNext();) {
			List relationsList = (List)listsIterator.next();

			for (Iterator relationIterator = relationsList.iterator(); relationIterator.hasNext();) {
				Relation element = (Relation)relationIterator.next();
				relations.add(element);
			}
		}
		return relations;
	}
}

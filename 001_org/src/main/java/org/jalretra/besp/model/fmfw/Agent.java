/*
 * Holds one agent's state: behaviors in attach order, goods merged per goods type, the latest
 * information per runtime class, and outgoing relations kept by a RelationManager. Each add or
 * remove first changes the local map or list, then reports to the UpdateEventManager found from
 * the world field. addBehavior builds a behavior by reflection, initializes it, lists it,
 * announces it and starts it. receiveDeathEvent terminates every behavior. The behavior getters
 * return fresh lists, so callers may loop while behaviors change.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelException;
import org.jalretra.besp.model.fmfw.update.UpdateAgentEvent;
import org.jalretra.besp.presentation.UpdateEventManager;

/**
 * エージェント。ビヘイビア、財、情報、他のエージェントへのリレーションを保持する。
 */
public class Agent
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(Agent.class.getName());

	private AgentType type = null;

	private World world = null;

	/**
	 * 追加された順のビヘイビア
	 */
	private List behaviors = new ArrayList();

	/**
	 * GoodsType ごとに合算した保有財
	 */
	private Map goods = new HashMap();

	/**
	 * 情報のクラスごとに、最後に置かれた情報
	 */
	private Map informations = new HashMap();

	private RelationManager relationManager = new RelationManager(this);

	/**
	 * コンストラクタ. World.createAgent から呼ばれる。
	 */
	public Agent(AgentType type)
	{
		this.type = type;
	}

	/**
	 * エージェントの初期化。ビヘイビアや財は生成後に World が加える。
	 */
	public void initialize()
	{
	}

	public AgentType getType()
	{
		return type;
	}

	public World getWorld()
	{
		return world;
	}

	public void setWorld(World world)
	{
		this.world = world;
	}

	/**
	 * 消滅の通知。すべてのビヘイビアを終了させる。
	 */
	public void receiveDeathEvent(Agent agent)
	{
		// Loops over a copy, so a terminate that changes the behavior list does not disturb the
		// loop. The agent argument is not read.
		for (Iterator i = getBehaviors().iterator(); i.hasNext(); )
		{
			((Behavior)i.next()).terminateBehavior();
		}
	}

	/****************************************************************************/
	// Behavior
	/****************************************************************************/
	/**
	 * 型の名前(クラス名)からビヘイビアを生成して、このエージェントに取り付け、初期状態に置く。
	 */
	public Behavior addBehavior(BehaviorType type)
	{
		Behavior behavior = null;
		try
		{
			// Needs a public no-argument constructor. Any reflection failure, or a class that is
			// not a Behavior, is wrapped in a ModelException.
			behavior = (Behavior)Class.forName(type.getName()).newInstance();
		}
		catch (Exception e)
		{
			throw new ModelException("Behavior cannot be created: " + type, e);
		}
		// Initialization happens before the behavior is listed, so the list never holds an
		// uninitialized behavior.
		behavior.initializeBehavior(this, type);
		behaviors.add(behavior);
		getUpdateEventManager().behaviorAdded(new UpdateAgentEvent(this, behavior));
		// The initial transition runs only after listeners know the behavior.
		behavior.start();
		return behavior;
	}

	public List getBehaviors()
	{
		// Returns a copy, so Clock.step and receiveDeathEvent can iterate while behaviors are
		// added.
		return new ArrayList(behaviors);
	}

	/**
	 * 指定した型(サブタイプを含む)のビヘイビアを返す。
	 */
	public List getBehaviors(BehaviorType type)
	{
		List list = new ArrayList();
		for (Iterator i = behaviors.iterator(); i.hasNext(); )
		{
			Behavior behavior = (Behavior)i.next();
			// Matches by equals on the behavior type.
			if (behavior.getType().equals(type))
			{
				list.add(behavior);
			}
		}
		return list;
	}

	/****************************************************************************/
	// Goods
	/****************************************************************************/
	/**
	 * 財を受け取り、同じ型の保有財に合算する。
	 */
	public void addGoods(Goods newGoods)
	{
		// The first goods of a type is stored as that very object. Later ones only raise its
		// quantity: holding 3 and adding 2 leaves 5, and the second object is not kept.
		Goods held = (Goods)goods.get(newGoods.getType());
		if (held == null)
		{
			goods.put(newGoods.getType(), newGoods);
		}
		else
		{
			held.setQuantity(held.getGoodsQuantity().getValue() + newGoods.getGoodsQuantity().getValue());
		}
		getUpdateEventManager().goodsAdded(new UpdateAgentEvent(this, newGoods));
	}

	/**
	 * 保有財から指定量を取り出して、新しい財として返す。保有量を超える場合は ModelException。
	 */
	public Goods removeGoods(GoodsType type, double quantity)
	{
		// Holding 5, removing 2 leaves 3 and returns a new Goods of 2. Removing 6 throws before
		// anything is changed.
		double held = getQuantity(type).getValue();
		if (held < quantity)
		{
			throw new ModelException("Not enough goods " + type + " : " + held + " < " + quantity);
		}
		((Goods)goods.get(type)).setQuantity(held - quantity);
		// The returned goods is a new object tied to this agent's world, separate from the held
		// one.
		Goods removed = new Goods(type, quantity);
		removed.setWorld(world);
		getUpdateEventManager().goodsRemoved(new UpdateAgentEvent(this, removed));
		return removed;
	}

	/**
	 * 指定した型の保有量。保有していなければ 0。
	 */
	public GoodsQuantity getQuantity(GoodsType type)
	{
		Goods held = (Goods)goods.get(type);
		// A new GoodsQuantity on every call, so the caller's value does not follow later changes.
		return new GoodsQuantity(held == null ? 0.0 : held.getGoodsQuantity().getValue());
	}

	/****************************************************************************/
	// Information
	/****************************************************************************/
	/**
	 * 情報を置く。同じクラスの情報があれば置き換える。
	 */
	public void putInformation(Information information)
	{
		// Keyed by runtime class. Different Information classes coexist, while a second instance
		// of the same class replaces the first and fires removed, then added.
		Information old = (Information)informations.put(information.getClass(), information);
		if (old != null)
		{
			getUpdateEventManager().informationRemoved(new UpdateAgentEvent(this, old));
		}
		getUpdateEventManager().informationAdded(new UpdateAgentEvent(this, information));
	}

	public Information getInformation(Class clazz)
	{
		return (Information)informations.get(clazz);
	}

	/****************************************************************************/
	// Relation
	/****************************************************************************/
	/**
	 * このエージェントから target へのリレーションを張る。
	 */
	public Relation addRelation(RelationType type, Agent target)
	{
		Relation relation = new Relation(type, this, target);
		// The relation is stored before the added notice goes out.
		relationManager.addRelation(relation);
		getUpdateEventManager().relationAdded(new UpdateAgentEvent(this, relation));
		return relation;
	}

	public Relation getRelation(RelationType type, Agent target)
	{
		return relationManager.getRelation(type, target);
	}

	public Collection getRelations(RelationType type)
	{
		return relationManager.getRelations(type);
	}

	public Collection getRelationsRecursively(RelationType type)
	{
		return relationManager.getRelationsRecursively(type);
	}

	public List getAllRelations()
	{
		return relationManager.getAllRelations();
	}

	/**
	 * RelationManager がリレーションを除いた後に呼ぶ。そのチャネルを閉じてから通知する。
	 */
	void fireRelationRemoved(UpdateAgentEvent e)
	{
		((Relation)e.getObject()).closeChannels();
		// The relation's channels were closed just before this line, so their closed notices
		// precede the relation-removed notice.
		getUpdateEventManager().relationRemoved(e);
	}

	private UpdateEventManager getUpdateEventManager()
	{
		// Looked up again on every call from the current world field.
		return UpdateEventManager.get(world);
	}

	public String toString()
	{
		// Uses the identity hash, since Agent does not override hashCode.
		return type.getName() + "@" + Integer.toHexString(hashCode());
	}
}

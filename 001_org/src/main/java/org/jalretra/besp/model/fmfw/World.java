package org.jalretra.besp.model.fmfw;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.fmfw.update.UpdateWorldEvent;
import org.jalretra.besp.presentation.PresentationContainer;

/**
 * 世界観の最上位クラス。
 */
public class World
                extends FmFwObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(World.class.getName());
	
	/**
	 * 世界が含まれるコンテナへの参照
	 */
	private transient ModelContainer modelContainer = null;

	/**
	 * クロック・インターフェース
	 */
	private Clock clock = null;

	/**
	 * スペース・インターフェース
	 */
	private Space space = null;

	/**
	 * イニシャライズ状態
	 */
	private boolean initialized = false;

	/**
	 * デフォルトのRandomのデフォルトシードを保持
	 */
	private long defaultRandomSeed = 0L;

	/**
	 * タイムイベントのためのRandomのデフォルトシードを保持
	 */
	private long timeEventRandomSeed = 0L;

	/**
	 * このWorldのエージェントマネージャ
	 */
	private AgentManager agentManager = new AgentManager();

	/**
	 * このWorldのランダム数発生マネージャ
	 */
	private RandomNumberGeneratorManager randomManager = new RandomNumberGeneratorManager();


	/**
	 * コンストラクタ
	 */
	public World()
	{

		super();
	}

	/**
	 * このクラスを初期化するメソッド。<br>
	 * このメソッドを呼び出す場合は、適切な clock や
	 * space, agentTypeの登録が完了しているものとする。
	 */
	public final void initialize()
	{
		// This runs only once and later calls do nothing. The flag is set after both steps, so if
		// one throws, a later call starts again from initializeWorld.
		if (!initialized)
		{
			// initializeWorld runs first, so both random generators are already installed when
			// initializeAgents runs.
			this.initializeWorld();
			this.initializeAgents();
			initialized = true;
		}
	}

	/**
	 * 世界の初期化。
	 */
	public void initializeWorld()
	{
		//defaultのランダム発生器と時間管理用のランダム発生器を生成、RandomMangerに登録
		 installRandomNumberGenerator(
			new DefaultRandomNumberGenerator("defaultRandom",
                                         defaultRandomSeed));
		 // A separate generator with its own seed keeps time-event draws from shifting the
		 // sequence of the default generator.
		 installRandomNumberGenerator(
			new DefaultRandomNumberGenerator("timeEventRandom",
		 								 timeEventRandomSeed));
	}

	/**
	 * エージェントの初期化。
	 */
	public void initializeAgents()
	{
	}

	/**
	 * {@see org.jalretra.besp.model.fmfw.FmFwObject#getName()}
	 */
	public String getName()
	{
		// The name is the fully qualified class name of the concrete World.
		return ( getClass().getName() );
	}

	/**
	 * このWorldの説明を返す（名前と同じ）。
	 */
	public String getDescription()
	{
		return ( getName() );
	}


	/**
	 * 世界にコンテナをセットするためのメソッドです.<br>
	 * 
	 * @param container ModelContainer のセットする Container
	 */
	public void setModelContainer(ModelContainer container)
	{
		// The field is transient, so after deserialization it is null until this is called again.
		// Until then, type lookups throw NullPointerException and update notifications are
		// skipped.
		this.modelContainer = container;
	}


	/**
	 * プレゼンテーションコンテナを取得する。<br>
	 * ModelContainerが未設定の場合はnullが返る。
	 * 
	 * 
	 * @return PresentationContainer
	 */
	public PresentationContainer getPresentationContainer()
	{
		// With no container, the fire methods below send no notifications.
		if (modelContainer == null)
		{
			return null;
		}
		return (modelContainer.getPresentationContainer());
	}

	/**
	 * このWorldを含む ModelContainer を戻します.<br>
	 * 
	 * @return ModelContainer このWorldがセットされているコンテナ
	 */
	public ModelContainer getModelContainer()
	{
		return modelContainer;
	}

	/**
	 * 指定された AgentType のAgent を返す。<br>
	 * もし複数個存在する場合は、最初に発見された一つが返される。
	 * 
	 * @param type このWorldに存在する AgentType を指定
	 * @return AgentType に該当するAgent、発見できない場合は null
	 */
	public Agent getAgent(AgentType type)
	{
		return (agentManager.getAgent(type));
	}


	/**
	 * 指定された AgentType の Collection を返す。<br>
	 * もし指定したAgent型の Agent が存在しない場合、サイズゼロのコレクションが返る。
	 *
	 * @param type このWorldに存在する AgentType を指定
	 * @return AgentType に該当する Agent のCollection (動的Collection)
	 */
	public Collection getAgents(AgentType type)
	{
		return agentManager.getAgents(type);
	}


	/**
	 * 指定された AgentType を含む全ての型のAgent のCollection を再帰的に取得する<br>
	 * もし指定した型の Agent が存在しない場合、サイズゼロのコレクションが返る。
	 *
	 * @param type このWorldに存在する AgentType を指定
	 * @return AgentType に該当する Agent のCollection (動的Collection)
	 */
	public Collection getAgentsRecursively(AgentType type)
	{
		return agentManager.getAgentsRecursively(type);
	}


	/**
	 * このWorldに存在する全ての Agent を取得する。<br>
	 * @return collection Agent collection
	 */
	public Collection getAllAgents()
	{
		return agentManager.getAllAgents();
	}

	/**
	 * デフォルトの AgentType で新しく Agent を生成する。<br>
	 * 
	 * @return Agent 生成された Agent インスタンスへの参照
	 */
	public Agent createAgent()
	{
		return createAgent(FMFWConstants.AGENTTYPE_DEFAULT);
	}


	/**
	 * 新しく Agent を生成する。<br>
	 *
	 * @return Agent 生成された Agent インスタンスへの参照
	 */
	public Agent createAgent(AgentType type)
	{
		logger.debug("IN");
		// The world is attached before initialize runs. The agent is registered with the manager
		// before listeners are told it exists.
		Agent agent = new Agent(type);
		agent.setWorld(this);
		agent.initialize();
		agentManager.addAgent(agent);
		fireAgentCreated(new UpdateWorldEvent(this, agent));
		logger.debug("OUT");
		return agent;
	}

	/**
	 * 指定した Agent を消滅させる。<br>
	 *
	 * @param agent 消滅させる Agent
	 */
	public void destroyAgent(Agent agent)
	{
		logger.debug("IN");
		// The death event reaches the agent while it is still registered. Listeners are notified
		// only after it is removed.
		agent.receiveDeathEvent(agent);		
		agentManager.removeAgent(agent);
		fireAgentDestroyed(new UpdateWorldEvent(this, agent));
		logger.debug("OUT");

	}

	/**
	 * 新しく Goods を生成する。<br>
	 * 
	 * @return Goods 生成された Goods インスタンスへの参照
	 */
	public Goods createGoods(GoodsType type, double quantity)
	{
		logger.debug("IN");
		// The world keeps no reference to the goods. Only the creation event records it.
		Goods goods = new Goods(type, quantity);
		goods.setWorld(this);
		fireGoodsCreated(new UpdateWorldEvent(this, goods));
		logger.debug("OUT");
		return goods;
	}

	/**
	 * 消費される財を、世界リスナーに通知する。
	 *
	 * @param goods
	 */
	public void consumeGoods(Goods goods)
	{
		//FIXME みんな勝手に財を消費消滅できるようになっている。
		fireGoodsConsumed(new UpdateWorldEvent(this, goods));
	}

	/**
	 * クロックをセットするメソッド.<br>
	 * 
	 * @param clock このClassにセットするクロック
	 */
	public void setClock(Clock clock)
	{
		// A null clock is stored and then throws NullPointerException at setWorld.
		this.clock = clock;
		clock.setWorld(this);
	}

	/**
	 * クロックをゲットするメソッド.<br>
	 * 
	 * @return Clock 戻り値のクロック
	 */
	public Clock getClock()
	{
		return clock;
	}

	
	/**
	 * スペースをセットするメソッド.<br>
	 * 
	 * @param space このClassにセットするスペース
	 */
	public void setSpace(Space space)
	{
		this.space = space;
	}
	
	/**
	 * スペースをゲットするメソッド.<br>
	 * 
	 * @return Space 戻り値のスペース
	 */
	public Space getSpace()
	{
		return space;
	}

	/****************************************************************************/
	/****************************************************************************/
	/***************具象機能 マネージャへの移譲*************************************/
	/****************************************************************************/
	/****************************************************************************/
	/****************************************************************************/

	/**
	 * @see org.jalretra.besp.model.fmfw.RandomNumberGenerator
	 */
	public RandomNumberGenerator getRandomNumberGenerator(String name)
	{
		return randomManager.getRandomNumberGenerator(name);
	}

	/**
	 * @see org.jalretra.besp.model.fmfw.RandomNumberGenerator
	 */
	public RandomNumberGenerator getRandomNumberGenerator()
	{
		// This name must match the one used in initializeWorld.
		return randomManager.getRandomNumberGenerator("defaultRandom");
	}

	/**
	 * ランダム・ナンバー・ジェネレータのインストール
	 * 
	 * @param random RandomNumberGenerator
	 */
	public void installRandomNumberGenerator(RandomNumberGenerator random)
	{
		randomManager.installRandomNumberGenerator(random);
	}

	public long getDefaultRandomSeed()
	{
		return defaultRandomSeed;
	}


	/**
	 * The seed is read only in initializeWorld, so it must be set before initialize() to affect
	 * the default generator. It is 0 unless set.
	 */
	public void setDefaultRandomSeed(long defaultRandomSeed)
	{
		this.defaultRandomSeed = defaultRandomSeed;
	}


	public long getTimeEventRandomSeed()
	{
		return timeEventRandomSeed;
	}


	public void setTimeEventRandomSeed(long timeEventRandomSeed)
	{
		this.timeEventRandomSeed = timeEventRandomSeed;
	}


	/****************************************************************************/
	/****************************************************************************/
	/***************** Type管理 ModelContainerへの移譲*****************************/
	/****************************************************************************/
	/****************************************************************************/
	/****************************************************************************/
	/**
	 * このワールドオブジェクトからのTypeを返す。
	 *
	 * @see AgentType
	 * @see org.jalretra.besp.model.fmfw.Behavior
	 * @see org.jalretra.besp.model.fmfw.Information
	 * @see org.jalretra.besp.model.fmfw.Relation
	 */
	public AgentType getAgentType(String key)
	{
		// Every type lookup and install below is handed to the model container, so each needs
		// setModelContainer to have been called.
		return modelContainer.getAgentType(key);
	}

	public BehaviorType getBehaviorType(String key)
	{
		return modelContainer.getBehaviorType(key);
	}

	public BehaviorType getBehaviorType(Behavior behavior)
	{
		// Behavior types are looked up by the fully qualified class name, so they must be
		// installed under that name.
		return modelContainer.getBehaviorType(behavior.getClass().getName());
	}

	public GoodsType getGoodsType(String key)
	{
		return modelContainer.getGoodsType(key);
	}

	public InformationType getInformationType(String key)
	{
		return modelContainer.getInformationType(key);
	}

	public InformationType getInformationType(Information information)
	{
		// Information types are looked up by the fully qualified class name, so they must be
		// installed under that name.
		return modelContainer.getInformationType(information.getClass().getName());
	}

	public RelationType getRelationType(String key)
	{
		return modelContainer.getRelationType(key);
	}

	/**
	 * AgentTypeのインストール
	 */
	public AgentType installAgentType(String name)
	{
		return modelContainer.installAgentType(name);
	}

	public AgentType installAgentType(String name, int priority)
	{
		return modelContainer.installAgentType(name, priority);
	}

	public GoodsType installGoodsType(String name)
	{
		return modelContainer.installGoodsType(name);
	}

	/**
	 * BehviorTypeのインストール<br>
	 * AgentType と同様にタイプマネージャに登録する。
	 *
	 * @param name behavior name
	 * @return BehaviorType
	 */
	public BehaviorType installBehaviorType(String name)
	{
		return modelContainer.installBehaviorType(name);
	}

	/**
	 * relationType をインストールする。<br>
	 * 詳しくは、installAgentType を参照のこと。
	 *
	 * @param name relation type name
	 * @return RelationType
	 */
	public RelationType installRelationType(String name)
	{
		return modelContainer.installRelationType(name);
	}

	/**
	 * informationType をインストールする。<br>
	 * 詳しくは、installAgentType を参照のこと。
	 *
	 * @param name information class name
	 * @return InformationType
	 */
	public InformationType installInformationType(String name)
	{
		return modelContainer.installInformationType(name);
	}

	/**
	 * プライオリティーを取得するメソッド.<br>
	 * 
	 * @param type 対象の AgentType
	 */
	public int getPriority(AgentType type)
	{
		return modelContainer.getPriority(type);
	}

	/**
	 * プライオリティーをセットするメソッド<br>
	 * 
	 * @param type 対象の AgentType
	 * @param priority The priority to set.
	 */
	public void setPriority(AgentType type, int priority)
	{
		modelContainer.setPriority(type, priority);
	}

	/**
	 * ステップと同じロックのもとで書き出し、ステップの途中の状態を保存しない。
	 */
	private synchronized void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
	{
		out.defaultWriteObject();
	}

	/****************************************************************************/
	// UpdateEvent
	/****************************************************************************/
	/**
	 * エージェントをひとつ生成したことと、その変化をすべてのリスナーに 通知する。
	 *
	 * @param e
	 */
	protected void fireAgentCreated(UpdateWorldEvent e)
	{
		// Without a presentation container the notification is dropped with no error.
		if (getPresentationContainer() != null)
		{
			getPresentationContainer().getUpdateEventManager().agentCreated(e);
		}
	}

	/**
	 * エージェントをひとつ消滅させたことと、その変化をすべてのリスナーに 通知する。
	 *
	 * @param e
	 */
	protected void fireAgentDestroyed(UpdateWorldEvent e)
	{
		if (getPresentationContainer() != null)
		{
			getPresentationContainer().getUpdateEventManager().agentDestroyed(e);
		}
	}

	/**
	 * 財をひとつ生成したことと、その変化をすべてのリスナーに 通知する。
	 *
	 * @param e
	 */
	protected void fireGoodsCreated(UpdateWorldEvent e)
	{
		if (getPresentationContainer() != null)
		{
			getPresentationContainer().getUpdateEventManager().goodsCreated(e);
		}
	}

	/**
	 * 消費される財を、すべてのリスナーに 通知する。
	 *
	 * @param e
	 */
	protected void fireGoodsConsumed(UpdateWorldEvent e)
	{
		if (getPresentationContainer() != null)
		{
			getPresentationContainer().getUpdateEventManager().goodsConsumed(e);
		}
	}

}

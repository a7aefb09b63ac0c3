package org.jalretra.artificialmarket.model;

import org.apache.log4j.Logger;
import org.jalretra.artificialmarket.model.behavior.StockExchangeBehavior;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.BehaviorType;
import org.jalretra.besp.model.fmfw.Goods;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.components.stepclock.StepClock;

/**
 * A {@link ArtificialMarketWorld} is a model to run a ArtificialMarket.
 * It arranges one Agent as a Contractor (stock exchange)
 * and a configurable number of random and trend Traders.
 *
 */
public class ArtificialMarketWorld extends World implements BESPPlugin {


    /////////////////////////////////////////////////////////////
    //
	// Constants
    //
    /////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 1L;
    /**
     * For log4j.
     */
    private static final Logger logger = Logger.getLogger(ArtificialMarketWorld.class.getName());


    /////////////////////////////////////////////////////////////
    //
	// Parameter
    //
    /////////////////////////////////////////////////////////////
    public int initialTraderMoney= 10000;
    public int initialTraderStock = 100;
    public int orderPriceVariance = 15;
    public int history = 2;
    public int randomTraderNum = 50;
    public int trandTraderNum = 0;







    /**
     * Returns the classname of this World.
     *
     * @return The name of this world.
     */
    public String getName() {
        return "ArtificialMarket";
    }

    /**
     * Initializes the world and sets a step clock.
     */
    public void initializeWorld() {
        super.initializeWorld();
        setClock(new StepClock());
    }


    /**
     * Creates agents and sets relations among them
     */
    public void initializeAgents() {
        super.initializeAgents();
        // (1)create Agent Contractor
        Agent contractor = createContractor();

		// (2)create Traders and make relations with the Agent Contractor
		for (int i=0; i < randomTraderNum; i++){
		    // Traders need the contractor already created, since each one is linked to it. With
		    // the defaults, 50 random traders and no trend traders are made; a count of zero or
		    // less creates none.
		    createTrader(contractor, ArtificialMarketModel.BEHAVIOR_RandomTrader);
		}
		for (int i=0; i < trandTraderNum; i++){
		    createTrader(contractor, ArtificialMarketModel.BEHAVIOR_TrendTrader);
		}
    }
    
    private Agent createContractor() {
		//create an Agent Contractor
		Agent contractor = createAgent(ArtificialMarketModel.AGENT_StockExchange);
		// The StockExchange behavior type is installed by class name, or found when the container
		// installed it already.
		contractor.addBehavior(installBehaviorType(StockExchangeBehavior.class.getName()));
		return contractor;
    }
	
    private Agent createTrader(Agent contractor, BehaviorType tradeBehaviorType) {
         // create an agent for Trader
	     Agent trader = createAgent(ArtificialMarketModel.AGENT_Trader);
	     // Each trader carries one behavior plus its own Money and Stock goods, sized from the
	     // current parameters: 10000 and 100 by default.
	     trader.addBehavior(tradeBehaviorType);	
         // create two Goods Money and Stock to trader agent
	     Goods money = createGoods(ArtificialMarketModel.GOODS_Money, initialTraderMoney);
		 trader.addGoods(money);
		 Goods stock = createGoods(ArtificialMarketModel.GOODS_Stock,initialTraderStock);
		 trader.addGoods(stock);
		 // establish a relation to the contractor (StockExchange)
		 contractor.addRelation(ArtificialMarketModel.RELATION_ToTrader,trader);
		 return trader;
	}
	 

	public int getInitialTraderMoney(){
		return initialTraderMoney;  
	}
	public int getInitialTraderStock(){
		return initialTraderStock;  
	}
	/**
	 * Read by RandomTraderBehavior to spread order prices around 100.
	 */
	public int getOrderPriceVariance(){
		return orderPriceVariance;
	}

	/**
	 * Setters take effect only for traders created after the call; existing agents keep the goods
	 * they were given.
	 */
	public void setInitialTraderMoney(int i){
		initialTraderMoney = i;
	}
	public void setInitialTraderStock(int i){
		initialTraderStock = i;
	}
	public void setOrderPriceVariance(int i){
		orderPriceVariance = i;
	}
   
	public int getRandomTraderNum(){
	    return randomTraderNum;
	}
	public int getTrandTraderNum(){
	    return trandTraderNum;
	}
	public void setRandomTraderNum(int i){
	    randomTraderNum = i;
	}
	public void setTrandTraderNum(int i){
	    trandTraderNum = i;
	}

	/**
	 * Text describing the values 0, 1 and 2 for history.
	 */
	public String getHistoryComment() {
		return "0 = 上昇トレンド,  1 = 下降トレンド  2 = ランダム";
	}
	public int getHistory(){
		return history;
	}
	public void setHistory(int i){
		history = i;
	}




} // ArtificialMarketWorld

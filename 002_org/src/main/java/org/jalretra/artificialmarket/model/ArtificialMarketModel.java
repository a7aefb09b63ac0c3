package org.jalretra.artificialmarket.model;

import org.jalretra.artificialmarket.model.behavior.RandomTraderBehavior;
import org.jalretra.artificialmarket.model.behavior.TraderBehavior;
import org.jalretra.artificialmarket.model.behavior.TrendTraderBehavior;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.fmfw.AgentType;
import org.jalretra.besp.model.fmfw.BehaviorType;
import org.jalretra.besp.model.fmfw.GoodsType;
import org.jalretra.besp.model.fmfw.RelationType;

/**
 * An {@link ArtificialMarketModel} builds up the actual model.
 * This class is often called a plugin.
 * Plugins of BESP plug actual models to be executed
 * into the BESP container.
 * Do not call this class by programs other than the BESP container.
 *
 */

public class ArtificialMarketModel implements BESPPlugin {


    //////////////////////////////////////////////////////////////////
    ///
    /// Fields.
    ///
    //////////////////////////////////////////////////////////////////


    /**
     * Priority of the stock exchange agent type
     */
    private static int PRIORITY_StockExchange = 100;

    /**
     * Agent types
     */
    public static AgentType AGENT_Trader;
    public static AgentType AGENT_StockExchange;

    /**
     * Goods types
     */
    public static GoodsType GOODS_Money;
    public static GoodsType GOODS_Stock;
    public static GoodsType GOODS_Order;
    public static GoodsType GOODS_Result;

    /**
     * Relation to the traders
     */
    public static RelationType RELATION_ToTrader;

    /**
     * Behavior types
     */
    public static BehaviorType BEHAVIOR_Trader;
    public static BehaviorType BEHAVIOR_TrendTrader;
    public static BehaviorType BEHAVIOR_RandomTrader;

    
    //////////////////////////////////////////////////////////////////
    ///
    /// Methods.
    ///
    //////////////////////////////////////////////////////////////////


    /**
     * Initializes the plugin and creates the model.
     *
     * @param theContainer The {@link BESPContainer}.
     */
    public static void initializePlugin(BESPContainer theContainer) {
        // These fields are static and stay null until this method runs, so the world and behaviors
        // that read them need the plugin initialized first.
        ModelContainer mc = theContainer.getModelContainer();
         
        AGENT_Trader = mc.installAgentType("Trader");
        // Only the exchange type gets an explicit priority of 100; Trader is installed with the
        // container's default.
        AGENT_StockExchange = mc.installAgentType("StockExchange", ModelContainer.PRIORITY_DEFAULT + PRIORITY_StockExchange);
 
        GOODS_Money = mc.installGoodsType("Money");
        GOODS_Stock = mc.installGoodsType("Stock");
        GOODS_Order = mc.installGoodsType("Order");
        GOODS_Result = mc.installGoodsType("Result");
     
        RELATION_ToTrader = mc.installRelationType("ToTrader");
         
        BEHAVIOR_Trader = mc.installBehaviorType(TraderBehavior.class.getName());
        BEHAVIOR_TrendTrader = mc.installBehaviorType(TrendTraderBehavior.class.getName());
        BEHAVIOR_RandomTrader = mc.installBehaviorType(RandomTraderBehavior.class.getName());
       
        // These calls need all three behavior types installed, so they must stay after the three
        // installs.
        BEHAVIOR_Trader.addChild(BEHAVIOR_RandomTrader);
        BEHAVIOR_Trader.addChild(BEHAVIOR_TrendTrader);
    }

} // ArtificialMarketModel

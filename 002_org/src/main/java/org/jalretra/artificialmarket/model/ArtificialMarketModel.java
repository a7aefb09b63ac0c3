package org.jalretra.artificialmarket.model;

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

    /**
     * Cached behavior classes, loaded on first use.
     */
    static Class traderBehaviorClass;
    static Class trendTraderBehaviorClass;
    static Class randomTraderBehaviorClass;

    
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
        AGENT_StockExchange = mc.installAgentType("StockExchange", 0 + PRIORITY_StockExchange);
 
        GOODS_Money = mc.installGoodsType("Money");
        GOODS_Stock = mc.installGoodsType("Stock");
        GOODS_Order = mc.installGoodsType("Order");
        GOODS_Result = mc.installGoodsType("Result");
     
        RELATION_ToTrader = mc.installRelationType("ToTrader");
         
        // The behavior class is resolved once and cached in a static field, and later calls reuse
        // it. A missing class surfaces as NoClassDefFoundError, an Error, so handlers that catch
        // only exceptions do not see it.
        Class tmpClass1 = traderBehaviorClass;
        if (tmpClass1 == null) {
            try {
                tmpClass1 = Class.forName("org.jalretra.artificialmarket.model.behavior.TraderBehavior");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            traderBehaviorClass = tmpClass1;
        }
        // Only the class name reaches the container, so the literal above must stay in step with
        // the real class.
        BEHAVIOR_Trader = mc.installBehaviorType(tmpClass1.getName());

        Class tmpClass2 = trendTraderBehaviorClass;
        if (tmpClass2 == null) {
            try {
                tmpClass2 = Class.forName("org.jalretra.artificialmarket.model.behavior.TrendTraderBehavior");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            trendTraderBehaviorClass = tmpClass2;
        }
        BEHAVIOR_TrendTrader = mc.installBehaviorType(tmpClass2.getName());
       
        Class tmpClass3 = randomTraderBehaviorClass;
        if (tmpClass3 == null) {
            try {
                tmpClass3 = Class.forName("org.jalretra.artificialmarket.model.behavior.RandomTraderBehavior");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            randomTraderBehaviorClass = tmpClass3;
        }
        BEHAVIOR_RandomTrader = mc.installBehaviorType(tmpClass3.getName());
       
        // These calls need all three behavior types installed, so they must stay after the three
        // lookups.
        BEHAVIOR_Trader.addChild(BEHAVIOR_RandomTrader);
        BEHAVIOR_Trader.addChild(BEHAVIOR_TrendTrader);
    }

} // ArtificialMarketModel

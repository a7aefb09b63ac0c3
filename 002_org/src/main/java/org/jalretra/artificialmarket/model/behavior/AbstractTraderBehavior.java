/*
 * Builds a trader's state machine as a three-state cycle whose work comes from subclasses through
 * abstract hooks. From the initial state it waits in WaitingForStartSignal; a ChannelEvent
 * accepted by isStartSignal runs orderAction and moves to WaitngForContractResult. A ChannelEvent
 * accepted by isContractResult then runs sendGoodsAction and moves to WaitngForGoods. A single
 * ChannelEvent carrying money or stock runs ReceiveGoodsAction and returns to
 * WaitingForStartSignal. Every transition listens for ChannelEvent except the first, which sets no
 * event.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.besp.model.fmfw.ChannelEvent;
import org.jalretra.besp.model.fmfw.behavior.AbstractBehavior;
import org.jalretra.besp.model.fmfw.behavior.Action;
import org.jalretra.besp.model.fmfw.behavior.CompositeState;
import org.jalretra.besp.model.fmfw.behavior.Event;
import org.jalretra.besp.model.fmfw.behavior.GuardCondition;
import org.jalretra.besp.model.fmfw.behavior.State;
import org.jalretra.besp.model.fmfw.behavior.StateMachineFactory;
import org.jalretra.besp.model.fmfw.behavior.TemplateAction;
import org.jalretra.besp.model.fmfw.behavior.TemplateGuardCondition;
import org.jalretra.besp.model.fmfw.behavior.Transition;

public abstract class AbstractTraderBehavior extends AbstractBehavior {
    /**
     * Fixed at the value computed before, so worlds saved earlier still read back.
     */
    private static final long serialVersionUID = -3016432192983336432L;

    /**
     * States and wrappers are created first; then four transitions get their event, guard and
     * action before their source and target.
     */
    protected void initializeStateMachine() {
		StateMachineFactory factory = getStateMachine();
		State initialState = factory.createInitialState();
		CompositeState waitingForStartSignal = factory.createCompositeState("WaitingForStartSignal");
		CompositeState waitngForContractResult = factory.createCompositeState("WaitngForContractResult");
		CompositeState waitngForGoods = factory.createCompositeState("WaitngForGoods");

		 
		// Wraps the abstract orderAction so the subclass's order logic runs once the start signal
		// is matched; toString gives its name.
		Action orderAction = new Action() {
	        public void doAction() {
	            AbstractTraderBehavior.this.orderAction();
	        }
	         
	        public String toString() {
	            return "orderAction";
	        }
		};
		// ReceiveGoodsAction is a TemplateAction rather than a hook, so receiving goods is the
		// same for every trader subclass; it needs setBehavior to reach this behavior.
		TemplateAction receiveGoodsAction = new ReceiveGoodsAction();
		receiveGoodsAction.setBehavior(this);
		// Runs the subclass's sendGoodsAction after the contract result is matched.
		Action sendGoodsAction = new Action() {
	        public void doAction() {
	            AbstractTraderBehavior.this.sendGoodsAction();
	        }
	         
	        public String toString() {
	            return "sendGoodsAction";
	        }
		};

		// Guards hand the incoming event to the abstract predicates, letting subclasses tell start
		// signals from contract results.
		GuardCondition isStartSignal = new GuardCondition() {
	        public boolean isMatched(Event theEvent) {
	            return AbstractTraderBehavior.this.isStartSignal(theEvent);
			}
		};
		GuardCondition isContractResult = new GuardCondition() {
	        public boolean isMatched(Event theEvent) {
	            return AbstractTraderBehavior.this.isContractResult(theEvent);
			}
		};
		
		// The same money-or-stock guard the stock exchange uses; it reads the received goods
		// through its behavior, hence setBehavior.
		TemplateGuardCondition isMoneyOrStockGuardCondition = new IsMoneyOrStockGuardCondition();
		isMoneyOrStockGuardCondition.setBehavior(this);
		
		//
		// Transition instances.
		//
		Transition transitionWaitngForContractResultToWaitngForGoods = factory.createTransition();
		Transition transitionWaitingForStartSignalToWaitngForContractResult = factory.createTransition();
		Transition transitionInitialStateToWaitingForStartSignal = factory.createTransition();
		Transition transitionWaitngForGoodsToWaitingForStartSignal = factory.createTransition();
 
		//
		// State and event setting.
		//
		setInitialState(initialState);
		addState(waitingForStartSignal);
		addState(waitngForContractResult);
		addState(waitngForGoods);
		transitionWaitngForContractResultToWaitngForGoods.setEvent(ChannelEvent.class);
		transitionWaitngForContractResultToWaitngForGoods.setGuardCondition(isContractResult);
		transitionWaitngForContractResultToWaitngForGoods.addAction(sendGoodsAction);
		transitionWaitingForStartSignalToWaitngForContractResult.setEvent(ChannelEvent.class);
		transitionWaitingForStartSignalToWaitngForContractResult.setGuardCondition(isStartSignal);
		transitionWaitingForStartSignalToWaitngForContractResult.addAction(orderAction);
		// Unlike the exchange's goods step there is no self-loop here: the first money or stock
		// event runs ReceiveGoodsAction and goes straight back to WaitingForStartSignal.
		transitionWaitngForGoodsToWaitingForStartSignal.setEvent(ChannelEvent.class);
		transitionWaitngForGoodsToWaitingForStartSignal.setGuardCondition(isMoneyOrStockGuardCondition);
		transitionWaitngForGoodsToWaitingForStartSignal.addAction(receiveGoodsAction);
		transitionWaitngForContractResultToWaitngForGoods.setSourceState(waitngForContractResult);
		transitionWaitngForContractResultToWaitngForGoods.setTargetState(waitngForGoods);
		transitionWaitingForStartSignalToWaitngForContractResult.setSourceState(waitingForStartSignal);
		transitionWaitingForStartSignalToWaitngForContractResult.setTargetState(waitngForContractResult);
		// The start transition has no event or guard; it only sets WaitingForStartSignal as the
		// first state.
		transitionInitialStateToWaitingForStartSignal.setSourceState(initialState);
		transitionInitialStateToWaitingForStartSignal.setTargetState(waitingForStartSignal);
		transitionWaitngForGoodsToWaitingForStartSignal.setSourceState(waitngForGoods);
		transitionWaitngForGoodsToWaitingForStartSignal.setTargetState(waitingForStartSignal);
    }

    /**
     * Subclasses implement placing an order and sending goods after a contract.
     */
    protected abstract void orderAction();
    protected abstract void sendGoodsAction();

    /**
     * Predicates that decide which channel events are start signals and which are contract
     * results.
     */
    protected abstract boolean isStartSignal(Event theEvent);
    protected abstract boolean isContractResult(Event theEvent);

}

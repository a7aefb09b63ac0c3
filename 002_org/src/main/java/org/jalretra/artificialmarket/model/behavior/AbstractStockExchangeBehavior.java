/*
 * Builds the stock exchange's state machine and leaves each step's work to subclasses through
 * abstract hooks, which anonymous Action and GuardCondition objects forward to. From the initial
 * state it moves to WaitingForStep, where a TimeEvent initializes the board, sends the start
 * signal and leads to WaitngForOrder. There each ChannelEvent that isOrder accepts is received in
 * place until isAllReplyReceived allows contracting and sending results. WaitingForGoods then
 * takes money or stock until isAllReplyReceived again allows sending goods to all traders and
 * returning to WaitingForStep.
 */
package org.jalretra.artificialmarket.model.behavior;

import org.jalretra.besp.model.fmfw.ChannelEvent;
import org.jalretra.besp.model.fmfw.TimeEvent;
import org.jalretra.besp.model.fmfw.behavior.AbstractBehavior;
import org.jalretra.besp.model.fmfw.behavior.Action;
import org.jalretra.besp.model.fmfw.behavior.CompositeState;
import org.jalretra.besp.model.fmfw.behavior.Event;
import org.jalretra.besp.model.fmfw.behavior.GuardCondition;
import org.jalretra.besp.model.fmfw.behavior.State;
import org.jalretra.besp.model.fmfw.behavior.StateMachineFactory;
import org.jalretra.besp.model.fmfw.behavior.TemplateGuardCondition;
import org.jalretra.besp.model.fmfw.behavior.Transition;

public abstract class AbstractStockExchangeBehavior extends AbstractBehavior {
    /**
     * Fixed at the value computed before, so worlds saved earlier still read back.
     */
    private static final long serialVersionUID = 7908922459227047332L;

    /**
     * States, action wrappers and guards are built first. They are wired into six transitions at
     * the end, each given its event type, guard and actions before its source and target state.
     */
    protected void initializeStateMachine() {
		StateMachineFactory factory = getStateMachine();
		State initialState = factory.createInitialState();
		CompositeState waitingForStep = factory.createCompositeState("WaitingForStep");
		CompositeState waitngForOrder = factory.createCompositeState("WaitngForOrder");
		CompositeState waitingForGoods = factory.createCompositeState("WaitingForGoods");

		// Each Action here calls the matching abstract hook on the enclosing behavior, so the
		// subclass's override runs when the machine fires it; toString returns the hook's name.
		Action receiveOrderAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.receiveOrderAction();
	        }
	         
	        public String toString() {
	            return "receiveOrderAction";
	        }
	    };
	    Action sendContractResultToAllTraderAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.sendContractResultToAllTraderAction();
	        }
	         
	        public String toString() {
	            return "sendContractResultToAllTraderAction";
	        }
		};
		Action initializeBoardAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.initializeBoardAction();
	        }
	         
	        public String toString() {
	            return "initializeBoardAction";
	        }
		};

		Action contractAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.contractAction();
	        }
	         
	        public String toString() {
	            return "contractAction";
	        }
		};
		Action sendStartSignalToAllTraderAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.sendStartSignalToAllTraderAction();
	        }
	         
	        public String toString() {
	            return "sendStartSignalToAllTraderAction";
	        }
		};
		Action receiveGoodsAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.receiveGoodsAction();
	        }
	         
	        public String toString() {
	            return "receiveGoodsAction";
	        }
		};
		Action sendGoodsToAllTraderAction = new Action() {
	        public void doAction() {
	            AbstractStockExchangeBehavior.this.sendGoodsToAllTraderAction();
	        }
	         
	        public String toString() {
	            return "sendGoodsToAllTraderAction";
	        }
		};

		// Guards pass the event that arrived to the abstract predicates, so subclasses decide
		// which events match.
		GuardCondition isOrder = new GuardCondition() {
	        public boolean isMatched(Event theEvent) {
	            return AbstractStockExchangeBehavior.this.isOrder(theEvent);
			}
		};
		GuardCondition isAllReplyReceived = new GuardCondition() {
	        public boolean isMatched(Event theEvent) {
	            return AbstractStockExchangeBehavior.this.isAllReplyReceived(theEvent);
			}
		};
		
		// isMatched of this guard reads the received goods through getBehavior(), so the behavior
		// must be set here before the machine uses the guard.
		TemplateGuardCondition isMoneyOrStockGuardCondition = new IsMoneyOrStockGuardCondition();
		isMoneyOrStockGuardCondition.setBehavior(this);
		 
		//
		// Transition instances.
		//
		Transition transitionWaitngForOrderToWaitngForOrder = factory.createTransition();
		Transition transitionWaitngForOrderToWaitingForGoods = factory.createTransition();
		Transition transitionWaitingForGoodsToWaitingForGoods = factory.createTransition();
		Transition transitionWaitingForGoodsToWaitingForStep = factory.createTransition();
		Transition transitionWaitingForStepToWaitngForOrder = factory.createTransition();
		Transition transitionInitialStateToWaitingForStep = factory.createTransition();
         
		//
		// State and event setting.
		//
		setInitialState(initialState);
		addState(waitingForStep);
		addState(waitngForOrder);
		addState(waitingForGoods);
		// Orders loop on WaitngForOrder: every ChannelEvent that isOrder accepts runs
		// receiveOrderAction and stays in the same state, so any number of orders can arrive
		// before the exchange moves on.
		transitionWaitngForOrderToWaitngForOrder.setEvent(ChannelEvent.class);
		transitionWaitngForOrderToWaitngForOrder.setGuardCondition(isOrder);
		transitionWaitngForOrderToWaitngForOrder.addAction(receiveOrderAction);
		// No event type is set on this transition, only the isAllReplyReceived guard.
		// contractAction is added ahead of sendContractResultToAllTraderAction, so the results
		// follow the contract in the action list.
		transitionWaitngForOrderToWaitingForGoods.setGuardCondition(isAllReplyReceived);
		transitionWaitngForOrderToWaitingForGoods.addAction(contractAction);
		transitionWaitngForOrderToWaitingForGoods.addAction(sendContractResultToAllTraderAction);
		// Inside WaitingForGoods, each ChannelEvent whose received goods are money or stock runs
		// receiveGoodsAction and stays put, until the reply guard of the next transition lets it
		// leave.
		transitionWaitingForGoodsToWaitingForGoods.setEvent(ChannelEvent.class);
		transitionWaitingForGoodsToWaitingForGoods.setGuardCondition(isMoneyOrStockGuardCondition);
		transitionWaitingForGoodsToWaitingForGoods.addAction(receiveGoodsAction);
		// Like the order step, this exit has only the isAllReplyReceived guard; it sends goods to
		// all traders and returns to WaitingForStep for the next time step.
		transitionWaitingForGoodsToWaitingForStep.setGuardCondition(isAllReplyReceived);
		transitionWaitingForGoodsToWaitingForStep.addAction(sendGoodsToAllTraderAction);
		// A TimeEvent starts each round: initializeBoardAction is added before the start signal,
		// and the target is WaitngForOrder.
		transitionWaitingForStepToWaitngForOrder.setEvent(TimeEvent.class);
		transitionWaitingForStepToWaitngForOrder.addAction(initializeBoardAction);
		transitionWaitingForStepToWaitngForOrder.addAction(sendStartSignalToAllTraderAction);
		transitionWaitngForOrderToWaitngForOrder.setSourceState(waitngForOrder);
		transitionWaitngForOrderToWaitngForOrder.setTargetState(waitngForOrder);
		transitionWaitngForOrderToWaitingForGoods.setSourceState(waitngForOrder);
		transitionWaitngForOrderToWaitingForGoods.setTargetState(waitingForGoods);
		transitionWaitingForGoodsToWaitingForGoods.setSourceState(waitingForGoods);
		transitionWaitingForGoodsToWaitingForGoods.setTargetState(waitingForGoods);
		transitionWaitingForGoodsToWaitingForStep.setSourceState(waitingForGoods);
		transitionWaitingForGoodsToWaitingForStep.setTargetState(waitingForStep);
		transitionWaitingForStepToWaitngForOrder.setSourceState(waitingForStep);
		transitionWaitingForStepToWaitngForOrder.setTargetState(waitngForOrder);
		// The transition from the initial state has no event, guard or action, so it only records
		// WaitingForStep as the first state.
		transitionInitialStateToWaitingForStep.setSourceState(initialState);
		transitionInitialStateToWaitingForStep.setTargetState(waitingForStep);
    }

    /**
     * Hooks run by the actions above; subclasses implement the exchange's work for each step.
     */
    protected abstract void receiveOrderAction();
    protected abstract void sendContractResultToAllTraderAction();
    protected abstract void initializeBoardAction();
    protected abstract void contractAction();
    protected abstract void sendStartSignalToAllTraderAction();
    protected abstract void receiveGoodsAction();
    protected abstract void sendGoodsToAllTraderAction();
    
    /**
     * isOrder picks which channel events count as orders; isAllReplyReceived guards both exits
     * from a collecting state, so it is checked in WaitngForOrder and in WaitingForGoods alike.
     */
    protected abstract boolean isOrder(Event theEvent);
    protected abstract boolean isAllReplyReceived(Event theEvent);

}

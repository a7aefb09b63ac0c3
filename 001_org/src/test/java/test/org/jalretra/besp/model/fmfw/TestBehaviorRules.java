/*
 * Drives small AbstractBehavior subclasses to pin down how their state machines pick transitions,
 * run actions and send to other agents. Machine is fed events directly and its log and current
 * state are checked. Sender and Receiver run inside a World whose clock step delivers a time
 * event. They share static fields, which each test sets before it creates agents. One test checks
 * what a four-level BehaviorType hierarchy reports.
 */
package test.org.jalretra.besp.model.fmfw;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.fmfw.Agent;
import org.jalretra.besp.model.fmfw.AgentType;
import org.jalretra.besp.model.fmfw.BehaviorType;
import org.jalretra.besp.model.fmfw.ChannelEvent;
import org.jalretra.besp.model.fmfw.Information;
import org.jalretra.besp.model.fmfw.RelationType;
import org.jalretra.besp.model.fmfw.TimeEvent;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.model.fmfw.behavior.AbstractBehavior;
import org.jalretra.besp.model.fmfw.behavior.Action;
import org.jalretra.besp.model.fmfw.behavior.Event;
import org.jalretra.besp.model.fmfw.behavior.GuardCondition;
import org.jalretra.besp.model.fmfw.behavior.State;
import org.jalretra.besp.model.fmfw.behavior.Transition;
import org.jalretra.components.stepclock.StepClock;

/**
 * The rules a behavior's state machine and its sends follow.
 */
public class TestBehaviorRules extends TestCase {

	/**
	 * JUnit makes one instance per test method, so each test installs its types into a container
	 * of its own.
	 */
	private ModelContainer mc = new BESPContainer().getModelContainer();

	/** Initial -> A; A -(TimeEvent, false)-> X; A -(TimeEvent)-> B; B -> C; C -(flag)-> D. */
	public static class Machine extends AbstractBehavior {
		/**
		 * Action names are appended in the order the actions ran.
		 */
		List log = new ArrayList();
		/**
		 * This is read by the guard on C -> D, so the test can open that transition after the
		 * machine has settled.
		 */
		boolean flag = false;
		protected void initialize() {}
		protected void terminate() {}
		protected void initializeStateMachine() {
			State initial = getStateMachine().createInitialState();
			State a = getStateMachine().createCompositeState("A");
			State b = getStateMachine().createCompositeState("B");
			State c = getStateMachine().createCompositeState("C");
			setInitialState(initial);
			link(initial, a, null, null);
			// This transition matches the time event, but its guard is always false. It is linked
			// before A -> B, so the test shows that a failing guard lets a later transition be
			// chosen.
			link(a, getStateMachine().createCompositeState("X"), TimeEvent.class, new GuardCondition() {
				public boolean isMatched(Event e) { return false; }
			});
			Transition ab = link(a, b, TimeEvent.class, null);
			ab.addAction(new Action() { public void doAction() { log.add("first"); } });
			ab.addAction(new Action() { public void doAction() { log.add("second"); } });
			// Having no event, this is taken as soon as B is entered, within the same
			// receiveEvent.
			link(b, c, null, null);
			link(c, getStateMachine().createCompositeState("D"), null, new GuardCondition() {
				public boolean isMatched(Event e) { return flag; }
			});
		}
		/**
		 * A null event makes the transition fire without one, as Initial -> A and B -> C show; a
		 * null guard puts no condition on it.
		 */
		private Transition link(State from, State to, Class event, GuardCondition guard) {
			Transition t = getStateMachine().createTransition();
			t.setEvent(event);
			t.setGuardCondition(guard);
			t.setSourceState(from);
			t.setTargetState(to);
			return t;
		}
	}

	public void testTransitions() {
		Agent agent = new Agent(mc.installAgentType("A"));
		Machine m = (Machine)agent.addBehavior(mc.installBehaviorType(Machine.class.getName()));
		// Initial -> A has no event, so it has already been taken when addBehavior returns.
		assertEquals("A", m.getCurrentState().getName());

		// the first transition whose event matches and whose guard holds, then the event-less ones
		m.receiveEvent(new TimeEvent(this));
		// Trace: A -> X is skipped because its guard is false, A -> B runs first then second, B ->
		// C follows, and C -> D stops at its false flag.
		assertEquals("[first, second]", m.log.toString());
		assertEquals("C", m.getCurrentState().getName());

		// an event no transition takes is dropped; an event-less transition is not taken by it
		m.flag = true;
		// Even with the flag true, C has only the event-less C -> D; the test expects the time
		// event to leave C and the log unchanged.
		m.receiveEvent(new TimeEvent(this));
		assertEquals("C", m.getCurrentState().getName());
		assertEquals(2, m.log.size());
	}

	/** On a time event, sends to every Receiver over R; each receiver answers with goods. */
	public static class Sender extends AbstractBehavior {
		/**
		 * These are static so the anonymous action can reach them; the test assigns them before
		 * creating any agent.
		 */
		static RelationType relation;
		static BehaviorType receivers;
		/**
		 * -1 marks that the send action has not run yet.
		 */
		int sent = -1;
		int receivedWhileSending = -1;
		List replies = new ArrayList();
		protected void initialize() {}
		protected void terminate() {}
		protected void initializeStateMachine() {
			State initial = getStateMachine().createInitialState();
			State s = getStateMachine().createCompositeState("S");
			setInitialState(initial);
			Transition start = getStateMachine().createTransition();
			start.setSourceState(initial);
			start.setTargetState(s);
			Transition send = getStateMachine().createTransition();
			send.setEvent(TimeEvent.class);
			send.addAction(new Action() { public void doAction() {
				sent = sendInformation(relation, receivers, new Information() {}, false);
				// This reads the receivers' count inside the sending action; the test expects 0
				// here, which shows the sends are delivered only after the action returns.
				receivedWhileSending = Receiver.received;
			} });
			send.setSourceState(s);
			send.setTargetState(s);
			Transition reply = getStateMachine().createTransition();
			reply.setEvent(ChannelEvent.class);
			reply.addAction(new Action() { public void doAction() { replies.add(getReceivedGoods()); } });
			reply.setSourceState(s);
			reply.setTargetState(s);
		}
	}

	public static class Receiver extends AbstractBehavior {
		/**
		 * One count is shared by every Receiver instance, so the send test resets it first.
		 */
		static int received = 0;
		protected void initialize() {}
		protected void terminate() {}
		protected void initializeStateMachine() {
			State initial = getStateMachine().createInitialState();
			setInitialState(initial);
			Transition t = getStateMachine().createTransition();
			t.setEvent(ChannelEvent.class);
			t.addAction(new Action() { public void doAction() {
				received++;
				sendGoods(getWorld().createGoods(getWorld().installGoodsType("Reply"), 1.0));
			} });
			t.setSourceState(initial);
			t.setTargetState(initial);
		}
	}

	/** A fourth level added to a three-level hierarchy is a subtype of every ancestor. */
	public void testSubtypeAddedBelowAGrandchild() {
		BehaviorType a = mc.installBehaviorType("T1"), b = mc.installBehaviorType("T2");
		BehaviorType c = mc.installBehaviorType("T3"), d = mc.installBehaviorType("T4");
		a.addChild(b);
		b.addChild(c);
		c.addChild(d);
		assertTrue(d.equals(a));
		// Four types are installed, three of them below a, and the asserted size is 4.
		assertEquals(4, a.getChildrenRecursively().size());
	}

	public void testSendsAreQueuedUntilTheSendingActionEnds() {
		World world = new World();
		world.setModelContainer(mc);
		world.setClock(new StepClock());
		AgentType type = mc.installAgentType("A");
		Sender.relation = mc.installRelationType("R");
		Sender.receivers = mc.installBehaviorType(Receiver.class.getName());
		Receiver.received = 0;
		Agent source = world.createAgent(type);
		Sender sender = (Sender)source.addBehavior(mc.installBehaviorType(Sender.class.getName()));
		// Two target agents, each with a Receiver, are related to the source over R, so one send
		// reaches two receivers.
		for (int i = 0; i < 2; i++) {
			Agent target = world.createAgent(type);
			target.addBehavior(Sender.receivers);
			source.addRelation(Sender.relation, target);
		}

		// A single clock step makes the time event that starts the Sender's send action.
		world.getClock().step();
		assertEquals(2, sender.sent);
		assertEquals(0, sender.receivedWhileSending);
		assertEquals(2, Receiver.received);
		// the replies come back over the channels the information went out on
		assertEquals(2, sender.replies.size());
		// Only the first R relation is checked, and it holds one channel, even though information
		// went out and goods came back over it.
		assertEquals(1, ((org.jalretra.besp.model.fmfw.Relation)source.getRelations(Sender.relation).iterator().next()).getChannels().size());
	}
}

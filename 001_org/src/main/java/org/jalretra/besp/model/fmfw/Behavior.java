/*
 * Lifecycle driven by Agent.addBehavior and the clock: initializeBehavior, then start once the
 * behavior is listed and announced, then receiveEvent for each event, and terminateBehavior when
 * the agent dies.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

import org.jalretra.besp.model.fmfw.behavior.Event;

/**
 * エージェントに取り付けられ、イベントに応じて状態遷移するビヘイビア。
 */
public interface Behavior
				extends Serializable
{
	public Agent getAgent();

	public BehaviorType getType();

	/**
	 * エージェントに取り付け、ビヘイビアと状態機械を初期化する。
	 */
	public void initializeBehavior(Agent agent, BehaviorType type);

	/**
	 * 初期状態に入る。
	 */
	public void start();

	/**
	 * イベントをひとつ処理する。
	 */
	public void receiveEvent(Event event);

	public void terminateBehavior();
}

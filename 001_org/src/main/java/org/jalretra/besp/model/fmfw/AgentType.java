/*
 * An agent type; since the class is final, its protected constructor is reachable only from this
 * package.
 */
package org.jalretra.besp.model.fmfw;

/**
 * Agentの型を定義するクラス。
 */
public final class AgentType extends Type
{
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタは隠蔽化. TypeManager が名前ごとにひとつ生成する。
	 */
	protected AgentType(String newName)
	{
		super(newName);
	}
}

/*
 * A behavior type; being final, it can be constructed only from this package.
 */
package org.jalretra.besp.model.fmfw;

/**
 * Behaviorの型を定義するクラス。
 */
public final class BehaviorType extends Type
{
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタは隠蔽化. TypeManager が名前ごとにひとつ生成する。
	 */
	protected BehaviorType(String newName)
	{
		super(newName);
	}
}

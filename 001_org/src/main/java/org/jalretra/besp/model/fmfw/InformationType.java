/*
 * An information type; being final, it is constructible only from this package.
 */
package org.jalretra.besp.model.fmfw;

/**
 * Informationの型を定義するクラス。
 */
public final class InformationType extends Type
{
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタは隠蔽化. TypeManager が名前ごとにひとつ生成する。
	 */
	protected InformationType(String newName)
	{
		super(newName);
	}
}

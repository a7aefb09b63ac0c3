/*
 * A goods type with a package-only constructor, plus a shared NULL constant built once in the
 * static initializer.
 */
package org.jalretra.besp.model.fmfw;

/**
 * Goodsの型を定義するクラス。
 */
public final class GoodsType extends Type
{
	private static final long serialVersionUID = 1L;

	/**
	 * NULL_財タイプ定数.
	 */
	public static final GoodsType NULL = new GoodsType("NULL_GOODSTYPE");

	/**
	 * コンストラクタは隠蔽化. TypeManager が名前ごとにひとつ生成する。
	 */
	protected GoodsType(String newName)
	{
		super(newName);
	}
}

/*
 * Defines a final Type subclass for relation kinds; the protected constructor passes the name to
 * Type, and NULL is a shared instance named "NULL_RELATIONTYPE".
 */
package org.jalretra.besp.model.fmfw;

import org.apache.log4j.Logger;

/**
 * リレーションタイプを定義するクラス。
 */
public final class RelationType extends Type
{
	/**
	 * シリアライズに対する互換性のためのバージョン番号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(RelationType.class.getName());

	/**
	 * NULL_リレーションタイプ定数.
	 */
	public static final RelationType NULL = new RelationType("NULL_RELATIONTYPE");

	/**
	 * コンストラクタは隠蔽化.
	 */
	protected RelationType(String newName) 
	{
		super(newName);
	}
}

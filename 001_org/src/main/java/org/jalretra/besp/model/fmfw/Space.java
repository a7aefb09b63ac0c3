package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * Simulation空間モデルの最上位のインターフェース
 */
public interface Space
				extends	Serializable
{
	/**
	 * シリアライズに対する互換性のためのバージョン番号
	 */
	public static final long serialVersionUID = 1L;

}

/*
 * Abstract serializable base whose only demand is that subclasses supply getName.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;

/**
 * フレームワークのモデルオブジェクトの最上位クラス。
 */
public abstract class FmFwObject
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * このオブジェクトの名前を返す。
	 */
	public abstract String getName();
}

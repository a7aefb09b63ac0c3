/*
 * Lists the installed types of one kind, sorted by name. Only the goods type kind is handled; any
 * other value throws IllegalArgumentException.
 */
package org.jalretra.components.datacollector.model.argument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jalretra.besp.model.ModelContainer;
import org.jalretra.besp.model.fmfw.Type;

/**
  選択の対象とする型の種類
  */
public class TypeType
{
	/**
	 * 財タイプ（GoodsType）
	 */
	public static final int GOODS_TYPE = 2;

	/**
	 * コンテナにインストールされている、その種類の型の名前順のリスト
	 */
	public static List getTypes(ModelContainer container, int typetype)
	{
		List types;
		if (typetype == GOODS_TYPE) {
			types = new ArrayList(container.getGoodsTypes());
		}else{
			throw new IllegalArgumentException("Unknown typetype: " + typetype);
		}
		// Sorting works on a copy of the container's collection. Names compare with
		// String.compareTo, so upper-case names sort before lower-case ones.
		Collections.sort(types, new Comparator() {
			public int compare(Object a, Object b)
			{
				return ((Type)a).getName().compareTo(((Type)b).getName());
			}
		});
		return types;
	}
}

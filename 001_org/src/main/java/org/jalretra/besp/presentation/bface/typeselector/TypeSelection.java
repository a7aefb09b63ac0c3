/*
 * Tracks which types are shown: the offered types are stored in order and only the deselected ones
 * are kept in a set, so every type starts selected and the order comes from the list.
 */
package org.jalretra.besp.presentation.bface.typeselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.fmfw.Type;

/**
 * 表示する型の選択。型は与えられた順に並び、はじめはすべて選ばれている。
 */
public class TypeSelection
{
	private static final Logger	logger		= Logger.getLogger(TypeSelection.class.getName());

	private List				types		= new ArrayList();
	/**
	 * Holds only deselected types; a type absent from this set counts as selected.
	 */
	private Set					unselected	= new HashSet();

	public TypeSelection(Collection types)
	{
		this.types.addAll(types);
	}

	/**
	 * 選べるすべての型。
	 */
	public List getTypes()
	{
		// Returns the stored list itself, not a copy.
		return types;
	}

	/**
	 * 選ばれている型を、与えられた順に返す。
	 */
	public List getSelectedTypes()
	{
		List selected = new ArrayList();
		for (Iterator i = types.iterator(); i.hasNext(); )
		{
			Object type = i.next();
			// Walks the list rather than the set, so the result keeps the original order.
			if (!unselected.contains(type)) selected.add(type);
		}
		return selected;
	}

	public boolean isSelected(Type type)
	{
		// Types outside the offered list are never selected, even after setSelected(type, true).
		return types.contains(type) && !unselected.contains(type);
	}

	public void setSelected(Type type, boolean selected)
	{
		// There is no membership check, so any type can be recorded here.
		if (selected) unselected.remove(type);
		else unselected.add(type);
	}
}

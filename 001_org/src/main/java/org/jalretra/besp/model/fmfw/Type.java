package org.jalretra.besp.model.fmfw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.jalretra.besp.model.ModelException;

/**
 * Type of model object.
 */
public abstract class Type
    implements Information
{
	/**
	 * シリアライズに対する互換性のためのバージョン番号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * for log4J (Loggerのtransient性に注意)
	 */
	private static final Logger logger = Logger.getLogger(Type.class.getName());

	/**
	 * Name of this type.
	 */
	private String name = null;

	/**
	 * List of parent(s).
	 */
	private List parents = new ArrayList();

	/**
	 * List of child(ren).
	 */
	private List children = new ArrayList();

	/**
	 * Creates a new Type instance.
	 * 
	 * @param name Name of this type.
	 */
	public Type(String name)
	{
		// The name is set before rehash because the cached map is keyed by name. Without rehash,
		// getChildrenRecursively would return null and equals(Type) would fail on a null map.
		this.name = name;
		rehash();
	}

	/**
	 * Adds a child type.
	 * 
	 * @param child a type
	 */
	public void addChild(Type child)
	{
		// A child that is already an ancestor, or whose subtree contains this type, is rejected
		// with ModelException. This keeps the hierarchy free of cycles.
		logger.debug("IN");
		//First, check if the child is already an ancestor of this type
		List list = this.getParentsRecursively();
		if (list.contains(child))
		{
			throw new ModelException("This type is already registered as parent type: " + child);
		}
		else
		{
			list = child.getChildrenRecursively();
			if (list.contains(this))
			{
				logger.debug("OUT(Exception)");
				throw new ModelException("This type is already registered as parent type: " + child);
			}
			else
			{
				//連結はこの時点で確定する
				this.children.add(child);
				child.parents.add(this);
				// The caches are rebuilt only after both directions of the link are in place.
				this.rehash();
			}
		}
		logger.debug("OUT");
	}


	/**
	 * Removes a child type from this type.
	 *
	 * @param child a type
	 */
	public void removeChild(Type child)
	{
		logger.debug("IN");
		// The assert only runs with -ea. Otherwise, removing a type that is not a child leaves
		// both lists unchanged.
		assert children.contains(child);
		child.parents.remove(this);
		children.remove(child);

		this.rehash();
		logger.debug("OUT");

	}


	/**
	 * Returns the name of this type.
	 * 
	 * @return a String
	 */
	public String getName()
	{
		return (name);
	}

	/**
	 * Returns the children of this type.
	 * 
	 * @return a copy of the List
	 */
	public List getChildren()
	{
		return (new ArrayList(children));
	}

	/**
	 * Cache for children.
	 */
	private List cashChildren = null;

	/**
	 * Returns this type and its child/children recursively.
	 * 
	 * @return If you modify the returned object, it would affect this Type's
	 *         cache.
	 */
	public List getChildrenRecursively()
	{
		// This returns the cached list itself, starting with this type, in depth-first preorder.
		// For example, A with child B and B with child C gives [A, B, C].
		return cashChildren;
	}


	/**
	 * Update cached child(ren), of this type and of all its ancestors.
	 */
	private void rehash()
	{
		for(Iterator it = parents.iterator(); it.hasNext(); )
		{
			Type parent = (Type)it.next();
			parent.rehash();
		}

		rehashChildren();
	}

	/**
	 * Caches.
	 */
	private void rehashChildren()
	{
		cashChildren = getChildrenRecursivelyInternal();
		cashMapChildren = getMapChildrenRecursivelyInternal();
	}

	/**
	 * Returns this type and its child/children recursively.
	 * 
	 * @return a new List
	 */
	private List getChildrenRecursivelyInternal()
	{
		List children = new ArrayList();
		addChildren(children);
		return children;
	}

	/**
	 * Adds this and child(ren) to the list.
	 * 
	 */
	private void addChildren(List list)
	{
		list.add(this);
		for(Iterator it = children.iterator(); it.hasNext(); )
		{
			Type child = (Type)it.next();
			child.addChildren(list);
		}
	}

	/**
	 * Cache as Map.
	 */
	private Map cashMapChildren = null;


	/**
	 * Returns this type and its child/children recursively, keyed by name.
	 */
	private Map getMapChildrenRecursivelyInternal()
	{
		Map children = new TreeMap();
		addMapChildren(children);
		return children;
	}

	/**
	 * Adds this and child(ren) to the map.
	 *
	 */
	private void addMapChildren(Map map)
	{
		// Entries are keyed by name in a TreeMap, so two types with the same name share one entry.
		map.put(this.name, this);
		for(Iterator it = children.iterator(); it.hasNext(); )
		{
			Type child = (Type)it.next();
			child.addMapChildren(map);
		}
	}

	


	/**
	 * Returns the parents.
	 * 
	 * @return a copy of the List
	 */
	public List getParents()
	{
		return (new ArrayList(parents));
	}


	/**
	 * Returns true if this type is the given type or one of its descendants.
	 *
	 * @param type compare type
	 * @return compare rsult boolean
	 *
	 */
	public boolean equals(Type type)
	{
		// This overloads equals rather than overriding Object.equals, so collections still compare
		// Types by identity. For example, with A the parent of B, B.equals(A) is true and
		// A.equals(B) is false.
		if ( this == type )
		{
			return true;
		}
		return type.cashMapChildren.containsKey(this.name);
	}

	/**
	 * Return Parents as recursive.
	 * If have more than two or three parents, result list is come to large.
	 * @return List
	 */
	public List getParentsRecursively()
	{
		logger.debug("IN");
		// An ancestor reached through several paths is listed once per path. For example, D under
		// B and C, both under A, gives [B, C, A, A].
		ArrayList value = new ArrayList(parents);
		for(Iterator it = parents.iterator(); it.hasNext(); )
		{
			Type parent = (Type)it.next();
			value.addAll(parent.getParentsRecursively());
		}
		logger.debug("OUT");
		return value;
	}

	/**
	 * 読み戻された型を、インストール済みの同じ種類・名前の型に置き換える。
	 * RelationManager などは型を同一性で引くため。
	 */
	protected Object readResolve()
	{
		Type installed = FMFWConstants.getInstalledType(this);
		return (installed != null ? installed : this);
	}

	/**
	 * the toString method.
	 * 
	 * @return a String
	 */
	public String toString()
	{
		return (chopPackage(getClass().getName()) + " - " + "\"" + getName()
		        + "\"");
	}

	/**
	 * ドットで区切られたパッケージ名クラス名で、パッケージ名を消してクラス名だけ(最後のドットから後ろを)返す。
	 * 
	 * @param className Sting
	 *            パッケージ名を含む
	 * @return 最後のドット以降をクラス名と判断して返す。
	 */
	private String chopPackage(String className)
	{
		// lastIndexOf gives -1 when there is no dot, so the whole name is returned.
		// "a.b.RelationType" gives "RelationType".
		return className.substring(className.lastIndexOf(".") + 1);
	}

	
}

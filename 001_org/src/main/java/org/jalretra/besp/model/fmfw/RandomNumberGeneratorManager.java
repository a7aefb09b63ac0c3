/*
 * Keeps generators in a HashMap keyed by the name each one reports.
 */
package org.jalretra.besp.model.fmfw;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 乱数発生器を名前で管理する。
 */
public class RandomNumberGeneratorManager
				implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Map generators = new HashMap();

	/**
	 * 同じ名前の発生器は置き換えられる。
	 */
	public void installRandomNumberGenerator(RandomNumberGenerator random)
	{
		// A later generator with the same name replaces the earlier one.
		generators.put(random.getName(), random);
	}

	public RandomNumberGenerator getRandomNumberGenerator(String name)
	{
		// An unknown name gives null.
		return (RandomNumberGenerator)generators.get(name);
	}
}

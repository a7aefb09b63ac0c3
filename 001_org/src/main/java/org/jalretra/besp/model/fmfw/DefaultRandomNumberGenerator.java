/*
 * A named generator backed by java.util.Random; the same seed yields the same sequence.
 */
package org.jalretra.besp.model.fmfw;

import java.util.Random;

/**
 * シードを指定した java.util.Random による乱数発生器。
 */
public class DefaultRandomNumberGenerator
				implements RandomNumberGenerator
{
	private static final long serialVersionUID = 1L;

	private String name = null;

	private Random random = null;

	public DefaultRandomNumberGenerator(String name, long seed)
	{
		this.name = name;
		this.random = new Random(seed);
	}

	public String getName()
	{
		return name;
	}

	public int generate(int range)
	{
		// Random.nextInt throws IllegalArgumentException when range is not positive.
		return random.nextInt(range);
	}
}

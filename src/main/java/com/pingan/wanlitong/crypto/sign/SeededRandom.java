/*
 * Linear congruential generator with a 48-bit state that uses the same constants, seed scrambling
 * and nextInt algorithm as java.util.Random, so a given seed yields the same nextInt sequence.
 * next advances the state in a compare-and-set loop, and nextInt maps 31 random bits into the
 * range 0 to n-1.
 */
package com.pingan.wanlitong.crypto.sign;

import java.util.concurrent.atomic.AtomicLong;

public class SeededRandom {

	private final AtomicLong seed;

	public SeededRandom(long seed) {
		this.seed = new AtomicLong();

		setSeed(seed);
	}

	public synchronized void setSeed(long seed) {
		this.seed.set((seed ^ 0x5DEECE66DL) & ((1L << 48) - 1));
	}

	protected int next(int bits) {
		long oldseed, nextseed;
		AtomicLong seed = this.seed;
		do {
			oldseed = seed.get();
			nextseed = (oldseed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		} while (!seed.compareAndSet(oldseed, nextseed));
		return (int) (nextseed >>> (48 - bits));
	}

	protected int nextInt(int n) {
		if (n <= 0)
			throw new IllegalArgumentException("n must be positive");

		if ((n & -n) == n) // i.e., n is a power of 2
			return (int) ((n * (long) next(31)) >> 31);

		int bits, val;
		do {
			bits = next(31);
			// Draws from the incomplete top block of 31-bit values are rejected, which int
			// overflow detects, so every residue is equally likely.
			val = bits % n;
		} while (bits - val + (n - 1) < 0);
		return val;
	}
}

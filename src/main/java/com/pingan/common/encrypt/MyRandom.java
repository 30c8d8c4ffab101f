/*
 * Reimplements the seeded pseudo-random generator of java.util.Random, so a fixed seed always
 * yields the same index sequence; main checks this by printing both generators' nextInt(100) side
 * by side for seed 1. The constructor scrambles the seed through setSeed, next advances a 48-bit
 * state held in an AtomicLong, and nextInt turns 31 of those bits into a value in [0, bound). Each
 * next call uses up one step, so the order of calls fixes every later result.
 */
package com.pingan.common.encrypt;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 编写一个随机数，用于本地随机指定参数位置的随机种子算法
 *
 */
public class MyRandom
{

    private static final long multiplier = 0x5deece66dL;
    private static final long addend = 0xbL;
    private static final long mask = (1L << 48) - 1;

    private final AtomicLong seed = new AtomicLong(0L);

    public MyRandom(final long seed)
    {
        this.setSeed(seed);
    }

    /**
     * 设置随机种子
     * setSeed
     * @param newSeed
     *
     */
    public synchronized void setSeed(final long newSeed)
    {
        // The seed is XORed with the multiplier and masked to 48 bits; for example, seed 0 stores
        // the multiplier itself.
        this.seed.set((newSeed ^ MyRandom.multiplier) & MyRandom.mask);
    }

    /**
     * 获取随机数
     * nextInt
     * @param bound 范围
     * @return 随机数
     *
     */
    protected int nextInt(final int bound)
    {
        if ( bound <= 0 )
            throw new IllegalArgumentException("n must be positive");

        int r;
        // A power of two is detected by bound & -bound, and then the top bits are scaled directly;
        // for example, bound 64 keeps the top 6 of the 31 bits.
        if ( (bound & -bound) == bound ) //即2的n次方
            r = (int)((bound * (long)this.next(31)) >> 31);
        else
        {
            // Otherwise u % bound is used, and u is redrawn whenever u + (bound-1) - r overflows
            // int. That happens only when u lies in the last partial block of size bound below
            // 2^31, so every remainder stays equally likely.
            for ( int u = this.next(31);
                  u + (bound-1) - (r = u % bound) < 0;
                  u = this.next(31) ) ;
        }
        return r;
    }

    /**
     * next
     * @param bits
     * @return 随机数
     *
     */
    protected int next(final int bits)
    {
        long nextseed;
        final AtomicLong seed = this.seed;
        for ( ;; )
        {
            final long oldseed = seed.get();
            nextseed = (oldseed * MyRandom.multiplier + MyRandom.addend) &
                MyRandom.mask;
            // The compare-and-set retries if another thread moved the seed in between, so
            // concurrent callers each advance it exactly once.
            if ( seed.compareAndSet(oldseed, nextseed) )
                break;
        }
        // This keeps the highest bits of the 48-bit state; for example, bits 31 shifts right by
        // 17.
        return (int)(nextseed >>> (48 - bits));
    }
    
    /**
     * 比对测试 输出和Random的随机数相同 说明算法和JDK是一致的
     * main
     * 
     * @param args
     */
    public static void main(String[] args) {
        int range = 100;
        int seed = 1;
        Random random = new Random(seed);
        MyRandom myRandom = new MyRandom(seed);
        for (int i = 0; i < 64; i++) {
            System.out.println(random.nextInt(range) + "->"  + myRandom.nextInt(range));
        }
    }
}

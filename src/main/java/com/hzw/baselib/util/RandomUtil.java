package com.hzw.baselib.util;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** An int from min (inclusive) to max (exclusive). */
    public static int random(int min, int max) {
        // max must exceed min, or Random.nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min);
    }
}

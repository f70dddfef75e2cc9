package com.obrinex.fraud.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** [min, max] 内的随机数，含 max */
    public static int nextInt(int min, int max) {
        // max must be at least min. (2, 5) gives 2 to 5, while max below min throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }
}

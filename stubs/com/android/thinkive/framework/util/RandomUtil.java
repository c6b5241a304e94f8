// Stand-in for the hybrid SDK's RandomUtil.
package com.android.thinkive.framework.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomUtil
{
    private static final Random RANDOM = new Random();

    public static int getRandom(int bound)
    {
        return RANDOM.nextInt(bound);
    }

    /**
     * The numbers from start (inclusive) to end (exclusive) in random order.
     */
    public static ArrayList<Integer> getRandomWithoutRepe(int start, int end)
    {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = start; i < end; i++)
        {
            list.add(i);
        }
        Collections.shuffle(list, RANDOM);
        return list;
    }
}

/*
 * Stores ints in an array that doubles when full; count marks how many slots are in use.
 */
package unnamed;

import java.util.Arrays;

/**
 * A growable list of ints.
 */
public class IntList
{
    private int[] values;
    private int count;

    public IntList(int capacity)
    {
        // At least one slot, so doubling from count never leaves a zero-length array.
        values = new int[Math.max(capacity, 1)];
    }

    public void add(int value)
    {
        if (count == values.length)
        {
            // For example, a full array of 4 grows to 8 before the new value goes in.
            values = Arrays.copyOf(values, count * 2);
        }
        values[count++] = value;
    }

    public int get(int index)
    {
        if (index < 0 || index >= count)
        {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
        return values[index];
    }

    /** The first index holding the value, or -1. */
    public int indexOf(int value)
    {
        for (int i = 0; i < count; i++)
        {
            if (values[i] == value)
            {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Append-only list that stores elements in fixed arrays chained through their last slot, so growth
 * never copies earlier elements; add fills the tail chunk and toString walks the chain from the
 * head.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChunkedArrayList {
    public final int chunkSize;

    public int tailIndex;

    public volatile int size;

    public Object[] head;

    public Object[] tail;

    public ChunkedArrayList(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void add(Object value) {
        if (size == 0) {
            // Each chunk has chunkSize data slots plus one extra slot at index chunkSize that
            // holds the next chunk.
            Object[] c = new Object[chunkSize + 1];
            c[0] = value;
            tailIndex = 1;
            head = tail = c;
            size = 1;
        } else {
            // Tail is full, so a new chunk is linked from the spare slot; with chunkSize 2, adding
            // a, b, c gives [a, b, next] and [c, _, _] with tailIndex 1.
            if (tailIndex == chunkSize) {
                Object[] next = new Object[chunkSize + 1];
                next[0] = value;
                tail[tailIndex] = next;
                tail = next;
                tailIndex = 1;
                size++;
            } else {
                tail[tailIndex] = value;
                tailIndex++;
                size++;
            }
        }
    }

    /**
     * Returns the approximate count of the elements
     * @return the current count
     */
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        final int cs = chunkSize;
        final int s = size;
        List<Object> list = new ArrayList<>(s + 1);

        Object[] a = getHead();
        for (int j = 0, k = 0; j < s; j++, k++) {
            if (k == cs) {
                k = 0;
                a = (Object[])a[cs];
            }
            list.add(a[k]);
        }

        return list.toString();
    }

    public Object[] getHead() {
        return head;
    }
}

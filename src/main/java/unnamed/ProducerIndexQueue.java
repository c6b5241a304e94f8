/*
 * Abstract queue base that adds only a public long producerIndex field.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class ProducerIndexQueue<E> extends AbstractQueue<E> {
    public long producerIndex;
}

/*
 * Lets an implementing object report a long identifier through getId.
 */
package unnamed;

public interface HasId {

    public long getId();
}

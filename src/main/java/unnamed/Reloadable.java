/*
 * Single-method contract for objects that reload themselves on request.
 */
package unnamed;

public interface Reloadable
{
    void reload();
}

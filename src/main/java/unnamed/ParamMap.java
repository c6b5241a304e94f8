package unnamed;

import java.util.LinkedHashMap;

/**
 * Request parameters in the order added.
 */
public class ParamMap<K, V> extends LinkedHashMap<K, V>
{
}

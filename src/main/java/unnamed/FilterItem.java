package unnamed;

import java.util.HashMap;

/**
 * One row of a table kept by column id.
 */
public class FilterItem extends HashMap<Integer, String>
{
}

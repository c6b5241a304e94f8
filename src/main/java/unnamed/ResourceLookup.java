package unnamed;

/**
 * Landscape layouts by page: rows of {page id, layout id}; function.xml and land_layout_array
 * rewrite column 1.
 */
public class ResourceLookup
{
    public static int[][] layoutIds = {};
}

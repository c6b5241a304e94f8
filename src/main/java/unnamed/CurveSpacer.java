package unnamed;

/**
 * Room of one text line at the top of a graph (for the legend drawn there): the graph's values
 * start under it.
 */
public class CurveSpacer extends CurveElement
{
}

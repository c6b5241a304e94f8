package unnamed;

/**
 * What a parser hands back from a stream: a StringArrayCache or an ItemList2.
 */
public abstract class ParseResult
{
}

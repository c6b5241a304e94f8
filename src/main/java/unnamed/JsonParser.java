package unnamed;

/**
 * Turns a response text into T (RetryableRequest uses it before its own JSON mapping).
 */
public interface JsonParser<T>
{
    T parse(String text) throws Exception;
}

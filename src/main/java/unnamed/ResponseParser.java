package unnamed;

public interface ResponseParser<T> extends ParserBase {

    /**
     * Turns raw response bytes into T, with the headers given alongside. Any failure goes to the
     * caller as a Throwable.
     */
    T parse(ResponseHeaders headers, byte[] bytes) throws Throwable;
}

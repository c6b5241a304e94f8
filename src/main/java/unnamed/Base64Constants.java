/*
 * Holds the standard 64-symbol Base64 alphabet and its padding character.
 */
package unnamed;

public class Base64Constants {
    public static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static char PAD_CHAR = '=';
}

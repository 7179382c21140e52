/*
 * Wraps a string in a new StringBuilder so callers can append to it.
 */
package app.common;

public class StringUtils {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}

/*
 * Checked exception carrying only a message, so decoder callers must declare or catch it.
 */
package codec;

/**
 * Thrown when a decoder cannot take or give a buffer.
 */
public class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }
}

/*
 * Runtime exception with a kind code (MiscHelpers.throwUninitialized).
 */
package unnamed;

public final class CodedRuntimeException extends RuntimeException {
    public final int code;

    public CodedRuntimeException(String message, int code) {
        super(message);
        this.code = code;
    }
}

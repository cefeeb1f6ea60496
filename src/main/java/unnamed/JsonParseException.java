package unnamed;

/**
 * Text that is not the JSON that JsonMapper was asked to read.
 */
public class JsonParseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}

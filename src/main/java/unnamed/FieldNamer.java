package unnamed;

import java.lang.reflect.Field;

/**
 * Strategy for supplying a name for fields.
 *
 */
public interface FieldNamer {
    /**
     * Resolves name for the field
     *
     * @param field Field to analyze
     * @return The name of the field to use
     */
    String resolveName(Field field);
}

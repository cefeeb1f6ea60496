/*
 * Wraps one reflected Field, passing it through ReflectUtil.checkNotNull first.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Holds a reflected field.
 *
 */

public final class FieldHolder {

	private final Field field;

	public FieldHolder(Field field) {
		ReflectUtil.checkNotNull(field);
		this.field = field;
	}
}

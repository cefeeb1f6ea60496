package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A subclass fixes T; type is then T as a reflection Type, e.g. for JsonMapper.fromJson(String, Type).
 */
public abstract class GenericTypeReference<T> {
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}

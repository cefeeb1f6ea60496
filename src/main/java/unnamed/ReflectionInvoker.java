/*
 * Calls methods on registered service objects by name through reflection. A service name maps to a
 * target instance and to a class name, and that class name maps to a table of methods keyed by
 * method name. invoke unwraps the Parameter arguments, calls the method and wraps the result,
 * while hasService and hasMethod check only the instance map.
 */
package unnamed;

import com.dalrovan.icity.mobile.remote.Parameter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionInvoker implements RemoteMethodInvoker {
    private Map<String, String> serviceClassNames = new HashMap();
    private Map<String, Map<String, Method>> methodTable = new HashMap();
    private Map<String, Object> serviceInstances = new HashMap();

    @Override
    public final Parameter invoke(String str, String str2, Parameter[] parameterArr) {
        try {
            // The lookup runs from service name to class name to method. A missing entry at either
            // step throws a NullPointerException, which the catches below do not handle.
            Method method = this.methodTable.get(this.serviceClassNames.get(str)).get(str2);
            Object obj = this.serviceInstances.get(str);
            Object[] objArr = parameterArr == null ? new Object[0] : new Object[parameterArr.length];
            for (int i = 0; parameterArr != null && i < parameterArr.length; i++) {
                objArr[i] = parameterArr[i].getSerializableValue();
            }
            Object invoke = method.invoke(obj, objArr);
            System.out.println();
            // The return value must be Serializable to fit in a Parameter.
            return new Parameter((Serializable) invoke);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return new Parameter(e.getMessage());
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return new Parameter(e2.getMessage());
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            return new Parameter(e3.getMessage());
        }
    }

    @Override
    public final boolean hasMethod(String str, String str2) {
        Object obj = this.serviceInstances.get(str);
        if (obj != null) {
            try {
                // getMethod with null parameter types looks for a public method that takes no
                // arguments, so overloads with parameters are not found.
                return obj.getClass().getMethod(str2, null) != null;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean hasService(String str) {
        return this.serviceInstances.get(str) != null;
    }
}

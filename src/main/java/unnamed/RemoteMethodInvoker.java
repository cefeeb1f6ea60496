/*
 * Calls a named service method with Parameter values and checks that the service and method exist.
 */
package unnamed;

import com.dalrovan.icity.mobile.remote.Parameter;

public interface RemoteMethodInvoker {
    Parameter invoke(String str, String str2, Parameter[] parameterArr);

    boolean hasMethod(String str, String str2);

    boolean hasService(String str);
}

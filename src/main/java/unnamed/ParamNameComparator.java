/*
 * Orders NameValuePair objects by name using String.compareTo. ApiRequest sorts its parameters
 * with it before signing. The stored request plays no part in the comparison. Elements that are
 * not NameValuePair throw ClassCastException, and a null name throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class ParamNameComparator implements Comparator
{

    final ApiRequest request;

    ParamNameComparator(ApiRequest req)
    {
        request = req;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        NameValuePair na = (NameValuePair)a;
        NameValuePair nb = (NameValuePair)b;
        return na.getName().compareTo(nb.getName());
    }
}

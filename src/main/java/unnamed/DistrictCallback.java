/*
 * Single-method callback through which a DistrictBean is handed to the implementer.
 */
package unnamed;

import com.dalrovan.icity.mobile.bean.DistrictBean;

public interface DistrictCallback {
    void onDistrictPicked(DistrictBean district);
}

package unnamed;

import com.dalrovan.icity.mobile.json.RegionResult;

import java.util.List;

/**
 * A new one is made on each loadDistricts call. Its type field is passed along with the file content.
 */
public final class StreetListTypeToken extends GenericTypeReference<List<RegionResult.Street>> {

    final Object owner;
    public StreetListTypeToken(Object owner) {
        this.owner = owner;
    }
}

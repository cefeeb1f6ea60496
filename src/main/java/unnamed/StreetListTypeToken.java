package unnamed;

import com.dalrovan.icity.mobile.json.RegionResult;

import java.util.List;

/**
 * A new one is made on each loadDistricts call. Its type field is passed along with the file content.
 */
final class StreetListTypeToken extends GenericTypeReference<List<RegionResult.Street>> {

    final RegionStreetAdapter owner;
    StreetListTypeToken(RegionStreetAdapter regionStreetAdapter) {
        this.owner = regionStreetAdapter;
    }
}

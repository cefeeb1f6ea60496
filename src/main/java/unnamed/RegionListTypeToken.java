package unnamed;

import com.dalrovan.icity.mobile.json.RegionResult;

import java.util.List;

/**
 * Subclassing fixes List<RegionResult.Street> as the type argument. owner is only stored.
 */
final class RegionListTypeToken extends GenericTypeReference<List<RegionResult.Street>> {
	
	final RegionCardAdapter owner;

	RegionListTypeToken(RegionCardAdapter owner) {
		this.owner = owner;
	}
}

package unnamed;

import com.dalrovan.icity.mobile.json.RegionResult;

import java.util.List;

/**
 * Subclassing fixes List<RegionResult.Street> as the type argument. owner is only stored.
 */
final class RegionListTypeToken extends GenericTypeReference<List<RegionResult.Street>> {
	
	final RegionExpandableAdapter2 owner;

	RegionListTypeToken(RegionExpandableAdapter2 owner) {
		this.owner = owner;
	}
}

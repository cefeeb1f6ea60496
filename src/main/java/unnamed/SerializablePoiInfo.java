package unnamed;

import com.baidu.mapapi.search.MKPoiInfo;

import java.io.Serializable;

/**
 * Lets MKPoiInfo be passed as a Serializable in Intents or Bundles.
 */
public final class SerializablePoiInfo extends MKPoiInfo implements Serializable {
}

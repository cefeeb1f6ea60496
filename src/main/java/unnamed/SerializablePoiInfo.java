package unnamed;

import com.baidu.mapapi.search.MKPoiInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Lets MKPoiInfo be passed as a Serializable in Intents or Bundles. MKPoiInfo is not Serializable,
 * so the address that CivilPoiOverlay shows is written and read here.
 */
public final class SerializablePoiInfo extends MKPoiInfo implements Serializable {

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(address);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		address = (String) in.readObject();
	}
}

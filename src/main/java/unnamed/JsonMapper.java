package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, by field name (Gson). Null or empty text reads as null; text that is
 * not the JSON asked for throws JsonParseException.
 */
public class JsonMapper {
    private static final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new JsonParseException(e);
        }
    }

    public <T> T parse(String json, Class<T> type) throws JsonParseException {
        return fromJson(json, type);
    }
}

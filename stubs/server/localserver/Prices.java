/*
 * Answers named calls by reading the two JSON documents passed to the constructor and returning
 * Gson objects: api switches on the call name, giving errorCode "0" with data, errorCode "1" when
 * a recipe id or material name is not found, and null for an unknown name. The nearest store is
 * picked by squared latitude and longitude difference. A store with no entry is priced with factor
 * 1.
 */
package localserver;

import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's back-end server (see LocalServer): the vegetable price service (prices.json, recipes.json): the goods of each sort priced at the
 * store nearest to a place, the goods whose price rose or fell at a store, the recipes that use a
 * goods, a recipe's detail and a material's description. A store's price is the base price times
 * the store's factor, compared with the day before ("last").
 */
final class Prices {
    private final JsonObject prices;
    private final JsonObject recipes;

    Prices(JsonObject prices, JsonObject recipes) {
        this.prices = prices;
        this.recipes = recipes;
    }

    private double factor(String store) {
        JsonObject stores = prices.getAsJsonObject("stores");
        return stores.has(String.valueOf(store)) ? stores.getAsJsonObject(store).get("factor").getAsDouble() : 1;
    }

    /** The store nearest to lat, lng (unreadable: the first). */
    private String nearest(String lat, String lng) {
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, JsonElement> store : prices.getAsJsonObject("stores").entrySet()) {
            JsonObject s = store.getValue().getAsJsonObject();
            double distance;
            try {
                distance = Math.pow(s.get("lat").getAsDouble() - Double.parseDouble(lat), 2) + Math.pow(s.get("lng").getAsDouble() - Double.parseDouble(lng), 2);
            } catch (RuntimeException e) {
                distance = Double.MAX_VALUE / 2;
            }
            if (distance < bestDistance) {
                best = store.getKey();
                bestDistance = distance;
            }
        }
        return best;
    }

    /** 1 rose, -1 fell, 0 the same. */
    private static int trend(JsonObject food, double factor) {
        return (int) Math.signum(Math.round(food.get("price").getAsDouble() * factor * 100) - Math.round(food.get("last").getAsDouble() * 100));
    }

    Object api(String name, Map<String, String> p) {
        JsonArray list = new JsonArray();
        JsonArray sorts = prices.getAsJsonArray("sorts");
        switch (name) {
        case "getGoodsUpOrDown":
            JsonArray rise = new JsonArray();
            JsonArray fall = new JsonArray();
            for (JsonElement sort : sorts) {
                for (JsonElement food : sort.getAsJsonObject().getAsJsonArray("foods")) {
                    int trend = trend(food.getAsJsonObject(), factor(p.get("m")));
                    if (trend != 0) {
                        (trend > 0 ? rise : fall).add(obj("name", str(food.getAsJsonObject(), "name")));
                    }
                }
            }
            return obj("errorCode", "0", "data", obj("price", obj("rise", rise, "fall", fall)));
        case "getGoodsSortAndGoodsList":
            double factor = factor(nearest(p.get("lat"), p.get("lng")));
            for (int i = 0; i < sorts.size(); i++) {
                JsonArray foods = new JsonArray();
                for (JsonElement e : sorts.get(i).getAsJsonObject().getAsJsonArray("foods")) {
                    JsonObject food = e.getAsJsonObject();
                    foods.add(obj("id", str(food, "id"), "name", str(food, "name"), "link", str(food, "id"), "goodsSortId", "" + (i + 1),
                            "avgPrice", String.format("%.2f", food.get("price").getAsDouble() * factor), "status", "" + trend(food, factor)));
                }
                list.add(obj("name", str(sorts.get(i).getAsJsonObject(), "name"), "foods", foods));
            }
            return obj("errorCode", "0", "data", obj("price", list));
        case "getMenuList":
            for (JsonElement menu : recipes.getAsJsonArray("menus")) {
                JsonObject m = menu.getAsJsonObject();
                if (p.get("n") != null && (str(m, "name").contains(p.get("n")) || m.getAsJsonArray("materials").toString().contains(p.get("n")))) {
                    list.add(obj("id", str(m, "id"), "name", str(m, "name"), "icon", str(m, "icon"), "brief", str(m, "brief")));
                }
            }
            return obj("errorCode", "0", "data", list);
        case "getMenuDetail":
            for (JsonElement menu : recipes.getAsJsonArray("menus")) {
                JsonObject m = menu.getAsJsonObject();
                if (str(m, "id").equals(p.get("i"))) {
                    for (JsonElement step : m.getAsJsonArray("steps")) {
                        list.add(obj("desc", step));
                    }
                    return obj("errorCode", "0", "data", obj("icon", str(m, "icon"), "name", str(m, "name"),
                            "materials", m.get("materials"), "units", m.get("units"), "steps", list));
                }
            }
            return obj("errorCode", "1");
        case "getMaterial":
            JsonObject materials = recipes.getAsJsonObject("materials");
            return materials.has(String.valueOf(p.get("name"))) ? obj("errorCode", "0", "data", materials.get(p.get("name"))) : obj("errorCode", "1");
        default:
            return null;
        }
    }
}

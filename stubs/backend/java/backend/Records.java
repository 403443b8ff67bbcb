/*
 * Holds every table in one JsonObject parsed from the seed text and answers each endpoint from it.
 * New members, collections, orders and sessions are added to those arrays in place. login checks
 * the password and keeps a random token mapped to its user, and userForToken maps an
 * "Authorization: Token ..." header back to that user. The member, collection, order and training
 * lists filter through inScope, so a COOPERATIVE user sees only its own coop and a request may
 * narrow the list to one coop. These lists build their answer rows as copies or picks. Blank
 * required fields come back as a map from key to message list, and nothing is stored. Ids are the
 * highest id in the table plus one. A member_id joins the coop's code to one plus the coop's
 * current member count, padded to four digits. Every endpoint method and hasImage is synchronized,
 * since the handler threads share one instance.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Backend stand-in: its records, in memory, seeded from stubs/backend/seed.json, and the answer of
 * each endpoint computed from them and from the request.
 */
class Records {

    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();

    Records(String seed) {
        data = JsonParser.parseString(seed).getAsJsonObject();
    }

    // ---- login and access

    synchronized JsonObject login(JsonObject request) {
        JsonObject errors = required(request, "username", "password");
        if (errors.size() > 0) {
            return errors;
        }
        JsonObject user = find("users", "username", text(request, "username"));
        if (user == null || !text(user, "password").equals(text(request, "password"))) {
            return Backend.error("Unable to log in with provided credentials.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);

        JsonObject answer = ok(null);
        answer.remove("response");
        answer.addProperty("token", token);
        answer.add("user", pick(user, "user_type", "is_admin"));
        JsonObject coop = user.get("cooperative").isJsonNull() ? null : find("cooperatives", "id", text(user, "cooperative"));
        answer.add("cooperative", coop == null ? JsonNull.INSTANCE : coop);
        JsonArray cooperatives = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("cooperatives")) {
            if (visible(user, text(each.getAsJsonObject(), "id"))) {
                cooperatives.add(each);
            }
        }
        answer.add("cooperatives", cooperatives);
        answer.add("product", data.get("products"));
        answer.add("variation", data.get("variations"));
        JsonArray prices = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("variations")) {
            JsonObject price = pick(each.getAsJsonObject(), "id", "price", "name");
            price.add("product", price.get("id"));
            prices.add(price);
        }
        answer.add("variation_price", prices);
        answer.add("district", data.get("districts"));
        answer.add("county", data.get("counties"));
        answer.add("sub_county", data.get("sub_counties"));
        answer.add("thematic_area", data.get("thematic_areas"));
        return answer;
    }

    /** The user of an "Authorization: Token <token>" header, or null. */
    synchronized JsonObject userForToken(String header) {
        return header == null || !header.startsWith("Token ") ? null : tokens.get(header.substring(6));
    }

    /** A COOPERATIVE user sees its own coop; any other user sees them all. */
    private static boolean visible(JsonObject user, String coop) {
        return !"COOPERATIVE".equals(text(user, "user_type")) || text(user, "cooperative").equals(coop);
    }

    /** A record belongs to the request: the coop it names, or any coop the user sees when it names none. */
    private static boolean inScope(JsonObject request, JsonObject user, String coop) {
        String asked = text(request, "cooperative");
        return visible(user, coop) && (asked.isEmpty() || asked.equals(coop));
    }

    // ---- members

    synchronized JsonArray members(JsonObject request, JsonObject user) {
        JsonArray answer = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("members")) {
            JsonObject member = each.getAsJsonObject();
            if (inScope(request, user, text(member, "cooperative"))) {
                JsonObject row = member.deepCopy();
                row.add("cooperative", pick(find("cooperatives", "id", text(member, "cooperative")), "id", "name"));
                answer.add(row);
            }
        }
        return answer;
    }

    synchronized JsonObject registerMember(JsonObject request, JsonObject user) {
        JsonObject errors = required(request, "surname", "first_name", "gender", "date_of_birth", "phone_number",
                "village", "cooperative");
        if (errors.size() > 0) {
            return errors;
        }
        JsonObject coop = find("cooperatives", "id", text(request, "cooperative"));
        if (coop == null || !visible(user, text(request, "cooperative"))) {
            return Backend.error("Unknown cooperative.");
        }
        JsonArray members = data.getAsJsonArray("members");
        int sequence = 1;
        for (JsonElement each : members) {
            if (text(each.getAsJsonObject(), "cooperative").equals(text(coop, "id"))) {
                sequence++;
            }
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", nextId("members"));
        member.addProperty("member_id", String.format("%s-%04d", text(coop, "code"), sequence));
        for (String key : new String[]{"surname", "first_name", "other_name", "gender", "date_of_birth", "phone_number",
                "village", "district", "county", "sub_county", "land_acreage"}) {
            member.addProperty(key, text(request, key));
        }
        List<String> breeds = new ArrayList<>();
        if (request.has("breeds")) {
            for (JsonElement breed : request.getAsJsonArray("breeds")) {
                breeds.add(breed.getAsString());
            }
        }
        member.addProperty("product", String.join(", ", breeds));
        member.addProperty("coop_role", "Member");
        member.addProperty("shares", "0");
        member.addProperty("image", "");
        member.add("cooperative", coop.get("id"));
        members.add(member);
        return ok("Member " + text(member, "member_id") + " registered.");
    }

    synchronized boolean hasImage(String path) {
        for (JsonElement each : data.getAsJsonArray("members")) {
            String image = text(each.getAsJsonObject(), "image");
            if (!image.isEmpty() && path.equals(image.replaceAll("/+", "/"))) {
                return true;
            }
        }
        return false;
    }

    // ---- collections

    synchronized JsonObject createCollection(JsonObject request, JsonObject user) {
        boolean member = request.has("is_member") && request.get("is_member").getAsBoolean();
        JsonObject errors = required(request, "collection_date", "cooperative", "product", "quantity", "unit_price",
                "total_price", member ? "member" : "name");
        if (errors.size() > 0) {
            return errors;
        }
        if (find("variations", "id", text(request, "product")) == null) {
            return Backend.error("Unknown product.");
        }
        if (member && find("members", "id", text(request, "member")) == null) {
            return Backend.error("Unknown member.");
        }
        if (!visible(user, text(request, "cooperative"))) {
            return Backend.error("Unknown cooperative.");
        }
        JsonObject collection = request.deepCopy();
        collection.addProperty("is_member", member);
        collection.addProperty("created_by", text(user, "username"));
        data.getAsJsonArray("collections").add(collection);
        return ok("Collection saved.");
    }

    synchronized JsonArray collections(JsonObject request, JsonObject user) {
        JsonArray answer = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("collections")) {
            JsonObject collection = each.getAsJsonObject();
            if (!inScope(request, user, text(collection, "cooperative"))) {
                continue;
            }
            JsonObject row = collection.deepCopy();
            JsonObject farmer = new JsonObject();
            JsonObject member = collection.get("is_member").getAsBoolean() ? find("members", "id", text(collection, "member")) : null;
            farmer.addProperty("id", member == null ? "" : text(member, "id"));
            farmer.addProperty("member_id", member == null ? "" : text(member, "member_id"));
            farmer.addProperty("surname", member == null ? text(collection, "name") : text(member, "surname"));
            farmer.addProperty("first_name", member == null ? "" : text(member, "first_name"));
            row.add("member", farmer);
            row.add("product", pick(find("variations", "id", text(collection, "product")), "id", "name"));
            answer.add(row);
        }
        return answer;
    }

    // ---- items and orders

    synchronized JsonArray items() {
        return data.getAsJsonArray("items").deepCopy();
    }

    synchronized JsonObject createOrder(JsonObject request, JsonObject user) {
        JsonObject errors = required(request, "member", "status", "order_date", "cooperative", "order_reference",
                "order_price");
        if (!request.has("item") || request.getAsJsonArray("item").size() == 0) {
            errors.add("item", message("This list may not be empty."));
        }
        if (errors.size() > 0) {
            return errors;
        }
        if (find("members", "id", text(request, "member")) == null || !visible(user, text(request, "cooperative"))) {
            return Backend.error("Unknown member or cooperative.");
        }
        for (JsonElement line : request.getAsJsonArray("item")) {
            if (find("items", "id", text(line.getAsJsonObject(), "item")) == null) {
                return Backend.error("Unknown item.");
            }
        }
        JsonObject order = request.deepCopy();
        order.addProperty("id", nextId("orders"));
        data.getAsJsonArray("orders").add(order);
        return ok("Order " + text(order, "order_reference") + " saved.");
    }

    synchronized JsonArray orders(JsonObject request, JsonObject user) {
        JsonArray answer = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("orders")) {
            JsonObject order = each.getAsJsonObject();
            if (!inScope(request, user, text(order, "cooperative"))) {
                continue;
            }
            JsonObject row = pick(order, "id", "order_reference", "order_date", "order_price", "status");
            JsonObject member = find("members", "id", text(order, "member"));
            row.addProperty("member_name", text(member, "surname") + " " + text(member, "first_name"));
            JsonArray items = new JsonArray();
            for (JsonElement each_line : order.getAsJsonArray("item")) {
                JsonObject line = each_line.getAsJsonObject();
                JsonObject item = find("items", "id", text(line, "item"));
                JsonObject itemRow = new JsonObject();
                itemRow.add("item", item.get("id"));
                itemRow.add("item_name", item.get("name"));
                itemRow.add("item_supplier", item.get("supplier"));
                itemRow.add("quantity", line.get("quantity"));
                itemRow.add("unit_price", line.get("unit_price"));
                itemRow.add("total_price", line.get("price"));
                items.add(itemRow);
            }
            row.add("items", items);
            answer.add(row);
        }
        return answer;
    }

    // ---- training

    /** The sessions in scope, or only the one with this id when id is given. */
    synchronized JsonArray trainings(JsonObject request, JsonObject user, String id) {
        JsonArray answer = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("trainings")) {
            JsonObject session = each.getAsJsonObject();
            if ((id == null || id.equals(text(session, "id"))) && inScope(request, user, text(session, "cooperative"))) {
                JsonObject row = session.deepCopy();
                JsonObject area = find("thematic_areas", "id", text(session, "thematic_area"));
                row.addProperty("thematic_area_text", area == null ? "" : text(area, "thematic_area"));
                List<String> names = new ArrayList<>();
                for (JsonElement memberId : session.getAsJsonArray("coop_member")) {
                    JsonObject member = find("members", "member_id", memberId.getAsString());
                    if (member != null) {
                        names.add(text(member, "surname") + " " + text(member, "first_name"));
                    }
                }
                row.addProperty("member_names", String.join(", ", names));
                answer.add(row);
            }
        }
        return answer;
    }

    synchronized JsonObject saveTraining(JsonObject request, JsonObject user) {
        JsonObject errors = required(request, "topic", "thematic_area", "training_start", "training_end");
        if (errors.size() > 0) {
            return errors;
        }
        String coop = text(request, "cooperative").isEmpty() ? text(user, "cooperative") : text(request, "cooperative");
        if (coop.isEmpty() || !visible(user, coop)) {
            return Backend.error("Unknown cooperative.");
        }
        JsonObject session;
        if (text(request, "session_id").isEmpty()) {
            session = new JsonObject();
            session.addProperty("id", nextId("trainings"));
            session.addProperty("trainer_name", text(user, "name"));
            data.getAsJsonArray("trainings").add(session);
        } else {
            session = find("trainings", "id", text(request, "session_id"));
            if (session == null) {
                return Backend.error("Unknown training session.");
            }
        }
        for (String key : new String[]{"topic", "thematic_area", "descriprion", "training_start", "training_end"}) {
            session.addProperty(key, text(request, key));
        }
        session.addProperty("cooperative", coop);
        session.add("coop_member", request.has("coop_member") ? request.getAsJsonArray("coop_member") : new JsonArray());
        return ok("Training session saved.");
    }

    // ---- helpers

    /** The field errors for the keys that are absent or blank, as {"key": ["This field is required."]}. */
    private static JsonObject required(JsonObject request, String... keys) {
        JsonObject errors = new JsonObject();
        for (String key : keys) {
            if (text(request, key).trim().isEmpty()) {
                errors.add(key, message("This field is required."));
            }
        }
        return errors;
    }

    /** A new record with only these keys of the given one. */
    private static JsonObject pick(JsonObject record, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, record.get(key));
        }
        return picked;
    }

    private static JsonArray message(String text) {
        JsonArray message = new JsonArray();
        message.add(text);
        return message;
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("response", message);
        return answer;
    }

    /** A value as text: "" when absent or null. */
    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement each : data.getAsJsonArray(table)) {
            if (text(each.getAsJsonObject(), key).equals(value)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement each : data.getAsJsonArray(table)) {
            max = Math.max(max, each.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}

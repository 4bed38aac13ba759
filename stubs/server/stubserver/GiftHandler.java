// Stand-in for the app's REST back end (stub server): birthday cards and the thanks sent back.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Birthday cards ("birthdayCards": ID, Sender, Receiver, TemplateCardType, ContentCardWishes,
 * ContentCardThanks, CreatedDate). Sending a card with no ID stores a new card from the signed-in
 * user; sending an existing card's ID back as its receiver stores the thanks.
 */
public final class GiftHandler {
    private final Store store;

    public GiftHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("POST", "api/SendBirthdayCard", true, this::send);
        server.route("GET", "api/GetAllHappyBirthdayCard", true, c -> c.ok(cards(c, "Receiver", false)));
        server.route("GET", "api/GetAllHappyBirthdayThanks", true, c -> c.ok(cards(c, "Sender", true)));
    }

    private static String me(Call c) {
        return String.valueOf(c.user.get("EmployeeID"));
    }

    private static boolean blank(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }

    /** The user's cards as receiver, or as sender of those already thanked; newest first. */
    private List<Map<String, Object>> cards(Call c, String side, boolean thankedOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> card : store.raw("birthdayCards")) {
                if (String.valueOf(card.get(side)).equalsIgnoreCase(me(c)) && (!thankedOnly || !blank(card.get("ContentCardThanks")))) {
                    out.add(0, Store.view(card));
                }
            }
        }
        return out;
    }

    private void send(Call c) throws Exception {
        Map<String, Object> in = c.jsonObject();
        long id = in.get("ID") instanceof Number ? ((Number) in.get("ID")).longValue() : 0;
        synchronized (store) {
            if (id > 0) {
                Map<String, Object> card = store.find("birthdayCards", "ID", id);
                if (card == null || !String.valueOf(card.get("Receiver")).equalsIgnoreCase(me(c)) || blank(in.get("ContentCardThanks"))) {
                    c.fail("Invalid", "Only the receiver thanks, with a message");
                    return;
                }
                card.put("ContentCardThanks", in.get("ContentCardThanks"));
                store.touch(card);
            } else {
                if (blank(in.get("ContentCardWishes")) || store.find("employees", "EmployeeID", in.get("Receiver")) == null) {
                    c.fail("Invalid", "A card needs a message and a receiver");
                    return;
                }
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("ID", store.nextId("birthdayCards", "ID"));
                card.put("Sender", me(c));
                card.put("Receiver", in.get("Receiver"));
                card.put("TemplateCardType", in.get("TemplateCardType"));
                card.put("ContentCardWishes", in.get("ContentCardWishes"));
                card.put("CreatedDate", Dates.iso(System.currentTimeMillis()));
                store.add("birthdayCards", card);
            }
        }
        c.ok(true);
    }
}

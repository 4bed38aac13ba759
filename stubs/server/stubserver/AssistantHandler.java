// Stand-in for the app's voice-assistant service (stub server): turns a recognised sentence into
// the actions the app carries out.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET api/Assistant?sessionId=&text= answers {"data": {original, actions: [{name, data}]}}:
 * "mở …" / "open …" naming a place of the app gives a "move" to it, "gọi …" / "call …" a "call" to
 * the person named, "nhắn tin [cho] …" a "message"; anything else a "speak" saying it was not
 * understood. A person is named by full name or given name (the last word of the full name).
 */
public final class AssistantHandler {
    /** The places of the app the assistant can open. */
    private static final String[] PLACES = {"bảng tin", "danh bạ", "thông báo", "còn nữa", "hồ sơ", "phiếu lương",
            "công tác", "công việc", "sinh nhật", "sáng kiến", "thiết lập", "nghỉ phép", "phúc lợi", "đào tạo"};
    private final Store store;

    public AssistantHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Assistant", true, this::answer);
    }

    private static Map<String, Object> action(String name, Map<String, Object> data) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("name", name);
        a.put("data", data);
        return a;
    }

    /** The words in lower case without Vietnamese accents ("Yến" and "yen" read the same). */
    private static String plain(String words) {
        return java.text.Normalizer.normalize(words.toLowerCase().trim(), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd');
    }

    private void answer(Call c) throws Exception {
        String text = String.valueOf(c.param("text")).trim();
        String lower = text.toLowerCase();
        List<Map<String, Object>> actions = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        String rest = lower.replaceFirst("^(mở|open|gọi|call|nhắn tin|message)\\s+", "").replaceFirst("^cho\\s+", "");
        if (lower.startsWith("mở ") || lower.startsWith("open ")) {
            for (String place : PLACES) {
                if (rest.contains(place)) {
                    data.put("name", place);
                }
            }
        } else if (lower.startsWith("gọi ") || lower.startsWith("call ") || lower.startsWith("nhắn tin ")) {
            List<Map<String, Object>> named = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> e : store.raw("employees")) {
                    String full = plain(String.valueOf(e.get("FullName")));
                    if (plain(rest).equals(full) || plain(rest).equals(full.substring(full.lastIndexOf(' ') + 1))) {
                        named.add(e);
                    }
                }
            }
            if (named.size() == 1) {
                // the assistant's gender codes are the reverse of the directory's (0 female, 1 male)
                data.put("name", String.valueOf(named.get(0).get("FullName")).toLowerCase());
                data.put("gender", "0".equals(String.valueOf(named.get(0).get("Gender"))) ? "1" : "0");
            } else if (!named.isEmpty()) {
                String full = String.valueOf(named.get(0).get("FullName")).toLowerCase();
                data.put("name", full.substring(full.lastIndexOf(' ') + 1));
            }
        }
        if (data.containsKey("name")) {
            actions.add(action(lower.startsWith("gọi ") || lower.startsWith("call ") ? "call"
                    : lower.startsWith("nhắn tin ") ? "message" : "move", data));
        } else {
            Map<String, Object> say = new LinkedHashMap<>();
            say.put("message", "Xin lỗi, tôi chưa hiểu ý bạn.");
            actions.add(action("speak", say));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("original", text);
        answer.put("actions", actions);
        answer.put("company_code", c.header("CompanyCode"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", answer);
        c.send(200, out);
    }
}

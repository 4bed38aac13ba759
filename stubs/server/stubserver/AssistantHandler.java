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
 * the person named, "nhắn tin [cho] …" a "message", "chat [với] …" (and the app's other chat
 * phrases) / "chat with …" a "chat", "tìm [kiếm] …" / "search …" / "find …" a "find"; "sinh nhật" /
 * "birthday" with "hôm nay" / "today" or "ngày mai" / "tomorrow" a "birthday" whose time is the
 * app's word ("hôm nay", "ngày mai"); anything else a "speak" saying it was not
 * understood, with its message and the link that reads it out (speak_link). A person is named by
 * full name or given name (the last word of the full name). GET api/TextToSpeech?text= answers
 * the spoken text as audio: a WAV of silence, 60 ms a character.
 */
public final class AssistantHandler {
    /** The places of the app the assistant can open. */
    private static final String[] PLACES = {"bảng tin", "danh bạ", "thông báo", "còn nữa", "hồ sơ", "phiếu lương",
            "công tác", "công việc", "sinh nhật", "sáng kiến", "thiết lập", "nghỉ phép", "phúc lợi", "đào tạo"};
    /** The app's chat phrases (AssistantController.TEXT_CHAT) and the English one. */
    private static final String CHAT = "(chuyển (đến |tới )?|đến |tới )?(amis chat|chat( với| with)?)";
    private final Store store;

    public AssistantHandler(Store store) {
        this.store = store;
    }

    public void register(StubServer server) {
        server.route("GET", "api/Assistant", true, this::answer);
        server.route("GET", "api/TextToSpeech", false, this::speech);
    }

    /** The text read out as a WAV file (8 kHz, 8-bit mono) of silence as long as its reading. */
    private void speech(Call c) throws Exception {
        int samples = 8 * 60 * Math.max(1, String.valueOf(c.param("text")).length());
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        c.sendBytes("audio/wav", wav.array());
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
        String rest = lower.replaceFirst("^(mở|open|gọi|call|nhắn tin|message|tìm kiếm|tìm|search|find|" + CHAT + ")\\s+", "")
                .replaceFirst("^cho\\s+", "");
        String kind = lower.matches("(mở|open) .*") ? "move" : lower.matches("(gọi|call) .*") ? "call"
                : lower.startsWith("nhắn tin ") ? "message" : lower.matches(CHAT + " .*") ? "chat"
                : lower.matches("(tìm|search|find) .*") ? "find"
                : lower.contains("sinh nhật") || lower.contains("birthday") ? "birthday" : "";
        if (kind.equals("move")) {
            for (String place : PLACES) {
                if (rest.contains(place)) {
                    data.put("name", place);
                }
            }
        } else if (kind.equals("birthday")) {
            if (lower.contains("hôm nay") || lower.contains("today")) {
                data.put("time", "hôm nay");
            } else if (lower.contains("ngày mai") || lower.contains("tomorrow")) {
                data.put("time", "ngày mai");
            }
        } else if (!kind.isEmpty()) {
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
        if (!data.isEmpty()) {
            actions.add(action(kind, data));
        } else {
            Map<String, Object> say = new LinkedHashMap<>();
            say.put("message", "Xin lỗi, tôi chưa hiểu ý bạn.");
            say.put("speak_link", List.of("https://" + c.header("Host") + "/api/TextToSpeech?text="
                    + java.net.URLEncoder.encode(String.valueOf(say.get("message")), java.nio.charset.StandardCharsets.UTF_8)));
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

// Stand-in for the app's REST back end (stub server): the companies the server answers for.
package stubserver;

import java.util.Map;

/**
 * The main company (the seed's "company" settings) and the other companies of list "companies"
 * (their CompanyCode and the settings in which they differ from the main one). A user belongs to
 * the company its CompanyCode names, or to the main company when it has none. All companies
 * share the stored records.
 */
final class Companies {
    private Companies() {
    }

    /** Whether the server knows a company with this code (case and spaces ignored). */
    static boolean known(Store store, String code) {
        return code != null && (isMain(store, code) || store.find("companies", "CompanyCode", code.trim()) != null);
    }

    /** A setting of the company with this code: its own value, else the main company's. */
    static Object setting(Store store, String code, String name) {
        Map<String, Object> other = code == null || isMain(store, code) ? null
                : store.find("companies", "CompanyCode", code.trim());
        return other != null && other.containsKey(name) ? other.get(name) : store.setting(name);
    }

    /** The code of the company the user belongs to. */
    static String code(Store store, Map<String, Object> user) {
        Object own = user == null ? null : user.get("CompanyCode");
        return String.valueOf(own != null ? own : store.setting("CompanyCode"));
    }

    private static boolean isMain(Store store, String code) {
        return code.trim().equalsIgnoreCase(String.valueOf(store.setting("CompanyCode")));
    }
}

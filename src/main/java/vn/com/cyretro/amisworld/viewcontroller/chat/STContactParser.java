package vn.com.cyretro.amisworld.viewcontroller.chat;

/**
 * Reads the display name (FN, else N) and the first TEL of a vCard text.
 */
public class STContactParser {

    /** The card's name and phone; both stay null when the text has none (or is null). */
    public STContactData parseCVFContactData(String vcard) {
        STContactData data = new STContactData();
        if (vcard == null) {
            return data;
        }
        String structuredName = null;
        // Folded lines (a line break followed by a space or tab) belong to the line before.
        for (String line : vcard.replaceAll("\r?\n[ \t]", "").split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).toUpperCase();
            String value = line.substring(colon + 1).trim();
            String property = key.split(";")[0];
            if (property.contains(".")) {
                property = property.substring(property.lastIndexOf('.') + 1);
            }
            if (property.equals("FN") && data.getName() == null) {
                data.setName(value);
            } else if (property.equals("N") && structuredName == null) {
                // N is family;given;middle;prefix;suffix.
                String[] parts = value.split(";", -1);
                StringBuilder name = new StringBuilder();
                for (int i : new int[]{3, 1, 2, 0, 4}) {
                    if (i < parts.length && parts[i].trim().length() > 0) {
                        if (name.length() > 0) {
                            name.append(' ');
                        }
                        name.append(parts[i].trim());
                    }
                }
                structuredName = name.toString();
            } else if (property.equals("TEL") && data.getPhone() == null) {
                data.setPhone(value.startsWith("tel:") ? value.substring(4) : value);
            }
        }
        if (data.getName() == null && structuredName != null && structuredName.length() > 0) {
            data.setName(structuredName);
        }
        return data;
    }
}

/*
 * Plain holder for one card record in the card history: sender and receiver, the wish and
 * thank-you texts, a creation date kept as a string, a numeric ID and a template type number, each
 * exposed through a getter and setter with no checks.
 */
package vn.com.cyretro.amisworld.entity;

/**
 *  * Mô tả lớp :dùng để làm đối tượng trả về bên lịch sử thiệp
 *
 */
public class BirthdayCardEntity {
    private String ContentCardThanks;
    private String ContentCardWishes;
    /**
     * Kept as the string it arrives as; callers parse it if they need a date.
     */
    private String CreatedDate;
    private int ID;
    private String Receiver;
    private String Sender;
    /**
     * Numeric template code; this class defines no set of allowed values and accepts any int.
     */
    private int TemplateCardType;

    /**
     * Explicit no-argument constructor; every field starts as null or 0 until a setter or
     * deserializer fills it.
     */
    public BirthdayCardEntity() {
    }

    public String getContentCardThanks() {
        return ContentCardThanks;
    }

    public String getContentCardWishes() {
        return ContentCardWishes;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getID() {
        return ID;
    }

    public String getReceiver() {
        return Receiver;
    }

    public String getSender() {
        return Sender;
    }

    public int getTemplateCardType() {
        return TemplateCardType;
    }

    public void setContentCardThanks(String contentCardThanks) {
        ContentCardThanks = contentCardThanks;
    }

    public void setContentCardWishes(String contentCardWishes) {
        ContentCardWishes = contentCardWishes;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setTemplateCardType(int templateCardType) {
        TemplateCardType = templateCardType;
    }
}

/*
 * Holds one news item as plain mutable state: text, author, counters, flags and IDs, each behind a
 * getter and setter that only read or write the field. NewsResponseEntity carries a list of these.
 * The fields have no @SerializedName, so Gson's default naming matches each JSON key to the exact
 * field name, letter case included, and renaming a field changes the key that fills it.
 */
package vn.com.cyretro.amisworld.entity;

public class NewsEntity {
    /**
     * Field names, not accessor names, are the JSON keys: Body, categoryId, isCategoryHeader,
     * isFisrtNew and IsLike are read exactly as written here. A key the server spells differently
     * leaves the field at its default.
     */
    private String Body;
    private String categoryId;
    private String categoryName;
    private boolean isCategoryHeader;
    private boolean isFisrtNew;
    /**
     * Counts are 0 and flags false when the JSON omits them, since Gson leaves unfilled fields at
     * their Java defaults.
     */
    private int CommentCount;
    /**
     * Kept as raw text; nothing in this class parses it as a date, so any formatting is up to the
     * reader.
     */
    private String CreatedDate;
    private String FullName;
    private int LikeCount;
    private int MISAEntityState;
    private String NewsID;
    private String NewsImage;
    private int ReadCount;
    private String Summary;
    private String Title;
    private String UserID;
    private boolean AllowComment;
    private boolean IsLike;

    /**
     * Gson uses this no-argument constructor when one exists, so every field starts at its default
     * before JSON values are applied.
     */
    public NewsEntity() {
    }

    public String getBody() {
        return Body;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getFullName() {
        return FullName;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getNewsID() {
        return NewsID;
    }

    public String getNewsImage() {
        return NewsImage;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserID() {
        return UserID;
    }

    public boolean isAllowComment() {
        return AllowComment;
    }

    public boolean isCategoryHeader() {
        return isCategoryHeader;
    }

    public boolean isFisrtNew() {
        return isFisrtNew;
    }

    /**
     * The accessor pair is isLike/setLike, while the field, and so the JSON key, is IsLike.
     */
    public boolean isLike() {
        return IsLike;
    }

    public void setAllowComment(boolean allowComment) {
        AllowComment = allowComment;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setCategoryHeader(boolean categoryHeader) {
        isCategoryHeader = categoryHeader;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setFisrtNew(boolean fisrtNew) {
        isFisrtNew = fisrtNew;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public void setNewsImage(String newsImage) {
        NewsImage = newsImage;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

}

/*
 * Holds one comment on a document page: author and body text, ids that link it to the page and the
 * employee, timestamps as strings, a like count and three flags. Every member is a plain accessor
 * with no checks or derived values, so the object only mirrors whatever the caller or the
 * deserializer puts into it.
 */
package vn.com.cyretro.amisworld.entity;

public class DocumentCommentEntity {
    private String Author;
    private String Body;
    private String Email;
    private String EmployeeID;
    /**
     * LikeCount starts at 0 and is not tied to IsLike; calling setLike does not change the count.
     */
    private int LikeCount;
    /**
     * MISAEntityState is kept as a raw int; setMISAEntityState takes a parameter of the same name
     * and so must assign through this.
     */
    private int MISAEntityState;
    private String ModifiedDate;
    private int PageCommentID;
    private int PageID;
    private String PostedDate;
    private String UserComment;
    /**
     * The accessors for the three Is flags are isApprove/setApprove, isLike/setLike and
     * isRead/setRead, so bean-style tools see the properties approve, like and read, while
     * field-based mapping sees IsApprove, IsLike and IsRead.
     */
    private boolean IsApprove;
    private boolean IsLike;
    private boolean IsRead;

    public String getAuthor() {
        return Author;
    }

    public String getBody() {
        return Body;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public int getPageCommentID() {
        return PageCommentID;
    }

    public int getPageID() {
        return PageID;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public String getUserComment() {
        return UserComment;
    }

    public boolean isApprove() {
        return IsApprove;
    }

    public boolean isLike() {
        return IsLike;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setApprove(boolean approve) {
        IsApprove = approve;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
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

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setPageCommentID(int pageCommentID) {
        PageCommentID = pageCommentID;
    }

    public void setPageID(int pageID) {
        PageID = pageID;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    public void setUserComment(String userComment) {
        UserComment = userComment;
    }
}

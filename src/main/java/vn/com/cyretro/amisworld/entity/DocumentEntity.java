/*
 * Holds one document page with its content, authorship, publishing state, lock details and display
 * options as plain fields. Every method is a bare getter or setter: nothing derives one field from
 * another, validates input or keeps counts and flags consistent, so callers and the deserializer
 * must supply coherent values. Dates and times are all strings, ids are ints or strings, and unset
 * fields read as null, 0 or false.
 */
package vn.com.cyretro.amisworld.entity;

public class DocumentEntity {
    /**
     * AllowComment is independent of CommentCount; turning it off leaves the stored count as it
     * was.
     */
    private boolean AllowComment;
    /**
     * The field is spelled BelongTabPulished, and its getter and setter carry the same spelling.
     */
    private boolean BelongTabPulished;
    /**
     * Body and BodyPlainText are separate fields, and setting one never updates the other, so a
     * caller that changes the body must set both to keep them matching.
     */
    private String Body;
    private String BodyPlainText;
    /**
     * CategoryID, DocumentID, DocumentPageID and ParentID are ints that read 0 when unset, so a
     * stored 0 cannot be told apart from a missing id.
     */
    private int CategoryID;
    /**
     * CommentCount, LikeCount and ReadCount are stored counters only; no method here increments
     * them.
     */
    private int CommentCount;
    private String CreatedBy;
    private String CreatedByCode;
    /**
     * CreatedBy, CreatedByCode and CreatedByName are three independent strings, and nothing checks
     * that they describe the same user.
     */
    private String CreatedByName;
    /**
     * CreatedDate is kept as text; this class does no date parsing and does not order CreatedDate,
     * ModifiedDate and PublishedDate against each other.
     */
    private String CreatedDate;
    private String Culture;
    private int DocumentID;
    private int DocumentPageID;
    private String ImageUrl;
    /**
     * IsEditMode and IsPublished have the accessors isEditMode/setEditMode and
     * isPublished/setPublished, so their bean-style property names (editMode, published) differ
     * from the field names that a field-based mapper uses.
     */
    private boolean IsEditMode;
    private boolean IsPublished;
    private String LastModifiedUser;
    private int LikeCount;
    private String LinkID;
    /**
     * LockExpireTime, LockedBy and LockedByUserID are plain strings; no code here compares the
     * expiry with the current time or clears the lock.
     */
    private String LockExpireTime;
    private String LockedBy;
    private String LockedByUserID;
    /**
     * MISAEntityState is a raw int; setMISAEntityState takes a parameter of the same name and must
     * write through this, or the field would stay 0.
     */
    private int MISAEntityState;
    private String ModifiedBy;
    private String ModifiedDate;
    private int ParentID;
    private String PublishedBy;
    private String PublishedDate;
    private int ReadCount;
    /**
     * RejectReason is stored independently of IsPublished; setting a reject reason does not change
     * the published flag.
     */
    private String RejectReason;
    /**
     * ShowChildren, ShowRelatedPage and ShowSeeMore are display switches that read false until
     * set.
     */
    private boolean ShowChildren;
    private boolean ShowRelatedPage;
    private boolean ShowSeeMore;
    /**
     * SortOrder is a String, so ordering values with String.compareTo is textual: 10 sorts before
     * 9.
     */
    private String SortOrder;
    private String Summary;
    private String Title;

    public String getBody() {
        return Body;
    }

    public String getBodyPlainText() {
        return BodyPlainText;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedByCode() {
        return CreatedByCode;
    }

    public String getCreatedByName() {
        return CreatedByName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCulture() {
        return Culture;
    }

    public int getDocumentID() {
        return DocumentID;
    }

    public int getDocumentPageID() {
        return DocumentPageID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLastModifiedUser() {
        return LastModifiedUser;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public String getLinkID() {
        return LinkID;
    }

    public String getLockExpireTime() {
        return LockExpireTime;
    }

    public String getLockedBy() {
        return LockedBy;
    }

    public String getLockedByUserID() {
        return LockedByUserID;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public int getParentID() {
        return ParentID;
    }

    public String getPublishedBy() {
        return PublishedBy;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public String getRejectReason() {
        return RejectReason;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isAllowComment() {
        return AllowComment;
    }

    public boolean isBelongTabPulished() {
        return BelongTabPulished;
    }

    public boolean isEditMode() {
        return IsEditMode;
    }

    public boolean isPublished() {
        return IsPublished;
    }

    public boolean isShowChildren() {
        return ShowChildren;
    }

    public boolean isShowRelatedPage() {
        return ShowRelatedPage;
    }

    public boolean isShowSeeMore() {
        return ShowSeeMore;
    }

    public void setAllowComment(boolean allowComment) {
        AllowComment = allowComment;
    }

    public void setBelongTabPulished(boolean belongTabPulished) {
        BelongTabPulished = belongTabPulished;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setBodyPlainText(String bodyPlainText) {
        BodyPlainText = bodyPlainText;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedByCode(String createdByCode) {
        CreatedByCode = createdByCode;
    }

    public void setCreatedByName(String createdByName) {
        CreatedByName = createdByName;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCulture(String culture) {
        Culture = culture;
    }

    public void setDocumentID(int documentID) {
        DocumentID = documentID;
    }

    public void setDocumentPageID(int documentPageID) {
        DocumentPageID = documentPageID;
    }

    public void setEditMode(boolean editMode) {
        IsEditMode = editMode;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setLastModifiedUser(String lastModifiedUser) {
        LastModifiedUser = lastModifiedUser;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public void setLinkID(String linkID) {
        LinkID = linkID;
    }

    public void setLockExpireTime(String lockExpireTime) {
        LockExpireTime = lockExpireTime;
    }

    public void setLockedBy(String lockedBy) {
        LockedBy = lockedBy;
    }

    public void setLockedByUserID(String lockedByUserID) {
        LockedByUserID = lockedByUserID;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public void setPublished(boolean published) {
        IsPublished = published;
    }

    public void setPublishedBy(String publishedBy) {
        PublishedBy = publishedBy;
    }

    public void setPublishedDate(String publishedDate) {
        PublishedDate = publishedDate;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public void setRejectReason(String rejectReason) {
        RejectReason = rejectReason;
    }

    public void setShowChildren(boolean showChildren) {
        ShowChildren = showChildren;
    }

    public void setShowRelatedPage(boolean showRelatedPage) {
        ShowRelatedPage = showRelatedPage;
    }

    public void setShowSeeMore(boolean showSeeMore) {
        ShowSeeMore = showSeeMore;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

/*
 * Holds one tally line for an asset type and category: book quantities, real quantities, a
 * difference, sums of each, audit fields and free-text note, reason and solution. Book counts are
 * primitive long and default to 0, while real counts are boxed Long and start null, so the two
 * kinds behave differently when unset. No method computes anything: QuantityDiff and every Sum
 * value are kept exactly as set.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Does not implement Serializable, unlike AssetTallyEntity, which also has an AssetTallyID field.
 */
public class AssetTallyDetailEntity {
    private String AssetCategoryID;
    private String AssetCategoryName;
    private String AssetTallyDetailID;
    private String AssetTallyID;
    private String AssetTypeID;
    private String AssetTypeName;
    private String CreatedBy;
    /**
     * CreatedDate and ModifiedDate are plain strings; no parsing or format check happens here.
     */
    private String CreatedDate;
    private boolean IsCompleted;
    private String ModifiedBy;
    private String ModifiedDate;
    private String Note;
    private String OrganizationUnitID;
    /**
     * Book quantities are primitive long, so an unset one reads as 0 and cannot be told apart from
     * a real zero.
     */
    private long QuantityBrokenBook;
    /**
     * Real quantities are boxed Long and may be null; unboxing null, for example in arithmetic or
     * when assigning to a long, throws NullPointerException.
     */
    private Long QuantityBrokenReal;
    /**
     * QuantityDiff is stored, not computed, and setting the book or real counts does not change
     * it. For example, with QuantityUsedBook 5 and QuantityUsedReal 3, QuantityDiff still reads 0
     * until setQuantityDiff is called.
     */
    private long QuantityDiff;
    private long QuantityUnUsedBook;
    private Long QuantityUnUsedReal;
    private long QuantityUsedBook;
    private Long QuantityUsedReal;
    private String Reason;
    private String Solution;
    /**
     * SortOrder is an int that defaults to 0; nothing here sorts by it.
     */
    private int SortOrder;
    /**
     * Sum fields follow the same split as the line fields: book sums are long and default to 0,
     * real sums are Long and start null.
     */
    private long SumQuantityBrokenBook;
    private Long SumQuantityBrokenReal;
    private long SumQuantityUnUsedBook;
    private Long SumQuantityUnUsedReal;
    private long SumQuantityUsedBook;
    private Long SumQuantityUsedReal;
    /**
     * TotalCount sits on each line rather than on the wrapper; it is stored as set and defaults to
     * 0.
     */
    private int TotalCount;

    public String getAssetCategoryID() {
        return AssetCategoryID;
    }

    public String getAssetCategoryName() {
        return AssetCategoryName;
    }

    public String getAssetTallyDetailID() {
        return AssetTallyDetailID;
    }

    public String getAssetTallyID() {
        return AssetTallyID;
    }

    public String getAssetTypeID() {
        return AssetTypeID;
    }

    public String getAssetTypeName() {
        return AssetTypeName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getNote() {
        return Note;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public long getQuantityBrokenBook() {
        return QuantityBrokenBook;
    }

    /**
     * Returns the boxed value, possibly null. Null-check it or compare with equals rather than ==,
     * because == on two Long objects compares identity.
     */
    public Long getQuantityBrokenReal() {
        return QuantityBrokenReal;
    }

    public long getQuantityDiff() {
        return QuantityDiff;
    }

    public long getQuantityUnUsedBook() {
        return QuantityUnUsedBook;
    }

    public Long getQuantityUnUsedReal() {
        return QuantityUnUsedReal;
    }

    public long getQuantityUsedBook() {
        return QuantityUsedBook;
    }

    public Long getQuantityUsedReal() {
        return QuantityUsedReal;
    }

    public String getReason() {
        return Reason;
    }

    public String getSolution() {
        return Solution;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public long getSumQuantityBrokenBook() {
        return SumQuantityBrokenBook;
    }

    public Long getSumQuantityBrokenReal() {
        return SumQuantityBrokenReal;
    }

    public long getSumQuantityUnUsedBook() {
        return SumQuantityUnUsedBook;
    }

    public Long getSumQuantityUnUsedReal() {
        return SumQuantityUnUsedReal;
    }

    public long getSumQuantityUsedBook() {
        return SumQuantityUsedBook;
    }

    public Long getSumQuantityUsedReal() {
        return SumQuantityUsedReal;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * The only boolean accessor; IsCompleted defaults to false.
     */
    public boolean isCompleted() {
        return IsCompleted;
    }

    public void setAssetCategoryID(String assetCategoryID) {
        AssetCategoryID = assetCategoryID;
    }

    public void setAssetCategoryName(String assetCategoryName) {
        AssetCategoryName = assetCategoryName;
    }

    public void setAssetTallyDetailID(String assetTallyDetailID) {
        AssetTallyDetailID = assetTallyDetailID;
    }

    public void setAssetTallyID(String assetTallyID) {
        AssetTallyID = assetTallyID;
    }

    public void setAssetTypeID(String assetTypeID) {
        AssetTypeID = assetTypeID;
    }

    public void setAssetTypeName(String assetTypeName) {
        AssetTypeName = assetTypeName;
    }

    public void setCompleted(boolean completed) {
        IsCompleted = completed;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setQuantityBrokenBook(long quantityBrokenBook) {
        QuantityBrokenBook = quantityBrokenBook;
    }

    public void setQuantityBrokenReal(Long quantityBrokenReal) {
        QuantityBrokenReal = quantityBrokenReal;
    }

    /**
     * This is the only way QuantityDiff changes, so callers that update book or real counts must
     * also set it if the two should agree.
     */
    public void setQuantityDiff(long quantityDiff) {
        QuantityDiff = quantityDiff;
    }

    public void setQuantityUnUsedBook(long quantityUnUsedBook) {
        QuantityUnUsedBook = quantityUnUsedBook;
    }

    public void setQuantityUnUsedReal(Long quantityUnUsedReal) {
        QuantityUnUsedReal = quantityUnUsedReal;
    }

    public void setQuantityUsedBook(long quantityUsedBook) {
        QuantityUsedBook = quantityUsedBook;
    }

    public void setQuantityUsedReal(Long quantityUsedReal) {
        QuantityUsedReal = quantityUsedReal;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setSolution(String solution) {
        Solution = solution;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public void setSumQuantityBrokenBook(long sumQuantityBrokenBook) {
        SumQuantityBrokenBook = sumQuantityBrokenBook;
    }

    public void setSumQuantityBrokenReal(Long sumQuantityBrokenReal) {
        SumQuantityBrokenReal = sumQuantityBrokenReal;
    }

    public void setSumQuantityUnUsedBook(long sumQuantityUnUsedBook) {
        SumQuantityUnUsedBook = sumQuantityUnUsedBook;
    }

    public void setSumQuantityUnUsedReal(Long sumQuantityUnUsedReal) {
        SumQuantityUnUsedReal = sumQuantityUnUsedReal;
    }

    public void setSumQuantityUsedBook(long sumQuantityUsedBook) {
        SumQuantityUsedBook = sumQuantityUsedBook;
    }

    public void setSumQuantityUsedReal(Long sumQuantityUsedReal) {
        SumQuantityUsedReal = sumQuantityUsedReal;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}

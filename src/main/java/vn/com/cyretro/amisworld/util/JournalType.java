package vn.com.cyretro.amisworld.util;

/**
 * cac journalType
 */
public class JournalType {
    // chi co tat ca
      public static final String ALL_TYPE="0";
       /**
        * Kept as a String, like ALL_TYPE, while the codes below are ints; comparing it with
        * JOURNAL_TYPE_BORED, also 4, needs a conversion first.
        */
       public static final String INNOVATION_TYPE="4";
       // thong tin phuc vu cho viec lay trang thai
       public static final int JOURNAL_TYPE_STATUS=0;
       //tin tuc
       public static final int JOURNAL_TYPE_NEWS=1;
       // cong viec
       public static final int JOURNAL_TYPE_TASK=2;
       // sinh nhat
       public static final int JOURNAL_TYPE_BIRTHDAY = 3 ;
       //cham chut
       public static final int JOURNAL_TYPE_BORED = 4 ;
       // sang kien
       public static final int JOURNAL_TYPE_INITIATIVE = 5 ;
       // ket hon
       public static final int JOURNAL_TYPE_MARRIED = 6 ;
       // thang chuc
       public static final int JOURNAL_TYPE_PROMOTION = 7 ;
       // chuyen don vi
       public static final int JOURNAL_TYPE_TRANSFER= 8 ;
       //child
       public static final int JOURNAL_TYPE_CHILD= 9 ;
       //nhan vien reu ve
       public static final int JOURNAL_TYPE_EMPLOYEEHIRE= 10 ;
       //cho nhan vien thoi viec
       public static final int JOURNAL_TYPE_EMPLOYEETERMINATION= 11 ;
       //dao tao
       public static final int JOURNAL_TYPE_TRAINING= 12 ;
       //quyen loi
       public static final int JOURNAL_TYPE_BENEFIT= 13 ;
       //thanh tich
       public static final int JOURNAL_TYPE_ACCOMPLISHMENT= 14 ;
       //co hoi
       public static final int JOURNAL_TYPE_CHANCE= 15 ;
       //tai lieu
       public static final int JOURNAL_TYPE_DOC= 16 ;
       //Vi deo
       public static final int JOURNAL_TYPE_VIDEO= 17 ;
       //hinh anh
       public static final int JOURNAL_TYPE_PHOTO= 18 ;
       //ghi chep
       public static final int JOURNAL_TYPE_KNOWLEDGE= 19 ;
       //thong bao don tu
       public static final int SALARY_SHEET_TYPE= 20 ;
       // tom tat don tu
       public static final int SALARY_SHEET_SUMARY= 21 ;
       // lay binh luan
       public static final int SALARY_SHEET_COMMENT= 22 ;
       // chap nhan don tu
       public static final int SALARY_SHEET_ACCEPTION= 23 ;
       // tom tat don tu trong ngay
    public static final int SALARY_SHEET_DAY_SUMARY= 25 ;
    // add journal trong activity manager salary sheet
    public static final int SALARY_SHEET_OTHER= 26 ;

    /**
     * Set well above the 0 to 26 range used by the other int codes, so it cannot collide with
     * them. 24 is not assigned in this class.
     */
    public static final int JOURNAL_TYPE_JOURNAL= 1000 ;
}

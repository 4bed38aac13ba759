package vn.com.cyretro.amisworld.entity;

/*
 * lọc danh sách theo các trang
 * skip : số bản ghi bỏ qua
 * take : số bản ghi lấy về
 * */
public class PagingFilterEntity {
    private String Keyword;
    private int Skip;
    private int Take;

    public PagingFilterEntity(int skip, String keyword) {
        this.Skip = skip;
        // Page size is fixed at 20. With skip 40 the filter asks for records 41 to 60; setTake
        // changes it.
        this.Take = 20;
        this.Keyword = keyword;
    }

    public String getKeyword() {
        return Keyword;
    }

    public int getSkip() {
        return Skip;
    }

    public int getTake() {
        return Take;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setSkip(int skip) {
        Skip = skip;
    }

    public void setTake(int take) {
        Take = take;
    }
}

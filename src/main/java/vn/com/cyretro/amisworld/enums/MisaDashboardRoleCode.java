package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;

public class MisaDashboardRoleCode {
    /*tổng giám đốc
     * BTGD: Ban tổng giám đốc : lấy báo cáo tài chính theo quý năm
     * HDQT: HĐQT: lấy dữ liệu theo dạng doanh số và báo cáo
     * BGDVP: Vi ệt nam Bắc :  lấy 2 list dựa vào role id theo đầu mỗi role
     * BGDTT: Đào tạo: lấy loại hình dịch vụ dựa vào role id đầu tiên
     */
    public static final String ROLE_ADMIN = "AdminDashboard";
    /**
     * Role codes are compared as exact, case-sensitive strings.
     */
    public static final String ROLE_GENERAL_DIRECTOR = "BTGD";
    public static final String ROLE_DIRECTORY = "HDQT";
    public static final String ROLE_DIRECTOR_ORGANIZATION = "BGDVP";
    public static final String ROLE_DIRECTOR_CENTER = "BGDTT";

    /**
     * Financial and revenue report types both use codes 1 to 5 with different meanings. A code
     * must go through the method for its own type set: 5 is director-center in both, but 3 is the
     * general-director mart in financial and organization-all in revenue.
     */
    public static String getTextDisplayByReportFinancialType(Context context, int reportType) {
        switch (reportType) {
            case MisaDashboardFinancialReportType.TYPE_DIRECTOR_CENTER:

                return context.getString(R.string.misa_filter_view_by_director_center);
            case MisaDashboardFinancialReportType.TYPE_GENERAL_DIRECTOR_ORGANIZATION:
            case MisaDashboardFinancialReportType.TYPE_GENERAL_DIRECTOR_MART:

                return context.getString(R.string.misa_filter_view_by_general_director);
            case MisaDashboardFinancialReportType.TYPE_DIRECTOR_ORGANIZATION:

                return context.getString(R.string.misa_filter_view_by_director_organization);
            case MisaDashboardFinancialReportType.TYPE_DIRECTORY:

                return context.getString(R.string.misa_filter_view_by_directory);
            // Any unmatched code is labelled as the directory view, the same text as
            // TYPE_DIRECTORY.
            default:
                return context.getString(R.string.misa_filter_view_by_directory);
        }

    }

    public static String getTextDisplayByReportRevenueType(Context context, int reportType) {
        switch (reportType) {
            case MisaDashboardRevenueReportType.TYPE_DIRECTOR_CENTER:

                return context.getString(R.string.misa_filter_view_by_director_center);
            case MisaDashboardRevenueReportType.TYPE_DIRECTOR_ORGANIZATION_ALL:
            case MisaDashboardRevenueReportType.TYPE_DIRECTOR_ORGANIZATION_BRANCH:

                return context.getString(R.string.misa_filter_view_by_director_organization);

            // TYPE_DIRECTORY_SALE, TYPE_DIRECTORY_REPORT and any unknown code all fall here and
            // share the directory label.
            default:
                return context.getString(R.string.misa_filter_view_by_directory);
        }

    }
}

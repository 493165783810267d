/*
 * Holds the relative endpoint paths of the remote API as interface constants. Because they are
 * implicitly static final compile-time constants, Retrofit annotations such as @POST can take them
 * directly. Each path has no leading slash, so it is resolved under baseUrl.
 */
package app.net.api;

public interface ApiPaths {

    /**
     * Each path is a controller segment and an action segment, such as "user/backReduceUseCount".
     */
    String backReduceUseCountPath = "user/backReduceUseCount";

    String writeSerialPath = "sysSerial/write";
    String findSerialDetailPath = "sysSerial/find_detail";
    String findDayStatsPath = "useRecord/find_day_stats";
    String findMonthStatsPath = "useRecord/find_month_stats";
    String findUserRecord2Path = "useRecord/find_user_record2";
    String scanPrintCountPath = "redeemPrintCode/scanPrintCount";
    String reducePrintCountPath = "redeemPrintCode/reducePrintCount";
    /**
     * This is the same path as userInfoPath. ApiService uses each one with a different response
     * type.
     */
    String userDetailPath = "user/find_detail";
    String findPrintCodeDetailPath = "redeemPrintCode/find_detail_code";
    String findRedeemCodePagePath = "redeemCode/find_page";
    String findPrintCodePagePath = "redeemPrintCode/find_page";

    String userBindPgpidPath = "user/userBindPgpid";

    /**
     * The trailing slash matters: a relative path is appended after it, whereas without it the
     * last segment "api" would be replaced.
     */
    String baseUrl = "http://service.example/api/";
    String userInfoPath = "user/find_detail";
    String logoutPath = "user/outLogin";
    String changeHeadPath = "user/changeHead";
    String findClassOnePath = "sysClassOne/find_list";
    String findClassTwoPagePath = "sysClassTwo/find_page";
    String findClassThreePagePath = "sysClassThree/find_page";
    String findProductPagePath = "product/find_page";
    String verifyClassTwoPwdPath = "sysClassTwo/verify_pwd";
    String findProductRecordPath = "useRecord/find_product_record";
    String findProductDetailPath = "product/find_detail";
    String findCompanyPath = "company/find_in_company";
    String insertRedeemPath = "redeem/insert";
    String findRedeemCodeDetailPath = "redeemCode/find_detail_code";
    String scanUseCountPath = "user/scanUseCount";
    String reduceUseCountPath = "user/reduceUseCount";

    /**
     * The sysUseConfig group shares one controller segment. Only the action segment differs, for
     * insert, update, paging, in-use lookup, state change and delete.
     */
    String insertUseConfigPath = "sysUseConfig/insert";
    String updateUseConfigPath = "sysUseConfig/update";
    String findUseConfigPagePath = "sysUseConfig/find_page";
    String findInUseConfigPath = "sysUseConfig/find_in_use";
    String changeUseConfigStatePath = "sysUseConfig/change_state";
    String deleteUseConfigPath = "sysUseConfig/delete";

    String findCoverPath = "cover/find_in_cover";
    String findConfigPagePath = "sysConfig/find_page";
    String findBannerPagePath = "sysBanner/find_page";
    String findDevicePagePath = "sysDevicePg/find_page";
}

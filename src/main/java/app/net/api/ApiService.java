package app.net.api;

import com.solravo.alralin_devia.net.bean.CompanyBean;
import com.solravo.alralin_devia.net.bean.CoverBean;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.net.bean.InUseConfigBean;
import com.solravo.alralin_devia.net.bean.ProductDetailBean;
import com.solravo.alralin_devia.net.bean.ProductPageBean;
import com.solravo.alralin_devia.net.bean.PwdSuccessBean;
import com.solravo.alralin_devia.net.bean.RecordBean;
import com.solravo.alralin_devia.net.bean.RedeemCodeBean;
import com.solravo.alralin_devia.net.bean.SysBannerBean;
import com.solravo.alralin_devia.net.bean.SysClassOneBean;
import com.solravo.alralin_devia.net.bean.SysClassThreeBean;
import com.solravo.alralin_devia.net.bean.SysClassTwoBean;
import com.solravo.alralin_devia.net.bean.SysSerialGetBean;
import com.solravo.alralin_devia.net.bean.UpdateBean;
import com.solravo.alralin_devia.net.bean.UseConfigBean;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.net.bean.UserRecord2Body;
import com.zh.common.base.CustomBean;
import com.zh.common.base.CustomIntBean;

import j.b.A;

import n.T;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import static app.net.api.ApiPaths.*;

public interface ApiService {

    @POST(userInfoPath)
    A<CustomBean> findUserDetail(@Header("sessionId") String sessionId);

    @POST(userDetailPath)
    A<UserDetailBean> findUserDetailInfo(@Header("sessionId") String sessionId);

    @POST(findSerialDetailPath)
    A<SysSerialGetBean> findSerialDetail(@Header("sessionId") String sessionId,
                                         @Query("id") String id);

    @POST(findDayStatsPath)
    A<DayStatsBean> findDayStats(@Header("sessionId") String sessionId);

    @POST(findMonthStatsPath)
    A<DayStatsBean> findMonthStats(@Header("sessionId") String sessionId);

    @POST(logoutPath)
    A<CustomBean> logout(@Header("sessionId") String sessionId);

    @POST(changeHeadPath)
    A<CustomBean> changeHead(@Header("sessionId") String sessionId,
                             @Query("headPortrait") String headId);

    @POST(findClassOnePath)
    A<SysClassOneBean> findClassOneList(@Header("sessionId") String sessionId,
                                        @Query("maxWidth") String width,
                                        @Query("appVersion") String versionName);

    @POST(findClassTwoPagePath)
    A<SysClassTwoBean> findClassTwoPage(@Body T body, @Header("sessionId") String session);

    @POST(findClassThreePagePath)
    A<SysClassThreeBean> findClassThreePage(@Body T body, @Header("sessionId") String session);

    @POST(findProductPagePath)
    A<ProductPageBean> findProductPage(@Body T body, @Header("sessionId") String session);

    @POST(verifyClassTwoPwdPath)
    A<PwdSuccessBean> verifyClassTwoPassword(@Query("id") int cardTypeId,
                                             @Query("password") String password,
                                             @Header("sessionId") String session);

    @POST(findProductRecordPath)
    A<RecordBean> findProductRecords(@Body T body, @Header("sessionId") String session);

    @POST(findProductDetailPath)
    A<ProductDetailBean> findProductDetail(@Query("id") String productId,
                                           @Header("sessionId") String session);

    @POST(findCompanyPath)
    A<CompanyBean> findCompany(@Header("sessionId") String session);

    @POST(insertRedeemPath)
    A<CustomBean> insertRedeem(@Body T body, @Header("sessionId") String session);

    @POST(findRedeemCodeDetailPath)
    A<RedeemCodeBean> findRedeemCodeDetail(@Query("code") String codeCache,
                                           @Header("sessionId") String session);

    @POST(scanUseCountPath)
    A<CustomBean> scanUseCount(@Query("code") String codeCache, @Header("sessionId") String s);

    @POST(reduceUseCountPath)
    A<CustomBean> reduceUseCount(@Header("sessionId") String sessionId,
                                 @Query("productId") String productId,
                                 @Query("appUuid") String uuid,
                                 @Query("cutType") String cutType,
                                 @Query("appLang") String lang,
                                 @Query("appVersion") String versionCode,
                                 @Query("channel") String channel,
                                 @Query("pgHeadType") String newDevice,
                                 @Query("pgVersion") String originVersion);

    @POST(findUserRecord2Path)
    A<RecordBean> findUserRecords(@Header("sessionId") String session,
                                  @Body UserRecord2Body body);

    @POST(insertUseConfigPath)
    A<CustomIntBean> insertUseConfig(@Body T body, @Header("sessionId") String session);

    @POST(updateUseConfigPath)
    A<CustomBean> updateUseConfig(@Body T body, @Header("sessionId") String session);

    @POST(findUseConfigPagePath)
    A<UseConfigBean> findUseConfigPage(@Body T body, @Header("sessionId") String session);

    @POST(findInUseConfigPath)
    A<InUseConfigBean> findInUseConfig(@Header("sessionId") String session);

    @POST(changeUseConfigStatePath)
    A<CustomBean> changeUseConfigState(@Query("id") int configId,
                                       @Query("state") String state,
                                       @Header("sessionId") String session);

    @POST(deleteUseConfigPath)
    A<CustomBean> deleteUseConfig(@Query("id") int configId,
                                  @Header("sessionId") String session);

    @POST(findCoverPath)
    A<CoverBean> findCovers(@Header("sessionId") String session);

    @POST(findConfigPagePath)
    A<UpdateBean> findConfigPage(@Header("sessionId") String session,
                                 @Body T body);

    @POST(findBannerPagePath)
    A<SysBannerBean> findBannerPage(@Header("sessionId") String session,
                                    @Body T body);

    @POST(findDevicePagePath)
    A<DeviceUpdateBean> findDevicePages(@Header("sessionId") String session,
                                        @Body T t);

    @POST(writeSerialPath)
    A<CustomBean> writeSerial(@Header("sessionId") String session,
                              @Query("id") String id);

    @POST(scanPrintCountPath)
    A<CustomBean> scanPrintCount(@Query("code") String code,
                                 @Header("sessionId") String session);

    @POST(findPrintCodeDetailPath)
    A<RedeemCodeBean> findPrintCodeDetail(@Query("code") String code,
                                          @Header("sessionId") String session);

    @POST(reducePrintCountPath)
    A<CustomBean> reducePrintCount(@Query("details") String details,
                                   @Header("sessionId") String session);

    @POST(userBindPgpidPath)
    A<CustomBean> bindUserPgpid(@Header("sessionId") String session,
                                @Query("pgpid") String pgpid,
                                @Query("appInfo") String appInfo);

    @POST(backReduceUseCountPath)
    A<CustomBean> backReduceUseCount(@Header("sessionId") String sessionId,
                                     @Query("userId") String userId,
                                     @Query("num") int num,
                                     @Query("cutType") String cutType,
                                     @Query("appLang") String lang,
                                     @Query("appVersion") String versionCode,
                                     @Query("channel") String channel,
                                     @Query("pgHeadType") String newDevice,
                                     @Query("pgVersion") String originVersion);

}

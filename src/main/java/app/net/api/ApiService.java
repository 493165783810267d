/*
 * Declares the Retrofit interface for the remote API. Each method sends an HTTP POST to one path
 * and returns an RxJava Observable that emits the parsed response bean. Every method sends a
 * sessionId header, so callers need a session value first. Arguments travel either as @Query
 * values in the URL or as a body, which is a prebuilt RequestBody, a bean or a multipart part. A
 * call adapter and converter set on the Retrofit instance turn these into Observables and objects.
 * Retrofit Observables are cold, so the request goes out only on subscription.
 */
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
import com.zh.common.http.OSSUploadUrlBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import static app.net.api.ApiPaths.*;

public interface ApiService {

    /**
     * This call shares its path with findUserDetailInfo but reads the reply as the generic
     * CustomBean rather than UserDetailBean.
     */
    @POST(userInfoPath)
    Observable<CustomBean> findUserDetail(@Header("sessionId") String sessionId);

    @POST(userDetailPath)
    Observable<UserDetailBean> findUserDetailInfo(@Header("sessionId") String sessionId);

    /**
     * The id goes in the URL query string, so this POST has no body.
     */
    @POST(findSerialDetailPath)
    Observable<SysSerialGetBean> findSerialDetail(@Header("sessionId") String sessionId,
                                         @Query("id") String id);

    /**
     * Both the day and the month statistics parse into DayStatsBean.
     */
    @POST(findDayStatsPath)
    Observable<DayStatsBean> findDayStats(@Header("sessionId") String sessionId);

    @POST(findMonthStatsPath)
    Observable<DayStatsBean> findMonthStats(@Header("sessionId") String sessionId);

    @POST(logoutPath)
    Observable<CustomBean> logout(@Header("sessionId") String sessionId);

    @POST(changeHeadPath)
    Observable<CustomBean> changeHead(@Header("sessionId") String sessionId,
                             @Query("headPortrait") String headId);

    /**
     * All four values are appended to the URL. pageIndex is an int, while maxWidth and pageSize
     * are passed as strings exactly as the caller formats them.
     */
    @POST(findClassOnePath)
    Observable<SysClassOneBean> findClassOneList(@Header("sessionId") String sessionId,
                                        @Query("maxWidth") String width,
                                        @Query("appVersion") String versionName,
                                        @Query("pageIndex") int pageIndex,
                                        @Query("pageSize") String pageSize);

    /**
     * The caller builds the RequestBody with its media type, so the paging and filter fields are
     * encoded outside this interface.
     */
    @POST(findClassTwoPagePath)
    Observable<SysClassTwoBean> findClassTwoPage(@Body RequestBody body, @Header("sessionId") String session);

    @POST(findClassThreePagePath)
    Observable<SysClassThreeBean> findClassThreePage(@Body RequestBody body, @Header("sessionId") String session);

    @POST(findProductPagePath)
    Observable<ProductPageBean> findProductPage(@Body RequestBody body, @Header("sessionId") String session);

    /**
     * The Java name cardTypeId is sent under the query name id, and password is sent as a query
     * value as well.
     */
    @POST(verifyClassTwoPwdPath)
    Observable<PwdSuccessBean> verifyClassTwoPassword(@Query("id") int cardTypeId,
                                             @Query("password") String password,
                                             @Header("sessionId") String session);

    @POST(findProductRecordPath)
    Observable<RecordBean> findProductRecords(@Body RequestBody body, @Header("sessionId") String session);

    @POST(findProductDetailPath)
    Observable<ProductDetailBean> findProductDetail(@Query("id") String productId,
                                           @Header("sessionId") String session);

    @POST(findCompanyPath)
    Observable<CompanyBean> findCompany(@Header("sessionId") String session);

    @POST(insertRedeemPath)
    Observable<CustomBean> insertRedeem(@Body RequestBody body, @Header("sessionId") String session);

    /**
     * The argument codeCache is sent under the query name code.
     */
    @POST(findRedeemCodeDetailPath)
    Observable<RedeemCodeBean> findRedeemCodeDetail(@Query("code") String codeCache,
                                           @Header("sessionId") String session);

    /**
     * The header parameter is named s here, but it is still sent as the sessionId header.
     */
    @POST(scanUseCountPath)
    Observable<CustomBean> scanUseCount(@Query("code") String codeCache, @Header("sessionId") String s);

    /**
     * Apart from the header, this call sends eight query values whose wire names differ from the
     * Java names. For example, newDevice goes out as pgHeadType and originVersion as pgVersion.
     */
    @POST(reduceUseCountPath)
    Observable<CustomBean> reduceUseCount(@Header("sessionId") String sessionId,
                                 @Query("productId") String productId,
                                 @Query("appUuid") String uuid,
                                 @Query("cutType") String cutType,
                                 @Query("appLang") String lang,
                                 @Query("appVersion") String versionCode,
                                 @Query("channel") String channel,
                                 @Query("pgHeadType") String newDevice,
                                 @Query("pgVersion") String originVersion);

    /**
     * Unlike the RequestBody methods, this one takes a bean, which the configured converter
     * serializes into the body.
     */
    @POST(findUserRecord2Path)
    Observable<RecordBean> findUserRecords(@Header("sessionId") String session,
                                  @Body UserRecord2Body body);

    /**
     * The reply parses into CustomIntBean, whereas update, state change and delete parse into
     * CustomBean.
     */
    @POST(insertUseConfigPath)
    Observable<CustomIntBean> insertUseConfig(@Body RequestBody body, @Header("sessionId") String session);

    @POST(updateUseConfigPath)
    Observable<CustomBean> updateUseConfig(@Body RequestBody body, @Header("sessionId") String session);

    @POST(findUseConfigPagePath)
    Observable<UseConfigBean> findUseConfigPage(@Body RequestBody body, @Header("sessionId") String session);

    @POST(findInUseConfigPath)
    Observable<InUseConfigBean> findInUseConfig(@Header("sessionId") String session);

    /**
     * The id is sent as an int and the state as a string, both in the query.
     */
    @POST(changeUseConfigStatePath)
    Observable<CustomBean> changeUseConfigState(@Query("id") int configId,
                                       @Query("state") String state,
                                       @Header("sessionId") String session);

    @POST(deleteUseConfigPath)
    Observable<CustomBean> deleteUseConfig(@Query("id") int configId,
                                  @Header("sessionId") String session);

    @POST(findCoverPath)
    Observable<CoverBean> findCovers(@Header("sessionId") String session);

    /**
     * These three paging calls take the header before the body. Retrofit maps parameters by
     * annotation, so this order has no effect on the request.
     */
    @POST(findConfigPagePath)
    Observable<UpdateBean> findConfigPage(@Header("sessionId") String session,
                                 @Body RequestBody body);

    @POST(findBannerPagePath)
    Observable<SysBannerBean> findBannerPage(@Header("sessionId") String session,
                                    @Body RequestBody body);

    @POST(findDevicePagePath)
    Observable<DeviceUpdateBean> findDevicePages(@Header("sessionId") String session,
                                        @Body RequestBody t);

    @POST(writeSerialPath)
    Observable<CustomBean> writeSerial(@Header("sessionId") String session,
                              @Query("id") String id);

    @POST(scanPrintCountPath)
    Observable<CustomBean> scanPrintCount(@Query("code") String code,
                                 @Header("sessionId") String session);

    @POST(findPrintCodeDetailPath)
    Observable<RedeemCodeBean> findPrintCodeDetail(@Query("code") String code,
                                          @Header("sessionId") String session);

    /**
     * The whole details value is a single query string, and its format is set by the caller.
     */
    @POST(reducePrintCountPath)
    Observable<CustomBean> reducePrintCount(@Query("details") String details,
                                   @Header("sessionId") String session);

    @POST(userBindPgpidPath)
    Observable<CustomBean> bindUserPgpid(@Header("sessionId") String session,
                                @Query("pgpid") String pgpid,
                                @Query("appInfo") String appInfo);

    /**
     * This call sends the same app and device query values as reduceUseCount. In place of
     * productId and appUuid it sends userId and an int count num.
     */
    @POST(backReduceUseCountPath)
    Observable<CustomBean> backReduceUseCount(@Header("sessionId") String sessionId,
                                     @Query("userId") String userId,
                                     @Query("num") int num,
                                     @Query("cutType") String cutType,
                                     @Query("appLang") String lang,
                                     @Query("appVersion") String versionCode,
                                     @Query("channel") String channel,
                                     @Query("pgHeadType") String newDevice,
                                     @Query("pgVersion") String originVersion);

    @Multipart
    @POST("file/upload")
    Observable<OSSUploadUrlBean> uploadFile(@Header("sessionId") String session,
                                    @Part MultipartBody.Part file);
}

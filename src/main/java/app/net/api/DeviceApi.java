/*
 * Wraps the app's server calls as static methods that each send one request and hand the result to
 * an HttpCallback instead of returning it. Almost every method follows one chain: it takes the
 * shared RetrofitClient, creates an ApiService proxy, reads the current sessionId from PrefsHelper
 * at call time, applies SchedulerUtil.applySchedulers() and then RxHelper's transformer, and
 * subscribes the callback, which starts the request. Map arguments are turned into a request body
 * by RequestBodyUtil.create, while other arguments go to the ApiService method unchanged. fetchUrl
 * is the exception, using DownloadService with no session and no SchedulerUtil step.
 * buildDeviceInfoJson makes no request and only returns a JSON string built from stored values.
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

import app.base.common.http.HttpCallback;
import app.common.core.http.RequestBodyUtil;
import app.common.core.net.client.RetrofitClient;
import app.common.core.scheduler.SchedulerUtil;
import app.common.core.download.DownloadService;
import app.common.core.rx.RxHelper;
import app.base.common.util.PrefsHelper;

import app.tools.core.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own: session, user and device values are read from PrefsHelper each time a
 * method runs, so a sessionId changed there is used from the next call on.
 */
public class DeviceApi {

    public static void resetPassword(String password, HttpCallback<CustomBean> httpCallback) {
        // The password is sent through ApiService.changeHead as the second argument, after the
        // sessionId, and the outcome reaches the caller only through httpCallback.
        RetrofitClient.getInstance().create(ApiService.class).changeHead(PrefsHelper.getString("sessionId"), password).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 绑定设备
     *
     * @param deviceId    设备id
     * @param httpCallback 返回结果
     */
    public static void bindDevice(String deviceId, HttpCallback<CustomBean> httpCallback) {
        // deviceId is sent through writeSerial with the sessionId first, while methods such as
        // deleteDevice put the sessionId last, so argument order must be checked per ApiService
        // method.
        RetrofitClient.getInstance().create(ApiService.class).writeSerial(PrefsHelper.getString("sessionId"), deviceId).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 删除设备
     *
     * @param orderNo     编号
     * @param httpCallback 返回结果
     */
    public static void deleteDevice(String orderNo, HttpCallback<CustomBean> httpCallback) {
        // orderNo goes to scanUseCount ahead of the sessionId; swapping the two would send the
        // session in place of the number.
        RetrofitClient.getInstance().create(ApiService.class).scanUseCount(orderNo, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 修改用户信息
     * @param map
     * @param httpCallback
     */
    public static void updateInfo(Map<String, Object> map, HttpCallback<CustomBean> httpCallback) {
        // The map is sent whole as the body of updateUseConfig; no keys are added or checked here,
        // so the caller decides every field sent.
        RetrofitClient.getInstance().create(ApiService.class).updateUseConfig(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 获取用户信息
     *
     * @param httpCallback 返回结果
     */
    public static void getUserDetail(HttpCallback<UserDetailBean> httpCallback) {
        // Needs nothing but the stored sessionId, and findUserDetailInfo's answer arrives in the
        // callback as a UserDetailBean.
        RetrofitClient.getInstance().create(ApiService.class).findUserDetailInfo(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 只带 sessionId 的请求
     *
     * @param httpCallback 返回结果
     */
    public static void logout(HttpCallback<CustomBean> httpCallback) {
        // Only sends the stored sessionId to logout; nothing here removes it from PrefsHelper, so
        // any local sign-out steps belong to the caller or callback.
        RetrofitClient.getInstance().create(ApiService.class).logout(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 查询商品等级三列表
     *
     * @param httpCallback 返回结果
     */
    public static void querySysClassThree(Map<String, Object> map, HttpCallback<SysClassThreeBean> httpCallback) {
        // Any paging or filter keys come from the caller's map; none are added here, unlike
        // getBanners, which builds its own paging map.
        RetrofitClient.getInstance().create(ApiService.class).findClassThreePage(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 查询商品等级二列表
     *
     * @param httpCallback 返回结果
     */
    public static void querySysClassTwo(Map<String, Object> map, HttpCallback<SysClassTwoBean> httpCallback) {
        // Same shape as querySysClassThree but sent to findClassTwoPage and parsed as a
        // SysClassTwoBean.
        RetrofitClient.getInstance().create(ApiService.class).findClassTwoPage(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Requests one page from findClassOneList for the given pId and type, with the page size fixed
     * here rather than chosen by the caller.
     */
    public static void querySysClassOne(String pId, String type, int pageIndex, HttpCallback<SysClassOneBean> httpCallback) {
        // pageIndex is passed as an int but the page size as the string "20"; three calls with
        // pageIndex 1, 2 and 3 therefore ask for three pages of twenty each.
        RetrofitClient.getInstance().create(ApiService.class).findClassOneList(PrefsHelper.getString("sessionId"), pId, type, pageIndex, "20").compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 查询产品分页列表
     *
     * @param httpCallback 返回结果
     */
    public static void queryProductPage(Map<String, Object> map, HttpCallback<ProductPageBean> httpCallback) {
        // The filter map becomes the body of findProductPage, with the sessionId after it.
        RetrofitClient.getInstance().create(ApiService.class).findProductPage(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 查询详情
     * @param orderNo 编号
     * @param httpCallback 返回结果
     */
    public static void getProductDetail(String orderNo, HttpCallback<ProductDetailBean> httpCallback) {
        // orderNo goes first and the sessionId second to findProductDetail; the answer is parsed
        // as a ProductDetailBean.
        RetrofitClient.getInstance().create(ApiService.class).findProductDetail(orderNo, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 查询统计
     * @param httpCallback 返回结果
     */
    public static void queryCount(Map<String, Object> map, HttpCallback<CustomIntBean> httpCallback) {
        // The map is sent to insertUseConfig, and the answer is read as a CustomIntBean, not the
        // CustomBean used by most calls here.
        RetrofitClient.getInstance().create(ApiService.class).insertUseConfig(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     *月统计数据
     * @param httpCallback
     */
    public static void getMonthStats(HttpCallback<DayStatsBean> httpCallback){
        // Needs only the sessionId and parses the answer as the same DayStatsBean type that
        // getDayStats uses.
        RetrofitClient.getInstance().create(ApiService.class).findMonthStats(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }

    /**
     *清除记录
     * @param httpCallback
     */
    public static void clearRecords(HttpCallback<CustomBean> httpCallback){
        // Sends only the sessionId, to findUserDetail, and expects a plain CustomBean back.
        RetrofitClient.getInstance().create(ApiService.class).findUserDetail(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }

    /**
     * Counterpart of getMonthStats sent to findDayStats; both share the DayStatsBean answer type.
     */
    public static void getDayStats(HttpCallback<DayStatsBean> httpCallback){
        // No date or range argument is sent, so which day is counted is decided by the server from
        // the session.
        RetrofitClient.getInstance().create(ApiService.class).findDayStats(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }

    /**
     * 登录
     *
     * @param countryCode  区号
     * @param phone       电话
     * @param httpCallback 返回结果
     */
    public static void login(String countryCode, String phone, HttpCallback<CustomBean> httpCallback) {
        // Besides the session, area code and phone, it sends the fixed "1", a locale tag built as
        // language + "_" + country (English in the United States gives "en_US"; a locale with no
        // country gives "en_"), the app version name, the device model and the stored PGHEAD and
        // SVER values.
        RetrofitClient.getInstance().create(ApiService.class).reduceUseCount(PrefsHelper.getString("sessionId"),countryCode, phone, "1", Locale.getDefault().getLanguage()+"_"+ Locale.getDefault().getCountry(), AppUtils.getAppVersionName(), AppUtils.getDeviceModel(), PrefsHelper.getString("PGHEAD"), PrefsHelper.getString("SVER")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 绑定账号
     *  @param countryCode  区号
     * @param phone       手机号
     * @param httpCallback 返回结果
     */
    public static void bindAccount(String countryCode, String phone, HttpCallback<CustomBean> httpCallback) {
        // Sends the sessionId, then the area code and phone, to bindUserPgpid; unlike login, no
        // locale or device details are added.
        RetrofitClient.getInstance().create(ApiService.class).bindUserPgpid(PrefsHelper.getString("sessionId"), countryCode, phone).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 换绑号码
     * @param httpCallback 返回结果
     */
    public static void changeInfo(Map<String, Object> map, HttpCallback<CustomBean> httpCallback) {
        // The caller's map becomes the body of insertRedeem, followed by the sessionId.
        RetrofitClient.getInstance().create(ApiService.class).insertRedeem(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Reports the given id together with the same locale, version, model, PGHEAD and SVER details
     * that login sends.
     */
    public static void uploadUserInfo(int id, HttpCallback<CustomBean> httpCallback) {
        // Adds the stored userId after the sessionId, so this call depends on userId already being
        // in PrefsHelper; the locale tag is built the same way as in login, e.g. "en_US".
        RetrofitClient.getInstance().create(ApiService.class).backReduceUseCount(PrefsHelper.getString("sessionId"),PrefsHelper.getString("userId"),id, "1", Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry(), AppUtils.getAppVersionName(), AppUtils.getDeviceModel(), PrefsHelper.getString("PGHEAD"), PrefsHelper.getString("SVER")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Forwards test and token unchanged to changeUseConfigState, with the sessionId last.
     */
    public static void subscribeItem(int test, String token, HttpCallback<CustomBean> httpCallback) {
        RetrofitClient.getInstance().create(ApiService.class).changeUseConfigState(test, token, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }



    /**
     * Asks findCompany for the company details using only the stored sessionId.
     */
    public static void getCompanyInfo(HttpCallback<CompanyBean> httpCallback){
        RetrofitClient.getInstance().create(ApiService.class).findCompany(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 检查更新
     *
     * @param httpCallback
     */
    public static void checkUpdate(Map<String, Object> map, HttpCallback<UpdateBean> httpCallback) {
        // Unlike most map-based calls here, the sessionId comes first and the body second in
        // findConfigPage.
        RetrofitClient.getInstance().create(ApiService.class).findConfigPage(PrefsHelper.getString("sessionId"),RequestBodyUtil.create(map)).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }

    /**
     *检查设备是否升级
     */
    public static void checkDeviceUpdate(Map<String, Object> map, HttpCallback<DeviceUpdateBean> callBackListener) {
        // Also puts the sessionId before the body, in findDevicePages; the answer is parsed as a
        // DeviceUpdateBean.
        RetrofitClient.getInstance().create(ApiService.class).findDevicePages((PrefsHelper.getString("sessionId")),RequestBodyUtil.create(map)).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(callBackListener);
    }

    /**
     * 组装设备信息 json，出错时返回空字符串
     */
    public static String buildDeviceInfoJson(){
        // Starts empty so that a JSONException below leaves the method returning "" instead of
        // throwing.
        String json = "";
        try {
            // Each value is read from PrefsHelper or AppUtils at call time, so the JSON reflects
            // whatever was last stored under these keys.
            String mode = PrefsHelper.getString("MODE");
            String sver = PrefsHelper.getString("SVER");
            String hver = PrefsHelper.getString("HVER");
            String appver = AppUtils.getAppVersionName();
            String pid = PrefsHelper.getString("PID");
            String pghead = PrefsHelper.getString("PGHEAD");
            String devno = PrefsHelper.getString("device_id");
            String compno = PrefsHelper.getString("agentId");
            JSONObject object = new JSONObject();
            // org.json's put removes a key when given a null value, so any entry whose stored
            // value is null is left out of the result.
            object.put("mode", mode);
            object.put("sver", sver);
            object.put("hver", hver);
            object.put("appver", appver);
            object.put("pid", pid);
            // channel is the only constant here; every other field comes from stored or app
            // values.
            object.put("channel", "80000001");
            object.put("pghead", pghead);
            object.put("devno", devno);
            object.put("compno", compno);
            // Produces a flat object with the nine keys mode, sver, hver, appver, pid, channel,
            // pghead, devno and compno.
            json = object.toString();
        } catch (JSONException e) {}
        return json;
    }

    /**
     * 获取使用中的配置
     *
     * @param httpCallback 回调
     */
    public static void getUseConfig(Map<String,Object> map, HttpCallback<UseConfigBean> httpCallback) {
        // The map becomes the body of findUseConfigPage, with the sessionId after it.
        RetrofitClient.getInstance().create(ApiService.class).findUseConfigPage(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }


    /**
     * 获取使用中的设备基本信息（核心参数）
     *
     * @param httpCallback 回调
     */
    public static void getInUseConfig(HttpCallback<InUseConfigBean> httpCallback) {
        // Takes no filter and relies only on the sessionId to choose which configuration
        // findInUseConfig returns.
        RetrofitClient.getInstance().create(ApiService.class).findInUseConfig(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 获取扫码序列号
     *
     * @param serialNo     序列号
     * @param httpCallback 结果回调
     */
    public static void getSysSerial(String serialNo, HttpCallback<SysSerialGetBean> httpCallback) {
        // The sessionId goes first and the scanned serialNo second to findSerialDetail.
        RetrofitClient.getInstance().create(ApiService.class).findSerialDetail(PrefsHelper.getString("sessionId"), serialNo).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 获取cover值
     *
     * @param httpCallback 结果回调
     */
    public static void getCover(HttpCallback<CoverBean> httpCallback) {
        // Fetches the values via findCovers using only the sessionId.
        RetrofitClient.getInstance().create(ApiService.class).findCovers(PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }


    /**
     * 上传记录
     *
     * @param userRecordBody 记录
     * @param httpCallback 结果回调
     */
    public static void uploadRecord(UserRecord2Body userRecordBody, HttpCallback<RecordBean> httpCallback) {
        // The record object is passed to findUserRecords as is, not through RequestBodyUtil, with
        // the sessionId first.
        RetrofitClient.getInstance().create(ApiService.class).findUserRecords(PrefsHelper.getString("sessionId"), userRecordBody).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }


    /**
     * 获取文件连接
     *
     * @param url          url
     * @param httpCallback 结果回调
     */
    public static void fetchUrl(String url, HttpCallback<ResponseBody> httpCallback) {
        // Uses DownloadService and sends no sessionId, and, unlike every other call here, skips
        // SchedulerUtil.applySchedulers(), so only RxHelper's transformer is applied to the raw
        // ResponseBody.
        RetrofitClient.getInstance().create(DownloadService.class).download(url).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }


    /**
     * Pages the records through findProductRecords; the answer type RecordBean is the same one
     * uploadRecord receives.
     */
    public static void queryRecords(Map<String, Object> map, HttpCallback<RecordBean> httpCallback) {
        // Paging and filters come entirely from the caller's map.
        RetrofitClient.getInstance().create(ApiService.class).findProductRecords(RequestBodyUtil.create(map), PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * 密码校验
     *
     * @param password     password
     * @param httpCallback 结果回调
     */
    public static void checkPassword(int accountType,String password, HttpCallback<PwdSuccessBean> httpCallback) {
        // accountType and password are sent first and the sessionId last to
        // verifyClassTwoPassword; the answer is a PwdSuccessBean.
        RetrofitClient.getInstance().create(ApiService.class).verifyClassTwoPassword(accountType,password, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Sends serialNO through scanPrintCount, followed by the sessionId.
     */
    public static void removeBinding(String serialNO, HttpCallback<CustomBean> httpCallback) {
        RetrofitClient.getInstance().create(ApiService.class).scanPrintCount(serialNO, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Deletes by numeric id through deleteUseConfig, with the sessionId after it.
     */
    public static void removeItemById(int id, HttpCallback<CustomBean> httpCallback) {
        RetrofitClient.getInstance().create(ApiService.class).deleteUseConfig(id, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }






    /**
     * Always asks for the first page of banners with six per page; callers cannot change either
     * value.
     */
    public static void getBanners(HttpCallback<SysBannerBean> httpCallback) {
        // A fresh map each call, so the paging values cannot leak between requests.
        Map<String,Object> map=new HashMap<>();
        map.put("pageIndex",1);
        map.put("pageSize",6);
        // Here the sessionId comes before the body, as in checkUpdate.
        RetrofitClient.getInstance().create(ApiService.class).findBannerPage(PrefsHelper.getString("sessionId"), RequestBodyUtil.create(map)).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }

    /**
     * 给开发提意见
     *
     * @param remark       remark
     * @param httpCallback 结果回调
     */
    public static void submitFeedback(String remark, HttpCallback<CustomBean> httpCallback) {
        // The feedback text is sent as remark through reducePrintCount, with the sessionId after
        // it.
        RetrofitClient.getInstance().create(ApiService.class).reducePrintCount(remark, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);

    }



    /**
     * 兑换码兑换
     *
     * @param code         兑换码
     * @param httpCallback 结果回调
     */
    public static void redeemCode(String code, HttpCallback<RedeemCodeBean> httpCallback) {
        // Sends the code to findRedeemCodeDetail; verifyRedeemCode sends the same kind of code
        // elsewhere but expects the same RedeemCodeBean.
        RetrofitClient.getInstance().create(ApiService.class).findRedeemCodeDetail(code, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }


    /**
     * 校验兑换号码
     *
     * @param code         兑换码
     * @param httpCallback 结果回调
     */
    public static void verifyRedeemCode(String code, HttpCallback<RedeemCodeBean> httpCallback) {
        // Same argument order as redeemCode, but the code goes to findPrintCodeDetail.
        RetrofitClient.getInstance().create(ApiService.class).findPrintCodeDetail(code, PrefsHelper.getString("sessionId")).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    /**
     * Uploads a file (the multipart part "file"); the answer's bussData is the url it is stored at.
     */
    public static void uploadFile(File file, HttpCallback<OSSUploadUrlBean> httpCallback) {
        // Wraps the file as the form part "file", named by file.getName() and typed
        // application/octet-stream; OkHttp reads the file contents only when the body is written,
        // so the file must still exist when the request is sent.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The sessionId is sent before the multipart part.
        RetrofitClient.getInstance().create(ApiService.class).uploadFile(PrefsHelper.getString("sessionId"), part).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }
}

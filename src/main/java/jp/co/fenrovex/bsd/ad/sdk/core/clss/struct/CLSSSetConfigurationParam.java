/*
 * Bundles the arguments of a SetConfiguration call: a service type, a job ID, a print settings
 * object and a device settings object. Both settings objects are created with each instance and
 * reset by init, which also sets the service type to 65535 and the job ID to null. set and the
 * setters replace the settings objects by reference instead of copying their contents, so later
 * changes made through a passed-in object show through this one.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/**
 * SetConfigurationAPIのパラメータ
 */
public class CLSSSetConfigurationParam {
    public int serviceType;
    public String jobID;
    /**
     * Created here before the constructor body runs, so init can call init on both objects without
     * a null check.
     */
    public CLSSPrintSettingsInfo printSettings = new CLSSPrintSettingsInfo();
    public CLSSConfigurationDeviceInfo deviceSettings = new CLSSConfigurationDeviceInfo();

    /**
     * デバイス設定の取得
     *
     * @return デバイス設定情報クラス
     */
    public CLSSConfigurationDeviceInfo getDeviceSettings() {
        return deviceSettings;
    }

    /**
     * プリント設定の取得
     *
     * @return プリント設定情報クラス
     */
    public CLSSPrintSettingsInfo getPrintSettings() {
        return printSettings;
    }

    /**
     * 初期化
     */
    public void init() {
        // Resets the existing settings objects in place, so any outside code holding the same
        // references sees the reset values too.
        printSettings.init();
        deviceSettings.init();
        setServiceType(65535);
        setJobID(null);
    }

    /**
     * 設定
     */
    public void set(int servicetype, CLSSPrintSettingsInfo printsettings, CLSSConfigurationDeviceInfo devicesettings) {
        // jobID is left untouched. If either settings argument is null, the matching getter
        // returns null and a later init call throws NullPointerException.
        this.serviceType = servicetype;
        this.printSettings = printsettings;
        this.deviceSettings = devicesettings;
        return;
    }

    /**
     * デバイス設定の設定
     *
     * @param deviceSettings デバイス設定情報クラス
     */
    public void setDeviceSettings(CLSSConfigurationDeviceInfo deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    /**
     * プリント設定の設定
     *
     * @param printSettings プリント設定情報クラス
     */
    public void setPrintSettings(CLSSPrintSettingsInfo printSettings) {
        this.printSettings = printSettings;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * 初期化
     */
    public CLSSSetConfigurationParam() {
        super();
        // The settings objects are reset here and again inside init, so both end in their init
        // state before the service type and job ID are set.
        printSettings.init();
        deviceSettings.init();
        this.init();
    }
}

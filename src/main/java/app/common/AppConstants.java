/*
 * Gathers the app's shared strings in one interface, so every field is implicitly public, static
 * and final: route paths, an API base address and codes, device command strings, keys, language
 * codes and a cache directory. All but CUTTER_CACHE_DIR are compile-time constants that callers
 * inline. CUTTER_CACHE_DIR is computed when the interface is initialized, so it depends on the
 * application object existing by then. LocaleUtils uses KEY_LANGUAGE and the LANG_ codes from here
 * to persist the chosen language.
 */
package app.common;

import com.zh.common.base.BaseApplication;

public interface AppConstants {
    /**
     * LocaleUtils stores the language code under this value through PrefsHelper, so changing the
     * string means a choice saved under the old value is no longer read back.
     */
    String KEY_LANGUAGE = "language";

    //Page route paths
    String MAIN_PATH = "/app/main";
    String DEVICE_DETAIL_PATH = "/app/device_detail";
    String PROFILE_CUSTOM_PATH = "/app/profilecustom";
    String HARD_SETTING_PATH = "/app/setting/hard";
    String ADD_PARAM_PATH = "/app/add_param";
    String EDIT_PARAM_PATH = "/app/edit_param";
    String PHONE_LIST_PATH = "/app/phone_list";
    String PHONE_LIST_THREE_PATH = "/app/phone_list_three";
    String LOGIN_PATH = "/app/login";
    String STATISTICS_PATH = "/app/statistics";
    String RELATION_PATH = "/app/relation";
    String REGISTER_PATH = "/login/register";
    String REGISTER_NEXT_PATH = "/login/register_next";
    String FORGET_PWD_PATH = "/login/forget_pwd";
    String FORGET_PWD_NEXT_PATH = "/login/forget_pwd_next";
    String SPLASH_PATH = "/app/splash";
    String UPDATE_DEVICE_PATH = "/app/update_device";
    String DEVICE_LIST_SEARCH_PATH = "/app/device_list_or_search";
    String EPSON_PATH = "/app/imageedit/epson";
    String EPSON_SETTING_PATH = "/app/imageedit/epson/setting";
    String CANON_PRINT_PATH = "/app/imageedit/canonprint";
    String JPRINT_PATH = "/app/imagedit/jprint";
    String JPRINT_CONFIG_PATH = "/app/imagedit/jPrintConfig";
    String JPRINT_CONFIG_SEARCH_PATH = "/app/imagedit/jPrintConfigSearch";
    String JPRINT_NET_RESET_PATH = "/app/imagedit/jPrintNetReset";
    String PC_PRINT_PATH = "/app/imagedit/pcprint";
    String THREE_SEARCH_PATH = "/app/three_search";
    String UV_PRINT_PATH = "/app/imageedit/uvprint";
    String PREPAID_PATH = "/app/prepaid";
    String HOME_SEARCH_PATH = "/app/home_search";
    String WEB_PATH = "/app/Web";
    String CUSTOM_PRINT_PATH = "/app/customprint";
    String RECHARGE_PATH = "/app/recharge";
    String RECHARGE_PRINT_PATH = "/app/recharge/print";
    String MATE_DEVICE_PATH = "/app/mate_device";

    //集成接口
    String API_BASE_URL = "http://service.example/api/";
    String API_CODE_1 = "YOUR_API_CODE_1";
    String API_CODE_2 = "YOUR_API_CODE_2";

    /**
     * This field is not a compile-time constant. Its expression runs when AppConstants is
     * initialized, which the first read of this field triggers; reading the literal constants does
     * not. BaseApplication.instance must be set by then, or the initialization throws. The value
     * ends with "/cutter/", so a file name can be appended directly.
     */
    String CUTTER_CACHE_DIR = BaseApplication.instance.getCacheDir().getPath() + "/cutter/";

    //底切主板指令
    String CMD_RSVER = ";RSVER;";
    String CMD_RHVER = ";RHVER;";
    String CMD_RMODE = ";RMODE;";
    String CMD_BD10 = ";BD:10;";
    String CMD_BD10_2 = ";BD:10,2;";
    String CMD_RCBM = ";RCBM;";
    /**
     * The _PREFIX commands end with a comma instead of a semicolon, so they hold only the opening
     * of a command. Whether a command starts with ';' differs from one string to the next, so each
     * text must be kept exactly as written.
     */
    String CMD_BD9_PREFIX = ";BD:9,";
    String CMD_RCMD10_1 = "RCMD=10,1;";
    String CMD_RCMD10_0 = "RCMD=10,0;";
    String CMD_RCMD11_PREFIX = "RCMD=11,";
    String CMD_BD12_PREFIX = "BD:12,";
    String CMD_RCMD12_0 = "RCMD=12,0;";
    String CMD_RCMD13_PREFIX = "RCMD=13,";
    String CMD_RPID = ";RPID;";
    String CMD_RPGHEAD = ";RPGHEAD;";
    String CMD_BD100_20_0 = "BD:100,20,0;";
    String CMD_BD100_100 = ";BD:100,100;";
    String CMD_PGXB_HEADER = "PGXB=0;HEADLEN=0066;DATLEN=75347;CHECKSUM=00675501;HDSUM=79ac23f5;";
    String CMD_BD13 = ";BD:13;";
    String CMD_BD100_0 = "BD:100,0;";
    String CMD_BD100_2 = "BD:100,2;";
    String CMD_BD100_1 = "BD:100,1;";
    String CMD_BD100_3 = "BD:100,3;";
    String CMD_BD100_4 = "BD:100,4;";
    String CMD_BD250_1 = "BD:250,1;";
    String CMD_BD100_16 = "BD:100,16;";
    String CMD_BD100_13 = "BD:100,13;";
    String CMD_BD34 = "BD:34;";
    /**
     * Each of these two strings holds two ';'-terminated commands, the second being the same text
     * as CMD_BD34.
     */
    String CMD_BD34_1_BD34 = "BD:34,1;BD:34;";
    String CMD_BD34_0_BD34 = "BD:34,0;BD:34;";
    String CMD_STR_2221_SR0 = ";STR=2221,SR0;";
    String CMD_STR_2221_SR012345678 = ";STR=2221,SR012345678;";
    String CMD_BD101_9 = ";BD:101,9;";
    String CMD_BD100_11_PREFIX = ";BD:100,11,";
    String CMD_BD100_12_PREFIX = ";BD:100,12,";

    //登陆注册
    String KEY_USER_ID = "userId";
    String KEY_SESSION_ID = "sessionId";
    String KEY_IS_LOGIN = "isLogin";
    String KEY_AGENT_CLASS_NAME = "agentClassName";
    String KEY_USER_BIND_PGPID_CODE = "UserBindPgpidCode";
    String KEY_BIND_PGPID_MSG = "BindPgpidMsg";
    String KEY_PINT_TYPE = "PintType";
    String KEY_CANON_PINT_SERIAL = "CanonPintSerialNumber";
    String KEY_CANON_PINT_IP = "CanonPintIp";
    String KEY_EPSON_PINT_SETTINGS = "EpsonPintSettings";
    String KEY_EPSON_PINT_SERIAL = "EpsonPintSerialNumber";
    String KEY_EPSON_PINT_IP = "EpsonPintIp";
    String KEY_EPSON_ORIENTATION = "EpsonOrientation";
    String KEY_SVER = "SVER";
    String KEY_HVER = "HVER";
    String KEY_MODE = "MODE";
    String KEY_PGHEAD = "PGHEAD";
    String KEY_PID = "PID";
    String KEY_START_ET_LOCK = "START_ET_LOCK";
    String KEY_QRCODE = "QRCODE";
    String KEY_PRINT_CHARGE = "print_charge";
    String KEY_JPRINT_IP = "JPRINT_IP";
    String KEY_JPRINT_MAC = "JPRINT_MAC";
    String KEY_JPRINT_NAME = "JPRINT_NAME";
    String KEY_ID_REGISTERED = "ID_REGISTERED";
    String KEY_MAX_WIDTH = "MaxWidth";
    String KEY_HANDSHAKE = "Handshake";
    String KEY_HANDSHAKE_TYPE = "HandshakeType";
    String KEY_BRIGHTNESS = "Brightness";     //亮度
    String KEY_PRINT_SEL_TYPE = "Print_Sel_Type";
    String KEY_NET_IS_OK = "NET_IS_OK";
    String KEY_PRINT_OFF_NUM = "print_off_num";
    String KEY_PRINT_TOTAL_NUM = "print_total_num";
    String KEY_PRINT_BALANCE_NUM = "print_balance_num";
    String KEY_CUT_SUB_LOG = "cut_sub_log";
    String KEY_PRINT_IP = "print_ip";
    String KEY_PRINT_PORT = "print_port";
    String KEY_UV_PRINT_IP = "uvprint_ip";
    String KEY_UV_PRINT_PORT = "uvprint_port";
    String KEY_CUT_TOTAL_NUM = "cut_total_num";
    String KEY_CUT_SUB_NUM = "cut_sub_num";
    String KEY_CUT_ALL_NUM = "cut_all_num";
    String KEY_PAST_TIME = "pastTime";
    String KEY_LOGIN_TIME = "loginTime";
    String KEY_ID_ABNORMAL = "ID_abnormal";
    String KEY_IS_MATERIAL = "IS_material";
    String KEY_IS_ROTATE = "IS_rotate";
    String KEY_IS_PRINT = "IS_Print";
    String KEY_IS_MIRRORING = "IS_Mirroring";
    String KEY_IS_ANGLE = "IS_angle";
    String KEY_IS_UV_FILM = "IS_UVFlim";
    String KEY_IS_SWITCH_ANGLE = "IS_Switch_angle";
    String KEY_COVER_ONE = "cover_one";
    String KEY_COVER_TWO = "cover_two";
    String KEY_DEVICE_ID = "device_id";
    String KEY_FAULT_CODE = "faultCode"; //故障码
    String KEY_SERIAL_ID = "serialId";
    String KEY_EPSON_SEARCH_BEGIN = "EPSON_SEARCH_BEGIN";
    String KEY_EPSON_SEARCH_END = "EPSON_SEARCH_END";
    String KEY_PARAMS_ENCODE = "PARAMS_ENCODE";
    String KEY_PASSWORD = "password";
    String KEY_AGENT_ID = "agentId";
    String KEY_DEV123 = "dev123";
    String KEY_MOBILE = "mobile";
    String KEY_EMAIL = "email";

    //qrcode
    String QR_REDIRECT_URL = "https://h5.clewm.net/?url=qr61.cn%2FonCEIN%2FqQpR9W8&hasredirect=1";
    String QR_REDIRECT_URL_ALT = "https://h5.clewm.net/?url=qr61.cn%2FonCEIN%2FqQpR9W8&hasredirect=1";

    //语言
    String LANG_ZH_CN = "zh_CN";
    /**
     * Each language code equals Locale.toString() for its locale: new Locale("es", "ES") prints
     * "es_ES" and Locale.ENGLISH prints "en". saveLocale compares against these codes with
     * toString(), so a code must keep this exact form.
     */
    String LANG_EN = "en";
    String LANG_IT_IT = "it_IT";
    String LANG_FR_FR = "fr_FR";
    String LANG_DE_DE = "de_DE";
    String LANG_ES_ES = "es_ES";
    String LANG_RU_RU = "ru_RU";
    String LANG_PL_PL = "pl_PL";
    String LANG_PT_PT = "pt_PT";
    String LANG_AR_AR = "ar_AR";
    String LANG_VI_VN = "vi_VN";

    String CODE_80000001 = "80000001";
}

/*
 * Holds one full set of CLSS print settings as public numeric fields, each marked @PersistedField,
 * next to string constants that name Preference entries for many of them. The constructor calls
 * init, which passes a fixed starting value for every field through the bulk set method. Callers
 * can then change fields all at once through set, one at a time through the setters, or directly,
 * since every field is public. Nothing checks ranges or combinations, so whatever value is passed
 * is stored as given.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;

/**
 * 方式CLSSの設定値
 */
public class CLSSPrintSettingsInfo {
    // Preferenceキー定義

    /**
     * Preference格納名：給紙サイズ
     */
    public static final String  PREF_CLSSPS_PAPER_SIZE = "_clsscr_paper_size";
    /**
     * Preference格納名：メディアタイプ
     */
    public static final String  PREF_CLSSPS_MEDIA_TYPE = "_clsscr_media_type";
    /**
     * Preference格納名：余白なし印刷
     */
    public static final String  PREF_CLSSPS_BORDERLESS_PRINT = "_clsscr_borderless_print";
    /**
     * Preference格納名：カラーモード
     */
    public static final String  PREF_CLSSPS_COLOR_MODE = "_clsscr_color_mode";
    /**
     * Preference格納名：両面印刷
     */
    public static final String  PREF_CLSSPS_DUPLEX_PRINT = "_clsscr_duplex_print";
    /**
     * Preference格納名：画質
     */
    public static final String  PREF_CLSSPS_QUALITY = "_clsscr_duplex_quality";
    /**
     * Preference格納名：給紙段
     */
    public static final String  PREF_CLSSPS_INPUT_BIN = "_clsscr_duplex_input_bin";
    /**
     * Preference格納名：用紙間隔
     */
    public static final String  PREF_CLSSPS_PAPER_GAP = "_clsscr_duplex_paper_gap";
    /**
     * Preference格納名：片面用紙メディアタイプ
     */
    public static final String  PREF_CLSSPS_LOAD_MEDIA_TYPE = "_clsscr_duplex_load_media_type";
    /**
     * Preference格納名：多目的トレイサイズ設定タイプ
     */
    public static final String  PREF_CLSSPS_MULTITRAY_TYPE = "_clsscr_multitray_type";
    /**
     * Preference格納名：多目的トレイ位置
     */
    public static final String  PREF_CLSSPS_MULTITRAY_POS = "_clsscr_multitray_pos";

    /**
     * Preference格納名：画質拡張
     */
    public static final String  PREF_CLSSPS_QUALITY_DETAIL_SETTINGS = "_clsscr_available_quality_detail";

    /**
     * Preference格納名：用紙種類拡張
     */
    public static final String  PREF_CLSSPS_CUSTOM_PAPERTYPE_SETTINGS = "_clsscr_available_custom_papertype";
    /**
     * Preference格納名：画像固定フラグ
     */
    public static final String  PREF_CLSSPS_FIT_PAGE_SETTINGS = "_clsscr_available_fit_page";
    /**
     * Preference格納名：解像度拡張
     */
    public static final String  PREF_CLSSPS_RENDERING_RESOLUTION_SETTINGS = "_clsscr_available_rendering_resolution";
    /**
     * Preference格納名：画像補正
     */
    public static final String  PREF_CLSSPS_IMAGECORRECTION = "_clsscr_imagecorrection";
    /**
     * Preference格納名：拡大／縮小処理
     */
    public static final String  PREF_CLSSPS_PRINTSCALING = "_clsscr_printscaling";
    /**
     * Preference格納名：鮮鋭度拡張
     */
    public static final String  PREF_CLSSPS_SHARPNESS   = "_clsscr_sharpness";
    /**
     * Preference格納名：GrayScaleスルーモードSettings
     */
    public static final String  PREF_CLSSPS_GRAYSCALE_THROUGH_MODE_SETTINGS = "_clsscr_available_grayscale_through_mode";

    /**
     * Preference格納名：PrintAreaHeightSettings
     */
    public static final String  PREF_CLSSPS_PRINTAREA_HEIGHT_SETTINGS = "_clsscr_available_printarea_height";
    /**
     * Preference格納名：PrintAreaWidthSettings
     */
    public static final String  PREF_CLSSPS_PRINTAREA_WIDTH_SETTINGS = "_clsscr_available_printarea_width";
    /**
     * Preference格納名：PrintAreaLeftSettings
     */
    public static final String  PREF_CLSSPS_PRINTAREA_LEFT_SETTINGS = "_clsscr_available_printarea_left";
    /**
     * Preference格納名：PrintAreaTopSettings
     */
    public static final String  PREF_CLSSPS_PRINTAREA_TOP_SETTINGS = "_clsscr_available_printarea_top";
    /**
     * Preference格納名：RollFitSettings
     */
    public static final String  PREF_CLSSPS_ROLLFIT_SETTINGS = "_clsscr_available_rollfit";
    /**
     * Preference格納名：印刷物の用途設定
     */
    public static final String  PREF_CLSSPS_PRINT_PURPOSE_SETTINGS = "_clsscr_available_print_purpose";
    /**
     * Preference格納名：PrintColorModeIntentSettings
     */
    public static final String  PREF_CLSSPS_PRINTCOLORMODE_INTENT_SETTINGS = "_clsscr_available_printcolormode_intent";
    /**
     * Preference格納名：PaperCustomWidthSettings
     */
    public static final String  PREF_CLSSPS_PAPERSIZE_CUSTOM_WIDTH_SETTINGS = "_clsscr_available_ papersize_custom_width";
    /**
     * Preference格納名：PaperCustomHeightSettings
     */
    public static final String  PREF_CLSSPS_PAPERSIZE_CUSTOM_HEIGHT_SETTINGS = "_clsscr_available_papersize_custom_height";
    /**
     * Preference格納名：RotateSettings
     */
    public static final String  PREF_CLSSPS_ROTATE_SETTINGS = "_clsscr_available_rotate";
    /**
     * Preference格納名：RollPaperSaveSettings
     */
    public static final String  PREF_CLSSPS_PAPER_SAVE_SETTINGS = "_clsscr_available_paper_save";
    /**
     * Preference格納名：PaperOrientationSettings
     */
    public static final String  PREF_CLSSPS_PAPER_ORIENT_SETTINGS = "_clsscr_available_paper_orient";
    /**
     * Preference格納名：BorderlessExtensionSettings
     */
    public static final String  PREF_CLSSPS_BORDERLESSEXTENSION = "_clsscr_borderlessextension";

    /**
     * After construction, every int field from here down starts at 65535, except printarea_left
     * and printarea_top; each long field starts at 4294967295 (see init).
     */
    @PersistedField
    public int     papersize; // 給紙サイズ
    @PersistedField
    public int     mediatype; // メディアタイプ
    @PersistedField
    public int     borderlessprint; // 余白なし印刷
    @PersistedField
    public int     colormode; // カラーモード
    @PersistedField
    public int     duplexprint; // 両面設定
    @PersistedField
    public int     quality; // 画質
    @PersistedField
    public int     inputbin; // 給紙段
    @PersistedField
    public int     papergap; // 用紙間隔
    @PersistedField
    public int     loadmediatype; // 片面用紙メディアタイプ
    @PersistedField
    public int     multitraytype; // 多目的トレイサイズ設定タイプ
    @PersistedField
    public int     multitraypos; // 多目的トレイ位置
    @PersistedField
    public int     quality_detail; //画質拡張
    @PersistedField
    public int     custom_papertype; //用紙種類拡張
    @PersistedField
    public int     fit_page; //画像固定フラグ
    @PersistedField
    public int     rendering_resolution; //解像度拡張
    @PersistedField
    public int     imagecorrection; //画像補正
    @PersistedField
    public int     printscaling; //拡大／縮小処理
    @PersistedField
    public int     sharpness; //鮮鋭度拡張
    @PersistedField
    public int     grayscale_through_mode; //GrayScaleスルーモード
    @PersistedField
    public int     paper_save; //長尺印刷縮小印刷
    @PersistedField
    public int     rotate; //回転印刷
    @PersistedField
    public int     borderlessextension; //余白なし印刷拡張
    /**
     * Declared long: its starting value 4294967295 (2^32 − 1) is larger than Integer.MAX_VALUE
     * (2147483647), so an int could not hold it.
     */
    @PersistedField
    public long    papersize_custom_width; //用紙サイズ(任意)幅
    @PersistedField
    public long    papersize_custom_height; //用紙サイズ(任意)高さ
    @PersistedField
    public int     rollfit; // ロールフィット
    @PersistedField
    public int     print_purpose; // 印刷物の用途設定
    @PersistedField
    public int     printcolormode_intent; // PrintColorModeIntent
    /**
     * Long for the same reason as the custom paper size fields, since init gives width and height
     * 4294967295.
     */
    @PersistedField
    public long    printarea_width; // 印刷範囲設定拡張（幅）
    @PersistedField
    public long    printarea_height; // 印刷範囲設定拡張（高さ）
    /**
     * Unlike width and height, left and top are int and start at Integer.MAX_VALUE (2147483647)
     * rather than 4294967295.
     */
    @PersistedField
    public int     printarea_left; // 印刷範囲設定拡張（左）
    @PersistedField
    public int     printarea_top; // 印刷範囲設定拡張（上）
    @PersistedField
    public int     paper_orient; // 用紙方向設定拡張

    /**
     * 初期化
     */
    public CLSSPrintSettingsInfo() {
        // Java's zero defaults are overwritten by init, and none of the starting values is 0, so 0
        // is never a field's value after construction.
        super();
        init();
    }

    /**
     * The int field is widened to long, so the number is unchanged (65535 comes back as 65535L);
     * getImagecorrection, getPrintscaling and getSharpness do the same.
     */
    public long getBorderlessextension() {
        return borderlessextension;
    }

    public int getBorderlessprint() {
        return borderlessprint;
    }

    public int getColormode() {
        return colormode;
    }

    public int getCustom_papertype() {
        return custom_papertype;
    }

    public int getDuplexprint() {
        return duplexprint;
    }

    public int getFit_page() {
        return fit_page;
    }

    public int getGrayscale_through_mode() {
        return grayscale_through_mode;
    }

    /**
     * Returns long for an int field; setImagecorrection takes int, so passing this value back
     * needs a cast.
     */
    public long getImagecorrection() {
        return imagecorrection;
    }

    public int getInputbin() {
        return inputbin;
    }

    public int getLoadmediatype() {
        return loadmediatype;
    }

    public int getMediatype() {
        return mediatype;
    }

    public int getMultitraypos() {
        return multitraypos;
    }

    public int getMultitraytype() {
        return multitraytype;
    }

    public int getPaper_orient() {
        return paper_orient;
    }

    public int getPaper_save() {
        return paper_save;
    }

    public int getPapergap() {
        return papergap;
    }

    public int getPapersize() {
        return papersize;
    }

    public long getPapersize_custom_height() {
        return papersize_custom_height;
    }

    public long getPapersize_custom_width() {
        return papersize_custom_width;
    }

    public int getPrint_purpose() {
        return print_purpose;
    }

    public long getPrintarea_height() {
        return printarea_height;
    }

    public int getPrintarea_left() {
        return printarea_left;
    }

    public int getPrintarea_top() {
        return printarea_top;
    }

    public long getPrintarea_width() {
        return printarea_width;
    }

    public int getPrintcolormode_intent() {
        return printcolormode_intent;
    }

    /**
     * Same int-to-long widening as the other long getters; the matching setter takes int.
     */
    public long getPrintscaling() {
        return printscaling;
    }

    public int getQuality() {
        return quality;
    }

    public int getQuality_detail() {
        return quality_detail;
    }

    public int getRendering_resolution() {
        return rendering_resolution;
    }

    public int getRollfit() {
        return rollfit;
    }

    public int getRotate() {
        return rotate;
    }

    /**
     * Widened from int; any value read here fits back into setSharpness after a cast to int
     * without loss.
     */
    public long getSharpness() {
        return sharpness;
    }

    /*
     * 初期化
     */
    public void init() {
        set(65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                4294967295L,
                4294967295L,
                65535,
                65535,
                65535,
                65535,
                65535,
                65535,
                4294967295L,
                4294967295L,
                65535,
                65535,
                65535,
                65535);
        // The 32 arguments of init map positionally to set: sixteen 65535 for papersize through
        // paper_orient, Integer.MAX_VALUE twice for printarea_left and top, 4294967295 twice for
        // printarea_width and height, six 65535 for rollfit through rendering_resolution,
        // 4294967295 twice for the custom paper size, and four 65535 for imagecorrection through
        // borderlessextension.
        return;
    }

    /*
     * 設定
     */
    public void set(int paperSize, int mediaType, int bordlesPrint,
            int colorMode, int duplexPrint, int quality, int inputBin,
            int paperGap, int loadMedia, int multiTrayType, int multiTray,
            int qualityDetail,
            int customPapertype,
            int printPurpose,
            int printcolormodeIntent,
            int paperOrient,
            int printareaLeft,
            int printareaTop,
            long printareaWidth,
            long printareaHeight,
            int rollfit,
            int paperSave,
            int grayscale_through_mode,
            int rotate,
            int fitPage,
            int renderingResolution,
            long papersizeCustomWidth,
            long papersizeCustomHeight,
            int imageCorrection,
            int sharpness,
            int printScaling,
            int borderlessExtension) {
        // Arguments are matched by position, and their order differs from the field declarations:
        // printPurpose, for example, is the 14th parameter while print_purpose is declared near
        // the end. Any caller, including init, must follow the parameter order.
        this.papersize = paperSize;
        this.mediatype = mediaType;
        this.borderlessprint = bordlesPrint;
        this.colormode = colorMode;
        this.duplexprint = duplexPrint;
        // Here the parameter has the same name as the field, so the this. prefix is what makes the
        // field change; the same holds for rollfit, grayscale_through_mode, rotate and sharpness
        // below.
        this.quality = quality;
        this.inputbin = inputBin;
        this.papergap = paperGap;
        this.loadmediatype = loadMedia;
        this.multitraytype = multiTrayType;
        this.multitraypos = multiTray;
        this.quality_detail = qualityDetail;
        this.custom_papertype =  customPapertype;
        this.print_purpose = printPurpose;
        this.printcolormode_intent = printcolormodeIntent;
        this.paper_orient = paperOrient;
        this.printarea_left = printareaLeft;
        this.printarea_top = printareaTop;
        // The print area width and height parameters are long while left and top are int, matching
        // the field types. An int argument for width widens automatically, but a long for left
        // would not compile.
        this.printarea_width = printareaWidth;
        this.printarea_height = printareaHeight;
        this.rollfit = rollfit;
        this.paper_save = paperSave;
        this.grayscale_through_mode = grayscale_through_mode;
        this.rotate = rotate;
        this.fit_page = fitPage;
        this.rendering_resolution = renderingResolution;
        this.papersize_custom_width = papersizeCustomWidth;
        this.papersize_custom_height = papersizeCustomHeight;
        this.imagecorrection = imageCorrection;
        this.sharpness = sharpness;
        this.printscaling = printScaling;
        this.borderlessextension = borderlessExtension;
        return;
    }

    /**
     * Accepts any int with no check, while getBorderlessextension returns long, so a value copied
     * from the getter needs a cast to int here.
     */
    public void setBorderlessextension(int border) {
        this.borderlessextension = border;
    }

    public void setBorderlessprint(int borderprint) {
        this.borderlessprint = borderprint;
    }

    public void setColormode(int colorMode) {
        this.colormode = colorMode;
    }

    public void setCustom_papertype(int customPapertype) {
        this.custom_papertype = customPapertype;
    }

    public void setDuplexprint(int duplexPrint) {
        this.duplexprint = duplexPrint;
    }

    public void setFit_page(int fitPage) {
        this.fit_page = fitPage;
    }

    /**
     * The parameter shadows the field of the same name; without this. the assignment would only
     * change the local parameter.
     */
    public void setGrayscale_through_mode(int grayscale_through_mode) {
        this.grayscale_through_mode = grayscale_through_mode;
    }


    /**
     * Takes int although getImagecorrection returns long; values up to Integer.MAX_VALUE pass
     * through a cast unchanged.
     */
    public void setImagecorrection(int imageCorrection) {
        this.imagecorrection = imageCorrection;
    }

    public void setInputbin(int inputBin) {
        this.inputbin = inputBin;
    }

    public void setLoadmediatype(int loadMedia) {
        this.loadmediatype = loadMedia;
    }

    public void setMediatype(int mediaType) {
        this.mediatype = mediaType;
    }

    public void setMultitraypos(int multiTray) {
        this.multitraypos = multiTray;
    }

    public void setMultitraytype(int multiTrayType) {
        this.multitraytype = multiTrayType;
    }

    public void setPaper_orient(int paperOrient) {
        this.paper_orient = paperOrient;
    }

    public void setPaper_save(int paperSave) {
        this.paper_save = paperSave;
    }

    public void setPapergap(int paperGap) {
        this.papergap = paperGap;
    }

    public void setPapersize(int paperSize) {
        this.papersize = paperSize;
    }

    /**
     * Long parameter, so values above the int range, such as the starting value 4294967295, can be
     * stored again.
     */
    public void setPapersize_custom_height(long papersizeCustomHeight) {
        this.papersize_custom_height = papersizeCustomHeight;
    }

    public void setPapersize_custom_width(long papersizeCustomWidth) {
        this.papersize_custom_width = papersizeCustomWidth;
    }

    public void setPrint_purpose(int printPurpose) {
        this.print_purpose = printPurpose;
    }

    public void setPrintarea_height(long printareaHeight) {
        this.printarea_height = printareaHeight;
    }

    /**
     * Int parameter, so the largest storable left offset is 2147483647, the value init uses.
     */
    public void setPrintarea_left(int printareaLeft) {
        this.printarea_left = printareaLeft;
    }

    public void setPrintarea_top(int printareaTop) {
        this.printarea_top = printareaTop;
    }

    public void setPrintarea_width(long printareaWidth) {
        this.printarea_width = printareaWidth;
    }

    public void setPrintcolormode_intent(int printcolormodeIntent) {
        this.printcolormode_intent = printcolormodeIntent;
    }

    /**
     * Int setter paired with a long getter, like setImagecorrection and setSharpness.
     */
    public void setPrintscaling(int printScaling) {
        this.printscaling = printScaling;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setQuality_detail(int qualityDetail) {
        this.quality_detail = qualityDetail;
    }

    public void setRendering_resolution(int renderingResolution) {
        this.rendering_resolution = renderingResolution;
    }

    /**
     * As in setGrayscale_through_mode, this. is needed because the parameter shares the field's
     * name.
     */
    public void setRollfit(int rollfit) {
        this.rollfit = rollfit;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }
}

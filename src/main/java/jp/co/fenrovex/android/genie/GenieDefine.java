/*
 * Holds the shared constants for the Genie viewer and converter: status and notification codes,
 * warning and output-option enums, and output-format helpers. OutputFormat is linked to integer
 * indices through OutputFormatUtil's EnumMap, which is filled once in a static block. That allows
 * conversion from enum to index and from index back to enum. isOutputJpeg and isOutputRaw sort the
 * same formats into two groups. The remaining int constants carry no behavior in this class.
 */
package jp.co.fenrovex.android.genie;

import java.util.EnumMap;

/**
 * GenieView Viewerの共通定義
 */
public final class GenieDefine {

    //////////////////////////////////////////////////
    /*
     * GenieViewクラス用定数定義
     */
    /* GenieViewクラスのLastErrorコード */
    /** 正常終了(値：0) */
    public static final int GENIE_SUCCESS = 0x00000000;

    /** エラー発生（未定義） */
    public static final int GENIE_NOTIFY_ERROR          = (int)0xE0000000;

    /** XPIレンダリングエンジン内部でエラーが発生（未定義） */
    public static final int GENIE_NOTIFY_FATAL          = (int)0xF0000000;

    /** XPIレンダリングエンジン内部で警告が発生（未定義） */
    public static final int GENIE_NOTIFY_WARNING        = (int)0xD0000000;


    //////////////////////////////////////////////////
    /*
     * GenieImageBitmapクラス用定数定義
     */
    /** エラータイプ：Warning */
    public static enum Warning {

        /** フォントの置換 */
        WARNING_FONT_SUBSTITUTION,

        /** 文字コードの変換 */
        WARNING_IMPOSSIBLE_CHARACTER_ENCODING,

        /** 文字講学の欠落 */
        WARNING_CHARACTER_MISSING
    };

    /** 出力イメージの向き */
    public enum OutputOrientation {

        /** 縦向き */
        ORIENTATION_PORTRAIT,

        /** 横向き */
        ORIENTATION_LANDSCAPE,

        /** 入力ファイルと同じ向き */
        ORIENTATION_SAME_AS_INPUT
    };
    
    /** 出力イメージを回転させるページ */
    public enum OutputRotation180 {
        
        /** 変更なし */
        ROTATION_180_NONE,
        
        /** 偶数ページを回転 */
        ROTATION_180_EVEN_PAGE,
        
        /** 奇数ページを回転 */
        ROTATION_180_ODD_PAGE,
        
        /** すべてのページを回転 */
        ROTATION_180_ALL_PAGE;
    }
    
    /** N-up 出力でのN-up 後のページ順 */
    public enum NupOrder {

        /** 2-up の順序(上→下) */
        ORDER_2UP_TOP_TO_BOTTOM,

        /** 2-up の順序(下→上) */
        ORDER_2UP_BOTTOM_TO_TOP,

        /** 2-up の順序(右→左) */
        ORDER_2UP_RIGHT_TO_LEFT,

        /** 2-up の順序(左→右) */
        ORDER_2UP_LEFT_TO_RIGHT,

        /** N-up の順序(上端左→右→下→次の行)　*/
        ORDER_NUP_LEFTTOP_TO_RIGHT,

        /** N-up の順序(上端左→下→右→次の行)　*/
        ORDER_NUP_LEFTTOP_TO_BOTTOM,

        /** N-up の順序(上端右→左→下→次の行)　*/
        ORDER_NUP_RIGHTTOP_TO_LEFT,

        /** N-up の順序(上端右→下→左→次の行)　*/
        ORDER_NUP_RIGHTTOP_TO_BOTTOM
    };
    
    /** 出力イメージの画像フォーマット */
    public enum OutputFormat {

        /** JPEG 形式 YCbCr_888 */
        OUTPUT_JPEG_YCbCr_888,

        /** JPEG 形式 GRAY_8 */
        OUTPUT_JPEG_GRAY_8,

        /** メモリ配列 RGB_888 */
        OUTPUT_RAW_RGB_888,

        /** メモリ配列 BGR_888 */
        OUTPUT_RAW_BGR_888,

        /** メモリ配列 GRAY_8 */
        OUTPUT_RAW_GRAY_8
    };

    /**
     * True only for the two JPEG formats. A null format throws NullPointerException, because
     * switching on a null enum does.
     */
    public static boolean isOutputJpeg(OutputFormat format){
    	boolean ret_isOutputJpeg = false;
    	switch(format){
    	case OUTPUT_JPEG_YCbCr_888:
    	case OUTPUT_JPEG_GRAY_8:
    		ret_isOutputJpeg = true;
    		break;
    	default:
    		ret_isOutputJpeg = false;
    		break;
    	}

    	return ret_isOutputJpeg;
    }

    /**
     * The complement of isOutputJpeg: each current format belongs to exactly one of the two
     * groups. A new format must be added to one of these switches to be classified.
     */
    public static boolean isOutputRaw(OutputFormat format){
    	boolean ret_isOutputRaw = false;
    	switch(format){
    	case OUTPUT_RAW_RGB_888:
    	case OUTPUT_RAW_BGR_888:
    	case OUTPUT_RAW_GRAY_8:
    		ret_isOutputRaw = true;
    		break;
    	default:
    		ret_isOutputRaw = false;
    		break;
    	}

    	return ret_isOutputRaw;
    }

    /**
     * These indices happen to match the declaration order of OutputFormat. The lookups below still
     * use the map, never the ordinal.
     */
    public static final int IDX_OUTPUT_JPEG_YCbCr_888   = 0;
    public static final int IDX_OUTPUT_JPEG_GRAY_8      = 1;
    public static final int IDX_OUTPUT_RAW_RGB_888      = 2;
    public static final int IDX_OUTPUT_RAW_BGR_888      = 3;
    public static final int IDX_OUTPUT_RAW_GRAY_8       = 4;

    /**
     * Converts OutputFormat to and from the IDX_ integers in both directions.
     */
    public static class OutputFormatUtil {

    	/**
    	 * Filled by the static block below with exactly one entry per OutputFormat constant.
    	 */
    	public static EnumMap<OutputFormat,Integer> outputFormatMap = 
    			new EnumMap<OutputFormat,Integer>(OutputFormat.class);

    	static {
    		outputFormatMap.put(OutputFormat.OUTPUT_JPEG_YCbCr_888,	IDX_OUTPUT_JPEG_YCbCr_888);
    		outputFormatMap.put(OutputFormat.OUTPUT_JPEG_GRAY_8,	IDX_OUTPUT_JPEG_GRAY_8);
    		outputFormatMap.put(OutputFormat.OUTPUT_RAW_RGB_888,	IDX_OUTPUT_RAW_RGB_888);
    		outputFormatMap.put(OutputFormat.OUTPUT_RAW_BGR_888,	IDX_OUTPUT_RAW_BGR_888);
    		outputFormatMap.put(OutputFormat.OUTPUT_RAW_GRAY_8,     IDX_OUTPUT_RAW_GRAY_8);
    	}

    	/**
    	 * For example, 3 gives true and 5 gives false, since only 0 through 4 are mapped.
    	 */
    	public static boolean containsValue(Integer value) {
    		return outputFormatMap.containsValue(value);
    	}

    	/**
    	 * Scans the constants in declaration order. For example, 2 returns OUTPUT_RAW_RGB_888,
    	 * while an unmapped value or null falls through to IllegalArgumentException. Every
    	 * constant needs a map entry, otherwise get returns null here and the equals call throws
    	 * NullPointerException.
    	 */
    	public static OutputFormat enumOf(Integer value) {

    		for(OutputFormat outputFormat : OutputFormat.values()){
    			if(outputFormatMap.get(outputFormat).equals(value)){
    				return outputFormat;
    			}
    		}

    		throw new IllegalArgumentException("Input Value not found in OutputFormat.");
    	}

    	/**
    	 * Returns the mapped index; for example, OUTPUT_JPEG_GRAY_8 gives 1.
    	 */
    	public static Integer get(OutputFormat outputFormat) {
    		return outputFormatMap.get(outputFormat);
    	}
    }

    //////////////////////////////////////////////////
    /*
     * GenieConverterクラス用定数定義
     */
    /** ファイルタイプ：PDF */
    public static final String FILE_TYPE_PDF    = "PDF";

    /** Error:No Memory */
    public static final int GENIE_ERROR_NO_MEMORY               = 0x05000000;
    /** Error:Parameter Chack */
    public static final int GENIE_ERROR_INVALID_PARAMETER       = 0x06000000;
    /** Error:Creating OutputFile Fail */
    public static final int GENIE_ERROR_CREATING_OUTPUTFILE_FAIL= 0x03000000;
    /** Error:Write OutputFile Fail */
    public static final int GENIE_ERROR_WRITE_OUTPUTFILE_FAIL   = 0x04000000;
    /** Error:Rendeing Fail */
    public static final int GENIE_ERROR_RENDERING_FAILED        = 0x08000000;
    /** Error:CallBack Fail */
    public static final int GENIE_ERROR_CALLBACK_FAILED         = 0x0C000000;
    /** Error:IO Exception */
    public static final int GENIE_ERROR_IO_EXCEPTION			= 0x0A000000;
    /** Error:Security Exception */
    public static final int GENIE_ERROR_SECURITY_EXCEPTION		= 0x0B000000;
    /** Error:Exception */
    public static final int GENIE_ERROR_EXCEPTION_OCCURED       = 0x0D000000;
    /** Error:Invalid SettingParams */
    public static final int GENIE_ERROR_INVALID_SETTING_PARAMS  = 0x07000000;

    // UDI errors
    /** Error:XPI GEOMETRICAL */
    public static final int GENIE_ERROR_XPI_GEOMETRICAL                 = 0x00010000;
    /** Error:XPI SYNTAX */
    public static final int GENIE_ERROR_XPI_SYNTAX                      = 0x00020000;
    /** Error:XPI MISSING REFERENCE */
    public static final int GENIE_ERROR_XPI_MISSING_REFERENCE           = 0x00030000;
    /** Error:XPI SCRIPTING USED */
    public static final int GENIE_ERROR_XPI_SCRIPTING_USED              = 0x00040000;
    /** Error:XPI UNSUPPORTED FEATURE */
    public static final int GENIE_ERROR_XPI_UNSUPPORTED_FEATURE         = 0x00050000;
    /** Error:XPI UNSUPPORTED COMPRESSION */
    public static final int GENIE_ERROR_XPI_UNSUPPORTED_COMPRESSION     = 0x00060000;
    /** Error:XPI UDI DRAWING_FATAL */
    public static final int GENIE_ERROR_XPI_UDI_DRAWING_FATAL           = 0x00070000;
    /** Error:UnsupportedFileType */
    public static final int GENIE_ERROR_UNSUPPORTED_FILETYPE            = 0x09000000;
    /** Error:OutputDirectoryNotFound */
    public static final int GENIE_ERROR_OUTPUTDIR_NOT_FOUND             = 0x02000000;
    /** Error:InputFileNotFound */
    public static final int GENIE_ERROR_INPUTFILE_NOT_FOUND             = 0x01000000;
    /** Error:AbortByUser*/
    public static final int GENIE_ABORT_BY_USER                         = 0x10000000;

    /* GenieConverterコンバート通知コード */
    /** PDF解析開始 */
    public static final int GENIE_NOTIFY_DOCUMENT_START         = 0x00000010;
    /** ページ解析開始 */
    public static final int GENIE_NOTIFY_PAGE_START             = 0x00000020;
    /** ストライプ画像の送信 */
    public static final int GENIE_NOTIFY_SEND_STRIPE_IMAGE      = 0x00000028;
    /** ページ解析終了 */
    public static final int GENIE_NOTIFY_PAGE_FINISH            = 0x00000030;
    /** PDF解析終了 */
    public static final int GENIE_NOTIFY_DOCUMENT_FINISH        = 0x00000040;
    /** 進捗状況のアップデート */
    public static final int GENIE_NOTIFY_UPDATE_PROGRESS        = 0x00000050;
}

package printer.charset;

import java.nio.charset.Charset;

/**
 * テキストとバイト配列間の変換に使う文字セット定数
 */
public final class TextCharsets {
    /** UTF8 文字セット */
    public static final Charset UTF8 = Charset.forName("UTF-8");

}

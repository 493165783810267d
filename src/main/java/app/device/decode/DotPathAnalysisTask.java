/*
 * Loads a coordinate file whose first token carries a key and turns each later token back into
 * digits. Points are filtered around (0,0) runs, bounds are recorded, and the result is split into
 * U/D strokes. Decoding runs in `doInBackground`, which always returns null, so its real output is
 * the shared fields `strokes`, `minX`/`maxX`/`minY`/`maxY` and `spanX`/`spanY`. The public
 * `render*` methods draw those strokes into Bitmaps at fixed sizes and offsets, so they only
 * reflect a file after the task has run. The constructor's context must be an `EditImageActivity`,
 * and a loading dialog stays open from `onPreExecute` to `onPostExecute`.
 */
package app.device.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.tools.core.util.FileHelper;
import lib.widget.common.image.BitmapRecycler;
import app.device.LoadingDialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class DotPathAnalysisTask extends AsyncTask<String, Integer, Bitmap>{

    /**
     * These bounds cover only accepted points. A minimum of 0 counts as unset, so the next
     * accepted value replaces it even if larger. The maxima start at 0, so they never go below 0.
     */
    public int minX = 0;
    public int minY = 0;
    public int maxX = 0;
    public int maxY = 0;
    /**
     * Set once at the end of decoding as max minus min; for example, minX 100 and maxX 900 give
     * spanX 800.
     */
    public int spanX = 0;
    public int spanY = 0;
    /**
     * Each inner list holds raw tokens such as "U123,456" or "D-12,7", with the U/D flag and the
     * decoded digits kept.
     */
    public ArrayList<ArrayList<String> > strokes  = new ArrayList<ArrayList<String> >();
    public final String tag="AnalysisTask";
    public Context context;

    public DotPathAnalysisTask(String path, int value, Context context) {
        this.context = context;
    }

    public int sampleCount = 0;
    public int pointCount = 0;
    /**
     * 将坐标点字符串按笔划拆分到 strokes
     *
     * @param data
     *            坐标点字符串
     * @return 始终为 null
     */
    private Bitmap parseStrokes(String data) {
        // Splits `data` on single spaces; for example, "U1,2 D3,4 U5,6 D7,8" becomes two strokes.
        String delimeter = " ";
        data = data.trim();
        String[] result = null;
        if (data != null && data.length() > 0) {
            result = data.split(delimeter);
            ArrayList<String> stroke = new ArrayList<String>();
            for (int irange = 0; irange < result.length; irange++) {
                //解析数据U标记是pen up，D表示pen down
                if(result[irange].contains("U")){
                    if(stroke.size() > 0){
                        if(!stroke.get(0).equals("U0,0")) {
                            strokes.add(stroke);
                        }
                        stroke = new ArrayList<String>();
                        stroke.add(result[irange]);
                    } else {
                        stroke.add(result[irange]);
                    }
                } else if (result[irange].contains("D")) {
                    stroke.add(result[irange]);
                }
            }
            //遍历完成后再添加最后一段，否则最后一段坐标会丢失
            strokes.add(stroke);
        }

        // Always returns null; the parsed strokes live only in `strokes`.
        return null;
    }


    /**
     * 从文件加载坐标字符串
     *
     * @param file
     *            文件路径
     * @return Bitmap
     */
    private Bitmap loadFile(String file) {
        Bitmap b = null;
        // Decodes only when `FileHelper.isFileExists` reports the path exists; otherwise null is
        // returned and `strokes` stays empty.
        if (FileHelper.isFileExists(file)) {
            b = decodeFile(file);
        }
        return b;
    }

    /**
     * 解析坐标字符串
     *
     * @param file
     *            文件路径
     * @return Bitmap
     */
    //解析文件中数据具体方法，将解析的坐标点按照笔划保存为一个ArrayList
    private Bitmap decodeFile(String file) {
        try {
            File f = new File(file);
            FileInputStream inStream = new FileInputStream(f);
            // `available()` is taken as the full file size and read in one call.
            int filesize = inStream.available();
            if (filesize > 0) {

                byte[] in = new byte[filesize];
                inStream.read(in);
                inStream.close();

                String strRead = new String(in);
                String trimData = strRead.trim();

                //去掉IN和@
                String picInfo = trimData.replaceAll("IN ", "").replaceAll(" @", "").trim();

                if (TextUtils.isEmpty(picInfo)) {
                    return null;
                }

                String[] strArray = picInfo.split(" ");
                if(strArray.length == 0) {
                    return null;
                }
                String codeChar = strArray[0];

                if(TextUtils.isEmpty(codeChar)) {
                    return null;
                }

                // Unlike plain coordinate files, this decoder requires the "WSJP=" key token, and
                // without it nothing is parsed.
                if(!codeChar.contains("WSJP=")) {
                    return null;
                }

                codeChar = codeChar.trim().replaceAll("WSJP=","");

                // `buildKeyList` returns null unless the key is exactly ten characters long, and
                // in that case no strokes are built.
                ArrayList<String> key = buildKeyList(codeChar);
                if (key != null && key.size() > 0) {

                    StringBuilder result = new StringBuilder();
                    int value = 0;

                    // Starts at 1 so the key token itself is never decoded as a point.
                    for (int i = 1; i < strArray.length; i++) {
                        String reConstrust = strArray[i];

                        String[] points = reConstrust.split(",");
                        if (null != points && 2 == points.length) {
                            // Each half keeps its leading U/D and any minus signs, and every other
                            // character becomes its index in `key`.
                            String x = translateToken(key, points[0]);
                            String y = translateToken(key, points[1]);

                            //去除U和D标志字符再转化为整型用于比较，保存时仍带U和D
                            int xInt;
                            // The minus sign is removed and the sign applied by multiplying by -1,
                            // so "U-12" gives -12.
                            String xDigits=x.replaceAll("U","").replaceAll("D","");
                            if(xDigits.contains("-")){
                                xInt=Integer.parseInt(xDigits.replaceAll("-",""))*-1;
                            }else{
                                xInt=Integer.parseInt(xDigits);
                            }
                            int yInt;
                            String yDigits=y.replaceAll("U","").replaceAll("D","");
                            if(yDigits.contains("-")){
                                yInt=Integer.parseInt(yDigits.replaceAll("-",""))*-1;
                            }else{
                                yInt=Integer.parseInt(yDigits);
                            }

                            //如果x，y坐标值都为0
                            if(0==xInt&&0==yInt) {
                                //记录连续出现的0,0点
                                value += 1;
                            }else if(value > 0) {
                                //紧跟在0,0点后的第一个点被丢弃，并重置计数
                                value = 0;
                            }else {
                                //最小值过滤
                                if(minX == 0){
                                    // Reached only for a non-(0,0) point with no (0,0) run just
                                    // before it. For tokens P, (0,0), (0,0), Q, R, the points P
                                    // and R are kept, while Q only resets the counter.
                                    minX = xInt;
                                }else if(minX > xInt){
                                    minX = xInt;
                                }

                                //最大值过滤
                                if(maxX < xInt)
                                    maxX = xInt;

                                //最小值过滤
                                if(minY == 0){
                                    // Follows the same zero-as-unset rule as `minX`.
                                    minY = yInt;
                                }else if(minY > yInt){
                                    minY = yInt;
                                }

                                //最大值过滤
                                if(maxY < yInt)
                                    maxY = yInt;

                                //保存通过过滤的数据点

                                result.append(x);
                                // Dropped tokens never reach `parseStrokes`, so if a stroke's U
                                // point is dropped, its following D points join the previous
                                // stroke.
                                result.append(",");
                                result.append(y);
                                result.append(" ");

                            }

                        }
                    }

                    LogUtils.e(minX+"---------"+maxX);
                    LogUtils.e(minY+"---------"+maxY);

                    LogUtils.e("---------"+result);

                    spanX = maxX - minX;
                    spanY = maxY - minY;

                    // Collapses double spaces before the stroke split.
                    String res=result.toString().replaceAll("  "," ");

                    // `parseStrokes` returns null, so even a successful decode ends in null.
                    return parseStrokes(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Bitmap doInBackground(String... params) {
        // Always null here, since `decodeFile` ends in `parseStrokes`; the decoded data is read
        // from the fields.
        return loadFile(params[0]);
    }

    /**
     * 在300x200的画布上居中生成压缩版图像
     * @return Bitmap
     */
    public Bitmap renderCenteredCompact() {
        // Uses integer division before widening to float. For example, spanX 801 gives 10399/2 =
        // 5199 + 800 = 5999, and maxY 3000 with minY 1000 gives y = 2000.
        float x = (11200 - spanX) / 2 + 800;
        float y = (8000 - maxY - minY) / 2;
        // Produces a 1500x1000 bitmap, because `renderCompact` multiplies the size by 5.
        return renderCompact(strokes, 300, 200, x, y);
    }

    /**
     * 按偏移量240,20生成整个图片
     * @return Bitmap
     */
    public Bitmap renderShiftedFront() {
        // Draws on 4800x7600 pixels and returns a 1200x1900 copy scaled by 0.25.
        return renderStrokes(strokes, 120, 190, 240, 20);
    }

    /**
     * 生成前视图
     * @param
     * @return Bitmap
     */
    public Bitmap renderFront() {
        // Draws on 4800x7200 pixels and returns 1200x1800, offset by 120 and 180.
        Bitmap bmp = renderStrokes(strokes, 120, 180, 120, 180);
        return bmp;
    }

    /**
     * 生成图标
     * @return Bitmap
     */
    public Bitmap renderThumbnail() {
        // Uses the same 1200x1900 output size as `renderShiftedFront`, but with offsets 120 and
        // 180.
        Bitmap bmp = renderStrokes(strokes, 120, 190, 120, 180);
        return bmp;
    }

    /**
     * Strips every occurrence of the leading flag letter, not just the first, then appends the
     * flag once. Minus signs are copied, other characters become their index in `codeKey`, and
     * characters absent from the key are dropped after logging. With key [1,3,5,7,9,0,2,4,6,8],
     * "D-50" becomes "D-25".
     */
    private String translateToken(ArrayList<String> codeKey, String src) {
        StringBuilder sb = new StringBuilder();
        if (src != null && !src.isEmpty()) {
            //找到U或者D，这只是一个临时变量，后面还要加到sb上
            String dot = src.substring(0, 1);
            if (dot.equals("D") || dot.equals("U")) {
                src = src.replaceAll(dot, "");
                sb.append(dot);
            }

            char[] srcs = src.toCharArray();
            for (int i = 0; i < srcs.length; i++) {
                char c = srcs[i];
                //如果遇到负号就直接添加，不用去码表查
                if("-".equals(""+c)){
                    sb.append(""+c);
                }else{
                    // With a ten-entry key the index is a single digit 0–9; a duplicate entry
                    // resolves to its first position.
                    int w = codeKey.indexOf("" + c);
                    if (w >= 0) {
                        sb.append("" + w);
                    } else {
                        LogUtils.i(c + "&&&&&&");
                    }
                }
            }
        }

        return sb.toString();
    }


    /**
     * 生成整个图片
     *
     * @param strokes
     *            list of U0/D0/D0/U0...formatted
     * @param width
     *            bitmap width
     * @param height
     *            bitmap height
     * @param x
     *            offset pixels
     * @param y
     *            offset pixels
     * @return Bitmap
     */
    private Bitmap renderStrokes(ArrayList<ArrayList<String> > strokes,
                                 int width, int height, float x, float y) {
        // Draws at 40 times the requested size with a 20-pixel line, then scales by 0.25, so the
        // result is 10 times the requested size; width 120 gives 4800 drawn and 1200 returned.
        Bitmap bmp = Bitmap.createBitmap(width * 40, height * 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<String> stroke = strokes.get(i);
            if (i == strokes.size() - 1) {
                paint.setColor(Color.BLACK);
            }

            renderStroke(canvas, paint, stroke, x, y);
        }
        canvas.save();
        canvas.restore();
        Matrix matrix = new Matrix();
        matrix.setScale(.25f, .25f);
        Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight(), matrix, false);
        // Only the scaled copy is returned; the full-size bitmap is recycled here.
        BitmapRecycler.recycle(bmp);
        return resizeBmp;
    }

    /**
     * 完全按照看到的图像来绘制，不压缩
     *
     * @param canvas
     * @param paint
     * @param stroke
     * @param x
     * @param y
     */
    public void renderStroke(Canvas canvas, Paint paint,
                             ArrayList<String> stroke, float x, float y) {
        String delimeter = ",";
        String point;
        Path path = new Path();
        for (int i = 0; i < stroke.size(); i++) {
            //获取到的坐标点例如D363,300,要把D去掉
            point = stroke.get(i);
            // Removes the flags so "D363,300" splits into "363" and "300".
            String[] points = point.replaceAll("U","").replaceAll("D","").split(delimeter);
            if (2 == points.length) {
                String px = points[0];
                String py = points[1];

                if (px.isEmpty() || py.isEmpty())
                    continue;
                float nx = 0;
                float ny = 0;

                // Both branches come to nx = -value - x + 4800, which mirrors X. For "D300,500"
                // with x=120 and y=180, nx is 4380 and ny is 680.
                if(px.contains("-")){
                    px = px.replaceAll("-","");
                    nx =  (Integer.parseInt(px) - x + 4800);
                }else{
                    nx =  (Integer.parseInt(px)*-1 - x + 4800);
                }

                if(py.contains("-")){
                    py = py.replaceAll("-","");
                    ny = (Integer.parseInt(py)*-1 + y);
                }else{
                    ny = (Integer.parseInt(py) + y);
                }

                // The first point of each stroke starts a new sub-path, and each later point draws
                // a line to it.
                if (i == 0) {
                    path.moveTo(nx, ny);
                } else {
                    path.lineTo(nx, ny);
                }
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 生成侧视图
     *
     * @return Bitmap
     */
    public Bitmap renderSideView() {
            // Offsets come from the bounds; for example, spanX 800 and minY 100 give x=3080 and
            // y=80 on a 4000x7400 canvas, which returns 1000x1850.
            Bitmap bmp = renderStrokes(strokes, 100, 185, 4000-spanX-(120) , 180-minY);
            return bmp;
    }


    /**
     * 压缩版
     *
     * @param strokes
     * @param width
     * @param height
     * @param x
     * @param y
     * @return Bitmap
     */
    private Bitmap renderCompact(ArrayList<ArrayList<String> > strokes,
                                 int width, int height, float x, float y) {
        // Draws at 5 times the requested size with no downscaling; the thin 3-pixel line is
        // softened by a `CornerPathEffect` of radius 3.
        Bitmap bmp = Bitmap.createBitmap(width * 5, height * 5, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        CornerPathEffect pathEffect = new CornerPathEffect(3);
        paint.setPathEffect(pathEffect);
        paint.setStrokeWidth(3);

        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<String> stroke = strokes.get(i);
            renderCompactStroke(canvas, paint, stroke, x, y);
        }

        canvas.save();
        canvas.restore();

        return bmp;
    }

    /**
     * 压缩后的图像
     *
     * @param canvas
     * @param paint
     * @param stroke
     * @param x
     * @param y
     */
    private void renderCompactStroke(Canvas canvas, Paint paint,
                                     ArrayList<String> stroke, float x, float y) {
        String delimeter = ",";
        String point;
        Path path = new Path();
        for (int i = 0; i < stroke.size(); i++) {
            point = stroke.get(i);
            String[] points = point.replaceAll("U","").replaceAll("D","").split(delimeter);
            if (2 == points.length) {
                String px = points[0];
                String py = points[1];
                if (py.isEmpty() || px.isEmpty())
                    continue;
                float nx = 0;
                float ny = 0;
                if(px.contains("-")){
                    px = px.replaceAll("-","");
                    // Both branches come to nx = (-value + x + maxX)/8 and ny = (value + y)/8. For
                    // "D300,500" with x=5999, maxX=900 and y=2000, nx is 824.875 and ny is 312.5.
                    nx=(Integer.parseInt(px)+x+maxX)/8f;
                }else{
                    nx=(Integer.parseInt(px)*-1+x+maxX)/8f;
                }
                if(py.contains("-")){
                    py = py.replaceAll("-","");
                    ny=(Integer.parseInt(py)*-1+y)/8f;
                }else{
                    ny=(Integer.parseInt(py)+y)/8f;
                }

                if (i == 0) {
                    path.moveTo(nx, ny);
                } else {
                    path.lineTo(nx, ny);
                }
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 按指定比例生成图片
     *
     * @param strokes
     * @param width
     * @param height
     * @param x
     * @param y
     * @param scale
     * @return Bitmap
     */
    private Bitmap renderScaled(ArrayList<ArrayList<String> > strokes,
                                int width, int height, float x, float y, float scale) {
        // The bitmap uses the given width and height directly; coordinates are shrunk by `scale`
        // instead of the canvas.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        CornerPathEffect pathEffect = new CornerPathEffect(5);
        paint.setPathEffect(pathEffect);
        paint.setStrokeWidth(3);

        for (int i = 0; i < strokes.size(); i++) {
            renderScaledStroke(canvas, paint, strokes.get(i), x, y, scale);
        }

        canvas.save();
        canvas.restore();

        return bmp;
    }

    /**
     * 按指定比例缩放绘制单个笔划
     *
     * @param canvas
     * @param paint
     * @param stroke
     * @param x
     * @param y
     * @param scale
     */
    private void renderScaledStroke(Canvas canvas, Paint paint,
                                    ArrayList<String> stroke, float x, float y, float scale) {
        String delimeter = ",";
        String point;
        Path path = new Path();
        for (int i = 0; i < stroke.size(); i++) {
            point = stroke.get(i);
            String[] points = point.replaceAll("U","").replaceAll("D","").split(delimeter);
            if (2 == points.length) {
                String px = points[0];
                String py = points[1];

                if (px.isEmpty() || py.isEmpty())
                    continue;
                float nx = 0;
                float ny = 0;

                if(px.contains("-")){
                    px = px.replaceAll("-","");
                    // Uses the same mirrored-X formula as `renderCompactStroke`, with `scale` in
                    // place of 8.
                    nx = (Integer.parseInt(px) + x + maxX) / scale;
                }else{
                    nx = (Integer.parseInt(px)*-1 + x + maxX) / scale;
                }

                if(py.contains("-")){
                    py = py.replaceAll("-","");
                    ny = (Integer.parseInt(py)*-1 + y) / scale;
                }else{
                    ny = (Integer.parseInt(py) + y) / scale;
                }

                if (i == 0) {
                    path.moveTo(nx, ny);
                } else {
                    path.lineTo(nx, ny);
                }
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Needs exactly ten characters. Later repeats of a character, and any literal "s", become
     * placeholders, which are filled with the smallest unused digits in ascending order. The list
     * is then reordered as odd positions followed by even positions. "1123456789" first becomes
     * "1023456789"; "0123456789" yields [1,3,5,7,9,0,2,4,6,8].
     */
    public ArrayList<String> buildKeyList(String key) {
        ArrayList<String> codeKey = new ArrayList<String>();
        if (null == key || key.length() != 10) {
            return null;
        }
        char[] k = key.toCharArray();
        for (int i = 0; i < k.length; i++) {
            codeKey.add("" + k[i]);
        }

        // A digit already present in the key is marked -1 so it is never used to fill a
        // placeholder.
        Integer[] int_code = {0,1,2,3,4,5,6,7,8,9};
        for(int i = 0; i < int_code.length; i++){
            int ret = codeKey.indexOf("" + int_code[i]);
            if(ret >= 0){
                int_code[i] = -1;
            }
        }

        int begin;
        for(begin = 0; begin < codeKey.size(); begin++){
            String tmp = "" + codeKey.get(begin);
            if (!tmp.equals("s")) {
                for(int i = begin + 1; i < codeKey.size(); i++){
                    String tmp1 = "" + codeKey.get(i);
                    if(tmp.equals(tmp1) && !tmp1.equals("s")){
                        codeKey.set(i, "s");
                    }
                }
            }
        }

        for(int i = 0; i < codeKey.size(); i++){
            String tmp = "" + codeKey.get(i);
            if(tmp.equals("s")){
                for(int j = 0; j < int_code.length; j++){
                    if(int_code[j] >= 0){
                        codeKey.set(i, "" + int_code[j]);
                        int_code[j] = -1;
                        break;
                    }
                }
            }
        }

        ArrayList<String> odd = new ArrayList<String>();
        ArrayList<String> even = new ArrayList<String>();
        // Pairs are taken two at a time, so all ten entries move: the odd-indexed ones lead and
        // the even-indexed ones follow.
        for (int i = 1; i < codeKey.size(); i += 2) {
            odd.add(codeKey.get(i));
            even.add(codeKey.get(i - 1));
        }
        odd.addAll(even);
        return odd;
    }

    /**
     * 生成底视图
     *
     * @return Bitmap
     */
    public Bitmap renderBottomView() {
        int height = 175;
        float y = 20;
        int width = 100;
        /**
         * width和height表示整个图的长和宽
         * y表示距离原点Y坐标的偏移量
         * */

        float x = 960;

        // Draws on 4000x7000 pixels and returns 1000x1750, offset by 960 and 20.
        Bitmap bmp = renderStrokes(strokes, width, height, x, y);
        return bmp;
    }

    @Override
    public void onPreExecute() {
        // Needs a context that can supply `R.string.handing`; the dialog stays open until
        // `onPostExecute`.
        LoadingDialogManager.getInstance().show(context, context.getString(R.string.handing)+"...");
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // Dismisses the dialog before the cancellation check. The context must be an
        // `EditImageActivity`, or the cast below it throws.
        LoadingDialogManager.getInstance().dismiss();
        if (isCancelled()) {
            return;
        }

        ((EditImageActivity) context).refreshImageView();

    }

}

/*
 * Turns groups of "x,y" point strings into Android Path strokes on a background thread and renders
 * them into a white bitmap on demand. The constructor prepares three stroke paints. doInBackground
 * runs parseDots, which scales every point, finds the bounding box, then shifts and horizontally
 * mirrors the points into one Path per group, storing paths, width and height on the task.
 * onPostExecute passes the task itself to the context, cast to ProfileCustomActivity, through
 * saveBitmap or applyBitmaps. renderBitmap reads paths, width and height, so it gives a full
 * drawing only after parseDots has finished.
 */
package app.device.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.ProfileCustomActivity;

import app.device.LoadingDialogManager;

import java.util.ArrayList;

public class DotsToBitmapTask extends AsyncTask<String, Integer, String> {
    public Context context;
    /**
     * Each inner list is one stroke; each entry must split on commas into exactly two non-empty
     * parts, or parseDots skips it.
     */
    public ArrayList<ArrayList<String>> dotGroups;
    /**
     * Multiplier when isLarge, divisor otherwise.
     */
    public float scale = 0;
    public int originX = 0;
    public int originY = 0;
    /**
     * Bounding-box size in scaled units, written by parseDots and padded by renderBitmap to size
     * the bitmap.
     */
    public float width = 0;
    public float height = 0;
    /**
     * Chooses multiply or divide by scale, one thick paint or highlight colouring, and which
     * activity callback runs.
     */
    public boolean isLarge = false;
    public Paint linePaint;
    public Paint highlightPaint;
    public Paint defaultPaint;
    /**
     * One Path per input group in input order, so a path's index matches the selectIndex used by
     * drawPaths.
     */
    public ArrayList<Path> paths = new ArrayList<>();

    @Override
    public void onPreExecute() {
    }

    @Override
    public String doInBackground(String... strings) {
        return parseDots();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // The loading dialog is dismissed before the cancel check, so it closes for cancelled
        // tasks too.
        LoadingDialogManager.getInstance().dismiss();
        if (isCancelled()){
            return;
        }
        // The cast throws ClassCastException if context is not a ProfileCustomActivity.
        if(isLarge)
            ((ProfileCustomActivity)context).saveBitmap(this);
        else
            ((ProfileCustomActivity)context).applyBitmaps(this);
    }

    //构造函数
    public DotsToBitmapTask(Context context, ArrayList<ArrayList<String>> dotGroups, float scale, boolean isLarge) {
        LogUtils.e("DotsToBitmapTask:1");
        this.context = context;
        this.dotGroups = dotGroups;
        this.scale = scale;
        this.isLarge = isLarge;

        // Used for every path when isLarge; renderBitmap widens it to 10 for those renders.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(context.getResources().getColor(R.color.color_main));//设置颜色
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2);

        // Red, width 4, used only for the path at the selected index in non-large renders.
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setColor(Color.RED);//设置颜色
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeWidth(4);

        // Black stroke for every unselected path in non-large renders.
        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setDither(true);
        defaultPaint.setColor(Color.BLACK);//设置颜色
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeJoin(Paint.Join.ROUND);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setStrokeWidth(2);
    }

    //平移坐标点
    private String shiftPoint(String point, float originX, float originY) {
        // Empty halves return "", which the caller's later split rejects; strings without exactly
        // one comma return unchanged.
        String[] pair = point.split(",");
        if ((2 == pair.length)) {
            String x = pair[0];
            String y = pair[1];
            if (y.isEmpty() || x.isEmpty()) {
                return "";
            }

            float newX = Float.parseFloat(x) - originX;
            float newY = Float.parseFloat(y) - originY;

            return newX + "," + newY;
        }

        return point;
    }

    //解析字符串为图形列表
    private String parseDots() {
        LogUtils.e("DotsToBitmapTask:2");
        // temp keeps one list per group, even an empty one, so group indexes stay aligned with
        // dotGroups and paths.
        ArrayList<ArrayList<String>> temp = new ArrayList<>();
        float left = 0;
        float right = 0;
        float top = 0;
        float bottom = 0;
        boolean hasPoint = false;
        for (int i = 0; i < dotGroups.size(); i++) {
            ArrayList<String> pairs = dotGroups.get(i);
            ArrayList<String> temp2 = new ArrayList<>();
            for (int j = 0; j < pairs.size(); j++) {
                String[] pair = pairs.get(j).split(",");
                if ((2 == pair.length)) {
                    String x = pair[0];
                    String y = pair[1];
                    if ((y.isEmpty()) || (x.isEmpty())) {
                        continue;
                    }

                    float newX = 0;
                    float newY = 0;
                    // With scale 2, the point "10,6" becomes "20.0,12.0" when isLarge and
                    // "5.0,3.0" otherwise.
                    if (isLarge) {
                        newX = Float.parseFloat(x) * scale;
                        newY = Float.parseFloat(y) * scale;
                    } else {
                        newX = Float.parseFloat(x) / scale;
                        newY = Float.parseFloat(y) / scale;
                    }
                    temp2.add(newX + "," + newY);

                    //记录左右上下的坐标
                    if (!hasPoint || left > newX) left = newX;
                    if (!hasPoint || right < newX) right = newX;
                    if (!hasPoint || top > newY) top = newY;
                    if (!hasPoint || bottom < newY) bottom = newY;
                    // hasPoint lets the first valid point seed all four bounds instead of
                    // comparing against the initial zeros.
                    hasPoint = true;
                }
            }

            temp.add(temp2);
        }

        // With no valid point at all, every bound stays 0 and so do width and height.
        width = right - left;
        height = bottom - top;
        // The shift origin sits 2 units inside the minimum corner, so shifted points start at
        // (-2,-2).
        float canvasX = left + 2;
        float canvasY = top + 2;


        //绘制图像
        for (int i = 0; i < temp.size(); i++) {
            ArrayList<String> pairs = temp.get(i);
            Path dotpath = new Path();
            for (int j = 0; j < pairs.size(); j++) {
                String dot = pairs.get(j);
                dot = shiftPoint(dot, canvasX, canvasY);
                String[] pair = dot.split(",");
                if ((2 == pair.length)) {
                    String x = pair[0];
                    String y = pair[1];
                    if ((!y.isEmpty()) && (!x.isEmpty())) {
                        float newX = Float.parseFloat(x);
                        float newY = Float.parseFloat(y);
                        // Mirrors x and adds margins: shifted x from -2 to width-2 maps to
                        // width+20 down to 20, and y lands between 16 and height+16; with width
                        // 100, a shifted x of -2 gives 2-8+126 = 120.
                        float newX2 = -1 * newX - 8 + width + 26;
                        float newY2 = newY + 18;

                        // moveTo on each group's first point keeps separate groups from being
                        // joined by a line.
                        if (j == 0) {
                            dotpath.moveTo(newX2, newY2);
                        }
                        else {
                            dotpath.lineTo(newX2, newY2);
                        }
                    }
                }
            }

            paths.add(dotpath);
        }
        return "";
    }

    //渲染位图
    public Bitmap renderBitmap(int index) {
        // This changes the shared linePaint, so the wider stroke stays for any later render by
        // this task.
        if(isLarge)
            linePaint.setStrokeWidth(10);

        // NaN sizes are reset to zero so the bitmap size stays a plain number; zero size gives a
        // 56 by 36 bitmap.
        if(Float.isNaN(width)) width = 0;
        if(Float.isNaN(height)) height = 0;

        // The margins cover the mirrored x range of 20 to width+20 and the y range of 16 to
        // height+16.
        return drawPaths(paths, index, width + 56, height + 36, isLarge);
    }

    private Bitmap drawPaths(ArrayList<Path> paths, int selectIndex, float srcWidth, float srcHeight, boolean isRound) {
        Canvas mCacheCanvas;
        // Sizes are truncated to int, so width 100.7 plus 56 gives a 156-pixel-wide bitmap.
        Bitmap mCacheBitmap = Bitmap.createBitmap((int) srcWidth, (int) srcHeight, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas(mCacheBitmap);
        mCacheCanvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            Path path = paths.get(i);
            // isRound draws everything with linePaint; otherwise a selectIndex outside the path
            // list leaves every path black.
            if (isRound)
                mCacheCanvas.drawPath(path, linePaint);
            else
            {
                mCacheCanvas.drawPath(path, selectIndex == i ? highlightPaint : defaultPaint);
            }
        }
        mCacheCanvas.save();
        mCacheCanvas.restore();

        return mCacheBitmap;
    }
}

/*
 * Reads a coordinate file in the background and groups its U/D point tokens into strokes. Each
 * point is rotated by `angle` degrees and both axes are negated, then shifted along Y so the
 * largest rotated Y becomes the offset. The points are written back out as U/D text and handed to
 * the activity on the main thread. `parseCodeChar` fills the shared fields `strokes`, `keyList`
 * and `strArray`, and `buildPlotData` reads them, so the parse must run first, as `doInBackground`
 * does. The context passed in must be a `DeviceDetailActivity`.
 */
package app.device.decode;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import app.media.util.DigitCodec;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 坐标点旋转90度
 * */
public class CutDotsRotateTask extends AsyncTask<String, Integer, String>{

    /**
     * Each inner list is one stroke of "x,y" strings in float form, such as "12.0,34.0". It stays
     * null when the file is empty or parsing stops early, and then `buildPlotData` returns "".
     */
    public ArrayList<ArrayList<String>> strokes;
    public float pivotX,pivotY;
    /**
     * Measured in degrees and fed to `Math.sin`/`Math.cos` after conversion to radians; the
     * constructor sets it to 90 again.
     */
    public float angle = 90;//旋转角度
    /**
     * Set only when the first token contains "WSJP="; otherwise it stays null and the output is
     * written from the plain coordinates.
     */
    public ArrayList<String> keyList;
    public Context context;
    /**
     * Starts at 0 and only grows; `buildPlotData` raises it to the largest absolute rotated Y of
     * all points before any output is written.
     */
    public int maxRadius = 0;
    public String[] strArray;

    public CutDotsRotateTask(Context ctx){
        LogUtils.e("CutDotsRotateTask:1");
        context = ctx;
        angle = 90;
    }

    /**
     * The return value is ignored by `doInBackground`; the useful results are the fields it sets.
     * Any exception, such as a `NumberFormatException` from a non-numeric coordinate, is caught
     * and printed, and the method returns "" with whatever strokes were already added.
     */
    private String parseCodeChar(String file) {
        try {
            File f = new File(file);
            FileInputStream inStream = new FileInputStream(f);
            // `available()` is taken as the whole file size, and the content is read with a single
            // `read` call.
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

                strArray = picInfo.split(" ");
                if(strArray.length == 0) {
                    return null;
                }

                // The first token picks the mode: with "WSJP=" the rest of it feeds
                // `DigitCodec.permuteDigits`, otherwise every token is read as a plain coordinate.
                // In keyed mode the loop also starts at 0, but the key token is passed over by the
                // two-part check unless it holds exactly one comma.
                String codeChar = strArray[0];

                if(TextUtils.isEmpty(codeChar)) {
                    return null;
                }

                strokes = new ArrayList<ArrayList<String>>();

                if (codeChar.contains("WSJP=")) {
                    codeChar = codeChar.trim().replace("WSJP=", "");
                    keyList = DigitCodec.permuteDigits(codeChar);
                    // An empty key leaves `strokes` as an empty list, so `buildPlotData` emits
                    // only "U0,0 @ ".
                    if (keyList == null || keyList.size() <= 0) {
                        return "";
                    }
                    ArrayList<String> stroke = null;
                    stroke = new ArrayList<String>();

                    for (int i = 0; i < strArray.length; i++) {
                        String point = strArray[i];
                        String[] mxy = point.split(",");
                        if (null == mxy || 2 != mxy.length) {
                            continue;
                        }
                        // The flag is the first character of the whole token, so "U12,34" passes
                        // while a token starting with any other letter is skipped.
                        String flag = point.substring(0, 1);
                        if (!(flag.equals("U"))&&!(flag.equals("D")))
                            continue;//跳过不是D或者U开头的巴诺码

                        String strX = mxy[0];
                        String strY = mxy[1];

                        // Both halves are mapped through `keyList`; the x half still carries the
                        // U/D letter, which is stripped before parsing.
                        String dx = DigitCodec.mapToIndices(keyList, strX);
                        String dy = DigitCodec.mapToIndices(keyList, strY);
                        int x = Integer.parseInt(dx.replaceAll("U","").replaceAll("D",""));
                        int y = Integer.parseInt(dy.replaceAll("U","").replaceAll("D",""));

                        // Integers are stored as float text, for example x=12 and y=34 give
                        // "12.0,34.0".
                        String inCircleP=(float)(x)+","+(float)(y);
                        LogUtils.e("===========:"+inCircleP);

                        // A U token closes the current stroke if it has points and starts a new
                        // one, so "U1,1 D2,2 U3,3 D4,4" yields two strokes of two points each.
                        if (flag.equals("U")){
                            if (stroke.size() > 0){//当前的stroke中不为空，那么就把该stroke加载到strokelist当中
                                strokes.add(stroke);
                                stroke = new ArrayList<String>();
                                stroke.add(inCircleP);
                            } else {
                                stroke.add(inCircleP);
                            }
                        } else if (flag.contains("D")) {
                            // All "D" signals are added to strokelist
                            stroke.add(inCircleP);
                        }
                    }
                    // Commits the last open stroke; if no token qualified this adds one empty
                    // stroke.
                    strokes.add(stroke);
                }else {
                    ArrayList<String> stroke = null;
                    stroke = new ArrayList<String>();

                    for (int i = 0; i < strArray.length; i++) {
                        String point = strArray[i];
                        String[] mxy = point.split(",");
                        if (null == mxy || 2 != mxy.length) {
                            continue;
                        }

                        String flag = point.substring(0, 1);
                        if (!(flag.equals("U"))&&!(flag.equals("D")))
                            continue;//跳过不是D或者U开头的巴诺码

                        String strX = mxy[0];
                        String strY = mxy[1];

                        // In plain mode only the flag letters are removed, so "U-5,7" parses to -5
                        // and 7.
                        String x = strX.replaceAll("U","").replaceAll("D","");
                        String y = strY.replaceAll("U","").replaceAll("D","");

                        int mX = Integer.parseInt(x);
                        int mY = Integer.parseInt(y);

                        String inCircleP=(float)(mX)+","+(float)(mY);
                        LogUtils.e("===========:"+inCircleP);

                        if (flag.equals("U")){
                            if (stroke.size() > 0){//当前的stroke中不为空，那么就把该stroke加载到strokelist当中
                                strokes.add(stroke);
                                stroke = new ArrayList<String>();
                                stroke.add(inCircleP);
                            } else {
                                stroke.add(inCircleP);
                            }
                        } else if (flag.contains("D")) {
                            // All "D" signals are added to strokelist
                            stroke.add(inCircleP);
                        }
                    }
                    strokes.add(stroke);
                }

                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String doInBackground(String... params) {
        // The parse must come first because `buildPlotData` reads the fields it fills.
        parseCodeChar(params[0]);
        String plotData=buildPlotData();

        return plotData;
    }

    //任务开始之前
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    //执行任务进度
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    //执行任务之后
    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            return;
        }

        ((DeviceDetailActivity) context).sendDataViaBluetooth(result);

    }

    /**
     * Works in two passes over `strokes`: the first finds `maxRadius`, and the second rotates,
     * negates and shifts each point into integer text.
     */
    private String buildPlotData() {
        if (strokes == null) {
            return "";
        }

        // At 90 degrees sin is 1 and cos is about 6.1e-17 rather than exactly 0, so the products
        // are slightly off integers before truncation.
        double sin_value = Math.sin((angle * Math.PI) / 180);
        double cos_value = Math.cos((angle * Math.PI) / 180);

        //maxRadius 为了得到旋转之后需要添加的Y方向平移的距离
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<String> stroke = strokes.get(i);
            for (int i1 = 0; i1 < stroke.size(); i1++) {
                String point = stroke.get(i1);
                String[] points = point.split(",");
                if (2 != points.length) {
                    continue;
                }
                String px = points[0];
                String py = points[1];

                if (py.isEmpty() || px.isEmpty()) {
                    continue;
                }

                // This is the rotated Y before negation, truncated toward zero. With angle 90,
                // point (30,40) gives 30*1 + 40*~0 = 30.
                int y_adds = (int) (Float.parseFloat(px) * sin_value + Float.parseFloat(py) * cos_value);
                maxRadius = Math.max(maxRadius, Math.abs(y_adds));
            }
        }

        ArrayList<ArrayList<String>> strokesArrayts = new ArrayList<>();
        for (int i = 0; i < strokes.size(); i++) {
            ArrayList<String> stroke = strokes.get(i);
            ArrayList<String> strokes_byte = new ArrayList<>();
            for (int i1 = 0; i1 < stroke.size(); i1++) {
                String point = stroke.get(i1);
                String[] points = point.split(",");
                if (2 != points.length) {
                    continue;
                }

                String px = points[0];
                String py = points[1];

                if (py.isEmpty() || px.isEmpty()) {
                    continue;
                }

                float nx;
                float ny;
                nx = Float.parseFloat(px);
                ny = Float.parseFloat(py);

                //旋转后取反，Y方向再平移maxRadius
                int rx = (int) -(nx * cos_value - ny * sin_value);
                int ry = (int) -(nx * sin_value + ny * cos_value) + maxRadius;
                strokes_byte.add("" + rx + "," + ry);
            }
            strokesArrayts.add(strokes_byte);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strokesArrayts.size(); i++) {
            ArrayList<String> stroke = strokesArrayts.get(i);

            for (int i1 = 0; i1 < stroke.size(); i1++) {
                // The first point of each stroke gets "U" and the rest get "D"; an empty stroke
                // contributes nothing.
                if (i1 == 0) {
                    sb.append("U");
                } else {
                    sb.append("D");
                }

                String point = stroke.get(i1);
                if (keyList != null && keyList.size() > 0) {
                    char[] coords = point.toCharArray();
                    for (int j = 0; j < coords.length; j++) {
                        if(coords[j] != '-' && coords[j] != ','){
                            sb.append(coords[j]+"");
                        }else{
                            sb.append(coords[j]);
                        }
                    }
                }else{
                    sb.append(point);
                }
                sb.append(" ");
            }
        }
        // Every output ends with a "U0,0 " point and the "@ " terminator, so one point (40,0)
        // produces "U40,0 U0,0 @ ".
        sb.append("U0,0");
        sb.append(" ");

        //加上@结束符
        sb.append("@ ");

        LogUtils.i("plt_data", sb.toString());

        return sb.toString();
    }
}

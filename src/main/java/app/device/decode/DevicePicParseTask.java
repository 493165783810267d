/*
 * Reads a coded pen-path text file in the background, decodes each point through a ten-character
 * code table carried in its first token, transforms the points, and re-encodes them as one command
 * string. parseFile drives the work: buildCodeList builds the table, toIndexCode turns each coded
 * coordinate into index digits, shiftPoint centres the points, negateCoordinate mirrors X when
 * mirror is set, rotatePoint turns them by rotation, computeBounds measures the result and a
 * second shiftPoint moves it back before buildOutput writes the string. The min/max and bounds
 * fields are written and then read again within one parseFile call. onPreExecute shows a wait
 * dialog, and onPostExecute hides it and hands the string to sendDataViaBluetooth on the
 * DeviceDetailActivity that must be the context.
 */
package app.device.decode;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import app.device.LoadingDialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves one run, since an AsyncTask may be executed only once; the mirror and
 * rotation given to the constructor apply to every point of that run.
 */
public class DevicePicParseTask extends AsyncTask<String, Integer, String> {
    public final String tag = "PicfileTask";
    public Context context;
    public boolean mirror;
    public float rotation;

    public int stepCount = 0;
    public int stepTotal = 0;
    /*获取坐标有效数据边界值*/
    public int minX = 0;// 最小x
    public int maxX = 0;// 最大x
    public int minY = 0;// 最小y
    public int maxY = 0;// 最大y

    //坐标跨度
    public int spanX;
    /**
     * spanX and spanY are set in parseFile as maxX-minX and maxY-minY after all points are read;
     * their halves locate the centre used for the first shift.
     */
    public int spanY;

    /*计算有效边界值*/
    public int boundsMinX = 0;// 最小x
    /**
     * The bounds fields hold the box of the points after mirroring and rotation, filled by
     * computeBounds, while minX to maxY hold the box of the decoded points before any transform.
     */
    public int boundsMaxX = 0;// 最大x
    public int boundsMinY = 0;// 最小y
    public int boundsMaxY = 0;// 最大y

    public ArrayList<ArrayList<String>> strokes = new ArrayList<ArrayList<String>>();


    /**
     * Builds the output from a fixed header token, a fixed preamble of four moves (up at the
     * origin, down at the origin, down to (0,40), up at the origin), every point with each digit
     * passed through mapDigit and each minus kept, then a final up move to the origin and a
     * closing "@ ". Entries that do not split into two non-empty parts are left out. For example
     * "D-12,7" is written as "D-09,3".
     */
    private String buildOutput(ArrayList<String> pointList) {
        // code0 and code40 are the mapped forms of 0 and 40, which by the map in mapDigit come out
        // as "2" and "82".
        String code0 = mapDigit("0");
        StringBuilder code40Sb = new StringBuilder();
        char[] code40Arr = "40".toCharArray();
        for (int j = 0; j < code40Arr.length; j++) {
            code40Sb.append(mapDigit(code40Arr[j] + ""));
        }
        String code40 = code40Sb.toString();

        StringBuilder sb = new StringBuilder();
        // The header token is a fixed string written as it stands, not built from the table read
        // in parseFile.
        sb.append("IN WSJP=6240092912 ");
        sb.append("U" + code0 + "," + code0);
        sb.append(" ");
        sb.append("D" + code0 + "," + code0);
        sb.append(" ");
        sb.append("D" + code0 + "," + code40);
        sb.append(" ");
        sb.append("U" + code0 + "," + code0);
        sb.append(" ");
        for (int i = 0; i < pointList.size(); i++) {
            String str = pointList.get(i);
            // The first character is kept as the pen flag, and the rest with every U and D removed
            // is the x,y pair.
            String upDown = str.substring(0, 1); //起笔或收笔Key
            String val = str.replaceAll("U", "")
                    .replaceAll("D", "");
            String[] coordinateXY = val.split(",");
            if (2 != coordinateXY.length) {
                continue;
            }
            String coordinateX = coordinateXY[0];
            String coordinateY = coordinateXY[1];
            if (coordinateY.isEmpty() || coordinateX.isEmpty()) {
                continue;
            }

            StringBuilder coordinateXSb = new StringBuilder();
            StringBuilder coordinateYSb = new StringBuilder();
            //X坐标转成目标坐标系统
            {
                char[] coordinateXArr = coordinateX.toCharArray();
                for (int j = 0; j < coordinateXArr.length; j++) {
                    String xSignal = coordinateXArr[j] + "";
                    if ("-".equals(xSignal)) {
                        coordinateXSb.append(xSignal + ""); //负号保留正常数字
                    } else {
                        coordinateXSb.append(mapDigit(xSignal + ""));
                    }
                }
            }

            //Y坐标转成目标坐标系统
            {
                char[] coordinateYArr = coordinateY.toCharArray();
                for (int j = 0; j < coordinateYArr.length; j++) {
                    String ySignal = coordinateYArr[j] + "";
                    if ("-".equals(ySignal)) {
                        coordinateYSb.append(ySignal + ""); //负号保留正常数字
                    } else {
                        coordinateYSb.append(mapDigit(ySignal + ""));
                    }
                }
            }
            // The first point is written twice, once here and once by the append below.
            if (i == 0) {
                sb.append(upDown + coordinateXSb + "," + coordinateYSb);
                sb.append(" ");
            }


            sb.append(upDown + coordinateXSb + "," + coordinateYSb);
            sb.append(" ");

        }
        // The closing up move to the origin and the "@ " token end every output, even when no
        // point was written.
        sb.append("U" + code0 + "," + code0);
        sb.append(" ");
        sb.append("@ ");

        return sb.toString();
    }


    /**
     * rotation is in degrees and is halved in rotatePoint; context must be a DeviceDetailActivity
     * because onPostExecute casts it.
     */
    public DevicePicParseTask(boolean mirror, float rotation, Context context) {
        this.context = context;
        this.mirror = mirror;
        this.rotation = rotation;
    }

    /**
     * 字符映射到目标坐标系统某一个编码
     */
    private String mapDigit(String str) {
        // Each decimal digit maps to one different digit, so the map is a one-to-one swap of 0 to
        // 9; any other string, including one of several characters, gets null.
        HashMap<String, String> map = new HashMap<>();
        map.put("0", "2");
        map.put("1", "0");
        map.put("2", "9");
        map.put("3", "7");
        map.put("4", "8");
        map.put("5", "6");
        map.put("6", "4");
        map.put("7", "3");
        map.put("8", "5");
        map.put("9", "1");
        return map.get(str);
    }

    /**
     * Returns null when no file exists at path, otherwise whatever parseFile gives.
     */
    private String readFileIfExists(String path) {
        String res = null;
        File infile = new File(path);
        if (infile.exists()) {
            res = parseFile(path);
        }
        return res;
    }

    /**
     * Returns null when the text is empty after stripping or its first token lacks the table
     * marker; returns "" for an empty file, a table that is not exactly ten characters, or any
     * exception; otherwise returns the string from buildOutput.
     */
    private String parseFile(String path) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            // available() is taken as the whole file size and a single read fills the buffer; an
            // empty file leaves the buffer null and so returns "".
            int len = fis.available();
            byte[] buf = null;
            if (len > 0) {
                buf = new byte[len];
                fis.read(buf);
            }
            fis.close();
            if (buf == null) {
                return "";
            }
            // Decoded with the platform default charset.
            String bufStr = new String(buf);
            bufStr = bufStr.trim();
            // Every "IN " and " @" is removed so that what is left is the table token followed by
            // the space-separated point tokens.
            bufStr = bufStr.replaceAll("IN ", "");
            bufStr = bufStr.replaceAll(" @", "");

            bufStr = bufStr.trim();
            if (TextUtils.isEmpty(bufStr)) {
                return null;
            }
            String[] arr = bufStr.split(" ");
            if (0 == arr.length) {
                return null;
            }
            // The first token carries the table after its marker; what remains must be exactly ten
            // characters or buildCodeList returns null and the method returns "".
            String codeTableStr = arr[0];
            if (TextUtils.isEmpty(codeTableStr)) {
                return null;
            }
            if (!codeTableStr.contains("WSJP=")) {
                return null;
            } else {
                codeTableStr = codeTableStr.trim();
            }
            codeTableStr = codeTableStr.replaceAll("WSJP=", "");

            ArrayList<String> codeTable = buildCodeList(codeTableStr);
            if (codeTable == null || 0 >= codeTable.size()) {
                return "";
            }
            ArrayList<String> pointList = new ArrayList<String>();//有效起笔收笔List
            int backNum = 0;
            boolean firstPoint = true;
            // Starts at 1 because arr[0] is the table; each token is a pen flag, coded x, a comma
            // and coded y, and tokens that do not split into exactly two parts are skipped.
            for (int i = 1; i < arr.length; i++) {
                String str = arr[i];
                //坐标取值
                String[] coordinateXY = str.split(",");
                if (null == coordinateXY || 2 != coordinateXY.length) {
                    continue;
                }
                String coordinateX = coordinateXY[0];
                String coordinateY = coordinateXY[1];

                // toIndexCode keeps the U or D flag on x and replaces each coded character by its
                // table index; y carries no flag.
                String indexX = toIndexCode(codeTable, coordinateX);
                String indexY = toIndexCode(codeTable, coordinateY);
                int x;
                int y;
                {
                    // Any minus is stripped and applied as a sign; an index with no digits left,
                    // such as a lone flag, makes parseInt throw and ends the whole parse with "".
                    String codeS1 = indexX.replaceAll("U", "").replaceAll("D", "");
                    if (codeS1.contains("-")) {
                        codeS1 = codeS1.replaceAll("-", "");
                        x = Integer.parseInt(codeS1) * -1;
                    } else {
                        x = Integer.parseInt(codeS1);
                    }
                    String codeS2 = indexY.replaceAll("U", "").replaceAll("D", "");
                    if (codeS2.contains("-")) {
                        codeS2 = codeS2.replaceAll("-", "");
                        y = Integer.parseInt(codeS2) * -1;
                    } else {
                        y = Integer.parseInt(codeS2);
                    }
                }

                //(0,0)点计数跳过，其后的第一个点同样跳过
                if (0 == x && 0 == y) {
                    // A run of origin points is counted and dropped, and the first non-origin
                    // point after it is dropped too: for tokens decoding to (0,0), (0,0), (3,4),
                    // (5,6), only (5,6) is kept.
                    backNum++;
                    continue;
                }
                if (0 < backNum) {
                    backNum = 0;
                    continue;
                }

                //获取有效坐标区域轴范围
                {
                    // The first kept point seeds all four values so the box does not include the
                    // initial zeros; if no point is kept they keep their earlier values.
                    if (firstPoint) {
                        minX = x;
                        maxX = x;
                        minY = y;
                        maxY = y;
                        firstPoint = false;
                    }
                    if (minX > x) {
                        minX = x;
                    }
                    if (maxX < x) {
                        maxX = x;
                    }
                    if (minY > y) {
                        minY = y;
                    }
                    if (maxY < y) {
                        maxY = y;
                    }
                }

                // Stored as flag, x indices, comma, y indices, for example "D12,-3", the form the
                // shift, mirror and rotate helpers parse.
                pointList.add(indexX + "," + indexY);

            }
            {

                LogUtils.e(minX + "---------" + maxX);
                LogUtils.e(minY + "---------" + maxY);
                spanX = maxX - minX;
                spanY = maxY - minY;

                // The integer centre of the box: for minX 10 and maxX 25, spanX is 15 and offsetX
                // is 10 + 7 = 17.
                int offsetX = (minX + spanX / 2);
                int offsetY = (minY + spanY / 2);
                ArrayList<String> pointOffsetList = new ArrayList<>();
                // Subtracting the centre puts the middle of the box at the origin, so mirroring
                // and rotation turn about it.
                for (int i = 0; i < pointList.size(); i++) {
                    String offsetStr = pointList.get(i);
                    //偏移到坐标系统中心
                    offsetStr = shiftPoint(offsetStr, offsetX, offsetY);
                    pointOffsetList.add(offsetStr);
                }
                //画面镜像操作
                //X负负得正
                ArrayList<String> pointMirrorList = pointOffsetList;
                // Mirroring negates x only; without mirror the centred list is passed on
                // unchanged.
                if (mirror) {
                    LogUtils.e("-----------------4:");
                    pointMirrorList = new ArrayList<>();
                    for (int i = 0; i < pointOffsetList.size(); i++) {
                        String offsetStr = pointOffsetList.get(i);
                        String mirrorPoint = negateCoordinate(offsetStr);
                        pointMirrorList.add(mirrorPoint);
                        LogUtils.e(offsetStr + "&&&&&&&&" + mirrorPoint);
                    }
                }
                //画面旋转
                ArrayList<String> pointRotationList = pointMirrorList;
                // Rotation is skipped only when rotation is exactly 0.
                if (0f != rotation) {
                    LogUtils.e("-----------------5:");
                    pointRotationList = new ArrayList<>();
                    for (int i = 0; i < pointMirrorList.size(); i++) {
                        String mirrorPoint = pointMirrorList.get(i);
                        String rotationPoint = rotatePoint(mirrorPoint, this.rotation);
                        pointRotationList.add(rotationPoint);
                    }
                }

                //get bounds min * max
                computeBounds(pointRotationList);
                LogUtils.e("-----------------6:");

                //按照有效边框中心对齐
                int offsetX2 = (minX - boundsMinX) * -1;
                // offsetX2 is boundsMinX - minX and shiftPoint subtracts it, so the lower-left
                // corner of the transformed box lands on the original (minX, minY); for minX 10
                // and boundsMinX -8, offsetX2 is -18 and a point at -8 moves to 10.
                int offsetY2 = (minY - boundsMinY) * -1;

                ArrayList<String> pointOffsetList2 = new ArrayList<>();
                for (int i = 0; i < pointRotationList.size(); i++) {
                    String offsetStr = pointRotationList.get(i);
                    offsetStr = shiftPoint(offsetStr, offsetX2, offsetY2);
                    pointOffsetList2.add(offsetStr);
                }


                return buildOutput(pointOffsetList2);
            }
        } catch (Exception e) {
            // Any parse or number error is printed and the caller gets "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Negates x and keeps y as text: "U5,3" becomes "U-5,3" and "D-12,7" becomes "D12,7"; entries
     * without a U or D flag or without exactly two parts come back unchanged, and an empty part
     * gives "".
     */
    private String negateCoordinate(String str) {
        LogUtils.e("-----------------44:");
        String upDown = str.substring(0, 1); //起笔或收笔Key
        if (!(upDown.equals("U") || upDown.equals("D"))) {
            return str;
        }
        String val = str.replaceAll("U", "")
                .replaceAll("D", "");
        String[] coordinateXY = val.split(",");
        if (2 != coordinateXY.length) {
            return str;
        }
        int coordinateX;
        String coordinateXStr = coordinateXY[0];
        String coordinateY = coordinateXY[1];
        if (coordinateY.isEmpty() || coordinateXStr.isEmpty()) {
            return "";
        }

        if (coordinateXStr.contains("-")) {
            coordinateXStr = coordinateXStr.replaceAll("-", "");
            coordinateX = Integer.parseInt(coordinateXStr);
        } else {
            coordinateX = Integer.parseInt(coordinateXStr) * -1;
        }

        LogUtils.e(coordinateX + "&&&&&&" + coordinateXStr + "&&&&&" + coordinateY);
        return upDown + coordinateX + "," + coordinateY;
    }

    @Override
    public String doInBackground(String... strings) {
        // strings[0] is the file path; a null result means no file was found there.
        String result = readFileIfExists(strings[0]);

        return result;

    }

    @Override
    public void onPreExecute() {
        LoadingDialogManager.getInstance().show(context, context.getString(R.string.u_msg_wait));
    }


    @Override
    public void onPostExecute(String strings) {
        super.onPostExecute(strings);

        // The dialog is dismissed before the cancel check, so a cancelled run still closes it.
        LoadingDialogManager.getInstance().dismiss();
        // When not cancelled, the result, which may be null or "", goes to sendDataViaBluetooth; a
        // context of any other type makes the cast throw ClassCastException.
        if (isCancelled()) {
            return;
        }

        {
            ((DeviceDetailActivity)context).sendDataViaBluetooth(strings);
        }


    }

    /**
     * 构建代码表
     */
    public ArrayList<String> buildCodeList(String stringCodeList) {
        // Turns the ten characters into ten entries: later repeats of a character become "s", each
        // "s" is replaced in order by the smallest digit absent from the input, and then the odd
        // positions are placed ahead of the even ones. For "0123456789" the result is
        // 1,3,5,7,9,0,2,4,6,8, so toIndexCode maps "1" to 0 and "0" to 5; for "0012345678" the
        // second 0 becomes 9.
        ArrayList<String> codeList = new ArrayList<String>();
        if (stringCodeList == null || stringCodeList.length() != 10) {
            return null;
        }
        char[] ca = stringCodeList.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            codeList.add(ca[i] + "");
        }

        // dcl ends up holding only the digits that do not occur in the input; every digit present
        // is set to -1.
        Integer dcl[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        for (int i = 0; i < dcl.length; i++) {
            if (codeList.indexOf(dcl[i] + "") >= 0) {
                dcl[i] = -1;
            }
        }

        {
            for (int i = 0; i < codeList.size(); i++) {
                String a = "" + codeList.get(i);
                if (a.equals("s")) {
                    continue;
                }
                for (int j = i + 1; j < codeList.size(); j++) {
                    String b = "" + codeList.get(j);
                    if (a.equals(b) && !b.equals("s")) {
                        codeList.set(j, "s");
                    }
                }
            }
        }
        for (int i = 0; i < codeList.size(); i++) {
            String c = "" + codeList.get(i);
            if (c.equals("s")) {
                for (int j = 0; j < dcl.length; j++) {
                    if (dcl[j] >= 0) {
                        codeList.set(i, dcl[j] + "");
                        dcl[j] = -1;
                        break;
                    }
                }
            }

        }
        ArrayList<String> codeList2 = new ArrayList<String>();
        ArrayList<String> codeList3 = new ArrayList<String>();
        // i walks 1, 3, 5, 7, 9, putting each odd position in codeList2 and its even neighbour in
        // codeList3.
        for (int i = 1; i < codeList.size(); i = i + 2) {
            codeList2.add(codeList.get(i));
            codeList3.add(codeList.get(i - 1));
        }
        codeList2.addAll(codeList3);

        return codeList2;
    }

    /*坐标平移*/
    private String shiftPoint(String str, int shiftX, int shiftY) {
        // Subtracts shiftX and shiftY from a flagged integer point: "D12,-3" shifted by (2,-5)
        // becomes "D10,2"; unflagged or malformed entries come back unchanged and an empty part
        // gives "".
        String upDown = str.substring(0, 1); //起笔或收笔Key
        if (!(upDown.equals("U") || upDown.equals("D"))) {
            return str;
        }
        String val = str.replaceAll("U", "")
                .replaceAll("D", "");
        String[] coordinateXY = val.split(",");
        if (2 != coordinateXY.length) {
            return str;
        }
        String coordinateX = coordinateXY[0];
        String coordinateY = coordinateXY[1];
        if (coordinateY.isEmpty() || coordinateX.isEmpty()) {
            return "";
        }

        int x;
        {
            if (coordinateX.contains("-")) {
                coordinateX = coordinateX.replaceAll("-", "");
                x = Integer.parseInt(coordinateX) * -1;
            } else {
                x = Integer.parseInt(coordinateX);
            }
        }

        int y;
        {
            if (coordinateY.contains("-")) {
                coordinateY = coordinateY.replaceAll("-", "");
                y = Integer.parseInt(coordinateY) * -1;
            } else {
                y = Integer.parseInt(coordinateY);
            }
        }

        x = (x - shiftX);
        y = (y - shiftY);

        return upDown + x + "," + y;
    }

    /**
     * Widens the bounds fields with each point; the first point sets all four, as in parseFile.
     */
    private void computeBounds(ArrayList<String> rotationList) {
        // Splits on the comma before stripping flags, and a malformed number throws to parseFile's
        // catch; with an empty list the bounds keep their earlier values, which then feed
        // offsetX2.
        int x, y;
        boolean firstPoint = true;
        for (int i = 0; i < rotationList.size(); i++) {
            String offsetStr = rotationList.get(i);
            String[] coordinateXY = offsetStr.split(",");
            if (null == coordinateXY || 2 != coordinateXY.length) {
                continue;
            }
            String coordinateXStr = coordinateXY[0];
            String coordinateYStr = coordinateXY[1];
            String xS = coordinateXStr.replaceAll("U", "").replaceAll("D", "");
            if (xS.contains("-")) {
                xS = xS.replaceAll("-", "");
                x = Integer.parseInt(xS) * -1;
            } else {
                x = Integer.parseInt(xS);
            }

            String yS = coordinateYStr.replaceAll("U", "").replaceAll("D", "");
            if (yS.contains("-")) {
                yS = yS.replaceAll("-", "");
                y = Integer.parseInt(yS) * -1;
            } else {
                y = Integer.parseInt(yS);
            }

            {
                if (firstPoint) {
                    boundsMinX = x;
                    boundsMaxX = x;
                    boundsMinY = y;
                    boundsMaxY = y;
                    firstPoint = false;
                }
                if (boundsMinX > x) {
                    boundsMinX = x;
                }
                if (boundsMaxX < x) {
                    boundsMaxX = x;
                }
                if (boundsMinY > y) {
                    boundsMinY = y;
                }
                if (boundsMaxY < y) {
                    boundsMaxY = y;
                }
            }

        }
    }

    /**
     * Rotates a flagged point about the origin with the usual rotation matrix but by half of
     * angle, and the int casts cut toward zero: at 120 the turn is 60 degrees, so "U4,2" gives x
     * 4*0.5-2*0.866 = 0.27 and y 4*0.866+2*0.5 = 4.46, that is "U0,4".
     */
    private String rotatePoint(String offsetStr, float angle) {
        String upDown = offsetStr.substring(0, 1);
        if (!(upDown.equals("U") || upDown.equals("D"))) {
            return offsetStr;
        }
        String val = offsetStr.replaceAll("U", "")
                .replaceAll("D", "");
        String[] coordinateXY = val.split(",");
        if (2 != coordinateXY.length) {
            return offsetStr;
        }
        String coordinateX = coordinateXY[0];
        String coordinateY = coordinateXY[1];
        if (coordinateY.isEmpty() || coordinateX.isEmpty()) {
            return "";
        }

        int x, y;
        {
            if (coordinateX.contains("-")) {
                coordinateX = coordinateX.replaceAll("-", "");
                x = Integer.parseInt(coordinateX) * -1;
            } else {
                x = Integer.parseInt(coordinateX);
            }
        }

        {
            if (coordinateY.contains("-")) {
                coordinateY = coordinateY.replaceAll("-", "");
                y = Integer.parseInt(coordinateY) * -1;
            } else {
                y = Integer.parseInt(coordinateY);
            }
        }

        // 将旋转的角度转换弧度
        double hudu = (angle * 0.5) * Math.PI / 180;
        // 同正弦函数
        double sinVal = Math.sin(hudu);
        // 同余弦函数
        double cosVal = Math.cos(hudu);
        double intercepted_x = x * cosVal - y * sinVal;
        double intercepted_y = x * sinVal + y * cosVal;
        return upDown + (int) intercepted_x + "," + (int) intercepted_y;
    }

    /*编码数字转换成索引*/
    private String toIndexCode(ArrayList<String> codeTable, String pointK) {
        // Keeps a leading U or D and every minus sign and writes each other character as its first
        // index in codeTable; characters not in the table are logged and dropped, and null or
        // empty input gives "". With table 1,3,5,7,9,0,2,4,6,8, "D-10" becomes "D-05".
        StringBuilder sb = new StringBuilder();
        if (null == pointK || pointK.isEmpty()) {
            return sb.toString();
        }
        String sK = pointK.substring(0, 1); //起笔或收笔->保留字段
        if (sK.equals("D") || sK.equals("U")) {
            pointK = pointK.replaceAll(sK, "");
            sb.append(sK);
        }
        {
            char[] pkArr = pointK.toCharArray();
            for (int j = 0; j < pkArr.length; j++) {
                String charAt = pkArr[j] + "";
                if ("-".equals(charAt)) {
                    sb.append(charAt + ""); //负号保留
                    continue;
                }
                int c = codeTable.indexOf(charAt + "");
                if (c >= 0) {
                    sb.append(c + "");
                } else {
                    LogUtils.i(pkArr[j] + "&&&&&&");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

}

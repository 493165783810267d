/*
 * Reads the same kind of coded pen-path file as DevicePicParseTask but turns it into strokes of
 * float points rather than an output string. parseFile builds the code table with buildCodeList,
 * decodes each coordinate with toIndexCode, divides it by 40, tracks the box, starts a new stroke
 * at each up move and shifts every point by the box minimum with shiftPoint. The results live in
 * the strokes and min/max fields, read through the getters; the returned string carries no data.
 * onPostExecute closes the wait dialog and calls populateEditor on the ProfileCustomActivity that
 * must be the context.
 */
package app.device.decode;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.ProfileCustomActivity;

import app.device.LoadingDialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ProfilePicParseTask extends AsyncTask<String, Integer, String> {

    /**
     * Bounds of the parsed points; they stay 0 when no point was parsed.
     */
    public  float minX=0,maxX=0,minY=0,maxY=0;//有效边界内容

    /**
     * Set in parseFile to maxX-minX and maxY-minY, in units of index divided by 40.
     */
    public float spanX,spanY;

    /**
     * One list per stroke, each point written as "x,y" floats relative to the box minimum, for
     * example "0.0,1.25".
     */
    public ArrayList<ArrayList<String>> strokes = new ArrayList<ArrayList<String>>();

    public ArrayList<ArrayList<String>> getStrokes() {
        return strokes;
    }
    /**
     * minX and minY are the amount removed from every point, so adding them back gives the decoded
     * position.
     */
    public float getMinX() {
        return minX;
    }
    public float getMinY() {
        return minY;
    }

    public Context context;
    /**
     * context must be a ProfileCustomActivity because onPostExecute casts it.
     */
    public ProfilePicParseTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute(){
        LoadingDialogManager.getInstance().show(context, context.getString(R.string.u_msg_wait));
    }

    @Override
    public String doInBackground(String... strings) {
        // A null result means no file existed at the path; success and most failures both give "".
        String res =null;
        File infile = new File(strings[0]);
        if(infile.exists()) {
            res = parseFile(strings[0]);
        }
        return res;
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }


    @Override
    public void onPostExecute(String strings) {
        super.onPostExecute(strings);

        LoadingDialogManager.getInstance().dismiss();
        // When not cancelled, populateEditor is called even if parsing failed, in which case
        // strokes may be empty.
        if(isCancelled()) {
            return;
        }

        {
            ((ProfileCustomActivity)context).populateEditor();
        }


    }

    /**
     * Same checks as in DevicePicParseTask: null for empty text or a missing table marker, "" for
     * an empty file, a bad table, an exception, and also for success.
     */
    private String parseFile(String path) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            int len = fis.available();
            byte[] buf = null;
            if(len>0) {
                buf = new byte[len];
                fis.read(buf);
            }
            fis.close();
            if (buf==null){
                return "";
            }
            String bufStr = new String(buf);
            bufStr=bufStr.trim();
            bufStr=bufStr.replaceAll("IN ","");
            bufStr=bufStr.replaceAll(" @","");
            bufStr=bufStr.trim();
            if (TextUtils.isEmpty(bufStr)){
                return null;
            }
            String[] arr = bufStr.split(" ");
            if (0==arr.length){
                return null;
            }
            String codeTableStr = arr[0];
            if (TextUtils.isEmpty(codeTableStr)){
                return null;
            }
            if (!codeTableStr.contains("WSJP=")){
                return null;
            }else {
                codeTableStr = codeTableStr.trim();
            }
            codeTableStr = codeTableStr.replaceAll("WSJP=","");

            ArrayList<String> codeTable = buildCodeList(codeTableStr);
            if (codeTable==null||0>=codeTable.size()){
                return "";
            }
            ArrayList<ArrayList<String>> pointList = new ArrayList<>();//笔画列表
            ArrayList<String> stroke = new ArrayList<>();//当前笔画

            int backNum = 0;
            boolean firstPoint = true;
            // Tokens need exactly two comma parts and a U or D first character; others are
            // skipped.
            for (int i = 1;i<arr.length;i++){
                String str = arr[i];
                String[] coordinateXY = str.split(",");
                if (null==coordinateXY || 2!=coordinateXY.length){
                    continue;
                }


                String upDown = str.substring(0,1); //起笔或收笔Key
                if (!(upDown.equals("U")||upDown.equals("D"))){
                    continue;
                }

                String coordinateX = coordinateXY[0];
                String coordinateY = coordinateXY[1];

                String indexX = toIndexCode(codeTable,coordinateX);
                String indexY = toIndexCode(codeTable,coordinateY);

                float x;
                float y;
                {
                    // Indices are divided by 40, so x index 80 gives 2.0 and y index 10 gives
                    // 0.25; parseInt takes the minus that toIndexCode keeps, and an index with no
                    // digits throws and ends the parse with "".
                    float scale = 40;
                    int xInt = Integer.parseInt(indexX.replaceAll("U","").replaceAll("D",""));
                    x = (float) xInt/scale;
                    int yInt = Integer.parseInt(indexY.replaceAll("U","").replaceAll("D",""));
                    y = (float) yInt/scale;
                    //(0,0)点计数跳过，其后的第一个点同样跳过
                    if (0==x && 0==y){
                        // Origin points are counted and dropped together with the first non-origin
                        // point after them: for (0,0), (3,4), (5,6) only (5,6) is kept.
                        backNum++;
                        continue;
                    }
                    if (0<backNum){
                        backNum=0;
                        continue;
                    }


                    // The first kept point seeds all four bounds so the box does not include the
                    // initial zeros.
                    if(firstPoint){
                        minX=x;
                        maxX=x;
                        minY=y;
                        maxY=y;
                        firstPoint=false;
                    }
                    if(minX>x){
                        minX=x;
                    }
                    if(maxX<x){
                        maxX=x;
                    }
                    if(minY>y){
                        minY=y;
                    }
                    if(maxY<y){
                        maxY=y;
                    }

                }

                {
                    // point holds no flag, only the two floats. An up move closes the current
                    // stroke if it has points and opens a new one starting with itself; a down
                    // move extends the current stroke, so U, D, D, U, D gives the strokes [U,D,D]
                    // and [U,D].
                    String point = x+","+y;
                    LogUtils.e("===========:"+point);
                    if (upDown.equals("U")){
                        if (0<stroke.size()){
                            if (!point.equals("U0,0")){
                                pointList.add(stroke);
                            }

                            stroke = new ArrayList<>();
                            stroke.add(point);
                        }else {
                            stroke.add(point);
                        }
                    }else if (upDown.contains("D")){
                        stroke.add(point);
                    }




                }


            }
            // The last stroke is always added, so with no kept points the result holds one empty
            // list.
            pointList.add(stroke);//添加最后一笔
            spanX = maxX-this.minX;
            spanY = maxY-minY;

            // Shifting by the box minimum moves its lower-left corner to (0,0): with minX 1.5, x
            // 2.0 becomes 0.5.
            float offsetX = (this.minX);
            float offsetY = (minY);

            for (int i = 0; i < pointList.size(); i++) {
                ArrayList<String> strokeOffset = pointList.get(i);

                ArrayList<String> pointOffsetList = new ArrayList<>();

                for (int j = 0;j<strokeOffset.size();j++) {
                    String offsetStr = strokeOffset.get(j);
                    //偏移到坐标原点
                    offsetStr = shiftPoint(offsetStr, offsetX, offsetY);
                    pointOffsetList.add(offsetStr);
                }

                strokes.add(pointOffsetList);
            }


            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 构建代码表
     */
    public ArrayList<String> buildCodeList(String stringCodeList){
        // Same table build as in DevicePicParseTask: repeats become the smallest missing digits
        // and the odd positions are moved ahead of the even ones.
        ArrayList<String> codeList = new ArrayList<String>();
        if (stringCodeList==null || stringCodeList.length()!=10 ){
            return null;
        }
        char[] ca = stringCodeList.toCharArray();
        for (int i =0;i<ca.length;i++){
            codeList.add(ca[i]+"");
        }

        Integer dcl[]={0,1,2,3,4,5,6,7,8,9};
        for (int i=0;i<dcl.length;i++){
            if (codeList.indexOf(dcl[i]+"")>=0){
                dcl[i]=-1;
            }
        }

        {
            for (int i = 0;i<codeList.size();i++){
                String a = codeList.get(i)+"";
                if (a.equals("s")){
                    continue;
                }
                for (int j = i+1;j<codeList.size();j++){
                    String b = codeList.get(j)+"";
                    if (a.equals(b) && !b.equals("s")){
                        codeList.set(j,"s");
                    }
                }
            }
        }
        for (int i = 0;i<codeList.size();i++){
            String c = codeList.get(i)+"";
            if (c.equals("s")){
                for (int j=0;j<dcl.length;j++){
                    if (dcl[j]>=0){
                        codeList.set(i,dcl[j]+"");
                        dcl[j]=-1;
                        break;
                    }
                }
            }

        }
        ArrayList<String> codeList2 = new ArrayList<String>();
        ArrayList<String> codeList3 = new ArrayList<String>();
        for (int i = 1;i<codeList.size();i=i+2){
            codeList2.add(codeList.get(i));
            codeList3.add(codeList.get(i-1));
        }
        codeList2.addAll(codeList3);

        return codeList2;
    }

    /*编码数字转换成索引*/
    private String toIndexCode(ArrayList<String> codeTable, String pointK) {
        // Same mapping as in DevicePicParseTask: the flag and minus signs are kept, each other
        // character becomes its table index, and unknown characters are dropped.
        StringBuilder sb = new StringBuilder();
        if (null==pointK||pointK.isEmpty()){
            return sb.toString();
        }
        String sK = pointK.substring(0,1); //起笔或收笔->保留字段
        if (sK.equals("D")||sK.equals("U")){
            pointK = pointK.replaceAll(sK,"");
            sb.append(sK);
        }
        {
            char[] pkArr = pointK.toCharArray();
            for (int j=0;j<pkArr.length;j++){
                String charAt = pkArr[j]+"";
                if ("-".equals(charAt)){
                    sb.append(charAt+""); //负号保留
                    continue;
                }
                int c = codeTable.indexOf(charAt+"");
                if (c>=0){
                    sb.append(c +"");
                }else {
                    LogUtils.i(pkArr[j]+"&&&&&&");
                }
            }
        }
        return sb.toString();
    }


    /*坐标平移*/
    private String shiftPoint(String str,float shiftX,float shiftY){
        // Works on unflagged float pairs: "2.0,1.25" shifted by (1.5,0.25) gives "0.5,1.0";
        // anything not splitting into two parts comes back unchanged, an empty part gives "", and
        // a non-number throws NumberFormatException.
        String[] coordinateXY = str.split(",");
        if (2!=coordinateXY.length){
            return str;
        }
        String coordinateX = coordinateXY[0];
        String coordinateY = coordinateXY[1];
        if (coordinateY.isEmpty()||coordinateX.isEmpty()){
            return "";
        }

        float x= 0f;
        {
            x = Float.parseFloat(coordinateX);
        }

        float y= 0f;
        {
            y = Float.parseFloat(coordinateY);
        }

        x = (x - shiftX);
        y = (y - shiftY);


        return  x + "," + y ;
    }


}

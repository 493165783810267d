/*
 * Turns a text file of encoded pen coordinates into a re-encoded, repositioned path string, on a
 * background thread. decodeResponse reads the file and parseResponse decodes it. parseResponse
 * undoes a per-file digit substitution built by interleaveDigits and mapCoordinate, drops the
 * first point after each run of (0,0) points, and tracks the bounds in shared fields. buildResult
 * then groups the points into strokes, picks a bounding box in computeExtremes and moves the
 * strokes with shiftAll. It prepends a fixed path, mirrors x in normalizePath, pads x, and encodes
 * the result with encodeAll. onPostExecute passes the result to the hosting activity and to a
 * DotsBitmapTask.
 */
package app.device.decode;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import app.tools.core.util.FileHelper;
import com.blankj.utilcode.util.FileIOUtils;
import app.device.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs once per instance, as any AsyncTask does, and keeps its state in public fields. The bound
 * and stroke fields fill up during one decode, and strokes is never cleared.
 */
public class SignalDecodeTask extends AsyncTask<String, Integer, String> {
    public Context context=null;
    /**
     * canvasHeight is used as the x extent and canvasWidth as the y extent: buildResult centres x
     * against 2416 and y against 7196.
     */
    public int canvasWidth=7196;
    public int canvasHeight=2416;
    /**
     * Subtracted from the vertical centring shift in buildResult, so a larger value places the
     * strokes higher, nearer y = 0.
     */
    public int gapOffset=0;
    /**
     * Set by parseResponse as maxX-minX and maxY-minY. computeExtremes and buildResult read them,
     * so parseResponse must run first.
     */
    public int spanX;
    public int spanY;
    /**
     * Fixed path in the same "U/D x,y" token format, prepended to the decoded strokes before
     * mirroring. Its x values run from 0 to 2417 and its y values from 0 to 7198.
     */
    public String SJPStr = "U2169,104 D2169,117 D2177,115 D2182,108 D2182,100 D2177,93 D2170,90 D2171,82 D2179,60 D2191,39 D2209,24 D2228,11 D2250,3 D2273,0 D2295,3 D2317,11 D2338,24 D2354,39 D2366,60 D2374,82 D2377,104 D2374,128 D2366,150 D2354,168 D2338,186 D2317,198 D2295,206 D2273,208 D2250,206 D2228,198 D2209,186 D2191,169 D2179,150 D2171,128 D2169,104 D2172,68 U41,104 D42,90 D43,82 D51,60 D63,39 D80,24 D99,11 D121,3 D145,0 D167,3 D189,11 D210,24 D225,39 D238,60 D246,82 D249,104 D246,128 D238,150 D225,168 D210,186 D189,198 D167,206 D145,208 D121,206 D99,198 D80,186 D63,168 D51,150 D43,128 D41,104 D44,68 U0,7094 D1,7080 D3,7070 D11,7048 D24,7029 D39,7012 D60,6999 D82,6991 D104,6990 D128,6991 D150,6999 D170,7012 D186,7029 D199,7048 D206,7070 D208,7094 D206,7116 D199,7138 D186,7158 D170,7174 D150,7187 D128,7194 D104,7198 D82,7194 D60,7187 D39,7174 D24,7158 D11,7138 D3,7116 D0,7094 D4,7056 U2209,7094 D2210,7080 D2212,7070 D2220,7048 D2232,7029 D2248,7012 D2269,6999 D2289,6991 D2313,6990 D2336,6991 D2358,6999 D2377,7012 D2395,7029 D2407,7048 D2415,7070 D2417,7094 D2415,7116 D2407,7138 D2395,7158 D2377,7174 D2358,7187 D2336,7194 D2313,7198 D2289,7194 D2269,7187 D2248,7174 D2232,7158 D2220,7138 D2212,7116 D2209,7094 D2213,7056";

    /**
     * The two largest horizontal jumps |Δx| between consecutive points, and the y of the first
     * point of each jump. They are filled by computeExtremes and used to pick the vertical box.
     */
    public int maxDeltaY=0;
    public int secondMaxDeltaY=0;
    public int maxDeltaYPos=0;
    public int secondMaxDeltaYPos=0;

    /**
     * The two largest vertical jumps |Δy| between consecutive points, and the x of the first point
     * of each jump, used to pick the horizontal box.
     */
    public int maxDeltaX=0;
    public int secondMaxDeltaX=0;
    public int maxDeltaXPos=0;
    public int secondMaxDeltaXPos=0;

    /**
     * Bounding box of the points. parseResponse sets it first and computeExtremes recomputes it
     * over the strokes.
     */
    public int minX=0;
    public int maxX=0;
    public int minY=0;
    public int maxY=0;

    /**
     * Mutable point. shiftAll changes it in place, so every stroke list that holds it sees the
     * change.
     */
    public class Point2{
        public int x;
        public int y;
        public Point2(int x,int y){
            this.x=x;
            this.y=y;
        }
        public int getX(){
            return this.x;
        }
        public int getY(){
            return this.y;
        }
        @Override
        public String toString(){
            String result="";
            result=this.x+","+this.y;
            return result;
        }
        /**
         * Subtracts rather than adds: offsetX(5) turns x=12 into 7. shiftAll passes negative
         * values to move points right or down.
         */
        public void offsetX(int px){
            this.x=this.x-px;
        }
        public void offsetY(int py){
            this.y=this.y-py;
        }
    }
    /**
     * Each inner list is one stroke: its first point came from a "U" token and the rest from "D"
     * tokens.
     */
    public ArrayList<ArrayList<Point2>> strokes =new ArrayList<ArrayList<Point2>>();
    /**
     * context must be a DeviceDetailActivity, because onPostExecute casts it.
     */
    public SignalDecodeTask(Context context,int gapOffset){
        this.context=context;
        this.gapOffset=gapOffset;
    }
    /**
     * Scans each stroke's consecutive point pairs for the two largest jumps on each axis and
     * recomputes the bounding box. Jumps whose first point lies strictly between 25% and 75% of
     * the span are ignored. The band is measured from zero, not from minX: with spanX=1000 a point
     * at x=300 is skipped and one at x=200 counts.
     */
    private void computeExtremes(){
        maxDeltaY=0;
        secondMaxDeltaY=0;
        maxDeltaYPos=0;
        secondMaxDeltaYPos=0;

        maxDeltaX=0;
        secondMaxDeltaX=0;
        maxDeltaXPos=0;
        secondMaxDeltaXPos=0;

        for (int i=0;i<this.strokes.size();i++){
            ArrayList<Point2> stroke=this.strokes.get(i);
            for (int j=1;j<stroke.size();j++){
                Point2 curPoint=stroke.get(j-1);
                Point2 nextPoint=stroke.get(j);
                LogUtils.e("777:"+curPoint.getX()+":"+curPoint.getY());
                // Despite its name, this value is the vertical change between the two points,
                // while its position is the x of the first point.
                int deltaX=Math.abs(nextPoint.getY()-curPoint.getY());
                // A new maximum demotes the old maximum to second place. Otherwise the jump can
                // only replace the second value, so equal jumps never displace the one already
                // held.
                if (deltaX>this.maxDeltaX){
                    //跳过中间区域的点
                    if (!(curPoint.getX()>this.spanX*0.25 && curPoint.getX()<this.spanX*0.75)){
                        this.secondMaxDeltaX=this.maxDeltaX;
                        this.secondMaxDeltaXPos=this.maxDeltaXPos;

                        this.maxDeltaX=deltaX;
                        this.maxDeltaXPos=curPoint.getX();
                    }
                }else{
                    if (deltaX>this.secondMaxDeltaX){
                        //跳过中间区域的点
                        if (!(curPoint.getX()>this.spanX*0.25 && curPoint.getX()<this.spanX*0.75)){
                            this.secondMaxDeltaX=deltaX;
                            this.secondMaxDeltaXPos=curPoint.getX();
                        }
                    }
                }
                // The horizontal change between the two points, recorded against the y of the
                // first point.
                int deltaY=Math.abs(nextPoint.getX()-curPoint.getX());
                if (deltaY>this.maxDeltaY){
                    //跳过中间区域的点
                    if (!(curPoint.getY()>this.spanY*0.25 && curPoint.getY()<this.spanY*0.75)){
                        this.secondMaxDeltaY=this.maxDeltaY;
                        this.secondMaxDeltaYPos=this.maxDeltaYPos;

                        this.maxDeltaY=deltaY;
                        this.maxDeltaYPos=curPoint.getY();
                    }

                }else{
                    if (deltaY>this.secondMaxDeltaY){
                        //跳过中间区域的点
                        if (!(curPoint.getY()>this.spanY*0.25 && curPoint.getY()<this.spanY*0.75)){
                            this.secondMaxDeltaY=deltaY;
                            this.secondMaxDeltaYPos=curPoint.getY();
                        }
                    }
                }
                // The first pair of the first stroke resets the box to its first point. Every
                // later pair widens the box only, so min/max are not reset when that stroke has
                // fewer than two points.
                if (i==0 && j<=1){
                    this.minX=curPoint.getX();
                    this.maxX=curPoint.getX();

                    this.minY=curPoint.getY();
                    this.maxY=curPoint.getY();
                }else{
                    if (this.minX>curPoint.getX()){
                        this.minX=curPoint.getX();
                    }
                    if (this.maxX<curPoint.getX()){
                        this.maxX=curPoint.getX();
                    }
                    if (this.minY>curPoint.getY()){
                        this.minY=curPoint.getY();
                    }
                    if (this.maxY<curPoint.getY()){
                        this.maxY=curPoint.getY();
                    }
                }
            }
            // The pair loop only looks at the first point of each pair, so the last point of every
            // stroke is added to the box here.
            Point2 nextPoint=stroke.get(stroke.size()-1);
            if (this.minX>nextPoint.getX()){
                this.minX=nextPoint.getX();
            }
            if (this.maxX<nextPoint.getX()){
                this.maxX=nextPoint.getX();
            }
            if (this.minY>nextPoint.getY()){
                this.minY=nextPoint.getY();
            }
            if (this.maxY<nextPoint.getY()){
                this.maxY=nextPoint.getY();
            }
        }
    }

    /**
     * Mirrors every x across the centre of the x extent (1208) and leaves y as it was. It moves
     * the centre to the origin, negates x, then moves back. Net result x' = 2416 - x, so x=100
     * becomes 100-1208=-1108, then 1108, then 2316.
     */
    private ArrayList<String> normalizePath(ArrayList<String> elSJPList){
        int offsetX=0;
        int offsetY=0;

        offsetY=this.canvasHeight/2;
        offsetX=this.canvasWidth/2;
        ArrayList<String> Step1Result=new ArrayList<String>();
        for (int i=0;i<elSJPList.size();i++){
            String el=elSJPList.get(i);
            // offsetPath subtracts its second argument from x, so this passes half the x extent
            // (canvasHeight/2) for x and half the y extent for y.
            el=this.offsetPath(el,offsetY,offsetX);
            Step1Result.add(el);
        }//所有坐标点平移
        LogUtils.e("-----------------4:");

        ArrayList<String> Step2Result=new ArrayList<String>();
        for (int i=0;i<Step1Result.size();i++){
            String el=Step1Result.get(i);
            String norEl=normalizeSegment(el);
            Step2Result.add(norEl);
            LogUtils.e(el+"&&&&&&&&"+norEl);
        }//Y轴对称
        LogUtils.e("-----------------6:");

        // The negated halves undo the earlier move: x-(-1208) adds 1208 back.
        offsetY=this.canvasHeight/2*-1;
        offsetX=this.canvasWidth/2*-1;
        ArrayList<String> Step3Result=new ArrayList<String>();
        for (int i=0;i<Step2Result.size();i++){
            String el=Step2Result.get(i);
            el=this.offsetPath(el,offsetY,offsetX);
            Step3Result.add(el);
        }//所有坐标点平移

        return Step3Result;
    }
    /**
     * Returns the token with offsetX subtracted from x and offsetY from y, for example ("D10,5",
     * 3, -2) gives "D7,7". Tokens without a U/D tag or without exactly two comma parts come back
     * unchanged.
     */
    private String offsetPath(String el,int offsetX,int offsetY){
        String pathTag=el.substring(0,1);
        if (pathTag.equals("U") || pathTag.equals("D")){
            String pathElData=el.replaceAll("U","").replaceAll("D","");
            String[] pathEls=pathElData.split(",");
            if (2==pathEls.length){
                String strX=pathEls[0];
                String strY=pathEls[1];
                // A token with an empty coordinate, such as "D,5", becomes an empty string instead
                // of being shifted.
                if (strY.isEmpty() || strX.isEmpty()){
                    el="";
                }else{
                    int x=0;
                    // Every "-" is stripped and the value negated, so "-12" parses to -12 and the
                    // shift then applies to the signed value.
                    if (strX.contains("-")){
                        strX=strX.replaceAll("-","");
                        x=Integer.parseInt(strX)*-1;
                    }else{
                        x=Integer.parseInt(strX);
                    }


                    int y=0;
                    if (strY.contains("-")){
                        strY=strY.replaceAll("-","");
                        y=Integer.parseInt(strY)*-1;
                    }else{
                        y=Integer.parseInt(strY);
                    }

                    return pathTag+(x-offsetX)+","+(y-offsetY);
                }
            }
        }
        return el;
    }

    /**
     * Negates x and keeps the y text exactly as written, so "D-40,7" becomes "D40,7" and "D40,7"
     * becomes "D-40,7". Empty coordinates give "" as in offsetPath.
     */
    private String normalizeSegment(String el){
        LogUtils.e("-----------------44:");
        String pathTag=el.substring(0,1);
        if (pathTag.equals("U") || pathTag.equals("D")){
            String pathElData=el.replaceAll("U","").replaceAll("D","");
            String[] pathEls=pathElData.split(",");
            if (2==pathEls.length){
                String strX=pathEls[0];
                String strY=pathEls[1];
                if (strY.isEmpty() || strX.isEmpty()){
                    el="";
                }else{
                    int x=0;
                    if (strX.contains("-")){
                        strX=strX.replaceAll("-","");
                        x=Integer.parseInt(strX);
                    }else{
                        x=Integer.parseInt(strX)*-1;
                    }


                    LogUtils.e(x+"&&&&&&"+strX+"&&&&&"+strY);
                    return pathTag+x+","+strY;
                }
            }
        }
        return el;
    }
    /**
     * Expects "IN WSJP=<10-char key> <x,y> ... @". It returns null for empty input or a first
     * token without "WSJP=". It returns "" when the key is not 10 characters or when parsing
     * throws, for example when a coordinate maps to an empty number. Otherwise it returns the
     * encoded string from buildResult.
     */
    private String parseResponse(String strCode){
        String uvIndex="";
        try {
            // Removes the frame markers so that splitting on spaces leaves the key token followed
            // by the point tokens.
            strCode=strCode.trim().replaceAll("IN ","").replaceAll(" @","").trim();
            if (TextUtils.isEmpty(strCode)){
                return null;
            }
            String[] strSJPList=strCode.split(" ");
            if (strSJPList.length==0){
                return null;
            }
            String strMapping=strSJPList[0];
            if (TextUtils.isEmpty(strMapping)){
                return null;
            }
            if (strMapping.contains("WSJP=")){
                strMapping=strMapping.trim().replaceAll("WSJP=","");
                // Builds the substitution list. A coordinate character decodes to its index in
                // this list.
                ArrayList<String> mapping= this.interleaveDigits(strMapping);
                if (mapping!=null && mapping.size()>0){
                    ArrayList<String> elSJPList=new ArrayList<String>();
                    int x=0;
                    int y=0;
                    int validPointsCount=0;
                    // Index 0 is the key, so points start at 1. Tokens without exactly one comma
                    // are skipped.
                    for (int i=1;i<strSJPList.length;i++){
                        String strPoint=strSJPList[i];
                        String[] strPointEls=strPoint.split(",");
                        if (strPointEls==null || 2!=strPointEls.length){
                            continue;
                        }
                        String strX=strPointEls[0];
                        String strY=strPointEls[1];
                        // Mapping keeps the U/D tag and "-" signs, so a decoded token still reads
                        // like "D12,-4".
                        strX=mapCoordinate(mapping,strX);
                        strY=mapCoordinate(mapping,strY);

                        String strX1=strX.replaceAll("U","").replaceAll("D","");
                        if (strX1.contains("-")){
                            x=Integer.parseInt(strX1.replaceAll("-",""))*-1;
                        }else{
                            x=Integer.parseInt(strX1);
                        }

                        String strY1=strY.replaceAll("U","").replaceAll("D","");
                        if (strY1.contains("-")){
                            y=Integer.parseInt(strY1.replaceAll("-",""))*-1;
                        }else{
                            y=Integer.parseInt(strY1);
                        }

                        // (0,0) points are counted but never stored.
                        if (x==0 && y==0){
                            validPointsCount+=1;
                        }else{
                            // The first non-zero point after any run of (0,0) points is dropped
                            // and the counter cleared, so only the point after it is kept.
                            if (validPointsCount>0){
                                validPointsCount=0;
                                continue;
                            }
                            //记录最小和最大坐标
                            if (this.minX==0){
                                // A minimum of 0 counts as unset and takes the next x. A negative
                                // minimum is kept, because any later value must be smaller to
                                // replace it.
                                this.minX=x;
                            }else{
                                if (this.minX>x){
                                    this.minX=x;
                                }
                            }
                            if (this.maxX<x){
                                this.maxX=x;
                            }
                            if (this.minY==0){
                                this.minY=y;
                            }else{
                                if (this.minY>y){
                                    this.minY=y;
                                }
                            }
                            if (this.maxY<y){
                                this.maxY=y;
                            }
                            elSJPList.add(strX+","+strY);
                        }
                    }
                    LogUtils.e(this.minX+"---------"+this.maxX);
                    LogUtils.e(this.minY+"---------"+this.maxY);
                    // The spans feed the middle-band filter in computeExtremes and the 90% checks
                    // in buildResult.
                    this.spanX = this.maxX-this.minX;
                    this.spanY = this.maxY-this.minY;
                    return buildResult(elSJPList);
                }
            }else{
                // Files whose first token lacks the key return null, which onPostExecute passes on
                // as is.
                return null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Reached when the key gave no mapping or an exception was caught. The result is then the
        // empty string.
        return uvIndex;
    }

    public ArrayList<ArrayList<Point2>> getStrokes(){return this.strokes;}

    @Override
    public void onPreExecute() {
        // Shown on the UI thread before doInBackground. onPostExecute dismisses it.
        LoadingDialogManager.getInstance().show(context, context.getString(R.string.u_msg_wait));
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is a file path, not the encoded text itself.
        return decodeResponse(params[0]);
    }

    @Override
    public void onProgressUpdate(Integer... values) {

    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed before the cancel check, so a cancelled task still closes the dialog.
        LoadingDialogManager.getInstance().dismiss();
        if (this.isCancelled()) return;

        // Both consumers get the same result, which may be null, "", an error code or the encoded
        // path. The cast needs context to be a DeviceDetailActivity.
        DotsBitmapTask task=new DotsBitmapTask(context,result,2.0F,true);
        task.execute("");
        ((DeviceDetailActivity)context).onUvResult(result);
    }

    /**
     * Returns null if the file does not exist, the raw (empty) text if it reads as empty, and
     * otherwise whatever parseResponse returns.
     */
    private String decodeResponse(String response){
        String strCode=null;
        if (FileHelper.isFileExists(response)) {
            strCode = FileIOUtils.readFile2String(response);
            if (!TextUtils.isEmpty(strCode)){
                String strSignalData=parseResponse(strCode);
                return strSignalData;
            }
        }
        return strCode;
    }



    /**
     * Replaces each coordinate character with its index in the mapping. A leading U or D and "-"
     * are copied, and characters not in the mapping are dropped. With the mapping
     * [1,3,5,7,9,0,2,4,6,8], "D13" becomes "D01".
     */
    private String mapCoordinate(ArrayList<String> mapping,String strPoint){
        StringBuilder builder=new StringBuilder();
        if (null==strPoint || strPoint.isEmpty()){
            return builder.toString();
        }
        String pathTag=strPoint.substring(0,1);
        if (pathTag.equals("D") || pathTag.equals("U")){
            // replaceAll removes every copy of the tag character, not only the leading one.
            strPoint=strPoint.replaceAll(pathTag,"");
            builder.append(pathTag);
        }
        char[] chList=strPoint.toCharArray();
        for (int i=0;i<chList.length;i++){
            char ch=chList[i];
            if ("-".equals(""+ch)){
                builder.append(""+ch);
                continue;
            }
            int pos=mapping.indexOf(""+ch);
            if (pos>=0){
                builder.append(""+pos);
            }else{
                LogUtils.e(ch+"&&&&&&");
            }
        }
        return builder.toString();
    }
    /**
     * Turns a 10-character key into a 10-entry mapping. Repeated characters are replaced by the
     * unused digits in ascending order. The list is then the odd positions followed by the even
     * positions. Key "0123456789" gives [1,3,5,7,9,0,2,4,6,8]. Key "1123456789" first becomes
     * 1,0,2,...,9, because the second "1" takes the unused 0.
     */
    private ArrayList<String> interleaveDigits(String strCoordinatesMapping){
        ArrayList<String> nums=new ArrayList<String>();
        if (null==strCoordinatesMapping || strCoordinatesMapping.length()!=10){
            return null;
        }
        char[] chList=strCoordinatesMapping.toCharArray();
        for (int i=0;i<chList.length;i++){
            char ch=chList[i];
            nums.add(""+ch);
        }

        // After the loop, num1d holds the digits absent from the key and -1 for those present.
        Integer[][] num2d=new Integer[][]{
                {0,1,2,3,4,5,6,7,8,9}};
        Integer[] num1d=num2d[0];

        for (int i=0;i<num1d.length;i++){
            int pos=nums.indexOf(""+num1d[i]);
            if (pos>=0){
                num1d[i]=-1;
            }
        }
        // Later copies of a repeated character are marked "s". The first copy keeps its place.
        for (int i=0;i<nums.size();i++){
            String s1=""+nums.get(i);
            if (s1.equals("s")){
                continue;
            }
            for (int j=i+1;j<nums.size();j++){
                String s2=""+nums.get(j);
                if (s1.equals(s2)){
                    if (s2.equals("s")){
                        continue;
                    }
                    nums.set(j,"s");
                }
            }
        }
        // Each "s" takes the smallest digit still free. A key with n repeats has at least n digits
        // absent, so every mark is filled.
        for (int i=0;i<nums.size();i++){
            String s1=""+nums.get(i);
            if (s1.equals("s")){
                for (int j=0;j<num1d.length;j++){
                    int v1=num1d[j];
                    if (v1<0){
                        continue;
                    }
                    nums.set(i,""+v1);
                    num1d[j]=-1;
                    break;
                }
            }
        }
        ArrayList<String> mapping1=new ArrayList<String>();
        ArrayList<String> mapping2=new ArrayList<String>();
        // Pairs (i-1, i) are split so that odd positions form the first half and even positions
        // the second half.
        for (int i=1;i<nums.size();i=i+2){
            String num1=""+nums.get(i);
            String num2=""+nums.get(i-1);
            mapping1.add(num1);
            mapping2.add(num2);
        }
        mapping1.addAll(mapping2);
        return mapping1;
    }
    /**
     * Subtracts the same amounts from every point in every stroke. Negative arguments move points
     * right or down.
     */
    private void shiftAll(int paddingLeft,int paddingTop){
        for (int i=0;i<this.strokes.size();i++){
            ArrayList<Point2> stroke=this.strokes.get(i);
            for (int j=0;j<stroke.size();j++){
                Point2 curPoint=stroke.get(j);
                curPoint.offsetX(paddingLeft);
                curPoint.offsetY(paddingTop);
            }
        }
    }
    /**
     * Fixed digit substitution used only by encodeAll. It has entries only for the single digits 0
     * to 9.
     */
    private String mapDigit(String strDigit){
        HashMap<String, String> map = new HashMap<String, String>();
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
        return map.get(strDigit);
    }
    /**
     * Builds the output in the input's frame format. Every digit of each coordinate goes through
     * mapDigit and "-" is kept. A fixed key and a fixed four-token prefix, built from the mapped
     * "0" and "40", come first. Tokens without two non-empty coordinates are skipped.
     */
    private String encodeAll(ArrayList<String> sjp){
        String strPoint4MMDown=this.mapDigit("0");
        char[] point4MM=("40").toCharArray();
        StringBuilder point4MMBuilder=new StringBuilder();
        for (int i=0;i<point4MM.length;i++){
            char ch=point4MM[i];
            point4MMBuilder.append(this.mapDigit(""+ch));
        }
        String strPoint4MM=point4MMBuilder.toString();


        StringBuilder builder=new StringBuilder();
        builder.append("IN ");
        builder.append("WSJP=6240092912 ");
        //固定的起始轨迹
        builder.append("U"+strPoint4MMDown+","+strPoint4MMDown).append(" ");
        builder.append("D"+strPoint4MMDown+","+strPoint4MMDown).append(" ");
        builder.append("D"+strPoint4MMDown+","+strPoint4MM).append(" ");
        builder.append("U"+strPoint4MMDown+","+strPoint4MMDown).append(" ");
        for (int i=0;i<sjp.size();i++){
            String el=sjp.get(i);
            String pathTag=el.substring(0,1);
            String pathElData=el.replaceAll("U","").replaceAll("D","");
            String[] pathEls=pathElData.split(",");
            if (2!=pathEls.length){
                continue;
            }
            String strX=pathEls[0];
            String strY=pathEls[1];
            if (strY.isEmpty() || strX.isEmpty()){
                continue;
            }
            StringBuilder xBuilder=new StringBuilder();
            StringBuilder yBuilder=new StringBuilder();
            char[] strX1=strX.toCharArray();
            for (int j=0;j<strX1.length;j++){
                char xEl=strX1[j];
                if ("-".equals(""+xEl)){
                    xBuilder.append(""+xEl);
                }else{
                    xBuilder.append(this.mapDigit(""+xEl));
                }
            }
            char[] strY1=strY.toCharArray();
            for (int k=0;k<strY1.length;k++){
                char yEl=strY1[k];
                if ("-".equals(""+yEl)){
                    yBuilder.append(""+yEl);
                }else{
                    yBuilder.append(this.mapDigit(""+yEl));
                }
            }
            // The first path token is written twice, so the first point appears twice in the
            // output.
            if (i==0){
                builder.append(pathTag+xBuilder+","+yBuilder);
                builder.append(" ");
            }
            builder.append(pathTag+xBuilder+","+yBuilder);
            builder.append(" ");
        }
        // A fixed closing token and the " @ " marker end the frame that parseResponse strips on
        // input.
        builder.append("U"+strPoint4MMDown+","+strPoint4MMDown);
        builder.append(" @ ");
        return builder.toString();
    }
    /**
     * Groups the points into strokes and sizes them. It returns "0000" when the vertical extent is
     * at least 6551.5996 and "0001" when the horizontal extent is at least 3180. Otherwise it
     * moves the strokes to the box origin, centres them, prepends SJPStr, mirrors and pads x, and
     * returns the encodeAll output.
     */
    private String buildResult(ArrayList<String> elSJPList){
        ArrayList<Point2> cachedStroke=new ArrayList<>();
        for (int i=0;i<elSJPList.size();i++){
            String el=elSJPList.get(i);
            if (el.length()<=1){
                continue;
            }
            String pathTag=el.substring(0,1);
            if (pathTag.equals("U") || pathTag.equals("D")){
                Point2 nextPoint=this.parsePoint(el);
                if (nextPoint==null){
                    continue;
                }
                // A U token closes the current stroke if it has points and starts a new one. A U
                // on an empty stroke just becomes its first point.
                if (pathTag.equals("U")){
                    if (cachedStroke.size()>0){
                        if (cachedStroke.size()>0){
                            this.strokes.add(cachedStroke);
                        }
                        cachedStroke=new ArrayList<>();
                        cachedStroke.add(nextPoint);
                    }else{
                        cachedStroke.add(nextPoint);
                    }
                }else if (pathTag.contains("D")){
                    cachedStroke.add(nextPoint);
                }
            }
        }
        // The last stroke is always added, even when it is empty.
        this.strokes.add(cachedStroke);

        this.computeExtremes();
        LogUtils.e("999:-----:"+this.maxDeltaY+"-----:"+this.secondMaxDeltaY+"-----:"+this.maxDeltaYPos+"-----:"+this.secondMaxDeltaYPos);
        LogUtils.e("888:-----:"+this.maxDeltaX+"-----:"+this.secondMaxDeltaX+"-----:"+this.maxDeltaXPos+"-----:"+this.secondMaxDeltaXPos);
        LogUtils.e("777:-----:"+this.minX+"-----:"+this.maxX+"-----:"+this.minY+"-----:"+this.maxY);

        // The x box spans the positions of the two largest vertical jumps. The y box runs from
        // minY to the larger position of the two largest horizontal jumps.
        int iMinX=this.maxDeltaXPos>this.secondMaxDeltaXPos?this.secondMaxDeltaXPos:this.maxDeltaXPos;
        int iMaxX=this.maxDeltaXPos>this.secondMaxDeltaXPos?this.maxDeltaXPos:this.secondMaxDeltaXPos;
        int iMinY=this.minY;
        int iMaxY=this.maxDeltaYPos>this.secondMaxDeltaYPos?this.maxDeltaYPos:this.secondMaxDeltaYPos;

        // If the chosen box covers less than 90% of the span, the full bounds are used. With
        // spanX=2000 and jump positions 300 and 1500, 1200 < 1800, so minX..maxX is used.
        if (Math.abs(iMaxX-iMinX)<this.spanX*.9){
            iMinX=this.minX;
            iMaxX=this.maxX;
        }
        if (Math.abs(iMaxY-iMinY)<this.spanY*.9){
            iMinY=this.minY;
            iMaxY=this.maxY;
        }
        if (6551.5996F <=iMaxY-iMinY){
            String err="0000";
            return err;
        }
        if (3180.0F <=iMaxX-iMinX){
            String err="0001";
            return err;
        }
        // Moves the box corner to (0,0). Points outside the box end up with negative coordinates.
        int paddingLeft=iMinX;
        int paddingTop=iMinY;
        this.shiftAll(paddingLeft,paddingTop);


        // Centres the box: with a box 1000 wide and 5000 tall and gapOffset 0, x moves by
        // (2416-1000)/2 = 708 and y by (7196-5000)/2 = 1098.
        paddingTop=((this.canvasWidth-(iMaxY-iMinY))/2-this.gapOffset)*-1;
        paddingLeft=((this.canvasHeight-(iMaxX-iMinX))/2)*-1;
        this.shiftAll(paddingLeft,paddingTop);

        ArrayList<String> sjP1=new ArrayList<String>();

        // SJPStr tokens go first, so they are mirrored and padded together with the strokes.
        String[] sjP=SJPStr.split(" ");
        for (int i=0;i<sjP.length;i++){
            sjP1.add(sjP[i]);
        }
        // Each stroke is written back as a U token for its first point and D tokens for the rest.
        for (int i=0;i<this.strokes.size();i++){
            ArrayList<Point2> stroke=this.strokes.get(i);
            for (int j=0;j<stroke.size();j++){
                Point2 curPoint=stroke.get(j);
                if (j==0){
                    sjP1.add("U"+curPoint.toString());
                }else{
                    sjP1.add("D"+curPoint.toString());
                }
            }
        }
        //sjp添加点位信息sjP1 归一化
        ArrayList<String > sjp2=normalizePath(sjP1);



        //填充偏移
        paddingLeft=(3960-(this.canvasHeight>iMaxX-iMinX?this.canvasHeight:iMaxX-iMinX))/2*-1;

        // paddingLeft is negative, so x grows by (3960 - the larger of 2416 and the box width)/2.
        // With the box 1000 wide, x grows by (3960-2416)/2 = 772. y is left unchanged.
        ArrayList<String> sjp3=new ArrayList<String>();
        for (int i=0;i<sjp2.size();i++){
            String el=sjp2.get(i);
            el=this.offsetPath(el,paddingLeft,0);
            sjp3.add(el);
        }
        return this.encodeAll(sjp3);
    }
    /**
     * Parses "U12,34" or "D-5,6" into a point. It returns null if the comma count is not one or
     * the tag is not U or D. Integer.parseInt throws on non-numeric text, and parseResponse
     * catches that.
     */
    private Point2 parsePoint(String strData){
        String[] coordinates=strData.split(",");
        if (coordinates==null || 2!=coordinates.length){
            return null;
        }
        String pathTag=strData.substring(0,1);
        if (!pathTag.equals("U") && !pathTag.equals("D")){
            return null;
        }
        String strCoordinateX=coordinates[0];
        String strCoordinateY=coordinates[1];

        // Only x carries the tag, so only x has it stripped before parsing.
        strCoordinateX=strCoordinateX.replaceAll(pathTag,"");
        int intCoordinateX=Integer.parseInt(strCoordinateX);
        int intCoordinateY=Integer.parseInt(strCoordinateY);
        LogUtils.e("==========="+":"+intCoordinateX+","+intCoordinateY);
        return new Point2(intCoordinateX,intCoordinateY);
    }
}

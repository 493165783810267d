/*
 * Turns a text command string of U and D points into Android Paths and renders them to a preview
 * bitmap, off the main thread. doInBackground runs parseData, which decodes the points into
 * segments shifted so the smallest coordinate sits at 0. It then runs buildPaths, which scales,
 * mirrors and offsets them into one Path per segment. The min/max bounds and width/height fields
 * are overwritten by each stage in turn. renderBitmap can only draw once buildPaths has filled
 * paths and left its final width and height.
 */
package app.device.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import app.device.LoadingDialogManager;
import app.media.util.DigitCodec;

import java.util.ArrayList;

/**
 *
 * 逐点解析，预览
 * */

public class DotsBitmapTask extends AsyncTask<String,Integer,String> {
    public Context context;
    public Paint mainPaint,selectedPaint,normalPaint;
    public String rawData;
    /**
     * Bounds are first in decoded units (raw value / 40), then reset and refilled by buildPaths in
     * scaled units; width and height end as the scaled span.
     */
    public float scale,minX=0,maxX=0,minY=0,maxY=0,width,height;
    public boolean scaleUp;
    /**
     * Filled by parseData; it stays null if parsing returned or threw before it was set, and
     * buildPaths then produces no paths.
     */
    public ArrayList<ArrayList<String>> segments;
    /**
     * One Path per segment, in segment order; the index matches the i passed to renderBitmap.
     */
    public ArrayList<Path> paths=new ArrayList<>();

    /**
     * sc multiplies coordinates when up is true and divides them otherwise; up also selects
     * single-colour drawing with mainPaint in drawPaths.
     */
    public DotsBitmapTask(Context c, String data, float sc, boolean up){
        LogUtils.e("DotsToBitmapTask:1");
        context=c;
        rawData=data;
        scale=sc;
        scaleUp=up;
        mainPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setColor(context.getResources().getColor(R.color.color_main));
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        mainPaint.setStrokeWidth(2);

        selectedPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        selectedPaint.setColor(Color.RED);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setStrokeWidth(4);

        normalPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        normalPaint.setColor(Color.BLACK);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeJoin(Paint.Join.ROUND);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setStrokeWidth(2);
    }

    /**
     * 解析命令
     * */
    private String parseData(String data){
        try{
            // Strips the "IN " and " @" markers so only space-separated tokens remain; the first
            // token carries the code after "WSJP=" that DigitCodec.permuteDigits turns into the
            // lookup list used to map each coordinate.
            data=data.trim().replaceAll("IN ","").replaceAll(" @","").trim();
            if(TextUtils.isEmpty(data)) return null;
            String[] tmp=data.split(" ");
            if(tmp.length==0) return null;
            String code=tmp[0];
            if(TextUtils.isEmpty(code)) return null;
            if(!code.contains("WSJP=")) return null;
            code=code.trim().replaceAll("WSJP=","");
            ArrayList<String> arr= DigitCodec.permuteDigits(code);
            // An empty lookup list returns before segments is set, so no paths are built.
            if(arr==null||arr.size()<=0) return "";
            ArrayList<ArrayList<String>> items=new ArrayList<>();//分类
            ArrayList<String> points=new ArrayList<>();
            int count=0;
            for(int i=1;i<tmp.length;i++){
                String item=tmp[i];
                String[] it=item.split(",");
                // Only tokens with exactly one comma and a leading U or D are read; that letter is
                // kept in item.
                if(null==it||2!=it.length) continue;
                item=item.substring(0,1);
                if(!item.equals("U")&&!item.equals("D")) continue;//仅处理U、D命令
                String x=DigitCodec.mapToIndices(arr,it[0]);
                String y=DigitCodec.mapToIndices(arr,it[1]);
                // Each mapped value has its U/D letters removed and is divided by 40, e.g. 400
                // becomes 10.0; a non-numeric value throws, and the catch ends parsing with
                // whatever segments holds.
                float nx=Integer.parseInt(x.replaceAll("U","").replaceAll("D",""))/40.0f;
                float ny=Integer.parseInt(y.replaceAll("U","").replaceAll("D",""))/40.0f;
                // A point at 0,0 is dropped and counted; the first non-zero point after such a run
                // is dropped as well, and only the one after it is kept.
                if(0.0f==nx&&0.0f==ny){
                    count++;
                    continue;
                }
                else{
                    if(count>0){
                        count=0;
                        continue;
                    }
                }
                // A min of 0 is treated as unset, so the first non-zero coordinate seeds it.
                if(0.0f==minX) minX=nx;
                else if(minX>nx) minX=nx;
                if(maxX<nx) maxX=nx;

                if(0.0f==minY) minY=ny;
                else if(minY>ny) minY=ny;
                if(maxY<ny) maxY=ny;
                String pos=nx+","+ny;
                LogUtils.e("===========:"+pos);
                //保存点
                if(item.equals("U")){
                    if(points.size()>0){
                        if(!pos.equals("U0,0")){
                                items.add(points);
                        }
                        points=new ArrayList<>();
                        points.add(pos);
                    }else{
                        points.add(pos);
                    }

                }else if(item.contains("D")) points.add(pos);
            }
            items.add(points);
            width=maxX-minX;
            height=maxY-minY;
            // Subtracting the minima moves the smallest point to 0,0, e.g. minX 2.5 turns x 5.0
            // into 2.5.
            float dx=minX,dy=minY;
            segments=new ArrayList<>();
            for(int i=0;i<items.size();i++){
                points=items.get(i);
                ArrayList<String> segment=new ArrayList<>();
                for(int j=0;j<points.size();j++){
                    String tmp1=points.get(j);
                    tmp1=shiftPoint(tmp1,dx,dy);
                    segment.add(tmp1);
                }
                segments.add(segment);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 异步任务入口
     * */
    @Override
    public String doInBackground(String... params) {
        // parseData's return value is ignored; its results reach buildPaths only through segments
        // and the bounds fields.
        parseData(rawData);
        return buildPaths();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... value) {
        super.onProgressUpdate(value);
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        LoadingDialogManager.getInstance().dismiss();
        // The dialog is dismissed even when cancelled; context must be a DeviceDetailActivity or
        // the cast throws.
        if(isCancelled()) return;
        ((DeviceDetailActivity)context).onPreviewLoaded(this);
    }

    /**
     * 换算点
     * */
    private String shiftPoint(String point,float dx,float dy){
        String[] tmp=point.split(",");
        if(2==tmp.length){
            String x=tmp[0],y=tmp[1];
            if(y.isEmpty()||x.isEmpty()){
                point="";
            }else {
                float nx=Float.parseFloat(x);
                float ny=Float.parseFloat(y);
                point=(nx-dx)+","+(ny-dy);
            }
        }
        return point;
    }

    /**
     * 生成Path的点
     * */
    private String buildPaths(){
        LogUtils.e("DotsToBitmapTask:2");
        ArrayList<ArrayList<String>> pointList=new ArrayList<>();
        String x,y,point,pos;
        if(segments==null) return "";
        // The bounds are taken again from the scaled points, which parseData shifted to start at 0.
        minX=0;maxX=0;minY=0;maxY=0;
        for(int i=0;i<segments.size();i++){
            ArrayList<String> points=segments.get(i);
            ArrayList<String> dots=new ArrayList<>();
            for(int j=0;j<points.size();j++){
                pos=points.get(j);
                String tmp[]=pos.split(",");
                if(2==tmp.length){
                    x=tmp[0];y=tmp[1];
                    if(y.isEmpty()||x.isEmpty()) continue;
                    float nx,ny;
                    if(scaleUp){
                        nx=Float.parseFloat(x)*scale;
                        ny=Float.parseFloat(y)*scale;
                    }
                    else{
                        nx=Float.parseFloat(x)/scale;
                        ny=Float.parseFloat(y)/scale;
                    }
                    dots.add(nx+","+ny);
                    if(minX>nx) minX=nx;
                    if(maxX<nx) maxX=nx;

                    if(minY>ny) minY=ny;
                    if(maxY<ny) maxY=ny;
                }
            }
            pointList.add(dots);
        }
        width=maxX-minX;
        height=maxY-minY;
        // The extra 2 puts the smallest point at -2,-2 before the margins below are added.
        float dx=minX+2,dy=minY+2;
        for(int i=0;i<pointList.size();i++){
            ArrayList<String> dots=pointList.get(i);
            Path path=new Path();
            for(int j=0;j<dots.size();j++){
                point=dots.get(j);
                point=shiftPoint(point,dx,dy);
                String tmp[]=point.split(",");
                if(2==tmp.length){
                    x=tmp[0];y=tmp[1];
                    if(y.isEmpty()||x.isEmpty()) continue;
                    float nx=Float.parseFloat(x),ny=Float.parseFloat(y);
                    // Mirrors x and adds a margin; either branch yields width+18-nx. With width
                    // 100 and minX 0, x 0 becomes 120 and x 100 becomes 20, so x spans 20..120 in
                    // a 156-wide bitmap.
                    if(0<=nx) nx=-1*nx-8+width+(18+8);
                    else nx=-1*nx-8+width+(18+8);
                    // y keeps its direction and moves down 18, so a y of 0 before the 2-pixel
                    // shift ends at 16.
                    if(0<=ny) ny=ny+18;
                    else ny=ny+18;
                    // Index 0 moves the pen and later points draw lines, so separate segments are
                    // not joined.
                    if(j==0) path.moveTo(nx,ny);
                    else path.lineTo(nx,ny);
                }
            }
            paths.add(path);
        }
        return "";
    }

    /**
     * 生成图像
     * */
    public Bitmap renderBitmap(int i){
        // With scaleUp false, path i is drawn in red and the rest in black; with scaleUp true
        // every path uses mainPaint, thickened to 4. The added 56 and 36 leave room for the
        // margins from buildPaths; with no points the bitmap is 56 by 36.
        if(scaleUp) mainPaint.setStrokeWidth(4);
        // A NaN span would make the size cast to 0, which createBitmap rejects.
        if(Float.isNaN(width)) width=0;
        if(Float.isNaN(height)) height=0;
        return drawPaths(paths,i,width+56,height+36,scaleUp);
    }


    private Bitmap drawPaths(ArrayList<Path> paths,int i,float w,float h,boolean scaleUp){
        // Sizes are truncated to int, and the canvas starts white.
        Bitmap bitmap=Bitmap.createBitmap((int)w,(int)h, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for(int j=0;j<paths.size();j++){
            Path path=paths.get(j);
            if(scaleUp) canvas.drawPath(path,mainPaint);
            else canvas.drawPath(path,i==j?selectedPaint:normalPaint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }


}

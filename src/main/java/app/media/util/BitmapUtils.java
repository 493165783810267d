/*
 * Static Android helpers that read image bounds and EXIF orientation, decode files or bytes at a
 * reduced sample size, rotate, scale and mirror bitmaps, capture views or windows into bitmaps,
 * and encode bitmaps to PNG or JPEG bytes or files. Most decoders take two passes over the same
 * BitmapFactory.Options: a bounds-only pass fills outWidth and outHeight, then a sample size from
 * calculateSampleSize, calculatePowerOfTwoSampleSize or the fixed 480 by 800 rule is set before
 * the real decode. loadRotatedBitmap chains that decode with logExifDegree and rotateBitmap.
 * compressAndScale and decodeScaledFile end in compressBelowLimit, which re-encodes as JPEG at
 * falling quality until the bytes fit under 100 KB. rotateBitmap recycles its source whenever it
 * returns a different bitmap, so callers must drop their reference to that source.
 */
package app.media.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;

import app.tools.core.util.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static final String TAG = "BitmapUtils";

    /**
     * 512 * 1024 is 524288 bytes.
     */
    public static final long MAX_BYTES = 512 * 1024;

    /**
     * Plain mutable pair of dimensions with no validation; produced by getImageSize and
     * computeSize.
     */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only the header is read because inJustDecodeBounds is set, so no pixel memory is allocated;
     * when the file cannot be decoded BitmapFactory leaves outWidth and outHeight at -1, and that
     * is what the returned Size holds.
     */
    public static Size getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * 转换成PNG格式
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument for this format.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }

    /**
     * Decodes at full resolution with no sampling; a missing file or a caught OutOfMemoryError
     * both end in a null result, the latter because bitmap is still null when it is returned.
     */
    public static Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
        }

        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees 90, 180 or 270; a missing tag, any other
     * value such as the mirrored orientations, and any exception all give 0.
     */
    public static int getExifDegree(String imagePath) {
        int degree = 0;
        try {
            File file = new File(imagePath);
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * The file is read once into a byte array so that the bounds pass and the sampled decode both
     * work from the same bytes; any exception, including an unreadable file, makes the method
     * return null.
     */
    public static Bitmap decodeFixedSize(String filepath) {
        try
        {
            /******** 该段首先设置 inJustDecodeBounds=true， 这样BitmapFactory.decodeByteArray()不会映射Bitmap到内存中，只是得到bitmap大小************/
            File f = new File(filepath);
            FileInputStream is = new FileInputStream(f);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            byte[] bytes = readAllBytes(is);
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);

            /******** 这段开始计算采样率. ********************/
            final int REQUIRED_WIDTH = 1417;
            final int REQUIRED_HEIGHT = 2244;
            // With the 1417 by 2244 target, a 4000 by 3000 image gets sample size 2; see
            // calculateSampleSize for the trace.
            int scale = calculateSampleSize(o, REQUIRED_WIDTH, REQUIRED_HEIGHT);

            /******** 解码位图，按采样率减少尺寸 **********/
            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            is.close();

            return b;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same orientation mapping as getExifDegree, but only IOException is caught and the result is
     * also printed to standard output; loadRotatedBitmap relies on this one.
     */
    public static int logExifDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("degree = " + degree);
        return degree;
    }

    /**
     * Rotation is clockwise, so the result has width and height swapped, and the full-size decoded
     * intermediate is recycled once the copy exists; undecodable data makes decodeByteArray return
     * null and the getWidth call then throws NullPointerException.
     */
    public static Bitmap rotate90(byte[] imageData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postRotate(90);

        int w = bitmap.getWidth(),
                h = bitmap.getHeight();
        Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        bitmap.recycle();

        return b2;
    }

    /**
     * 质量压缩 缩放
     */
    public static Bitmap compressAndScale(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Length is counted in whole kilobytes, so only encodings above 1024 KB are redone at
        // quality 50.
        if ((baos.toByteArray().length / 1024) > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里以质量50压缩，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // In bounds-only mode decodeStream returns null and only fills newOpts, so this assignment
        // carries no bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        //从图片中读取宽高
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // be stays 1 for square images of any size, because both branches below need a strict
        // inequality between width and height.
        int be = 1;//be=1表示不缩放
        //设定高度为800
        float hh = 800f;
        //设置宽度为480
        float ww = 480f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可

        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            // The ratio is truncated, not rounded: a 1920 by 1080 image gives 1920 / 480 = 4,
            // while 1000 by 600 gives 2.08, so 2.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }

        //设置缩放比例
        newOpts.inSampleSize = be;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // A fresh stream is needed because the bounds pass consumed the previous one.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressBelowLimit(bitmap);
    }

    /**
     * 保持宽高比，计算像素总数约为给定值的尺寸
     */
    public static Size computeSize(int mWidth, int mHeight, int sacale) {
        // With aspect r = w / h, height = sqrt(target / r) and width = r * height so their product
        // is near the target; for 4000 by 3000 and target 1200000, r is 1.333, height is 948 and
        // width 1264, giving 1198272 pixels.
        float scale = mWidth / (float) mHeight;
        int mHeightScaled = (int) Math.sqrt(sacale / scale);
        int mWidthScaled = (int) (scale * Math.sqrt(sacale / scale));

        return new Size(mWidthScaled, mHeightScaled);
    }

    /**
     * Re-encodes as JPEG until the output is at most 100 KB and decodes the result, so pixel
     * dimensions stay the same but JPEG artifacts and loss of alpha are baked into the returned
     * bitmap.
     */
    public static Bitmap compressBelowLimit(Bitmap image) {
        int limit = 100;
        int options = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division, so an output of 100.9 KB counts as 100 and already passes the limit.
        int length = baos.toByteArray().length / 1024;
        while (length > limit) {  //循环判断如果压缩后图片是否大于limit,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里以质量options压缩，把压缩后的数据存放到baos中
            // Quality is lowered after each encode, so the tries run 100, 100, 90, 80 and so on;
            // if quality 0 still exceeds the limit the next call gets -10, which Bitmap.compress
            // rejects with IllegalArgumentException.
            options -= 10;//每次都减少10
            length = baos.toByteArray().length / 1024;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 转换成PNG格式
     */
    public static byte[] toPngBytesLowQuality(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 30, baos);

        return baos.toByteArray();
    }

    /**
     * Returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap takes the view's current size, so a view that has not been laid out has width 0
     * and createBitmap throws IllegalArgumentException; painting white first when there is no
     * background keeps transparent areas from staying transparent.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 按 480*800 计算采样率读取图片文件，再用 compressBelowLimit 压缩
     */
    public static Bitmap decodeScaledFile(String filePath) {
        // Applies the same truncating 480 by 800 rule as compressAndScale directly to the file; an
        // undecodable file yields null from decodeFile, which compressBelowLimit then
        // dereferences.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        int defaultScale = 1;
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        newOpts.inSampleSize = be > 0 ? be : defaultScale;
        return compressBelowLimit(BitmapFactory.decodeFile(filePath, newOpts));
    }

    /**
     * Forces the window's decor view to lay out at the full display size from origin 0,0 and turns
     * on its drawing cache, then copies that cache into a new bitmap.
     */
    public void layoutAndCapture(View iv, Activity activity) {
        View frameView = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        //得到手机的显示尺寸
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        //得到摆放位置，由于是完全填满模式，因此就为0
        int left = 0;
        int top = 0;
        int right = screenWidth;
        int bottom = screenHeight;
        frameView.layout(left, top, right, bottom);
        frameView.setDrawingCacheEnabled(true);
        //从绘图缓存生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(frameView.getDrawingCache());
    }

    /**
     * 保存图片为JPEG，并改写头部第13至17字节
     */
    public static boolean saveJpegWithSize(Bitmap bitmap, String saveFilePath) {
        // The JPEG is built in memory first because writeSizeHeader must patch bytes 13 to 17
        // before anything reaches the file; any existing file is deleted first, and I/O errors
        // make the method return false.
        boolean isSaveSuc = false;
        File saveFile = new File(saveFilePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            int width = 300;
            writeSizeHeader(data, width);

            fos.write(data);
            fos.flush();
            fos.close();
            isSaveSuc = true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSaveSuc;
    }

    /**
     * Writes 0x01 at offset 13, then the value as a big-endian 16-bit number twice, at 14 to 15
     * and 16 to 17; 300 is 0x012C, giving 0x01, 0x2C, 0x01, 0x2C. Bits above 16 are lost, and an
     * array shorter than 18 bytes throws ArrayIndexOutOfBoundsException.
     */
    public static void writeSizeHeader(byte[] data, int width) {
        byte heightHigh;//前8位
        byte heightLow;//后8位
        byte widthHigh; //前8位
        byte widthLow;//后8位

        int headerOffset = 13;
        data[headerOffset++] = 0x01;
        heightHigh = (byte) (width >> 8);
        heightLow = (byte) (width & 0x00ff);

        widthHigh = heightHigh;
        widthLow = heightLow;

        data[headerOffset++] = heightHigh;
        data[headerOffset++] = heightLow;
        data[headerOffset++] = widthHigh;
        data[headerOffset++] = widthLow;
    }

    /**
     * filepath is appended straight to the storage root path, so it should begin with a separator,
     * as in "/pics/a.png"; the method returns false when storage is not mounted or too full, and
     * otherwise returns what Bitmap.compress reports.
     */
    static public boolean saveToExternal(Bitmap bitmap, String filepath) {
        boolean isSuc = false;

        FileOutputStream fileOutputStream = null;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;
        File externalFile = null; //外部存储
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return isSuc;
            }

            externalFile = Environment.getExternalStorageDirectory();
            // The threshold is 10000 bytes of free space.
            if (externalFile.getFreeSpace() < (10 * 1000)) {
                Log.e("Utils", "存储空间不够");
                return isSuc;
            }

            File saveFile = new File(externalFile.getPath() + filepath);
            // Parent directories are created so that opening the output stream does not fail on a
            // new folder.
            saveFile.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(externalFile.getPath() + filepath);

            isSuc = bitmap.compress(format, quality, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return isSuc;
    }

    /**
     * 将当前的Activity进行截屏，生成bitmap对象
     */
    static public Bitmap captureWindow(Activity origin) {
        // 获取视图
        View view = origin.getWindow().getDecorView();

        // 创建绘图缓存
        view.setDrawingCacheEnabled(true);
        // The returned bitmap is the view's own drawing cache, not a copy made here.
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * width and height bound the output in its final orientation; for 90 or 270 they are swapped
     * so they can be compared with the unrotated source. Only shrinking happens, keeping the
     * aspect ratio, and when neither scaling nor rotation applies the same origin object is
     * returned.
     */
    public static Bitmap scaleAndRotate(
            Bitmap origin,
            int width,
            int height,
            int rotation)
            throws OutOfMemoryError {
        int oldHeight = 0;
        int oldWidth = 0;
        Bitmap newBitmap;

        oldWidth = origin.getWidth();
        oldHeight = origin.getHeight();

        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }

        boolean needRotate = false;
        boolean needScale = false;
        if (oldWidth > width || oldHeight > height) {
            needScale = true;
        }

        if (needScale) {
            // The smaller ratio wins so both sides fit: a 4000 by 3000 source with bounds 1920 by
            // 1080 gives 0.48 against 0.36, so width becomes 4000 * 0.36 = 1440 and height stays
            // 1080.
            if ((float) width / oldWidth < (float) height / oldHeight) {
                height = (int) (oldHeight * ((float) width / oldWidth));
            }
            else {
                width = (int) (oldWidth * ((float) height / oldHeight));
            }

            float widthRatio = ((float) width) / ((float) oldWidth);
            float heightRatio = ((float) height) / ((float) oldHeight);

            if (rotation != 0) {
                needRotate = true;
            }

            if (!needRotate) {
                newBitmap = Bitmap.createScaledBitmap(
                        origin,
                        width,
                        height,
                        true);

                return newBitmap;
            }
            else {
                Matrix m = new Matrix();
                // Scaling is applied before rotating, so in the example above the 1440 by 1080
                // result turns into 1080 by 1440.
                m.postScale(widthRatio, heightRatio);
                m.postRotate(rotation);
                newBitmap = Bitmap.createBitmap(
                        origin,
                        0,
                        0,
                        oldWidth,
                        oldHeight,
                        m,
                        true);

                return newBitmap;
            }
        }

        if (rotation != 0) {
            needRotate = true;
        }

        if (!needRotate) {

            // Neither scaling nor rotation is needed; return the original bitmap.
            return origin;
        }

        // Rotation only; the source already fits inside the bounds.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        newBitmap = Bitmap.createBitmap(
                origin,
                0,
                0,
                oldWidth,
                oldHeight,
                matrix,
                true);

        return newBitmap;

    }

    /**
     * Like captureWindow but for any view; the result is the view's cache bitmap, not a copy made
     * here.
     */
    public static Bitmap getDrawingCacheBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        return b;
    }

    /**
     * Fits b inside the bounds without rotating, and returns b itself when it already fits.
     */
    public static Bitmap scaleBitmap(
            Bitmap b,
            int dstWidth,
            int dstHeight) throws OutOfMemoryError {
        return scaleAndRotate(b, dstWidth, dstHeight, 0);
    }

    /**
     * 计算 InSampleSize
     * @param reqWidth 由于是 inSampleSize 比例压缩，所以请选择一个正确的数字
     * @param reqHeight 同上
     */
    public static int calculateSampleSize(BitmapFactory.Options options , int reqWidth ,int reqHeight ){
        // Any integer may result, but BitmapFactory rounds a non-power-of-two inSampleSize down to
        // a power of two when decoding.
        int height = options.outHeight;
        int width = options.outWidth;
        int sInSampleSize = 1 ;

        if (height>reqHeight||width>reqWidth){
            float heightR = height  / (float) reqHeight;
            float widthR  = width  / (float) reqWidth ;

            int widthSize  =Math.round(widthR ) ;
            int heightSize = Math.round(heightR) ;

            // The smaller rounded ratio is chosen first; it can be 0 when one side is far under
            // its target, and the loop then lifts it because dividing by zero in float gives
            // infinity.
            sInSampleSize = heightSize > widthSize ? widthSize :heightSize ;

            // 增大 SampleSize 直到像素数不超过请求尺寸的两倍
            float outMemory = width * height ;
            // The loop grows the size until the sampled pixel count is at most twice the requested
            // area: 4000 by 3000 against 1417 by 2244 starts at min(3, 1) = 1, and 12000000
            // exceeds 6359496, so it moves to 2, where 3000000 passes.
            float reqMemory = reqHeight * reqWidth * 2  ;
            while ( outMemory / (sInSampleSize*sInSampleSize) >reqMemory ) ++ sInSampleSize ;
        }
        return sInSampleSize ;
    }

    /**
     * 加载需要旋转回正的图片
     */
    public static Bitmap loadRotatedBitmap(String imagePath ,int requestWidth ,int requestHeight ){
        // Decodes at a power-of-two sample size, then rotates upright by the EXIF degree;
        // rotateBitmap recycles the decoded bitmap when rotation succeeds.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds =true ;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(imagePath,options);
        options.inSampleSize = calculatePowerOfTwoSampleSize(options ,requestWidth,requestHeight);
        options.inJustDecodeBounds = false;

        Bitmap bitmap= BitmapFactory.decodeFile(imagePath,options) ;
        int degree = logExifDegree(imagePath) ;

        if ( degree > 0 ) return rotateBitmap(degree,bitmap)   ;
        return bitmap ;
    }

    /**
     *  计算 InSampleSize 请注意只支持 2 的幂
     */
    public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options ,int requestWidth ,int requestHeight) {
        // Doubles the sample size while both halved sides still meet the request: 4000 by 3000
        // against 1000 by 1000 gives halves 2000 and 1500, passes at 1, fails at 2 because 750 is
        // under 1000, so it returns 2 and decodes to 2000 by 1500.
        final int height = options.outHeight ;
        final int width  = options.outWidth  ;
        int inSampleSize = 1 ;
        if(height > requestHeight || width > requestWidth){
            final int halfHeight = height /2 ;
            final int halfWidth  = width  /2 ;

            while (( halfHeight / inSampleSize)>=requestHeight && (halfWidth/inSampleSize) >= requestWidth ){
                inSampleSize *=2 ;
            }
        }
        return inSampleSize ;
    }

    /**
     * 水平镜像 Bitmap
     */
    public static Bitmap flipHorizontal(Bitmap source, Matrix matrix) {
        // setScale resets any matrix passed in, so the caller's values are lost and the object is
        // left holding the flip; scaling x by -1 mirrors around x = 0 and the translation by the
        // width shifts the image back into view. The source is not recycled.
        Bitmap flipped = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(flipped);
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.setScale(-1.0f, 1.0f);
        matrix.postTranslate(source.getWidth(), 0.0f);
        canvas.drawBitmap(source, matrix, null);
        return flipped;
    }

    /**
     * 旋转 Bitmap
     */
    public static  Bitmap rotateBitmap(int orientationDegree , Bitmap source){
        // On OutOfMemoryError the unrotated source is returned and kept alive; otherwise the
        // source is recycled, and the identity check prevents recycling when createBitmap hands
        // back the source itself, as it can for a zero rotation.
        Matrix matrix=new Matrix();
        matrix.postRotate(orientationDegree);
        Bitmap rotate = null ;
        try {
            rotate = Bitmap.createBitmap(source ,0 ,0 ,source.getWidth() ,source.getHeight() ,matrix ,true)   ;
        } catch (OutOfMemoryError e) {
        }
        rotate = rotate != null ? rotate : source ;

        if (source != rotate ) source.recycle();  // 转换成功
        return rotate ; // 当前内存不够 使用未旋转Bitmap

    }

    /**
     * 保存图片为 Jpeg
     * @param bitmap 图片元数据
     * @param savePath 保存路径 ,如果存在自动删除
     * @return 是否保存成功
     */
    public static boolean saveJpeg(Bitmap bitmap ,String savePath) {
        // An existing file at savePath is deleted through FileHelper before writing; a missing
        // parent directory makes the stream constructor throw, and the method then returns false.
        if (FileHelper.isFileExists(savePath)) {
            FileHelper.delete(savePath);
        }
        try {
            File savePic = new File(savePath);
            FileOutputStream fos = new FileOutputStream(savePic);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads to end of stream in 1 KB chunks and closes the given stream on success, so callers
     * must not read from it afterwards.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws Exception {
        //创建一个字节输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //每次读取的长度，如果为-1，代表全部读取完毕
        int len = 0;
        //使用一个字节数组作为缓冲区
        byte[] buffer = new byte[1024];
        while ((len = inputStream.read(buffer)) != -1) {
            //根据读取的长度写入到os对象中
            bos.write(buffer, 0, len);
        }
        //读取完毕后，返回读取的全部字节数组
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

}

/*
 * An Android view that draws a set of point paths, lets the user drag and resize a dashed frame
 * over them, and edits the points of selected paths that fall inside that frame. setPaths must run
 * first, once the view has a size: it multiplies each "x,y" point string by a whole-number scale,
 * places the frame, builds the handle rectangles and calls rebuildPaths. rebuildPaths turns the
 * scaled strings into mirrored, centred screen Paths plus a list of highlighted points that onDraw
 * paints. scaleSelectedShapes, adjustSelectedPoints and setSelectIndexList change the scaled
 * strings or the selection, then call rebuildPaths again. Touch handling and rebuildPaths both
 * report through ProfileEditEvent objects posted on the default EventBus.
 */
package com.solravo.alralin_devia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.net.bean.ProfileCustomScaleBean;
import com.solravo.alralin_devia.ui.ProfileCustomActivity;

import lib.widget.common.image.BitmapRecycler;
import common.core.util.DensityUtil;
import app.device.ProfileEditEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProfileEditView extends View {
    public static final int DRAG_NONE = 0;
    public static final int DRAG_TOP = 1;
    public static final int DRAG_BOTTOM = 2;
    public static final int DRAG_LEFT = 3;
    public static final int DRAG_RIGHT = 4;
    public static final int DRAG_MOVE = 5;
    public static final int DRAG_ZOOM = 6;
    public static final int DRAG_EXTRA = 7;
    /**
     * Scaled copy of sourcePaths: one list per path, each entry an "x,y" string in scaled units
     * before mirroring and centring. The editing methods rewrite these strings in place, and
     * rebuildPaths reads them.
     */
    public ArrayList<ArrayList<String>> converterPaths = new ArrayList<>();
    /**
     * Indexes of selected paths held as decimal strings, so lookups use contains("" + i); for
     * example, path 3 is selected when the list holds "3".
     */
    public ArrayList<String> selectedIndexes = new ArrayList<>();
    /**
     * Whole-number factor from setPaths that maps source units to pixels; rebuildPaths and the
     * editing methods use it to centre the scaled content.
     */
    public float scale;
    /**
     * Dashed frame in view pixels; it stays null until setPaths runs, and touch hit tests and
     * handle rectangles depend on it.
     */
    public RectF frame;
    public RectF topHandleRect;
    public RectF bottomHandleRect;
    public RectF leftHandleRect;
    public RectF rightHandleRect;
    public RectF zoomHandleRect;
    public RectF dragHandleRect;
    public Bitmap dragBitmap;
    public Bitmap zoomBitmap;
    public Bitmap upBitmap;
    public Bitmap downBitmap;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public Bitmap up2Bitmap;
    public Bitmap down2Bitmap;
    public Bitmap left2Bitmap;
    public Bitmap right2Bitmap;
    public Rect zoomSrcRect;
    public Rect dragSrcRect;
    public Rect upSrcRect;
    public Rect downSrcRect;
    public Rect leftSrcRect;
    public Rect rightSrcRect;
    public Paint framePaint;
    public Paint selectedPathPaint;
    public Paint pathPaint;
    public Paint pointPaint;
    /**
     * Holds one of the MODE_* values, chosen on touch down; move events act only on MODE_MOVE and
     * MODE_ZOOM.
     */
    public int dragMode;
    public float lastX;
    public float lastY;
    /**
     * Set only when the view's context is a ProfileCustomActivity; a touch on an edge handle posts
     * its event only when this is non-null.
     */
    public ProfileCustomActivity activity;
    public ArrayList<ArrayList<String>> sourcePaths;
    /**
     * Size of the source drawing in unscaled units, as passed to setPaths.
     */
    public float originalWidth;
    public float originalHeight;
    /**
     * Half the side of each square handle, so each handle is a 40dp square centred on its anchor
     * point of the frame.
     */
    public static final int HANDLE_HALF_SIZE = DensityUtil.dp2px(20.0F);
    public static int NO_INDEX = -1;
    public static int MODE_NONE = 0;
    public static int MODE_TOP = 1;
    public static int MODE_BOTTOM = 2;
    public static int MODE_LEFT = 3;
    public static int MODE_RIGHT = 4;
    public static int MODE_MOVE = 5;
    public static int MODE_ZOOM = 6;
    /**
     * A value of 1 selects the first arrow bitmap set and the first event variant on an
     * edge-handle touch; any other value selects the "2" bitmaps and the other variant.
     */
    public int adjMode = 0;
    /**
     * pathList and pathSelectedFlags are parallel lists filled together by rebuildPaths; a flag is
     * "1" when the path at the same index is selected.
     */
    public ArrayList<Path> pathList = new ArrayList();
    public ArrayList<String> pathSelectedFlags = new ArrayList();
    /**
     * Screen positions, as "x,y" strings, of the selected-path points that lie inside the frame;
     * onDraw paints each one as a small dot.
     */
    public ArrayList<String> pointList = new ArrayList();
    /**
     * Size of the bounding box of all drawn points in screen pixels, compared with the scaled
     * source size to detect overflow.
     */
    public float pathWidth;
    public float pathHeight;
    public boolean showRuler = false;

    public ProfileEditView(Context context) {
        super(context);
        this.initResources(context);
    }

    public ProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initResources(context);
    }

    public ProfileEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initResources(context);
    }

    private void initResources(Context context) {
        this.dragMode = MODE_NONE;
        // Any other context leaves activity null, which turns off event posting for edge-handle
        // touches.
        if (context instanceof ProfileCustomActivity) {
            this.activity = (ProfileCustomActivity) context;
        }

        this.framePaint = new Paint(1);
        this.framePaint.setColor(this.getResources().getColor(R.color.gray));
        this.framePaint.setStrokeWidth(1.0F);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeJoin(Paint.Join.ROUND);
        this.framePaint.setStrokeCap(Paint.Cap.ROUND);
        this.framePaint.setPathEffect(new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F));
        this.selectedPathPaint = new Paint(1);
        this.selectedPathPaint.setAntiAlias(true);
        this.selectedPathPaint.setDither(true);
        this.selectedPathPaint.setColor(this.getResources().getColor(R.color.color_main));
        this.selectedPathPaint.setStyle(Paint.Style.STROKE);
        this.selectedPathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.selectedPathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.selectedPathPaint.setStrokeWidth(2.0F);
        this.pathPaint = new Paint(1);
        this.pathPaint.setAntiAlias(true);
        this.pathPaint.setDither(true);
        this.pathPaint.setColor(-16777216);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathPaint.setStrokeWidth(2.0F);
        this.pointPaint = new Paint(1);
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setDither(true);
        this.pointPaint.setColor(-65536);
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pointPaint.setStrokeWidth(2.0F);
        // Decodes every handle bitmap once, here; recycleBitmaps releases them.
        this.dragBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_drag);
        this.zoomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_zoom);
        this.upBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_up);
        this.downBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_down);
        this.leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_left);
        this.rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_right);
        this.up2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_up2);
        this.down2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_down2);
        this.left2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_left2);
        this.right2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_right2);
        // Source rectangles cover whole bitmaps, so drawBitmap scales each image into its handle
        // rectangle.
        this.zoomSrcRect = new Rect(0, 0, this.zoomBitmap.getWidth(), this.zoomBitmap.getHeight());
        this.dragSrcRect = new Rect(0, 0, this.dragBitmap.getWidth(), this.dragBitmap.getHeight());
        this.upSrcRect = new Rect(0, 0, this.upBitmap.getWidth(), this.upBitmap.getHeight());
        this.downSrcRect = new Rect(0, 0, this.downBitmap.getWidth(), this.downBitmap.getHeight());
        this.leftSrcRect = new Rect(0, 0, this.leftBitmap.getWidth(), this.leftBitmap.getHeight());
        this.rightSrcRect = new Rect(0, 0, this.rightBitmap.getWidth(), this.rightBitmap.getHeight());
    }

    /**
     * Rebuilds all six handle squares from the current frame: drag at the centre, zoom at the
     * bottom-right corner, and one at the midpoint of each edge. It must run after any change to
     * frame, or hit tests and drawing use stale positions.
     */
    private void updateHandleRects() {
        this.dragHandleRect = new RectF(this.frame.centerX() - HANDLE_HALF_SIZE, this.frame.centerY() - HANDLE_HALF_SIZE, this.frame.centerX() + HANDLE_HALF_SIZE, this.frame.centerY() + HANDLE_HALF_SIZE);
        this.zoomHandleRect = new RectF(this.frame.right - HANDLE_HALF_SIZE, this.frame.bottom - HANDLE_HALF_SIZE, this.frame.right + HANDLE_HALF_SIZE, this.frame.bottom + HANDLE_HALF_SIZE);
        this.topHandleRect = new RectF(this.frame.centerX() - HANDLE_HALF_SIZE, this.frame.top - HANDLE_HALF_SIZE, this.frame.centerX() + HANDLE_HALF_SIZE, this.frame.top + HANDLE_HALF_SIZE);
        this.bottomHandleRect = new RectF(this.frame.centerX() - HANDLE_HALF_SIZE, this.frame.bottom - HANDLE_HALF_SIZE, this.frame.centerX() + HANDLE_HALF_SIZE, this.frame.bottom + HANDLE_HALF_SIZE);
        this.leftHandleRect = new RectF(this.frame.left - HANDLE_HALF_SIZE, this.frame.centerY() - HANDLE_HALF_SIZE, this.frame.left + HANDLE_HALF_SIZE, this.frame.centerY() + HANDLE_HALF_SIZE);
        this.rightHandleRect = new RectF(this.frame.right - HANDLE_HALF_SIZE, this.frame.centerY() - HANDLE_HALF_SIZE, this.frame.right + HANDLE_HALF_SIZE, this.frame.centerY() + HANDLE_HALF_SIZE);
    }

    /**
     * Releases the decoded handle bitmaps; onDraw draws them, and drawing a recycled Bitmap
     * throws, so the view should not draw again afterwards.
     */
    public void recycleBitmaps() {
        BitmapRecycler.recycle(this.dragBitmap);
        BitmapRecycler.recycle(this.zoomBitmap);
        BitmapRecycler.recycle(this.upBitmap);
        BitmapRecycler.recycle(this.downBitmap);
        BitmapRecycler.recycle(this.leftBitmap);
        BitmapRecycler.recycle(this.rightBitmap);
        BitmapRecycler.recycle(this.up2Bitmap);
        BitmapRecycler.recycle(this.down2Bitmap);
        BitmapRecycler.recycle(this.left2Bitmap);
        BitmapRecycler.recycle(this.right2Bitmap);
    }

    /**
     * A size change does not recompute scale or frame; they keep the values that setPaths computed
     * from the size at that time.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();
        // Masking with 255 keeps the action code, so 0, 1, 2 and 3 are the down, up, move and
        // cancel actions.
        switch (action & 255) {
            case 0:
                // The order sets priority where handles overlap: the right-edge and zoom handles
                // share the right edge, and a point in both picks right first. Edge handles are
                // hit-tested even when nothing is selected and no arrows are drawn.
                if (this.leftHandleRect != null && this.leftHandleRect.contains(curX, curY)) {
                    this.dragMode = MODE_LEFT;
                } else if (this.rightHandleRect != null && this.rightHandleRect.contains(curX, curY)) {
                    this.dragMode = MODE_RIGHT;
                } else if (this.topHandleRect != null && this.topHandleRect.contains(curX, curY)) {
                    this.dragMode = MODE_TOP;
                } else if (this.bottomHandleRect != null && this.bottomHandleRect.contains(curX, curY)) {
                    this.dragMode = MODE_BOTTOM;
                } else if (this.zoomHandleRect != null && this.zoomHandleRect.contains(curX, curY)) {
                    this.dragMode = MODE_ZOOM;
                } else if (this.frame != null && this.frame.contains(curX, curY)) {
                    this.dragMode = MODE_MOVE;
                } else {
                    this.dragMode = MODE_NONE;
                }

                this.lastX = curX;
                this.lastY = curY;
                // An edge-handle touch posts an event whose variant depends on adjMode, then
                // returns false. Because the down event is not consumed, this view gets no later
                // events for that gesture, so the edge drag never reaches the move case.
                if (this.activity != null && (MODE_LEFT == this.dragMode || MODE_RIGHT == this.dragMode || MODE_TOP == this.dragMode || MODE_BOTTOM == this.dragMode)) {
                    if (1 == this.adjMode) {
                        EventBus.getDefault().post(new ProfileEditEvent(0, this.dragMode, 0.0F));
                    } else {
                        EventBus.getDefault().post(new ProfileEditEvent(1, this.dragMode, 0.1F));
                    }
                    return false;
                }

                return true;
            // Up and cancel both end the drag.
            case 1:
            case 3:
                this.dragMode = MODE_NONE;
                return false;
            case 2:
                // Deltas are measured from the previous move event, and lastX/lastY advance only
                // when the frame is actually moved or resized.
                if (this.dragMode == MODE_MOVE) {
                    this.offsetFrame(curX - this.lastX, curY - this.lastY);
                    EventBus.getDefault().post(new ProfileEditEvent(2, this.dragMode, 0.0F));
                    this.lastX = curX;
                    this.lastY = curY;
                } else if (this.dragMode == MODE_ZOOM) {
                    this.resizeFrame(curX - this.lastX, curY - this.lastY);
                    EventBus.getDefault().post(new ProfileEditEvent(2, this.dragMode, 0.0F));
                    this.lastX = curX;
                    this.lastY = curY;
                }

                return true;
            default:
                return result;
        }
    }

    /**
     * Rebuilds every screen Path, the selection flags, the highlighted points and the overall
     * bounding box from converterPaths, then posts events. This method and the two editing methods
     * are synchronized on the view, so they do not interleave with one another.
     */
    public synchronized void rebuildPaths() {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        // Margins that centre the scaled drawing: with a 1080x1500 view, source 200x100 and scale
        // 3, offsetX = (1080 - 600) / 2 = 240 and offsetY = (1500 - 300) / 2 = 600.
        float offsetX = (width - this.originalWidth * this.scale) / 2f;
        float offsetY = (height - this.originalHeight * this.scale) / 2f;
        this.pathList.clear();
        this.pathSelectedFlags.clear();
        this.pointList.clear();
        float left = 0.0F;
        float top = 0.0F;
        float right = 0.0F;
        float bottom = 0.0F;

        for (int i = 0; i < this.converterPaths.size(); ++i) {
            ArrayList<String> srcPath = (ArrayList) this.converterPaths.get(i);

            boolean isSelected = this.selectedIndexes.contains("" + i);
            Path currPath = new Path();

            float currentLeft;
            for (int j = 0; j < srcPath.size(); ++j) {
                String point = (String) srcPath.get(j);
                // Entries that do not split into exactly two non-empty fields are skipped,
                // including the "" that scalePointString produces for an empty field.
                String[] points = point.split(",");
                if (2 == points.length) {
                    String pointX = points[0];
                    String pointY = points[1];
                    if (!pointY.isEmpty() && !pointX.isEmpty()) {
                        // x is mirrored horizontally; both axes are centred in the view
                        currentLeft = Float.parseFloat(pointX) * -1.0F - offsetX + width;
                        float currentTop = Float.parseFloat(pointY) + offsetY;
                        // Only a path's first entry starts a new subpath, so if that entry is
                        // skipped, the path begins with lineTo from the Path origin.
                        if (0 == j) {
                            currPath.moveTo(currentLeft, currentTop);
                        } else {
                            currPath.lineTo(currentLeft, currentTop);
                        }

                        // A point is highlighted only if its path is selected and the point lies
                        // inside the frame; the editing methods use the same test to pick the
                        // points they change.
                        if (isSelected && this.frame.contains(currentLeft, currentTop)) {
                            this.pointList.add(currentLeft + "," + currentTop);
                        }

                        // The bounding box starts at the first point of the first path, then grows
                        // with min/max over every later valid point of every path.
                        if (0 == j && 0 == i) {
                            left = currentLeft;
                            right = currentLeft;
                            top = currentTop;
                            bottom = currentTop;
                        } else {
                            left = left > currentLeft ? currentLeft : left;
                            right = right < currentLeft ? currentLeft : right;
                            top = top > currentTop ? currentTop : top;
                            bottom = bottom < currentTop ? currentTop : bottom;
                        }
                    }
                }
            }

            this.pathList.add(currPath);
            this.pathSelectedFlags.add(isSelected ? "1" : "0");
        }
        this.pathWidth = right - left;
        this.pathHeight = bottom - top;
        LogUtils.e(new Object[]{"&&&&====&&&&&" + this.pathWidth + "-----" + this.pathHeight});
        LogUtils.e(new Object[]{"&&&&=========" + this.originalWidth * this.scale + "-----" + this.originalHeight * this.scale});
        // Overflow compares the drawn extent with 1.2 times the scaled source size. With source
        // width 200 and scale 3 the limit is 720 px, so a pathWidth of 750 posts event type 5.
        // Width is checked first, so type 6 is posted only when width is within its limit.
        if (this.pathWidth > this.originalWidth * this.scale * 1.2F) {
            EventBus.getDefault().post(new ProfileEditEvent(5, this.dragMode, 0.0F));
        } else if (this.pathHeight > this.originalHeight * this.scale * 1.2F) {
            EventBus.getDefault().post(new ProfileEditEvent(6, this.dragMode, 0.0F));
        }

        // A type 3 event is posted after every rebuild, whether or not overflow was reported.
        EventBus.getDefault().post(new ProfileEditEvent(3, this.dragMode, 0.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setPaths has filled converterPaths, which also guarantees frame
        // and the handle rectangles exist.
        if (this.converterPaths != null && this.converterPaths.size() > 0) {
            int i;
            for (i = 0; i < this.pathList.size(); ++i) {
                // Selected paths use the accent paint, and all others use the plain stroke paint.
                canvas.drawPath((Path)this.pathList.get(i), ((String) this.pathSelectedFlags.get(i)).equals("1") ? this.selectedPathPaint : this.pathPaint);
            }

            for (i = 0; i < this.pointList.size(); ++i) {
                String point = (String) this.pointList.get(i);
                String[] points = point.split(",");
                if (2 == points.length) {
                    String xstr = points[0];
                    String ystr = points[1];
                    canvas.drawCircle(Float.parseFloat(xstr), Float.parseFloat(ystr), 2.0F, this.pointPaint);
                }
            }

            // The software layer is set on every draw once there are paths.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);

            canvas.drawRect(this.frame.left, this.frame.top, this.frame.right, this.frame.bottom, this.framePaint);
            canvas.drawBitmap(this.zoomBitmap, this.zoomSrcRect, this.zoomHandleRect, this.pathPaint);
            canvas.drawBitmap(this.dragBitmap, this.dragSrcRect, this.dragHandleRect, this.pathPaint);
            // Edge arrow handles appear only while some path is selected, and adjMode picks which
            // arrow bitmap set is shown.
            if (this.selectedIndexes != null && this.selectedIndexes.size() > 0) {
                if (1 == this.adjMode) {
                    canvas.drawBitmap(this.upBitmap, this.upSrcRect, this.topHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.downBitmap, this.downSrcRect, this.bottomHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.leftBitmap, this.leftSrcRect, this.leftHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.rightBitmap, this.rightSrcRect, this.rightHandleRect, this.pathPaint);
                } else {
                    canvas.drawBitmap(this.up2Bitmap, this.upSrcRect, this.topHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.down2Bitmap, this.downSrcRect, this.bottomHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.left2Bitmap, this.leftSrcRect, this.leftHandleRect, this.pathPaint);
                    canvas.drawBitmap(this.right2Bitmap, this.rightSrcRect, this.rightHandleRect, this.pathPaint);
                }
            }

            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Scales each selected path that lies wholly inside the frame about the centre of its own
     * bounding box, working on stored coordinates, then rebuilds. The parameter is the scale
     * factor; the field this.scale is still used for the screen offsets.
     */
    public synchronized void scaleSelectedShapes(float scale) {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        float offsetX = (width - this.originalWidth * this.scale) / 2f;
        float offsetY = (height - this.originalHeight * this.scale) / 2f;

        // only selected shapes lying entirely inside the frame are scaled
        ArrayList<ProfileCustomScaleBean> scales = new ArrayList<>();
        for (int i = 0; i < this.converterPaths.size(); ++i) {
            ArrayList<String> srcPath = (ArrayList) this.converterPaths.get(i);
            boolean isSelected = this.selectedIndexes.contains("" + i);

            if (isSelected) {
                float left = 0.0F;
                float right = 0.0F;
                float top = 0.0F;
                float bottom = 0.0F;
                boolean isInnerFrame = true;
                for (int j = 0; j < srcPath.size(); ++j) {
                    String point = (String) srcPath.get(j);
                    String[] points = point.split(",");
                    if (2 == points.length) {
                        String pointX = points[0];
                        String pointY = points[1];
                        if (!pointY.isEmpty() && !pointX.isEmpty()) {
                            float currentLeft = Float.parseFloat(pointX) * -1.0F - offsetX + width;
                            float currentTop = Float.parseFloat(pointY) + offsetY;
                            // One point outside the frame rules out the whole path, and the loop
                            // stops early.
                            if (this.frame.contains(currentLeft, currentTop)) {
                                // Bounds are kept in stored coordinates, not screen ones, so the
                                // centre is unaffected by the mirroring; stored bounds are valid
                                // because the mapping to screen is only a reflection plus offsets.
                                float cx = Float.parseFloat(pointX);
                                float cy = Float.parseFloat(pointY);
                                left = j == 0 ? cx : left;
                                right = j == 0 ? cx : right;
                                top = j == 0 ? cy : top;
                                bottom = j == 0 ? cy : bottom;
                                left = left > cx ? cx : left;
                                right = right < cx ? cx : right;
                                top = top > cy ? cy : top;
                                bottom = bottom < cy ? cy : bottom;
                            }else{
                                isInnerFrame = false;
                                break;
                            }
                        }
                    }
                }
                if(isInnerFrame){
                    LogUtils.e(new Object[]{"minX:" + left + "minY" + top + "maxX:" + right + "maxY" + bottom});
                    scales.add(new ProfileCustomScaleBean(i, left, top, right, bottom));
                }

            }
        }

        if (scales.size() > 0) {
            for (int i = 0; i < scales.size(); i++) {

                ProfileCustomScaleBean scaleBean = scales.get(i);
                ArrayList<String> path = converterPaths.get(scaleBean.getIndex());

                // Example: stored x from 10 to 30 gives midX = 20; with factor 1.5, x = 30 becomes
                // (30 - 20) * 1.5 + 20 = 35 and x = 10 becomes 5, so the shape grows about its
                // centre.
                float midX = (scaleBean.getMinX() + scaleBean.getMaxX()) / 2;
                float midY = (scaleBean.getMinY() + scaleBean.getMaxY()) / 2;

                for (int j = 0; j < path.size(); j++) {
                    String point = path.get(j);
                    String[] points = point.split(",");
                    if (2 == points.length) {
                        String pointX = points[0];
                        String pointY = points[1];
                        if (!pointY.isEmpty() && !pointX.isEmpty()) {
                            float x = Float.parseFloat(pointX);
                            float y = Float.parseFloat(pointY);

                            float tranX = (x - midX) * scale + midX;
                            float tranY = (y - midY) * scale + midY;

                            path.set(j, tranX + "," + tranY);
                        }
                    }
                }
            }
        }
        rebuildPaths();
    }

    /**
     * Shifts every point of each selected path that lies inside the frame by scale * ratio screen
     * pixels in the direction of type (a MODE_* edge value), writes the result back as stored
     * coordinates, then rebuilds. Types other than the four edge modes change nothing but still
     * trigger a rebuild.
     */
    public synchronized void adjustSelectedPoints(int type, float ratio) {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        float offsetX = (width - this.originalWidth * this.scale) / 2f;
        float offsetY = (height - this.originalHeight * this.scale) / 2f;

        for (int i = 0; i < this.converterPaths.size(); ++i) {
            ArrayList<String> srcPath = (ArrayList) this.converterPaths.get(i);

            boolean isSelected = this.selectedIndexes.contains("" + i);

            if (isSelected) {
                for (int j = 0; j < srcPath.size(); ++j) {
                    String point = (String) srcPath.get(j);
                    String[] points = point.split(",");
                    if (2 == points.length) {
                        String pointX = points[0];
                        String pointY = points[1];
                        if (!pointY.isEmpty() && !pointX.isEmpty()) {
                            float currentLeft = Float.parseFloat(pointX) * -1.0F - offsetX + width;
                            float currentTop = Float.parseFloat(pointY) + offsetY;
                            if (isSelected && this.frame.contains(currentLeft, currentTop)) {
                                if (MODE_LEFT == type) {
                                    // Undoing the mirroring gives stored x + scale * ratio, which
                                    // moves the point left on screen. With scale 3 and ratio 0.1
                                    // that is 0.3 px; the right case subtracts instead, which
                                    // moves the point right.
                                    srcPath.set(j, Float.toString(-1 * (currentLeft - this.scale * ratio  - width + offsetX)) + "," + pointY);
                                } else if (MODE_RIGHT == type) {
                                    srcPath.set(j, Float.toString(-1 * (currentLeft + this.scale * ratio -  width + offsetX)) + "," + pointY);
                                } else if (MODE_TOP == type) {
                                    // Stored y becomes y - scale * ratio, which moves the point up
                                    // on screen; the bottom case adds scale * ratio and moves it
                                    // down.
                                    srcPath.set(j, pointX + "," + Float.toString(currentTop - this.scale * ratio - offsetY));
                                } else if (MODE_BOTTOM == type) {
                                    srcPath.set(j, pointX + "," + Float.toString(currentTop  + this.scale * ratio  - offsetY));
                                }
                            }
                        }
                    }
                }
            }
        }

        this.rebuildPaths();
    }

    /**
     * Sets up the view for a new drawing and needs the view to be laid out, because scale and
     * frame come from getWidth and getHeight. Each path is copied into converterPaths with every
     * point multiplied by the scale; the list is appended to, not cleared first.
     */
    public void setPaths(ArrayList<ArrayList<String>> objs, float width, float height) {
        this.sourcePaths = objs;
        this.originalWidth = width;
        this.originalHeight = height;
        float vw = (float) this.getWidth();
        float vh = (float) this.getHeight();
        // The scale fits 1.5 times the source size into the view and is truncated to a whole
        // number. Example: view 1080x1500, source 200x100 gives min(3.6, 10) = 3.6, so the scale
        // is 3.
        this.scale = (float) ((int) Math.min(vw / (this.originalWidth * 1.5F), vh / (this.originalHeight * 1.5F)));
        // Quarter gaps make the frame half-way between the scaled drawing and the view edges: gapX
        // = (1080 - 600) / 4 = 120, so the frame spans 120..960, a width of 840 around a 600 px
        // drawing.
        float gapX = (vw - this.scale * this.originalWidth) / 4.0F;
        float gapY = (vh - this.scale * this.originalHeight) / 4.0F;
        this.frame = new RectF(gapX, gapY, vw - gapX, vh - gapY);
        this.updateHandleRects();

        for (int i = 0; i < this.sourcePaths.size(); ++i) {
            ArrayList<String> srcPath = (ArrayList) this.sourcePaths.get(i);
            ArrayList<String> tmpPath = new ArrayList();

            for (int j = 0; j < srcPath.size(); ++j) {
                String point = (String) srcPath.get(j);
                String nPoint = this.scalePointString(point, this.scale);
                tmpPath.add(nPoint);
            }

            this.converterPaths.add(tmpPath);
        }

        this.rebuildPaths();
    }

    /**
     * Multiplies both coordinates of an "x,y" string by ratio. A string with two fields where
     * either is empty becomes "", and a string that does not split into two fields is returned
     * unchanged. A non-numeric field makes Float.parseFloat throw.
     */
    private String scalePointString(String point, float ratio) {
        String[] points = point.split(",");
        if (2 == points.length) {
            String xstr = points[0];
            String ystr = points[1];
            if (!ystr.isEmpty() && !xstr.isEmpty()) {
                float x = Float.parseFloat(xstr);
                float y = Float.parseFloat(ystr);
                x = x * ratio;
                y = y * ratio;
                point = x + "," + y;
            } else {
                point = "";
            }
        }

        return point;
    }

    /**
     * Grows or shrinks the frame from its bottom-right corner only; the top-left stays fixed. Each
     * axis is judged on its own, and a delta that would leave a width or height below 200 px or
     * above the view size minus 30 px is dropped. Example: width 840 in a 1080-wide view allows up
     * to 1050, so dX = +250 gives 1090 and is set to 0.
     */
    public void resizeFrame(float dX, float dY) {
        float vw = (float) this.getWidth();
        float vh = (float) this.getHeight();
        dX = this.frame.right - this.frame.left + dX < 200.0F || this.frame.right - this.frame.left + dX > vw - 30.0F ? 0.0F : dX;
        dY = this.frame.bottom - this.frame.top + dY < 200.0F || this.frame.bottom - this.frame.top + dY > vh - 30.0F ? 0.0F : dY;
        this.frame.right += dX;
        this.frame.bottom += dY;

        this.updateHandleRects();
    }

    /**
     * Moves the frame, dropping the delta on any axis that would push an edge past the view
     * bounds, so the frame can slide along one axis while held on the other. Example: left at 5
     * and dX = -10 gives -5, so dX becomes 0.
     */
    public void offsetFrame(float dX, float dY) {
        float vw = (float) this.getWidth();
        float vh = (float) this.getHeight();
        if (this.frame != null) {
            dX = this.frame.left + dX < 0.0F || this.frame.right + dX > vw ? 0.0F : dX;
            dY = this.frame.top + dY < 0.0F || this.frame.bottom + dY > vh ? 0.0F : dY;
            this.frame.offset(dX, dY);
        }

        // The handles are rebuilt even when the frame is null, which relies on frame being set by
        // setPaths first.
        this.updateHandleRects();
    }

    /**
     * Applies the same overflow test as rebuildPaths to the last computed bounds without posting
     * anything: 5 for width overflow, 6 for height, 0 otherwise.
     */
    public int getOverflowType() {
        if (this.pathWidth > this.originalWidth * this.scale * 1.2F) {
            return 5;
        } else {
            return this.pathHeight > this.originalHeight * this.scale * 1.2F ? 6 : 0;
        }
    }

    /**
     * Only a redraw is needed, because adjMode affects just the bitmap choice and the event posted
     * on touch, not the computed paths.
     */
    public void setAdjMode(int mode) {
        this.adjMode = mode;
        this.invalidate();
    }

    /**
     * Keeps the given list as is rather than copying it, then rebuilds so the selection flags and
     * highlighted points match the new selection.
     */
    public void setSelectIndexList(ArrayList<String> indexes) {
        this.selectedIndexes = indexes;
        this.rebuildPaths();
    }

    /**
     * Returns the live list that the editing methods modify, not a copy.
     */
    public ArrayList<ArrayList<String>> getmConverterPaths() {
        return this.converterPaths;
    }

    public float getmScale() {
        return this.scale;
    }

    public boolean getShowRuler() {
        return this.showRuler;
    }

    public void setShowRuler(boolean showRuler) {
        this.showRuler = showRuler;
        this.invalidate();
    }
}

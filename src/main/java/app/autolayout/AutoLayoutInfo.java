/*
 * Collects a list of AutoAttr objects that rescale a view's sizes against a design width, then
 * replays them onto a view. fromView reads the view's current LayoutParams, padding, min/max sizes
 * and text size. For each bit set in the flag mask it creates the matching attribute from the raw
 * pixel value and designWidth. applyTo then calls the collected attributes in the order they were
 * added. A view without LayoutParams yields null rather than an empty info, so callers need a null
 * check before applyTo.
 */
package app.autolayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.autolayout.attr.AutoAttr;
import app.autolayout.attr.BottomMarginAttr;
import app.autolayout.attr.HeightAttr;
import app.autolayout.attr.LeftMarginAttr;
import app.autolayout.attr.MaxHeightAttr;
import app.autolayout.attr.MaxWidthAttr;
import app.autolayout.attr.MinHeightAttr;
import app.autolayout.attr.MinWidthAttr;
import app.autolayout.attr.PaddingBottomAttr;
import app.autolayout.attr.PaddingLeftAttr;
import app.autolayout.attr.PaddingRightAttr;
import app.autolayout.attr.PaddingTopAttr;
import app.autolayout.attr.RightMarginAttr;
import app.autolayout.attr.TextSizeAttr;
import app.autolayout.attr.TopMarginAttr;
import app.autolayout.attr.WidthAttr;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutInfo {
    /**
     * Insertion order is application order, and nothing removes duplicates, so the same kind of
     * attribute can appear twice and run twice.
     */
    public List<AutoAttr> autoAttrs = new ArrayList<>();

    /**
     * 添加一个 AutoAttr
     */
    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{" +
                "autoAttrs=" + autoAttrs +
                '}';
    }

    /**
     * 给相应的 View 执行相应的 AutoAttr 操作。
     */
    public void applyTo(View targetView) {
        // Each attribute decides for itself what to change on targetView; the loop only fixes the
        // order, so when two entries touch the same property the one added later acts last.
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.applyTo(targetView);
        }
    }

    /**
     * 从一个 View 加载自动布局信息
     *
     * @param view          View
     * @param baseAttrFlags AutoAttr 的位标识
     * @param designWidth   目标 UI 图的width
     */
    public static AutoLayoutInfo fromView(View view, int baseAttrFlags, int designWidth) {
        // Without LayoutParams there is no width, height or margin to read, so null is returned
        // instead of a partly filled info.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return null;
        AutoLayoutInfo info = new AutoLayoutInfo();
        // Bit 1 selects width and bit 2 height, but only positive sizes are scaled. MATCH_PARENT
        // (-1), WRAP_CONTENT (-2) and 0 are skipped, so lp.width = -1 with flag 1 adds nothing.
        if ((baseAttrFlags & 1) != 0 && lp.width > 0) {//计算宽度
            info.addAttr(WidthAttr.create(lp.width, designWidth));
        }

        if ((baseAttrFlags & 2) != 0 && lp.height > 0) {//计算高度
            info.addAttr(HeightAttr.create(lp.height, designWidth));
        }
        // Margins exist only on MarginLayoutParams; on a plain LayoutParams every margin bit (0x10
        // through 0x100) is ignored.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // 0x10 takes all four margins at once, while 0x20, 0x40, 0x80 and 0x100 each take one
            // side (left, top, right, bottom). The checks are independent, so flags 0x30 add two
            // LeftMarginAttr entries for the same margin.
            if ((baseAttrFlags & 0x10) != 0) {//计算四个方向的外间距
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.addAttr(LeftMarginAttr.create(mlp.leftMargin, designWidth));
                info.addAttr(TopMarginAttr.create(mlp.topMargin, designWidth));
                info.addAttr(RightMarginAttr.create(mlp.rightMargin, designWidth));
                info.addAttr(BottomMarginAttr.create(mlp.bottomMargin, designWidth));
            }
            if ((baseAttrFlags & 0x20) != 0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.addAttr(LeftMarginAttr.create(mlp.leftMargin, designWidth));
            }
            if ((baseAttrFlags & 0x40) != 0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.addAttr(TopMarginAttr.create(mlp.topMargin, designWidth));
            }
            if ((baseAttrFlags & 0x80) != 0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.addAttr(RightMarginAttr.create(mlp.rightMargin, designWidth));
            }
            if ((baseAttrFlags & 0x100) != 0) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                info.addAttr(BottomMarginAttr.create(mlp.bottomMargin, designWidth));
            }
        }

        // Padding is read from the view itself rather than from LayoutParams, so these bits work
        // for any view. Bit 8 takes all four sides, and 0x200, 0x400, 0x800 and 0x1000 take left,
        // top, right and bottom singly, duplicating entries in the same way as the margins when
        // combined.
        if ((baseAttrFlags & 8) != 0) {
            info.addAttr(PaddingLeftAttr.create(view.getPaddingLeft(), designWidth));
            info.addAttr(PaddingTopAttr.create(view.getPaddingTop(), designWidth));
            info.addAttr(PaddingRightAttr.create(view.getPaddingRight(), designWidth));
            info.addAttr(PaddingBottomAttr.create(view.getPaddingBottom(), designWidth));
        }
        if ((baseAttrFlags & 0x200) != 0) {
            info.addAttr(PaddingLeftAttr.create(view.getPaddingLeft(), designWidth));
        }
        if ((baseAttrFlags & 0x400) != 0) {
            info.addAttr(PaddingTopAttr.create(view.getPaddingTop(), designWidth));
        }
        if ((baseAttrFlags & 0x800) != 0) {
            info.addAttr(PaddingRightAttr.create(view.getPaddingRight(), designWidth));
        }
        if ((baseAttrFlags & 0x1000) != 0) {
            info.addAttr(PaddingBottomAttr.create(view.getPaddingBottom(), designWidth));
        }
        // Bits 0x2000 to 0x10000 cover min width, min height, max width and max height, each read
        // through that attribute class's own getValue(view).
        if ((baseAttrFlags & 0x2000) != 0) {
            info.addAttr(MinWidthAttr.create(MinWidthAttr.getValue(view), designWidth));
        }
        if ((baseAttrFlags & 0x4000) != 0) {
            info.addAttr(MinHeightAttr.create(MinHeightAttr.getValue(view), designWidth));
        }
        if ((baseAttrFlags & 0x8000) != 0) {
            info.addAttr(MaxWidthAttr.create(MaxWidthAttr.getValue(view), designWidth));
        }
        if ((baseAttrFlags & 0x10000) != 0) {
            info.addAttr(MaxHeightAttr.create(MaxHeightAttr.getValue(view), designWidth));
        }
        // Bit 4 only counts for a TextView or subclass. getTextSize returns a float pixel size and
        // the cast truncates it, so 14.7 px is passed as 14.
        if (view instanceof TextView && (baseAttrFlags & 4) != 0) {//计算文字大小
            info.addAttr(TextSizeAttr.create((int) ((TextView) view).getTextSize(), designWidth));
        }

        return info;
    }
}

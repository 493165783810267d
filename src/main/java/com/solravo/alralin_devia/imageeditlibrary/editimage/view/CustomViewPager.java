package com.solravo.alralin_devia.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solravo.alralin_devia.view.NoSlidingViewPager;

/**
 * The editor's bottom panel pager. Pages change only from the panels' buttons, never by swiping:
 * the positions between the panels hold spare menu pages.
 */
public class CustomViewPager extends NoSlidingViewPager {

    /**
     * Both constructors only pass through. Swiping is refused by NoSlidingViewPager.
     */
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

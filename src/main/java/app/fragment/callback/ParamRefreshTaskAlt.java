/*
 * Runnable that redraws the parameter screen's buttons with the current getYCount and getTCount
 * values, read at the moment it runs.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.ParamFragment2;

public class ParamRefreshTaskAlt implements Runnable {
    public final ParamFragment2 fragment;

    public ParamRefreshTaskAlt(ParamFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ParamFragment2.refreshButtons(fragment, ParamFragment2.getYCount(fragment), ParamFragment2.getTCount(fragment));
    }
}

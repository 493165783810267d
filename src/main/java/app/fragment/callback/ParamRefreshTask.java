/*
 * Runnable that redraws the parameter screen's buttons from getYCount and getTCount, read when the
 * task runs, not when it is built.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.ParamFragment2;

public class ParamRefreshTask implements Runnable {
    public final ParamFragment2 fragment;

    public ParamRefreshTask(ParamFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ParamFragment2.refreshButtons(fragment, ParamFragment2.getYCount(fragment), ParamFragment2.getTCount(fragment));
    }
}

package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.ThreeSearchActivity;

import e.x.a.b.a.j_2;
import e.x.a.b.f.e_2;

public class ThreeSearchRefreshListener implements e_2 {
    public final ThreeSearchActivity activity;

    public ThreeSearchRefreshListener(ThreeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j_2 refreshLayout) {
        // Resets the page index to 1 before searching again.
        ThreeSearchActivity.setPageIndex(this.activity, 1);
        ThreeSearchActivity.triggerRemoteSearch(this.activity);
    }

    @Override
    public void b(@NonNull j_2 refreshLayout) {
        // Advances the page index before searching, so each call asks for the next page.
        ThreeSearchActivity.nextPageIndex(this.activity);
        ThreeSearchActivity.triggerRemoteSearch(this.activity);
    }
}

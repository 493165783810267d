package shared.base.kit.ui.fragment;

/**
 * Base of the tabs that set up their views, then their data: getLayoutId, initView(Bundle), then
 * initData().
 */
public abstract class BaseFragment extends app.common.lib.base.ui.BaseFragment {

    public void initData() {
    }

    /**
     * loadData only calls initData, so subclasses load their data in initData; the default does
     * nothing.
     */
    @Override
    public void loadData() {
        initData();
    }
}

/*
 * Creates each tab page's view from getLayoutId, binds fields to it, then calls initViews before
 * returning the view.
 */
package qing.li.shi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab pages: inflates getLayoutId, binds its views and calls initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding before initViews means bound fields are already set when initViews uses them.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}

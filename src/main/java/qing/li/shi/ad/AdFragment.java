/*
 * requestClick forwards straight to dispatchClick, whose default does nothing. Subclasses override
 * dispatchClick to act on a tap.
 */
package qing.li.shi.ad;

import qing.li.shi.base.BaseFragment;

/**
 * A tab page whose taps go through requestClick before the page acts on them in dispatchClick.
 */
public abstract class AdFragment extends BaseFragment {

    protected void requestClick() {
        dispatchClick();
    }

    protected void dispatchClick() {
    }
}

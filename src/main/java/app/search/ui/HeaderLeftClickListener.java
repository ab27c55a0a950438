/*
 * Handles the header's left button on the result page by handing the fragment's parent fragment
 * manager to UrlUtil.navigateBack.
 */
package app.search.ui;

import android.view.View;

import app.util2.UrlUtil;

//头部左侧按钮点击监听
public final class HeaderLeftClickListener implements View.OnClickListener
{
    public final SearchResultFragment fragment;

    public HeaderLeftClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UrlUtil.navigateBack(fragment.getParentFragmentManager());
    }
}

package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * 透過監聽來添加一些跟web相關的功能
 * */
public interface WebViewListener {
    /**
     * BaseFragment requires the host activity to implement this interface; attaching to any other
     * host throws.
     */
    void showProgress();
    void hideLoading();
    void refresh();
    void showMessage(String message);
    void shareContent(String url,String title,String description);
    void replaceFragment(Fragment fragment, boolean addBackStack, boolean isShowSidebar);
    void openUrl(String url);
    void openLink(String url);
    void openPage(String url);
    void close();
    void goBack();
    void onBack();
    void showToast(String toastMessage);

}

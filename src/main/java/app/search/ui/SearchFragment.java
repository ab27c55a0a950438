/*
 * Search screen that lists hot and recent keywords, holds an auto-search layout, and opens a
 * result page for a chosen keyword. onCreate reads the arguments and creates SearchViewModel.
 * onCreateView wires the header bar, the three lists and their listeners, then calls loadUrl to
 * start the keyword requests. onViewCreated registers observers on the view model's live events.
 * Requests run on the io scheduler and deliver on the main thread. Keyword saves to the server
 * happen only when the inherited viewModel reports a logged-in user.
 */
package app.search.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DispatchCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.camera.CallbackDispatcher;
import app.camera.DispatchingObserver;
import app.fragment.ShopWebFragment;
import app.shop.AppViewModel;
import app.shop.CaseObserver;
import app.util2.NetworkUtil;
import daily.ResultObserver;
import task.ShutdownTask;
import transform.IndexedFunction;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

public class SearchFragment extends ShopWebFragment implements SearchSuggestionAdapter.SuggestionClickListener,
        RecentWordAdapter.RecentWordListener, FragmentResultListener {
        public static final int DEFAULT_STATE = 0;

        /**
         * Keyword passed in ARGS_KEYWORD. When non-null, onCreateView puts it in the search box
         * and, if autoSearchEnabled is set, starts an auto-search.
         */
        @Nullable
        public String keyword;

        /**
         * True only when the SEARCH_AUTO argument equals 1.
         */
        public boolean autoSearchEnabled;

        /**
         * Default word from the SearchDefaultWord argument, handed to the header bar when present.
         */
        public DefaultKeyWordData.WordData defaultWord;
        public BooksHeaderBar headerBar;
        public RecyclerView recentKeywordList;
        public LinearLayout keywordLayout;
        public LinearLayout autoSearchLayout;
        public LinearLayout expandLayout;
        public RecyclerView autoSearchList;
        public KeywordAdapter hotKeywordAdapter;
        public RecentWordAdapter recentKeywordAdapter;
        public SearchSuggestionAdapter autoSearchAdapter;
        /**
         * This screen's own view model, created in onCreate. It is separate from the inherited
         * viewModel, which supplies isLoggedIn.
         */
        public SearchViewModel searchViewModel;

        public SearchFragment(){
                keyword = null;
                autoSearchEnabled = false;
        }

        @Override
        public final void loadUrl(boolean showPlaceholder) {
                // Without a network, only a short toast is shown and no request starts.
                if(NetworkUtil.isNetworkAvailable(hostActivity)) {
                        // Makes sure the hot and recent keyword area is visible before results
                        // arrive.
                        if (!keywordLayout.isShown()) {
                                keywordLayout.setVisibility(View.VISIBLE);
                        }
                        final SearchViewModel model = searchViewModel;
                        final SearchRepository repo = model.repository;
                        Observable source;
                        // With showPlaceholder set, the cache is skipped and only the network
                        // fetch runs.
                        if (showPlaceholder) {
                                source = repo.fetchHotKeywords();
                        } else {
                                // cached hot keywords first, then the fresh ones
                                Observable cachedThenFresh = Observable.concat(repo.preferenceStore.read("HotKeyword"), repo.fetchHotKeywords());
                                // concat subscribes to the fetch only after the cache read
                                // completes. If the cache emits a value, take(1) keeps it and the
                                // fetch is never made. If the cache completes empty, the first
                                // fetched value is used.
                                source = cachedThenFresh.take(1);
                        }
                        // IndexedFunction(5) maps each emitted value to the stream whose items
                        // HotKeywordObserver casts to an ArrayList of strings.
                        source.flatMap(new IndexedFunction(5))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HotKeywordObserver(model));

                        // getValue is unboxed into a boolean, so isLoggedIn must already hold a
                        // value. loadRecentKeywords does nothing for a guest.
                        final boolean isLoggedIn = viewModel.isLoggedIn.getValue();
                        searchViewModel.loadRecentKeywords(isLoggedIn);
                }else{
                        Toast.makeText(hostActivity, "網路連線錯誤！", Toast.LENGTH_SHORT).show();
                }
        }

        @Override
        public final void onResume() {
                super.onResume();
        }

        @Override
        public final boolean onBackPressed() {
                // keywordLayout is hidden while the auto-search layout is in front; back then
                // restores the keyword area and consumes the press. Before onCreateView,
                // keywordLayout is null and back falls through to the host.
                if (keywordLayout != null && !keywordLayout.isShown()) {
                        keywordLayout.setVisibility(View.VISIBLE);
                        autoSearchLayout.setVisibility(View.GONE);
                        return true;
                }
                return false;
        }

        @Nullable
        @Override
        public final AppViewModel getShopHost() {
                // Returns this screen's searchViewModel as the host view model.
                return searchViewModel;
        }

        @Override
        @SuppressLint("SuspiciousIndentation")
        public final void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Bundle args = getArguments();
                if (args != null) {
                        // The "" default applies only when the key is present but mapped to null,
                        // since the containsKey check rules out a missing key.
                        if (args.containsKey("ARGS_KEYWORD")) {
                                keyword = args.getString("ARGS_KEYWORD", "");
                        }
                        if (args.containsKey("SEARCH_AUTO")) {
                                autoSearchEnabled = (args.getInt("SEARCH_AUTO") == 1);
                        }
                        if (args.containsKey("SearchDefaultWord")) {
                                defaultWord = (DefaultKeyWordData.WordData) args.getSerializable("SearchDefaultWord");
                        }
                }
                // Must exist before onCreateView, which calls loadAutoSearch and loadUrl on it,
                // and before onViewCreated registers its observers.
                searchViewModel = (SearchViewModel) AppViewModel.createViewModel(requireActivity().getApplication(), this, SearchViewModel.class, null);
        }

        @Nullable
        @Override
        public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.fragment_search, container, false);
                view.setClickable(true);
                view.requestFocus();
                // Results sent under FragmentResultKey on the parent manager reach
                // onFragmentResult while this fragment's lifecycle is at least started.
                getParentFragmentManager().setFragmentResultListener("FragmentResultKey", this, this);
                headerBar = view.findViewById(R.id.headerbar);
                BooksHeaderBar headerBar = this.headerBar;
                headerBar.setHeaderBarMode(3);
                headerBar.setEditSearchInputMode(true);
                headerBar.setBooksHeaderClickListener(listener);
                headerBar.setHeaderLeftBtnClick(new SearchBarClickListener(this));
                headerBar.setOnSearchActionListener(new DispatchCallback(10, this));
                // An incoming keyword is put in the search box; auto-search runs only when
                // SEARCH_AUTO was 1.
                if (keyword != null) {
                        BooksHeaderBar headerBar2 = this.headerBar;
                        headerBar2.setSearchInputText(keyword);
                        if (autoSearchEnabled) {
                                searchViewModel.loadAutoSearch(keyword);
                        }
                }
                if (defaultWord != null) {
                        headerBar.setHeaderBarSearch(defaultWord);
                }

                headerBar.setOnOnEditTextChangeListener(new HeaderListener(this));

                keywordLayout = (LinearLayout) view.findViewById(R.id.layout_keyword);
                hotKeywordAdapter = new KeywordAdapter(hostActivity);
                // Hot keyword taps go through ShutdownTask(11, this), while recent-word and
                // suggestion taps call this fragment's listener methods directly.
                hotKeywordAdapter.listener = new ShutdownTask(11, this);
                RecyclerView hotKeywordList = (RecyclerView) view.findViewById(R.id.recyclerview_hotkeyword);
                hotKeywordList.setAdapter(hotKeywordAdapter);
                recentKeywordAdapter = new RecentWordAdapter(hostActivity);
                recentKeywordAdapter.listener = this;
                recentKeywordList = (RecyclerView) view.findViewById(R.id.recyclerview_recentkeyword);
                recentKeywordList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recentKeywordList.addItemDecoration(new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL));
                recentKeywordList.setAdapter(recentKeywordAdapter);

                autoSearchLayout = (LinearLayout) view.findViewById(R.id.layout_auto_search);
                autoSearchAdapter = new SearchSuggestionAdapter(hostActivity);
                autoSearchAdapter.listener = this;
                autoSearchList = (RecyclerView) view.findViewById(R.id.recyclerview_auto_search);
                autoSearchList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                autoSearchList.addItemDecoration(new DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL));
                autoSearchList.setAdapter(autoSearchAdapter);

                expandLayout = (LinearLayout) view.findViewById(R.id.expand_layout);
                expandLayout.setOnClickListener(new ExpandRecentWordsClickListener(this));

                headerBar.setAutoShowKeyBoard(getContext());
                // loadUrl runs last because it reads keywordLayout, which is only assigned above.
                viewModel.loadKeywordIfNeeded();
                loadUrl(false);
                return view;
        }

        @Override
        public final void onPause() {
                super.onPause();
                BooksHeaderBar bar = headerBar;
                Context context = getContext();
                // hide the soft keyboard of the search input
                if (context != null) {
                        // The context is cast to Activity, so the host must be an Activity.
                        // getContext is null once the fragment is detached, and the keyboard step
                        // is then skipped.
                        Activity activity = (Activity) context;
                        View input = bar.searchEditText;
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // A view that is not attached has no window token, and the keyboard is
                        // then left alone.
                        if (input.getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        }
                }
        }

        @Override
        public final void onDestroy() {
                // Disposes the view model's subscriptions before the fragment is destroyed. After
                // CompositeDisposable.dispose, any later add disposes the new subscription at
                // once.
                searchViewModel.onCleared();
                super.onDestroy();
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                // marks the lifecycle callback as handled
                super.onViewCreated(view, savedInstanceState);
                // Observers follow the view lifecycle owner, so they stop with the view and are
                // registered again when a new view is created.
                searchViewModel.searchKeyword.observe(getViewLifecycleOwner(), new ResultObserver(4, this));
                searchViewModel.hotKeywords.observe(getViewLifecycleOwner(), new DispatchCallback(6, this));
                searchViewModel.recentKeywords.observe(getViewLifecycleOwner(), new DispatchingObserver(5, this));
                searchViewModel.autoSearchResults.observe(getViewLifecycleOwner(), new CallbackDispatcher(3, this));
                searchViewModel.keywordEvent.observe(getViewLifecycleOwner(), new CaseObserver(5, this));
        }

        @Override
        public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // Only a SearchTitle entry is handled: it fills the search box and brings the
                // keyboard back up.
                if (result.containsKey("SearchTitle")) {
                        final String keyword = result.getString("SearchTitle");
                        final BooksHeaderBar headerBar = this.headerBar;
                        headerBar.setSearchInputText(keyword);
                        headerBar.setAutoShowKeyBoard(getContext());
                }
        }

        @Override
        public final void onCartCountChanged(final int cartCount) {
                headerBar.setHeaderBadgeCount(cartCount);
        }

        @Override
        public final void onDefaultKeywordLoaded(final DefaultKeyWordData.WordData searchKey) {

        }

        /**
         * A null or empty key returns before navigation and before the keyword is saved. The key
         * goes into the URL percent-encoded: "java" gives ".../search/query/key/java/fclick/autocmp-a/".
         */
        public final void openResultPage(final String key) {
                if (key == null) {
                        return;
                }
                if (key.length() == 0) {
                        return;
                }

                final FragmentManager manager = getParentFragmentManager();
                final FragmentTransaction trans = manager.beginTransaction();

                // The same slide animations serve enter, exit, pop enter and pop exit.
                trans.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out, R.anim.page_slide_right_in, R.anim.page_slide_right_out);
                final SearchResultFragment fragment =
                        SearchResultFragment.newInstance(
                                String.format("https://search.shop.example/search/query/key/%s/fclick/autocmp-a/", Uri.encode(key)),
                                        key,
                                        false
                                );

                // The result page is added over this screen in container_panel and put on the back
                // stack, so back removes it and returns here with this screen's views intact.
                trans.add(R.id.container_panel, fragment, null);
                trans.addToBackStack(null);
                // commitAllowingStateLoss lets the navigation go through even after state has been
                // saved, at the cost of the transaction not being restored.
                trans.commitAllowingStateLoss();

                final SearchViewModel model = searchViewModel;
                final boolean isLoggedIn = viewModel.isLoggedIn.getValue();
                // The keyword is saved only after navigation, and saveKeyword returns at once for
                // a guest.
                model.saveKeyword(key, isLoggedIn);

                headerBar.clearSearchFocus();
        }

        /**
         * Real-time mode only sends the keyword to the server's words list and stays on this
         * screen, and only for a logged-in user. Otherwise it opens the result page, which also
         * saves the keyword for logged-in users.
         */
        public final void performSearch(@NonNull String key, boolean isRealTime) {
                if (isRealTime) {
                        final boolean isLoggedIn = viewModel.isLoggedIn.getValue();
                        final SearchViewModel model = searchViewModel;
                        if (isLoggedIn) {
                                final SearchRepository repo = model.repository;
                                final Observable source = Observable.create(new SaveWordsSource(repo, key))
                                        .flatMap(new KeywordListMapper(repo));
                                final ErrorConsumer onError = new ErrorConsumer(repo, 1);
                                // retryWhen resubscribes from Observable.create, so each retry
                                // rebuilds the request through SaveWordsSource. ErrorConsumer logs
                                // each failure before the retry handler sees it.
                                final Observable request = source.doOnError(onError).retryWhen(repo.createHandler(2));
                                request.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SaveWordsObserver(model, key));
                        }
                } else {
                        openResultPage(key);
                }
        }
}

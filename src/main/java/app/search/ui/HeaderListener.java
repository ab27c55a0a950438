/*
 * Header-bar text listener that keeps a reference to the SearchFragment it was created for.
 */
package app.search.ui;

import tw.com.dordalor.app.books_shop_android.widget.booksheader.BooksHeaderBar;

//BooksHeaderBar 监听
public final class HeaderListener implements BooksHeaderBar.BooksHeaderTextListener
{
    public final SearchFragment fragment;

    public HeaderListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

}

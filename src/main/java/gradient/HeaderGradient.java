package gradient;

/**
 * A header whose title and background fade in as the page below scrolls (BooksWebView drives it).
 */
public interface HeaderGradient {
    /** level runs from 0 (transparent) to 1 (opaque). */
    void setBackGround(float level);
}

package app.shop;

/**
 * Swallows the exception, so a failed link lookup ends silently.
 */
public final class DeepLinkFailureListener implements l7.e_2 {
    @Override public final void f(Exception e) {
    }
}

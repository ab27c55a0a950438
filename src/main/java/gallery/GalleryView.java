package gallery;

/**
 * The screen a PhotoAdapter reports photo taps to (GalleryFragment).
 */
public interface GalleryView {
}

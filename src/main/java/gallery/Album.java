/*
 * Holds one named album with its image list and a path; sorting albums orders them by image count,
 * largest first.
 */
package gallery;

import java.util.ArrayList;

public final class Album implements Comparable {
    public final String name;
    public final ArrayList<ImageItem> images;
    public final String path;

    public Album(String name, String path) {
        this.name = name;
        this.path = path;
        images = new ArrayList<>();
    }

    @Override
    public final int compareTo(Object another) {
        // If the other album has 5 images and this one has 3, the result is 2, so this album sorts
        // after it.
        return ((Album) another).images.size() - images.size();
    }
}

package app.listmenu;

/**
 * Row of a list menu: an id the click listeners read, a title and a value shown after it (for
 * example a version number; empty for most rows).
 */
public final class ListMenuItem {
    public final int id;
    public final String title;
    public final String value;

    public ListMenuItem(int id, String title, String value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }
}

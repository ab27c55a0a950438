/*
 * Holds one grid menu entry: the id the adapter reports as its item id, a drawable resource id for
 * the icon, and the label text.
 */
package gridmenu;

public final class GridMenuItem {
  public int id = -1;

  public String title = "";
  public int iconRes = 0;
    public GridMenuItem(int id, int iconRes, String title) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}

/*
 * Part of the STAND-IN for the shop's API server (see ShopServer): the server's own data, a small
 * catalogue, and the pages, menus, suggestions and JSON helpers built from it.
 */
package server;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

final class ShopData {
    static final String ORDER_URL = "https://myaccount.shop.example/myaccount/myaccount/getOrder";
    /** The account site's delete-account page (the menu's applyclose entry, shown by DeleteAccountFragment). */
    static final String DELETE_ACCOUNT_URL = "https://myaccount.shop.example/myaccount/myaccount/applyclose";

    private ShopData() {}

    static final class Item {
        final String barcode, id, title, category;
        final int listPrice, retailPrice;

        Item(String barcode, String id, String title, String category, int listPrice, int retailPrice) {
            this.barcode = barcode;
            this.id = id;
            this.title = title;
            this.category = category;
            this.listPrice = listPrice;
            this.retailPrice = retailPrice;
        }

        /** Price as a percentage of the list price (100 = no discount). */
        int discount() {
            return Math.round(retailPrice * 100f / listPrice);
        }

        String pageUrl() {
            return "https://www.store.example/products/" + id;
        }

        String coverUrl() {
            return "https://www.store.example/img/" + id + ".jpg";
        }
    }

    static final Item[] CATALOGUE = {
            new Item("9789570000011", "0010000001", "The Long Night Novel", "Fiction", 380, 300),
            new Item("9789570000028", "0010000002", "Travel Guide Taipei", "Travel", 450, 356),
            new Item("9789570000035", "0010000003", "Home Cookbook", "Cooking", 520, 338),
            new Item("9789570000042", "0010000004", "Learning Python", "Computers", 880, 695),
            new Item("9789570000059", "0010000005", "Comics Collection Vol. 1", "Comics", 120, 120),
            new Item("9789570000066", "0010000006", "Short Stories Novel", "Fiction", 280, 182),
    };

    static List<Object> accountMenu() {
        List<Object> menu = new ArrayList<>();
        menu.add(map("func_id", "orders", "func_name", "My orders", "func_url", ORDER_URL, "show", true, "funcs",
                listOf(map("func_id", "order_tickets", "func_name", "Tickets", "show", true, "funcs", listOf(),
                        "func_url", "https://myaccount.shop.example/myaccount/myaccount/getOrderTicket/"))));
        menu.add(map("func_id", "records", "func_name", "Purchase records", "show", true, "funcs", listOf(),
                "func_url", "https://myaccount.shop.example/myaccount/myaccount/getRecord"));
        menu.add(map("func_id", "app-setting", "func_name", "App settings", "func_url", "", "show", true, "funcs", listOf()));
        menu.add(map("func_id", "applyclose", "func_name", "Delete account", "func_url", DELETE_ACCOUNT_URL, "show", true,
                "funcs", listOf()));
        return menu;
    }

    /** The running coupon activity (from saleStart to saleEnd). */
    static Map<String, Object> activityInfo(long saleStart, long saleEnd) {
        return map("act_id", "A1", "act_name", "Reading month", "coupon", "READ50", "coupon_category", "all",
                "coupon_amount", "50", "limit_quota", "1000", "daily_limit_quota", "100", "limit_order_price", "300",
                "act_startdate", day(saleStart), "act_expiredate", day(saleEnd),
                "coupon_startdate", day(saleStart), "coupon_expiredate", day(saleEnd),
                "title", "Reading month coupon", "content", "50 off orders of 300 or more until " + day(saleEnd),
                "url", "https://activity.shop.example/coupon/A1", "pic_url", "https://activity.shop.example/img/A1.jpg");
    }

    /** HTML of a daily tab page, built from the catalogue (null for an unknown page). */
    static String page(String name, Map<String, Integer> scans, long saleStart, long saleEnd) {
        List<Item> items = new ArrayList<>();
        String title;
        switch (name) {
            case "dailydiscount":
                title = "Today's discounts";
                for (Item item : CATALOGUE) {
                    if (item.discount() < 100) items.add(item);
                }
                items.sort((a, b) -> a.discount() - b.discount());
                break;
            case "deal66page":
                title = "66% deals";
                for (Item item : CATALOGUE) {
                    if (item.discount() <= 66) items.add(item);
                }
                break;
            case "rank":
                title = "Most scanned";
                for (Item item : CATALOGUE) items.add(item);
                items.sort((a, b) -> scans.getOrDefault(b.id, 0) - scans.getOrDefault(a.id, 0));
                break;
            case "todaydeptpage":
                title = "Departments";
                for (Item item : CATALOGUE) items.add(item);
                items.sort((a, b) -> a.category.compareTo(b.category));
                break;
            case "hotactivity": {
                Map<String, Object> activity = activityInfo(saleStart, saleEnd);
                return "<div class=\"hotactivity\"><h2>" + activity.get("act_name") + "</h2><p>" + activity.get("content")
                        + "</p><a href=\"" + activity.get("url") + "\"><img src=\"" + activity.get("pic_url") + "\"/>"
                        + activity.get("title") + "</a></div>";
            }
            default:
                return null;
        }
        StringBuilder html = new StringBuilder("<div class=\"" + name + "\"><h2>" + title + "</h2><ul>");
        for (Item item : items) {
            html.append("<li><a href=\"").append(item.pageUrl()).append("\"><img src=\"").append(item.coverUrl())
                    .append("\"/>").append(item.title).append("</a> <b>$").append(item.retailPrice).append("</b>");
            if (item.retailPrice < item.listPrice) {
                html.append(" <del>$").append(item.listPrice).append("</del>");
            }
            html.append("</li>");
        }
        return html.append("</ul></div>").toString();
    }

    /** Side menu: one level-1 tab per category, with its titles as the level-3 entries. */
    static Map<String, Object> sideMenu() {
        List<Object> level1 = new ArrayList<>(), level2 = new ArrayList<>(), level3 = new ArrayList<>();
        List<String> categories = categories();
        for (int i = 0; i < categories.size(); i++) {
            String category = categories.get(i), id = String.valueOf(i + 1), url = searchUrl(category);
            List<Object> entries = new ArrayList<>();
            for (Item item : CATALOGUE) {
                if (item.category.equals(category)) {
                    entries.add(map("highlight", item.discount() < 100 ? "Y" : "N", "parent_id", id + "0",
                            "title", item.title, "url", item.pageUrl(), "pic_url", item.coverUrl()));
                }
            }
            level1.add(map("title", category, "url", url, "source_id", id));
            level2.add(map("title", category, "url", url, "source_id", id + "0", "parent_id", id,
                    "layout_type", "1", "list", listOf()));
            level3.add(map("title", category, "url", url, "source_id", id + "00", "parent_id", id + "0",
                    "layout_type", "1", "list", entries));
        }
        Map<String, Object> none = map("level1", listOf(), "level2", listOf(), "level3", listOf());
        return map("greenbar", none, "flagship", none, "icon", listOf(),
                "menu", map("level1", level1, "level2", level2, "level3", level3));
    }

    /** Suggestions: known keywords and titles containing q, and the categories of the matching titles. */
    static Map<String, Object> suggest(String q, Collection<String> knownKeywords) {
        String query = q == null ? "" : q.trim().toLowerCase();
        List<Object> keywords = new ArrayList<>();
        List<String> catIds = new ArrayList<>(), catNames = new ArrayList<>(), pcatIds = new ArrayList<>();
        if (!query.isEmpty()) {
            List<String> candidates = new ArrayList<>(knownKeywords);
            for (Item item : CATALOGUE) {
                candidates.add(item.title);
            }
            for (String keyword : candidates) {
                if (keyword.toLowerCase().contains(query)) {
                    keywords.add(map("keyword", keyword, "resultNum", matching(keyword).size(),
                            "total", matching(query).size()));
                }
            }
            List<String> categories = categories();
            for (Item item : matching(query)) {
                String id = String.valueOf(categories.indexOf(item.category) + 1);
                if (!catNames.contains(item.category)) {
                    catNames.add(item.category);
                    catIds.add(id + "0");
                    pcatIds.add(id);
                }
            }
        }
        return map("responseHeader", map("code", 0, "msg", "ok", "mtime", (int) now()),
                "responseBody", map("foundTotal", matching(query).size(), "keywords", keywords,
                        "recommender", map("catIds", catIds, "catNames", catNames, "pcatIds", pcatIds,
                                "count", catNames.size(), "flagshipStores", listOf())));
    }

    /** The key of an uploaded picture is the start of its SHA-1 (the same picture gives the same key). */
    static Map<String, Object> imageSearch(String contentType, Buffer body) {
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        String boundary = type == null ? null : type.parameter("boundary");
        try (MultipartReader reader = boundary == null ? null : new MultipartReader(body, boundary)) {
            MultipartReader.Part part;
            while (reader != null && (part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                byte[] image = part.body().readByteArray();
                if (disposition != null && disposition.contains("name=\"imageSearchFile\"") && image.length > 0) {
                    StringBuilder key = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-1").digest(image)) {
                        key.append(String.format("%02x", b));
                    }
                    return map("is_successed", 1, "key", key.substring(0, 16), "err", "no error");
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            return map("is_successed", 0, "key", "", "err", e.toString());
        }
        return map("is_successed", 0, "key", "", "err", "no imageSearchFile");
    }

    static List<Item> matching(String text) {
        List<Item> items = new ArrayList<>();
        for (Item item : CATALOGUE) {
            if (!text.isEmpty() && item.title.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        return items;
    }

    static List<String> categories() {
        List<String> categories = new ArrayList<>();
        for (Item item : CATALOGUE) {
            if (!categories.contains(item.category)) {
                categories.add(item.category);
            }
        }
        return categories;
    }

    static String searchUrl(String keyword) {
        return "https://search.shop.example/search/query/key/" + URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "/";
    }

    /** Compares dotted versions part by part ("1.0.9" < "1.0.10"); a missing or bad part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(x, i) - number(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String stamp(long seconds) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(seconds * 1000));
    }

    static String display(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** update_time as sent back (yyyyMMddHHmmss); anything else (e.g. the app's first "1970101000000") is 0. */
    static long parseStamp(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setLenient(false);
        try {
            return text.length() == 14 ? format.parse(text).getTime() / 1000 : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> listOf(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}

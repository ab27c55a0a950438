/*
 * Scans the device media store for images and groups them into albums by bucket name, plus one
 * combined album under the key ALL_ALBUM_NAME. It publishes the album list through a
 * BehaviorSubject. loadAlbums clears albumMap, queries image and video rows newest first and
 * resolves each row to a file path. It keeps only existing regular image files and adds each kept
 * item to the combined album and to its bucket's album. The unsorted list of map values is then
 * emitted; AlbumListSubscriber sorts it, and AlbumImagesObserver treats an empty albumMap as a
 * sign that no scan has filled it yet.
 */
package gallery;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util2.BuildProp;
import app.util2.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class GalleryRepository extends BaseRepository {
    public final Application application;
    /**
     * Keyed by bucket display name plus the ALL_ALBUM_NAME key; it is rebuilt from empty on each
     * loadAlbums call.
     */
    public final HashMap<String, Album> albumMap;
    /**
     * Replays its latest list to each new subscriber, so a subscriber that arrives late still gets
     * the last scan.
     */
    public final BehaviorSubject<List<Album>> albumsLiveData = BehaviorSubject.create();

    public GalleryRepository(Application application) {
        super(application);
        this.application = application;
        albumMap = new HashMap<>();
    }

    public final void loadAlbums() {
        // Clearing first means the combined album is recreated for the first kept row of this
        // scan.
        albumMap.clear();
        Uri uri = MediaStore.Files.getContentUri("external");
        //images and videos
        String selection =
                String.format("(%s=? or %s=?)", MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE);
        // Both media types are selected here, but videos are dropped later by the image MIME
        // check.
        String[] selectionAllArgs = {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        };
        //Load files, order by adding time
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        //only query the attributes we care about
        String[] projection =
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.WIDTH,
                        MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DURATION};

        ContentResolver contentResolver = application.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionAllArgs, sortOrder);
        // No cursor (the provider failed): an empty list is published.
        if (cursor == null) {
            albumsLiveData.onNext(new ArrayList<>());
            return;
        }

        String path;
        String albumName;
        Long dateModified;
        String mime;
        String pathId;
        Album album;

        // An empty result skips the loop, closes the cursor and publishes an empty list.
        if (cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int dateColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int mimeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            int fileSizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int durationColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION);
            int widthColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH);
            int heightColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT);
            int pathIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            do {
                path = cursor.getString(pathColumn);
                albumName = cursor.getString(nameColumn);
                cursor.getString(displayNameColumn);
                dateModified = cursor.getLong(dateColumn);
                mime = cursor.getString(mimeColumn);
                cursor.getLong(fileSizeColumn);
                cursor.getLong(durationColumn);
                cursor.getInt(widthColumn);
                cursor.getInt(heightColumn);
                pathId = cursor.getString(pathIdColumn);

                // The content URI is the images collection URI with the row's id appended; for
                // example, id 42 adds /42 to that collection's URI.
                Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pathId);

                // Rows without a file path or MIME type are skipped; continue jumps to the loop
                // condition, so the cursor still advances.
                if (path == null || mime == null) {
                    continue;
                }
                // ROM type: 1 MIUI, 2 Flyme, 3 EMUI, 4 other
                int romType;
                // The ROM type comes from build properties checked in order: the first group of
                // keys yields 3, the second 1 and the third 2. Otherwise, a display id containing
                // the checked marker gives 2, and anything else, including a read failure, gives
                // 4.
                try {
                    // The shared BuildProp instance is created on first use and reused for every
                    // later row.
                    if (BuildProp.instance == null) {
                        BuildProp.instance = new BuildProp();
                    }
                    BuildProp buildProp = BuildProp.instance;
                    if (buildProp.containsKey("ro.build.version.emui") || buildProp.containsKey("ro.build.hw_emui_api_level")
                            || buildProp.containsKey("ro.confg.hw_systemversion")) {
                        romType = 3;
                    } else if (buildProp.containsKey("ro.miui.ui.version.code") || buildProp.containsKey("ro.miui.ui.version.name")
                            || buildProp.containsKey("ro.miui.internal.storage")) {
                        romType = 1;
                    } else if (buildProp.containsKey("persist.sys.use.flyme.icon") || buildProp.containsKey("ro.meizu.setupwizard.flyme")
                            || buildProp.containsKey("ro.flyme.published")) {
                        romType = 2;
                    } else if (!buildProp.containsKey("ro.build.display.id")) {
                        romType = 4;
                    } else {
                        String displayId = buildProp.properties.getProperty("ro.build.display.id");
                        if (TextUtils.isEmpty(displayId)) {
                            romType = 4;
                        } else if (!displayId.contains("Flyme")) {
                            romType = 4;
                        } else {
                            romType = 2;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    romType = 4;
                }
                // Only ROM type 1 resolves the path through the URI; every other type uses the
                // DATA column directly.
                String originPath;
                // 获取原始路径
                if (romType == 1) {
                    // The id lookup runs only for a file-scheme URI of an image and finds the
                    // image row whose DATA equals the decoded path.
                    if (imageUri.getScheme().equals("file") && mime.contains("image/")) {
                        String realPath = imageUri.getEncodedPath();
                        if (realPath != null) {
                            realPath = Uri.decode(realPath);
                            ContentResolver cr = application.getContentResolver();
                            StringBuffer buff = new StringBuffer();
                            buff.append("(").append(MediaStore.Images.Media.DATA).append("=?)");
                            Cursor _cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Images.Media._ID}, buff.toString(), new String[]{realPath}, null);
                            _cursor.moveToFirst();
                            int _id = 0;
                            // Walks every matching row, so the last one's id wins; with no match,
                            // _id stays 0 and the URI is left unchanged.
                            while (!_cursor.isAfterLast()) {
                                _id = _cursor.getInt(_cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                _cursor.moveToNext();
                            }
                            if (_id != 0) {
                                Uri newUri = Uri.parse("content://media/external/images/media/" + _id);
                                if (newUri != null)
                                    imageUri = newUri;
                            }
                        }
                    }
                    originPath = UrlUtil.getPath(application, imageUri);
                } else {
                    originPath = path;
                }

                File file = new File(originPath);

                //Filter out the invalid image
                if (!file.exists() || !file.isFile() || !mime.startsWith("image")) {
                    // Reached for missing paths, directories and non-image MIME types such as
                    // video rows.
                    continue;
                }

                // The same ImageItem object goes into both the combined album and the bucket
                // album.
                ImageItem imageItem = new ImageItem(imageUri, dateModified);
                // Get all album
                if (albumMap.keySet().isEmpty()) {
                    // The map is empty only before the first kept row, so the combined album takes
                    // that row's path, which belongs to the newest image by date added.
                    if (!albumMap.containsKey("ALL_ALBUM_NAME")) {
                        album = new Album("ALL_ALBUM_NAME", originPath);
                        albumMap.put("ALL_ALBUM_NAME", album);
                    }
                }
                albumMap.get("ALL_ALBUM_NAME").images.add(imageItem);

                // Get specific album
                file.getParentFile().getAbsolutePath();
                // A bucket's album takes the path of its first kept row, its newest image; a null
                // bucket name becomes its own HashMap key.
                if (!albumMap.containsKey(albumName)) {
                    album = new Album(albumName, originPath);
                    albumMap.put(albumName, album);
                }
                albumMap.get(albumName).images.add(imageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // HashMap order is unspecified: for example, three kept images, two in bucket X and one in
        // Y, publish ALL_ALBUM_NAME with 3, X with 2 and Y with 1, in any order until they are
        // sorted.
        List<Album> mAlbumList = new ArrayList<>(albumMap.values());
        albumsLiveData.onNext(mAlbumList);
    }

}

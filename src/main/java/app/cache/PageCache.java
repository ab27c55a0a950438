package app.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Key/value cache of page data (JSON or HTML strings), one file per key under the app's cache
 * directory. A read emits the stored value, or nothing when the key was never saved, so it can
 * stand first in concat(cache, network).
 */
public final class PageCache {
    private final File directory;

    public PageCache(Context context) {
        this.directory = new File(context.getCacheDir(), "PageCache");
    }

    /** The stored value, or null when there is none. */
    public synchronized String getValue(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Emits the stored value when it is read at subscription, then completes. */
    public Observable<String> get(final String key) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String value = getValue(key);
                if (value != null) {
                    emitter.onNext(value);
                }
                emitter.onComplete();
            }
        });
    }

    public Observable<String> read(String key) {
        return get(key);
    }

    public Observable<String> load(String key) {
        return get(key);
    }

    /** Stores the value under the key; a null value removes the entry. */
    public synchronized void save(String key, String value) {
        File file = new File(directory, key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveCache(String key, String value) {
        save(key, value);
    }

    public void put(String key, String value) {
        save(key, value);
    }
}

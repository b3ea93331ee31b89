/*
 * Keeps bitmaps for the image loader under string keys, holding each through a weak reference. A
 * second map records the byte count of each key at put time, and the running size is the sum of
 * those counts. Once that total passes the limit given to the constructor, entries are evicted
 * starting from the earliest inserted. Both maps and the size change together under the instance
 * lock in put, remove and trimToSize.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class XMLruMemoryCache implements MemoryCache {

	private static final String TAG = "XMLruMemoryCache";
	/**
	 * The map is built without access ordering, so iteration and eviction follow insertion order.
	 * get does not move an entry, and putting an existing key again keeps its first position.
	 */
	private final LinkedHashMap<String, WeakReference<Bitmap>> map;
	/**
	 * Each count is fixed when the key is put. It still counts after the weak reference is
	 * cleared, so size can include bitmaps the collector has already taken.
	 */
	private final HashMap<String, Integer> sizes = new HashMap<String, Integer>();

	private final int maxSize;
	private int size;

	public XMLruMemoryCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;

		this.map = new LinkedHashMap<String, WeakReference<Bitmap>>();
	}

	/**
	 * The size is row bytes times height: 4000 row bytes by 300 rows gives 1,200,000. A cleared
	 * reference counts as 0.
	 */
	private int sizeOf(String key, WeakReference<Bitmap> value) {
		int result = 0;
		Bitmap bitmap = value.get();
		if (bitmap != null) {
			result = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return result;
	}

	private void trimToSize(int maxSize) {
		while (true) {
			WeakReference<Bitmap> value;
			String key;
			// The lock is taken again for each eviction, so other threads can get in between
			// evictions. The consistency check throws if the total has gone negative, or if the
			// map is empty while the total is non-zero.
			synchronized (this) {
				if (size < 0
						|| (map.isEmpty() && size != 0)) {
					throw new IllegalStateException(getClass().getName()
							+ ".sizeOf() is reporting inconsistent results!");
				}

				if (size <= maxSize || map.isEmpty()) {
					break;
				}

				// The first entry is the oldest insertion. Unlike remove, eviction drops the entry
				// without recycling its bitmap.
				Map.Entry<String, WeakReference<Bitmap>> toEvict = map.entrySet().iterator().next();
				if (toEvict == null) {
					break;
				}
				key = toEvict.getKey();
				value = toEvict.getValue();
				map.remove(key);
				size -= sizes.remove(key);
				LogUtil.d(TAG, "---------------------------------");
				LogUtil.d(TAG, "size : " + size / 1024 / 1024 + " MB");
				LogUtil.d(TAG, "remove value : " + key);
			}
		}
	}

	public void clear() {
		trimToSize(-1); // -1 will evict 0-sized elements
	}

	public final Bitmap get(String key) {
		Bitmap mapValue = null;
		if (key == null) {
			throw new NullPointerException("key == null");
		}

		synchronized (this) {
			if (map.get(key) != null)
				mapValue = map.get(key).get();
			if (mapValue != null) {
				return mapValue;
			}
		}
		return mapValue;
	}

	public Collection<String> keys() {
		synchronized (this) {
			return new HashSet<String>(map.keySet());
		}
	}

	public final boolean put(String key, Bitmap value) {
		if (key == null || value == null) {
			throw new NullPointerException("key == null || value == null");
		}

		synchronized (this) {
			int bytes = sizeOf(key, new WeakReference<Bitmap>(value));
			// Adding the new count and then subtracting the old one nets only the difference when
			// a key is replaced: 200 bytes replaced by 300 adds 300, then subtracts 200, for +100.
			size += bytes;
			map.put(key, new WeakReference<Bitmap>(value));
			Integer previousBytes = sizes.put(key, bytes);
			if (previousBytes != null) {
				size -= previousBytes;
			}
		}

		// Trimming runs after the lock is released. An entry that alone exceeds maxSize is evicted
		// at once, even the one just added.
		trimToSize(maxSize);

		return true;
	}

	public final Bitmap remove(String key) {
		WeakReference<Bitmap> previous;
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		synchronized (this) {
			previous = map.remove(key);
			if (previous != null) {
				LogUtil.d(TAG, "remove : " + key);
				LogUtil.d(TAG, "after remove map size : " + map.size());
				size -= sizes.remove(key);
				Bitmap bitmap = previous.get();
				if (bitmap != null) {
					// The bitmap is recycled here, so any caller still holding it can no longer
					// draw it.
					bitmap.recycle();
				}
				previous = null;
			} else {
				LogUtil.d(TAG, "empty remove " + key);
			}
		}

		return previous == null ? null : previous.get();
	}

	@Override
	public final synchronized String toString() {
		return String.format("LruCache[maxSize=%d]", maxSize);
	}

}

package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** ImageLoader.with(ctx).load(url).into(imageView): downloads the image in the background and shows it. */
public class ImageLoader {
	/**
	 * Maps each view to the last URL requested for it. Weak keys let a discarded ImageView be
	 * dropped from the map.
	 */
	private static final Map<ImageView, String> requested =
			Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Context context;
	private String url;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static ImageLoader with(Context context) {
		return new ImageLoader(context);
	}

	public ImageLoader load(String url) {
		this.url = url;
		return this;
	}

	public void into(final ImageView imageView) {
		final String src = url;
		if (src == null || src.equals("") || imageView == null)
			return;
		// The latest request for a view wins. An older download that finishes later is skipped by
		// the check in the callback.
		requested.put(imageView, src);
		// The bitmap has to be set on the main thread.
		final Handler mainHandler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(src).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
				final Bitmap result = bitmap;
				// A failed download or undecodable data leaves the view unchanged.
				if (result != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (src.equals(requested.get(imageView)))
								imageView.setImageBitmap(result);
						}
					});
				}
			}
		}).start();
	}
}

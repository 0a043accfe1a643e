// Stand-in for the Kakao Navi SDK (com.kakao.kakaonavi), which is not served by any registry here.
package com.kakao.kakaonavi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands the destination to the Kakao Navi app (kakaonavi:// URI), or opens its store page when it is not installed. */
public class KakaoNaviService {
	private static final String NAVI_PACKAGE = "com.locnall.KimGiSa";
	private static final KakaoNaviService instance = new KakaoNaviService();

	public static KakaoNaviService getInstance() {
		return instance;
	}

	public void navigate(Context context, KakaoNaviParams params) {
		Location destination = params.getDestination();
		Uri uri = new Uri.Builder().scheme("kakaonavi").authority("navigate")
				.appendQueryParameter("name", destination.getName())
				.appendQueryParameter("x", String.valueOf(destination.getX()))
				.appendQueryParameter("y", String.valueOf(destination.getY()))
				.appendQueryParameter("coord_type", params.getNaviOptions().getCoordType().name().toLowerCase())
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + NAVI_PACKAGE));
			market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(market);
		}
	}
}

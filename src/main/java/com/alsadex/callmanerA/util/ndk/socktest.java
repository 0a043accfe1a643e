package com.alsadex.callmanerA.util.ndk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 전문 암호화 모듈 (Java)
 * 본문 = Blowfish/ECB/PKCS5Padding, 키 = MD5(시드 10진 문자열). 결과 길이는 8의 배수 (원문 + 1~8 바이트).
 * 요청 프레임의 'A' 8바이트 패딩은 ServerClient 가 붙인다 (응답 본문에는 없다).
 */
public class socktest {

	static final String TRANSFORM = "Blowfish/ECB/PKCS5Padding";
	static final String CHARSET = "EUC-KR";

	private SecretKeySpec key = null;

	public void initfish(int seed) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(String.valueOf(seed).getBytes("US-ASCII"));
			key = new SecretKeySpec(keyBytes, "Blowfish");
		} catch (Exception e) {
			key = null;
		}
	}

	// 요청 본문 암호화 (실패시 null)
	public byte[] Encoding(byte[] message, int offset, int length) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(message, offset, length);
		} catch (Exception e) {
			return null;
		}
	}

	// 응답 본문 복호화 (7100, 7111)
	public String Decoding(byte[] message, int offset, int length) {
		return decrypt(message, offset, length);
	}

	// 응답 본문 복호화 (그 밖의 응답, "99" 오류 응답)
	public String login(byte[] message, int offset, int length) {
		return decrypt(message, offset, length);
	}

	// 응답 본문 복호화 (7000)
	public String versioncheck(byte[] message, int offset, int length) {
		return decrypt(message, offset, length);
	}

	// 0 = 패키지 관리자가 앱의 서명 인증서를 알려 줌
	public int signatures(int flag, Context context) {
		if (context == null)
			return -1;
		try {
			PackageManager pm = context.getPackageManager();
			if (Build.VERSION.SDK_INT >= 28) {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				if (info.signingInfo != null && info.signingInfo.getApkContentsSigners() != null
						&& info.signingInfo.getApkContentsSigners().length > 0)
					return 0;
			} else {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				if (info.signatures != null && info.signatures.length > 0)
					return 0;
			}
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}

	private String decrypt(byte[] message, int offset, int length) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(message, offset, length), CHARSET);
		} catch (Exception e) {
			return "";
		}
	}
}

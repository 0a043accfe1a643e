// Stand-in for the Kakao Navi SDK (com.kakao.kakaonavi), which is not served by any registry here.
package com.kakao.kakaonavi.options;

public enum CoordType {
	WGS84
}

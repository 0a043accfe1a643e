package com.alsadex.callmanerA.util;

/**
 * 한글 초성 검색을 지원하는 문자열 매칭 유틸리티 클래스.
 */
public class HangulMatcher {

	private static final char HANGUL_START = 0xAC00;
	private static final char HANGUL_END = 0xD7A3;
	private static final char MAX_LEGACY_CHAR = 0x24C;
	private static final char[] CHOSUNG_TABLE = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ',
														'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 
														'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 
														'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
													};

	
	/**
	 * 한글 문자의 초성을 반환합니다.
	 */
	private static char toChosung(char hangul) {
		// Valid only for precomposed syllables U+AC00..U+D7A3. Callers check isHangulSyllable
		// first, because any other char gives an index outside the table.
		int code = hangul - 0xAC00;
		// Each initial covers 21 medials × 28 finals = 588 syllables. '가' gives 0 → ㄱ, and '힣'
		// (0xD7A3) gives 11171 / 588 = 18 → ㅎ.
		return CHOSUNG_TABLE[code / 28 / 21];
	}

	/**
	 * 현재 문자가 초성 자모인지 판단합니다.
	 */
	private static boolean isChosung(char chosung) {
		for (char c : CHOSUNG_TABLE) {
			if (c == chosung)
				return true;
		}
		return false;
	}

	/**
	 * 전체 문자열에 패턴이 포함되는지 검사합니다. 패턴의 초성은 한글 음절의 초성과 비교합니다.
	 */
	public static boolean matchString(String whole, String part) {
		// This is a plain scan over every start position. An empty part matches at position 0.
		int N = whole.length() - part.length();
		int M = part.length();
		if (N < 0)
			return false;
		for (int from = 0; from <= N; from++) {// 시작위치
			int j = 0;

			while (j < M) {
				// A jamo in part matches a syllable by its initial only, so ㄱ matches 가 but not 까.
				// Everything else, including jamo in whole, must be equal.
				if (isChosung(part.charAt(j))
						&& isHangulSyllable(whole.charAt(from + j))) {

					if (toChosung(whole.charAt(from + j)) != part.charAt(j))
						break;
				} else if (whole.charAt(from + j) != part.charAt(j))
					break;
				j++;

			}
			if (j == M)
				return true; // 매치되는 부분 문자열을 찾았음
		}
		return false;
	}

	/**
	 * 입력된 문자가 한글 음절인지 알려줍니다.
	 */
	private static boolean isHangulSyllable(char c) {
		return HANGUL_START <= c && c <= HANGUL_END;
	}


}

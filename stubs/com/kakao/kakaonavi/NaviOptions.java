// Stand-in for the Kakao Navi SDK (com.kakao.kakaonavi), which is not served by any registry here.
package com.kakao.kakaonavi;

import com.kakao.kakaonavi.options.CoordType;

public class NaviOptions {
	private final CoordType coordType;

	private NaviOptions(CoordType coordType) {
		this.coordType = coordType;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public CoordType getCoordType() {
		return coordType;
	}

	public static class Builder {
		private CoordType coordType = CoordType.WGS84;

		public Builder setCoordType(CoordType coordType) {
			this.coordType = coordType;
			return this;
		}

		public NaviOptions build() {
			return new NaviOptions(coordType);
		}
	}
}

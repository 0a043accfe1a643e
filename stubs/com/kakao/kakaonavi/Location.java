// Stand-in for the Kakao Navi SDK (com.kakao.kakaonavi), which is not served by any registry here.
package com.kakao.kakaonavi;

/** A destination: name and x (longitude) / y (latitude). */
public class Location {
	private final String name;
	private final Double x;
	private final Double y;

	private Location(String name, Double x, Double y) {
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public static Builder newBuilder(String name, Double x, Double y) {
		return new Builder(name, x, y);
	}

	public String getName() {
		return name;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public static class Builder {
		private final String name;
		private final Double x;
		private final Double y;

		Builder(String name, Double x, Double y) {
			this.name = name;
			this.x = x;
			this.y = y;
		}

		public Location build() {
			return new Location(name, x, y);
		}
	}
}

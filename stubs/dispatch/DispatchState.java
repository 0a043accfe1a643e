// Stand-in for the real Callmaner dispatch server (which can't be had): its state.
// Drivers, orders, areas, notices and messages are loaded from a seed file (seed.txt beside this class,
// "key = value" lines read with java.util.Properties in UTF-8; the seed file documents its keys).
// Every reply of Replies is computed from this state; all access is synchronized on the DispatchState object.
package dispatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class DispatchState {

	public static class Driver {
		public String phone = "";
		public String name = "";
		public String gubun = "";
		public long cash = 0;
		public double lat = 0, lng = 0;
		public boolean attend = true;
		public boolean stopped = false;
		public boolean loggedIn = false;
		public long penaltyUntil = 0;
		public long penaltySum = 0;
		public String lastNotice = "";
		public final Set<String> blocked = new HashSet<String>();
		public final List<String[]> messages = new ArrayList<String[]>();	// {text, time}
		public final Map<String, String> options = new HashMap<String, String>();
		public long mcash = 0, points = 0;
		public String workArea = "", missionMode = "", ticketDay = "";
		public String[] dest = new String[0];	// 7920 text, then a|b|c|d
		public double destLat, destLng;	// the 주소 destination's point
		public final List<Entry> ledger = new ArrayList<Entry>(), mledger = new ArrayList<Entry>();	// cash, M-cash
	}

	// one line of a driver's cash or M-cash book
	public static class Entry {
		public long at, amount;
		public String type = "", seq = "", memo = "";
	}

	public static class Pickup {
		public String no = "", owner = "", taker = "", startCode = "", start = "", destCode = "", dest = "";
		public int charge;
		public double lat, lng;
		public long regAt, takenAt;
		public boolean cancelled;
	}

	public static class Order {
		public String seq = "";
		// 0 open, H held (claimed, countdown), 1 accepted, B accepted (arrival alert first), D driving, 2 done, X cancelled by the office
		public String status = "0";
		public String driver = "";
		public String cancelledBy = "";
		public String[] area = new String[0];	// sido, gu, dong
		public String startNm = "", startDetail1 = "", startDetail2 = "";
		public String destNm = "", destDetail1 = "", destDetail2 = "";
		public double startLat, startLng, destLat, destLng;
		public int fare, rate;
		public String pay = "1";	// 1 직(현금), 2 후불, 3 미수
		public String memo = "", custTel = "", custName = "", car = "", company = "", rep = "";
		public String cancelFlag = "n";
		public int cancelAmt, cancelSecs;
		public String color = "0", mark = "", markSubfix = "", type = "0", gubun = "1", payYn = "n";
		public boolean arriveAlert = false, hidePrice = false;
		public String startYn = "N";
		public String signYn = "N";	// Y = the customer signs for the order (서명)
		public int etaAsk;	// > 0: the driver is asked for his arrival time (도착예정), with this countdown
		public String office = "";	// phone of the driver this office-forced order is for
		public String custLoc = "y";	// n = the customer refuses to send his position (7212)
		public int eta;
		public long locAskedAt;
		public long registeredAt, heldAt, acceptedAt, finishedAt;

		public int fee() {
			return fare * rate / 100;
		}

		public String trip() {
			return startDetail2 + " ▶ " + destDetail2;
		}
	}

	public static class Notice {
		public String seq = "", date = "", title = "", body = "";
	}

	public static class Area {
		public String[] names;
		public double lat, lng;
	}

	public final Properties config = new Properties();
	public final Map<String, Driver> drivers = new LinkedHashMap<String, Driver>();
	public final Map<String, Order> orders = new TreeMap<String, Order>();
	public final Map<String, Notice> notices = new TreeMap<String, Notice>();
	public final List<Area> areas = new ArrayList<Area>();
	public final Map<String, Pickup> pickups = new TreeMap<String, Pickup>();
	public final Map<String, List<String[]>> rows = new HashMap<String, List<String[]>>();	// accident, mission, shuttle, nfc: {key, fields…}
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();	// "7841/<seq>/<file>", "7901/<seq>", "7902/<phone>"
	public final List<String> errorLog = new ArrayList<String>();
	public long offsetMillis = 0;	// tests move the clock with advance()

	public long now() {
		return System.currentTimeMillis() + offsetMillis;
	}

	public synchronized void advance(int seconds) {
		offsetMillis += seconds * 1000L;
	}

	public String conf(String key, String def) {
		return config.getProperty(key, def).trim();
	}

	public int confInt(String key, int def) {
		try {
			return Integer.parseInt(conf(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// ---- loading ----

	public static DispatchState load(String path) throws IOException {
		InputStream in;
		if (path != null) {
			in = new FileInputStream(path);
		} else {
			in = DispatchState.class.getResourceAsStream("/dispatch/seed.txt");
			if (in == null)
				in = new FileInputStream(new File("stubs/dispatch/seed.txt"));
		}
		Properties seed = new Properties();
		try {
			seed.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		DispatchState state = new DispatchState();
		state.fill(seed);
		return state;
	}

	void fill(Properties seed) {
		long start = now();
		for (String key : new java.util.TreeSet<String>(seed.stringPropertyNames())) {
			String value = seed.getProperty(key).trim();
			String[] k = key.split("\\.", 3);
			if (k[0].equals("config") && k.length == 2) {
				config.setProperty(k[1], value);
			} else if (k[0].equals("area") && k.length == 2) {
				String[] pos = value.split(",");
				Area area = new Area();
				area.names = k[1].split(",");
				area.lat = Double.parseDouble(pos[0].trim());
				area.lng = Double.parseDouble(pos[1].trim());
				areas.add(area);
			} else if (k[0].equals("notice") && k.length == 2) {
				String[] v = value.split("\\|", -1);
				Notice notice = new Notice();
				notice.seq = k[1];
				notice.date = v[0];
				notice.title = v.length > 1 ? v[1] : "";
				notice.body = v.length > 2 ? v[2] : "";
				notices.put(notice.seq, notice);
			} else if (k[0].equals("message") && k.length == 2) {
				String[] v = value.split("\\|", 2);
				sendMessage(v[0].trim(), v[1]);
			} else if (k[0].equals("driver") && k.length == 3) {
				driverField(driver(k[1]), k[2], value);
			} else if (k[0].equals("order") && k.length == 3) {
				orderField(order(k[1]), k[2], value, start);
			} else if (k[0].equals("pickup") && k.length == 2) {
				String[] v = value.split("\\|", -1);
				Pickup p = addPickup(k[1], v[0], v[1], v[2], v[3], v[4], Integer.parseInt(v[5]), start - Long.parseLong(v[6]) * 1000L);
				p.taker = at(v, 7);
				p.takenAt = p.taker.equals("") ? 0 : start;
			} else if (k.length == 2 && ROWS.contains(k[0])) {
				rows(k[0]).add((k[1] + "|" + value).split("\\|", -1));
			}
		}
		// seeded finished orders are in the books (the seeded balances already hold them)
		for (Order o : orders.values())
			if (drivers.containsKey(o.driver) && o.status.equals("2"))
				book(drivers.get(o.driver), o);
	}

	// (areas are loaded first: "area." sorts before "pickup.")
	Pickup addPickup(String no, String owner, String startCode, String start, String destCode, String dest, int charge, long regAt) {
		Pickup p = new Pickup();
		Area a = area(startCode);
		p.no = no;
		p.owner = owner;
		p.startCode = startCode;
		p.start = start;
		p.destCode = destCode;
		p.dest = dest;
		p.charge = charge;
		p.regAt = regAt;
		p.lat = a == null ? 0 : a.lat;
		p.lng = a == null ? 0 : a.lng;
		pickups.put(no, p);
		return p;
	}

	// a finished order's fee and M-cash in the driver's books
	void book(Driver d, Order o) {
		d.ledger.add(entry(o.finishedAt, "수수료", o.seq, -o.fee(), o.trip()));
		d.mledger.add(entry(o.finishedAt, "적립", o.seq, o.fare * confInt("mcash_rate", 1) / 100, o.trip()));
	}

	static final List<String> ROWS = java.util.Arrays.asList("accident", "mission", "shuttle", "nfc");

	public List<String[]> rows(String kind) {
		if (!rows.containsKey(kind))
			rows.put(kind, new ArrayList<String[]>());
		return rows.get(kind);
	}

	static Entry entry(long at, String type, String seq, long amount, String memo) {
		Entry e = new Entry();
		e.at = at;
		e.type = type;
		e.seq = seq;
		e.amount = amount;
		e.memo = memo;
		return e;
	}

	Driver driver(String phone) {
		Driver d = drivers.get(phone);
		if (d == null) {
			d = new Driver();
			d.phone = phone;
			drivers.put(phone, d);
		}
		return d;
	}

	Order order(String seq) {
		Order o = orders.get(seq);
		if (o == null) {
			o = new Order();
			o.seq = seq;
			o.registeredAt = now();
			orders.put(seq, o);
		}
		return o;
	}

	void driverField(Driver d, String field, String v) {
		if (field.equals("name")) d.name = v;
		else if (field.equals("cash")) d.cash = Long.parseLong(v);
		else if (field.equals("pos")) { double[] p = decimalPair(v); d.lat = p[0]; d.lng = p[1]; }
		else if (field.equals("attend")) d.attend = v.equalsIgnoreCase("y");
		else if (field.equals("stopped")) d.stopped = v.equalsIgnoreCase("y");
		else if (field.equals("mcash")) d.mcash = Long.parseLong(v);
		else if (field.equals("points")) d.points = Long.parseLong(v);
		else if (field.startsWith("ledger.") || field.startsWith("mledger.")) {
			String[] p = v.split("\\|", -1);
			(field.startsWith("m") ? d.mledger : d.ledger).add(entry(now() - Long.parseLong(p[0]) * 1000L, p[1], at(p, 3), Long.parseLong(p[2]), at(p, 4)));
		}
		else d.options.put(field, v);	// login options of this driver (LoginToken names)
	}

	void orderField(Order o, String field, String v, long start) {
		String[] p = v.split("\\|", -1);
		if (field.equals("area")) o.area = v.split(",");
		else if (field.equals("start")) { o.startNm = p[0]; o.startDetail1 = at(p, 1); o.startDetail2 = at(p, 2); }
		else if (field.equals("dest")) { o.destNm = p[0]; o.destDetail1 = at(p, 1); o.destDetail2 = at(p, 2); }
		else if (field.equals("start_pos")) { double[] d = decimalPair(v); o.startLat = d[0]; o.startLng = d[1]; }
		else if (field.equals("dest_pos")) { double[] d = decimalPair(v); o.destLat = d[0]; o.destLng = d[1]; }
		else if (field.equals("fare")) o.fare = Integer.parseInt(v);
		else if (field.equals("rate")) o.rate = Integer.parseInt(v);
		else if (field.equals("pay")) o.pay = v;
		else if (field.equals("memo")) o.memo = v;
		else if (field.equals("cust")) { o.custName = p[0]; o.custTel = at(p, 1); }
		else if (field.equals("car")) o.car = v;
		else if (field.equals("company")) { o.company = p[0]; o.rep = at(p, 1); }
		else if (field.equals("cancel")) { o.cancelFlag = p[0]; o.cancelAmt = Integer.parseInt(at(p, 1)); o.cancelSecs = Integer.parseInt(at(p, 2)); }
		else if (field.equals("age")) o.registeredAt = start - Long.parseLong(v) * 1000L;
		else if (field.equals("color")) o.color = v;
		else if (field.equals("mark")) o.mark = v;
		else if (field.equals("type")) o.type = v;
		else if (field.equals("gubun")) o.gubun = v;
		else if (field.equals("pay_yn")) o.payYn = v;
		else if (field.equals("arrive")) o.arriveAlert = v.equalsIgnoreCase("y");
		else if (field.equals("hide_price")) o.hidePrice = v.equalsIgnoreCase("y");
		else if (field.equals("start_yn")) o.startYn = v.toUpperCase();
		else if (field.equals("sign")) o.signYn = v.toUpperCase();
		else if (field.equals("eta")) o.etaAsk = Integer.parseInt(v);
		else if (field.equals("office")) o.office = v;
		else if (field.equals("status")) o.status = v;
		else if (field.equals("driver")) o.driver = v;
		else if (field.equals("cust_loc")) o.custLoc = v;
		else if (field.equals("done")) { o.finishedAt = start - Long.parseLong(v) * 1000L; o.acceptedAt = o.finishedAt - 1800000L; }
	}

	static String at(String[] a, int i) {
		return a.length > i ? a[i].trim() : "";
	}

	static double[] decimalPair(String v) {
		String[] p = v.split(",");
		return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
	}

	// ---- operations a test (or the console) can use ----

	public synchronized void sendMessage(String phone, String text) {
		driver(phone).messages.add(new String[] { text, stamp(now(), "yyyy-MM-dd HH:mm") });
	}

	// the office cancels an order; the driver learns it from the next 7424 reply
	public synchronized void cancelOrder(String seq) {
		Order o = orders.get(seq);
		if (o != null) {
			o.status = "X";
			o.cancelledBy = "office";
		}
	}

	public synchronized Driver getDriver(String phone) {
		return drivers.get(phone);
	}

	public synchronized Order getOrder(String seq) {
		return orders.get(seq);
	}

	// ---- helpers for Replies ----

	// a claim not accepted in time goes back to the open list
	void expireClaims() {
		long limit = (confInt("claim_seconds", 15) + confInt("claim_grace_seconds", 10)) * 1000L;
		for (Order o : orders.values()) {
			if (o.status.equals("H") && now() - o.heldAt > limit) {
				o.status = "0";
				o.driver = "";
			}
		}
	}

	static boolean active(Order o) {
		return o.status.equals("1") || o.status.equals("B") || o.status.equals("D");
	}

	Area nearestArea(double lat, double lng) {
		Area best = null;
		double bestKm = Double.MAX_VALUE;
		for (Area a : areas) {
			double km = km(lat, lng, a.lat, a.lng);
			if (km < bestKm) {
				bestKm = km;
				best = a;
			}
		}
		return best;
	}

	// the first area under a code "sido[,gu[,dong]]" (7410 codes)
	Area area(String code) {
		for (Area a : areas)
			if ((String.join(",", a.names) + ",").startsWith(code.trim() + ",") && code.trim().length() > 0)
				return a;
		return null;
	}

	// "강남구 역삼동" (area without the province)
	String areaName(double lat, double lng) {
		Area a = nearestArea(lat, lng);
		if (a == null)
			return "미확인";
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < a.names.length; i++)
			sb.append(i > 1 ? " " : "").append(a.names[i]);
		return sb.toString();
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	// client coordinate: DMS "DDMMSSCC"/"DDDMMSSCC" (degrees, minutes, seconds, hundredths) or a decimal; NaN if none
	static double coordinate(String s) {
		s = s == null ? "" : s.trim();
		try {
			if (s.contains("."))
				return Double.parseDouble(s);
			if (s.length() < 7 || !s.matches("\\d+"))
				return Double.NaN;
			int n = s.length();
			return Integer.parseInt(s.substring(0, n - 6)) + Integer.parseInt(s.substring(n - 6, n - 4)) / 60.0
					+ (Integer.parseInt(s.substring(n - 4, n - 2)) + Integer.parseInt(s.substring(n - 2)) / 100.0) / 3600.0;
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	// server coordinate: 9 characters 0DDMMSSCC / DDDMMSSCC
	static String dms(double v) {
		long h = Math.round(Math.abs(v) * 360000.0);
		return String.format(Locale.US, "%03d%02d%02d%02d", h / 360000, (h % 360000) / 6000, (h % 6000) / 100, h % 100);
	}

	static String stamp(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.KOREA).format(new Date(millis));
	}
}

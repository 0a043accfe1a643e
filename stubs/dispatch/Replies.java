// Stand-in for the real Callmaner dispatch server (which can't be had): the reply builders.
// One method per command, each computing its reply text from DispatchState; a Refusal becomes a "99" reply
// with its text. Layouts are those the app's parsers read (data/order/*, protocol.md §4); 0x03 ends every field.
// Adding a command = one case in reply() + one method.
package dispatch;

import dispatch.DispatchState.Driver;
import dispatch.DispatchState.Notice;
import dispatch.DispatchState.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Replies {

	static final char S = '\u0003';

	public static class Request {
		public final int code;
		public final String phone, gubun, text;
		public final String[] f;

		public Request(int code, String phone, String gubun, String text) {
			this.code = code;
			this.phone = phone;
			this.gubun = gubun;
			this.text = text;
			this.f = text.split("\u0003", -1);
		}

		String f(int i) {
			return i < f.length ? f[i].trim() : "";
		}
	}

	public static class Refusal extends Exception {
		public Refusal(String text) {
			super(text);
		}
	}

	// login options in LoginToken order (from driver.<phone>.<NAME>, else config.<NAME>)
	static final String[] LOGIN = { "BARCODE_YN", "MAIN_URL", "PAY_URL", "CHARGE_URL", "DRIVER_START_YN",
			"WK_INS_TYPE", "HIDE_MAX_COUNT_YN", "HIDE_COUNT_YN", "DUAL_YN", "CONFEE_MAX", "SMART_BAECHA",
			"SMART_BAECHA_DEFAULT", "SMART_BAECHA_MIN", "USE_SMART_AUTO_YN", "NBC_OPTION", "SBC_OPTION", "GPS_OPTION",
			"DBC_OPTION", "FILD", "PICKUP_USE_YN", "PICKUP_SHOW_YN", "ACCIDENT_LIST_YN", "SHUTTLE_SH_YN", "PRICE_SH_YN",
			"STORE_BAR_YN", "BAECHA_POPUP_YN", "ORDERLIST_MODE", "CALL_POINT_YN", "EMPLOYEE_SHOW_YN", "SHOW_PAYMENT_YN",
			"CONS_BT_YN", "PICKUP_CHARGE_YN", "PICKUP_DEFAULT_CHARGE", "GIBON", "SIDO_DATA", "MAX_AREA", "ORDER_DEL_YN",
			"KEY_NUMBER" };

	final DispatchState st;

	Replies(DispatchState state) {
		this.st = state;
	}

	// null = no reply
	String reply(Request r) throws Refusal {
		st.expireClaims();
		switch (r.code) {
		case 7000: return versionCheck(r);
		case 7010: return login(r);
		case 9900: return errorLog(r);
		case 9103: return runningApps(r);
		case 7100:
		case 7102: return areaOrders(r);
		case 7111: return radiusOrders(r, false);
		case 7112: return radiusOrders(r, true);
		case 7120: return claim(r);
		case 7130: return accept(r);
		case 7230: return cancel(r);
		case 7131: return startDriving(r);
		case 7132: return arrival(r);
		case 7220: return complete(r);
		case 7201: return today(r);
		case 7421: return position7421(r);
		case 7422: return position7422(r);
		case 7423: return position7423(r);
		case 7424: return position7424(r);
		default: throw new Refusal("지원하지 않는 전문입니다. (" + r.code + ")");
		}
	}

	// ---- session ----

	// 7000 <versionCode>: AppConfig.makeToken layout
	String versionCheck(Request r) {
		int latest = st.confInt("version", 0);
		int client;
		try {
			client = Integer.parseInt(r.f(0));
		} catch (NumberFormatException e) {
			client = 0;
		}
		boolean old = client < latest;
		return fields("0" + st.conf("navi_version", "1.0.0"), st.conf("update_server", ""), st.conf("bad_program", ""),
				st.conf("ep_reg_key", ""), st.conf("ep_file_root", "Android/callmanerA"), st.conf("forbidden", ""),
				old ? st.conf("update_message", "") : "", latest, old ? "y" : "n", st.conf("cds_server", ""),
				st.conf("market_url", ""), st.conf("hooking_check", "n"), st.conf("gps_off_message", ""));
	}

	// 7010 <versionCode>: LoginToken layout
	String login(Request r) throws Refusal {
		Driver d = driver(r);
		if (d.stopped)
			throw new Refusal("이용이 정지된 기사입니다. 사무실로 문의하십시오.");
		d.loggedIn = true;
		d.gubun = r.gubun;
		List<Object> v = new ArrayList<Object>();
		for (String name : LOGIN) {
			String value = d.options.containsKey(name) ? d.options.get(name) : st.conf(name, "");
			if (name.endsWith("_URL") && value.length() > 0)
				value = value + (value.contains("?") ? "&" : "?") + "hp=" + d.phone;
			v.add(value);
		}
		v.add(st.confInt("claim_seconds", 15));
		return fields(v.toArray());
	}

	// 9900 <type>␃<text>␃: kept in the error log, never answered
	String errorLog(Request r) {
		st.errorLog.add(r.phone + " " + r.f(0) + " " + r.f(1));
		return null;
	}

	// 9103 2000␃<pkg|pkg|…>␃: "KILL" when a reported package is forbidden and the office kills
	String runningApps(Request r) throws Refusal {
		driver(r);
		for (String pkg : r.f(1).split("\\|")) {
			for (String bad : st.conf("forbidden", "").split("\\|")) {
				if (pkg.trim().length() > 0 && pkg.trim().equals(bad.trim()) && st.conf("kill_forbidden", "n").equalsIgnoreCase("y"))
					return "KILL";
			}
		}
		return "OK" + S;
	}

	// ---- order lists ----

	// 7100 / 7102 P7100: OrderListParser layout (area mode, paging)
	String areaOrders(Request r) throws Refusal {
		Driver d = driver(r);
		int i = 0;
		int areaCount = toInt(r.f(i++));
		List<String[]> filters = new ArrayList<String[]>();
		for (int a = 0; a < areaCount; a++)
			filters.add(r.f(i++).split(","));
		int pageNo = Math.max(1, toInt(r.f(i++)));
		int pageSize = Math.max(1, toInt(r.f(i++)));
		i += 3;	// "0", sendType, orders on screen
		position(d, r.f(i++), r.f(i++));
		if (r.f(i).startsWith("F"))
			i++;
		readChadan(d, r, i);

		List<Order> office = officeOrders(d);
		final List<Order> list = new ArrayList<Order>();
		for (Order o : openOrders(d))
			if (filters.isEmpty() || inAreas(o, filters))
				list.add(o);
		Collections.sort(list, byAge());
		int pages = Math.max(1, (list.size() + pageSize - 1) / pageSize);
		int page = Math.min(pageNo, pages);
		List<Order> shown = office.isEmpty()
				? list.subList((page - 1) * pageSize, Math.min(list.size(), page * pageSize)) : office;

		StringBuilder b = new StringBuilder();
		add(b, st.confInt("poll_seconds", 5), DispatchState.stamp(st.now(), "yyyyMMddHHmmss"), list.size(), page,
				office.size(), shown.size(), office.isEmpty() ? shown.size() : 0);
		for (Order o : shown) {
			double km = DispatchState.km(d.lat, d.lng, o.startLat, o.startLng);
			add(b, o.seq, o.type, place(o.startDetail1, o.startDetail2), color(o, km), o.memo, price(o),
					String.format(Locale.US, " %.1fkm", km), o.mark, o.pay, place(o.destDetail1, o.destDetail2), o.payYn);
		}
		trailer(b, d);
		return b.toString();
	}

	// 7111 / 7112 P7111: OrderParser layout (radius from the driver's position; 7112 adds lat/lng)
	String radiusOrders(Request r, boolean map) throws Refusal {
		final Driver d = driver(r);
		double radius = toDouble(r.f(0));
		boolean gps = position(d, r.f(3), r.f(4));
		int i = 5;
		if (r.f(i).startsWith("F") || r.f(i).equals(""))
			i++;
		readChadan(d, r, i);

		List<Order> office = officeOrders(d);
		List<Order> list = new ArrayList<Order>();
		if (office.isEmpty()) {
			for (Order o : openOrders(d))
				if (DispatchState.km(d.lat, d.lng, o.startLat, o.startLng) <= radius)
					list.add(o);
		} else {
			list = office;
		}
		Collections.sort(list, new Comparator<Order>() {
			public int compare(Order a, Order b) {
				return Double.compare(DispatchState.km(d.lat, d.lng, a.startLat, a.startLng),
						DispatchState.km(d.lat, d.lng, b.startLat, b.startLng));
			}
		});
		if (list.size() > 50)
			list = list.subList(0, 50);

		StringBuilder b = new StringBuilder();
		add(b, st.confInt("poll_seconds", 5), (gps ? "G" : "") + st.areaName(d.lat, d.lng), office.size(),
				office.isEmpty() ? list.size() : 0);
		for (Order o : list) {
			double km = DispatchState.km(d.lat, d.lng, o.startLat, o.startLng);
			add(b, o.seq, o.type, place(o.startDetail1, o.startDetail2), color(o, km), place(o.destDetail1, o.destDetail2),
					o.memo, price(o), o.mark, o.markSubfix, o.payYn, o.gubun, age(o), Math.round(Math.pow(km * 40.5, 2)));
			if (map)
				add(b, String.format(Locale.US, "%.6f", o.startLat), String.format(Locale.US, "%.6f", o.startLng));
		}
		trailer(b, d);
		return b.toString();
	}

	// ---- dispatch ----

	// 7120 <seq>␃…: CallDetail layout; first claim wins
	String claim(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = order(r.f(0));
		if (o.driver.equals(d.phone) && (o.status.equals("H") || DispatchState.active(o)))
			return callDetail(o, d);
		if (!o.status.equals("0"))
			throw new Refusal(o.status.equals("X") ? "취소된 오더입니다." : "다른 기사가 먼저 배차하였습니다.");
		if (!o.office.equals("") && !o.office.equals(d.phone))
			throw new Refusal("다른 기사가 먼저 배차하였습니다.");
		if (!d.attend)
			throw new Refusal("출근하지 않은 기사입니다.");
		if (d.penaltyUntil > st.now())
			throw new Refusal("패널티 시간이 경과하지 않았습니다. (" + (d.penaltyUntil - st.now() + 999) / 1000 + "초 남음)");
		if (d.cash < o.fee())
			throw new Refusal("잔액이 부족합니다. (잔액 " + won(d.cash) + "원, 수수료 " + won(o.fee()) + "원)");
		o.status = "H";
		o.driver = d.phone;
		o.heldAt = st.now();
		o.cancelledBy = "";
		return callDetail(o, d);
	}

	// 7130 <seq>␃[gpsType␃lat␃lng␃]: order-detail record (OrderInfo layout)
	String accept(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = order(r.f(0));
		position(d, r.f(2), r.f(3));
		if (o.driver.equals(d.phone) && DispatchState.active(o))
			return orderDetail(o, d);
		if (!o.status.equals("H") || !o.driver.equals(d.phone)) {
			if (o.status.equals("0"))
				throw new Refusal("배차 시간이 경과하였습니다.");
			throw new Refusal(o.status.equals("X") ? "취소된 오더입니다." : "다른 기사가 먼저 배차하였습니다.");
		}
		o.status = o.arriveAlert ? "B" : "1";
		o.acceptedAt = st.now();
		return orderDetail(o, d);
	}

	// 7230 <seq>␃<mode>␃<reason>␃…: release the order, penalty when it is due
	String cancel(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = order(r.f(0));
		String mode = r.f(1), reason = r.f(2);
		if (!o.driver.equals(d.phone) || !(o.status.equals("H") || DispatchState.active(o)))
			return "이미 취소된 오더입니다." + S;
		boolean accepted = DispatchState.active(o);
		boolean due = !o.cancelFlag.equals("n") && (accepted || reason.equals("1"));
		int fine = due && !mode.equals("2") ? o.cancelAmt : 0;
		int secs = due ? o.cancelSecs : 0;
		d.cash -= fine;
		d.penaltySum += fine;
		if (secs > 0)
			d.penaltyUntil = st.now() + secs * 1000L;
		o.status = "0";
		o.driver = "";
		o.cancelledBy = d.phone;
		d.blocked.add(o.seq);
		return "배차가 취소되었습니다." + (fine > 0 ? " 벌금 " + won(fine) + "원" : "")
				+ (secs > 0 ? " " + secs + "초 패널티" : "") + S;
	}

	// 7131 <seq>␃<gps>␃<lat>␃<lng>␃: start driving
	String startDriving(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = mine(d, r.f(0));
		position(d, r.f(2), r.f(3));
		if (o.status.equals("D"))
			return "이미 운행 중입니다." + S;
		if (o.status.equals("B"))
			throw new Refusal("도착 알림을 먼저 보내십시오.");
		o.status = "D";
		return "운행을 시작합니다." + S;
	}

	// 7132 <seq>␃<gps>␃<lat>␃<lng>␃: arrival notice to the customer
	String arrival(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = mine(d, r.f(0));
		position(d, r.f(2), r.f(3));
		if (!o.status.equals("B"))
			return "이미 도착 알림을 보냈습니다." + S;
		o.status = "1";
		return "고객에게 도착 알림을 보냈습니다." + S;
	}

	// 7220 <seq>␃<gps>␃<lat>␃<lng>␃: ResultMessage layout; the fee comes from the balance
	String complete(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = order(r.f(0));
		if (o.status.equals("2") && o.driver.equals(d.phone))
			return fields("이미 완료된 오더입니다.", st.areaName(o.destLat, o.destLng));
		o = mine(d, r.f(0));
		o.status = "2";
		o.finishedAt = st.now();
		d.cash -= o.fee();
		d.lat = o.destLat;
		d.lng = o.destLng;
		return fields("완료되었습니다. 수수료 " + won(o.fee()) + "원 (잔액 " + won(d.cash) + "원)", st.areaName(d.lat, d.lng));
	}

	// 7201 "": OrderTokenParser.getToday layout (seq, status, time, start, dest, fare)
	String today(Request r) throws Refusal {
		Driver d = driver(r);
		if (!d.attend)
			return "출근하지 않은 기사입니다.";
		List<Order> list = new ArrayList<Order>();
		for (Order o : st.orders.values())
			if (o.driver.equals(d.phone) && (DispatchState.active(o) || o.status.equals("2")))
				list.add(o);
		Collections.sort(list, new Comparator<Order>() {
			public int compare(Order a, Order b) {
				return Long.compare(a.acceptedAt, b.acceptedAt);
			}
		});
		StringBuilder b = new StringBuilder();
		add(b, list.size());
		for (Order o : list)
			add(b, o.seq, o.status, DispatchState.stamp(o.acceptedAt, "HH:mm"), place(o.startDetail1, o.startDetail2),
					place(o.destDetail1, o.destDetail2), o.fare);
		return b.toString();
	}

	// ---- positions ----

	// 7421 <lat>␃<lng>␃ | <gpsType>␃<lat>␃<lng>␃: the interval, no separator (gpsService reads the whole text)
	String position7421(Request r) throws Refusal {
		Driver d = driver(r);
		int i = r.f(0).startsWith("+") ? 1 : 0;
		position(d, r.f(i), r.f(i + 1));
		return String.valueOf(interval(d, activeOrder(d)));
	}

	// 7422 <lat>␃<lng>␃<addrKey>␃ | <gpsType>␃<lat>␃<lng>␃: manual position
	String position7422(Request r) throws Refusal {
		Driver d = driver(r);
		int i = r.f(0).startsWith("+") ? 1 : 0;
		if (!position(d, r.f(i), r.f(i + 1)))
			throw new Refusal("위치를 확인할 수 없습니다.");
		return fields("위치가 설정되었습니다.", st.areaName(d.lat, d.lng));
	}

	// 7423 <counter>␃<lat>␃<lng>␃<orderSeq>␃: interval, "0" = no active order (stop)
	String position7423(Request r) throws Refusal {
		Driver d = driver(r);
		position(d, r.f(1), r.f(2));
		Order o = st.orders.get(r.f(3));
		boolean driving = o != null && o.driver.equals(d.phone) && DispatchState.active(o);
		return fields(driving ? st.confInt("drive_interval", 5) : 0);
	}

	// 7424 <counter>␃<0|1>␃<appState>␃<lat>␃<lng>␃<gps…>␃[orderSeq]␃: interval␃Y|F|N␃msgCount␃(msg␃time␃)…
	String position7424(Request r) throws Refusal {
		Driver d = driver(r);
		position(d, r.f(3), r.f(4));
		if (!r.f(1).equals("1") || r.f(6).equals(""))
			return fields(st.confInt("idle_interval", 30), "Y", 0);
		Order o = st.orders.get(r.f(6));
		String state;
		if (o != null && o.driver.equals(d.phone) && DispatchState.active(o))
			state = "Y";
		else if (o != null && (o.cancelledBy.equals(d.phone) || (o.status.equals("2") && o.driver.equals(d.phone))))
			state = "F";
		else
			state = "N";
		StringBuilder b = new StringBuilder();
		add(b, st.confInt("drive_interval", 5), state, d.messages.size());
		for (String[] m : d.messages)
			add(b, m[0], m[1]);
		d.messages.clear();
		return b.toString();
	}

	// ---- record layouts ----

	// CallDetail, 33 fields
	String callDetail(Order o, Driver d) {
		return fields(o.custTel, o.startNm, o.startDetail1, o.startDetail2, o.destNm, o.destDetail1, o.destDetail2,
				o.memo, o.rep, o.cancelFlag, o.cancelAmt, o.cancelSecs, "0", o.fare, o.company, o.car, o.custName, age(o),
				DispatchState.stamp(o.registeredAt, "HH:mm"), "", DispatchState.dms(o.startLat),
				DispatchState.dms(o.startLng), DispatchState.dms(o.destLat), DispatchState.dms(o.destLng), d.penaltySum,
				"", st.confInt("claim_seconds", 15), o.fee(), o.rate, o.seq, tripKm(o), payName(o), "n");
	}

	// OrderInfo, 48 fields
	String orderDetail(Order o, Driver d) {
		long left = o.cancelSecs - (st.now() - o.acceptedAt) / 1000;
		boolean cancellable = !o.cancelFlag.equals("n") && left > 0 && !o.status.equals("2");
		String status = o.status.equals("2") ? "(완료)" : o.status.equals("D") ? "(운행)" : "(배차)";
		String payMethod = o.pay.equals("2") ? "2" : o.pay.equals("3") ? "4" : "0";
		return fields(o.custTel, o.startNm, o.startDetail1, o.startDetail2, o.destNm, o.destDetail1, o.destDetail2,
				o.memo, o.rep, cancellable ? "y" : "n", o.cancelAmt, o.cancelSecs, "n", o.fare, o.company, o.car,
				o.custName, age(o), DispatchState.stamp(o.registeredAt, "HH:mm"), "", DispatchState.dms(o.startLat),
				DispatchState.dms(o.startLng), DispatchState.dms(o.destLat), DispatchState.dms(o.destLng), d.penaltySum,
				"", cancellable ? left : 0, o.fee(), o.rate, o.seq, tripKm(o), payMethod, "n", 0, st.conf("key_tel", ""),
				status, 0, "none", "none", "none", "none", "none", "N", o.startYn, o.status.equals("B") ? "Y" : "N",
				o.pay.equals("2") ? o.fare : 0, "", place(o.area.length > 1 ? o.area[1] : "", o.area.length > 2 ? o.area[2] : ""));
	}

	// callMaxCount, autoBaecha, notice ("=" unchanged), cash, orderMsg
	void trailer(StringBuilder b, Driver d) {
		String notice = "";
		if (!st.notices.isEmpty()) {
			Notice last = ((java.util.TreeMap<String, Notice>) st.notices).lastEntry().getValue();
			notice = last.title.equals(d.lastNotice) ? "=" : last.title;
			d.lastNotice = last.title;
		}
		int open = openOrders(d).size();
		add(b, open, "0", notice, d.cash, "대기오더 " + open + "건");
	}

	// ---- helpers ----

	Driver driver(Request r) throws Refusal {
		Driver d = st.drivers.get(r.phone);
		if (d == null)
			throw new Refusal("등록되지 않은 기사입니다. (" + r.phone + ")");
		return d;
	}

	Order order(String seq) throws Refusal {
		Order o = st.orders.get(seq);
		if (o == null)
			throw new Refusal("없는 오더입니다. (" + seq + ")");
		return o;
	}

	// an order accepted by this driver
	Order mine(Driver d, String seq) throws Refusal {
		Order o = order(seq);
		if (!o.driver.equals(d.phone) || !DispatchState.active(o))
			throw new Refusal("배차된 오더가 아닙니다. (" + seq + ")");
		return o;
	}

	Order activeOrder(Driver d) {
		for (Order o : st.orders.values())
			if (o.driver.equals(d.phone) && DispatchState.active(o))
				return o;
		return null;
	}

	int interval(Driver d, Order active) {
		return active != null ? st.confInt("drive_interval", 5) : st.confInt("idle_interval", 30);
	}

	// open orders the driver may see (not blocked by him, not forced to someone else)
	List<Order> openOrders(Driver d) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : st.orders.values())
			if (o.status.equals("0") && o.office.equals("") && !d.blocked.contains(o.seq))
				list.add(o);
		return list;
	}

	List<Order> officeOrders(Driver d) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : st.orders.values())
			if (o.status.equals("0") && o.office.equals(d.phone))
				list.add(o);
		return list;
	}

	static boolean inAreas(Order o, List<String[]> filters) {
		for (String[] f : filters) {
			boolean match = f.length <= o.area.length;
			for (int i = 0; match && i < f.length; i++)
				match = f[i].trim().equals(o.area[i].trim());
			if (match)
				return true;
		}
		return false;
	}

	// blocked orders (chadan): <count>␃ then seqs up to the y/n field; -4 = restore all
	void readChadan(Driver d, Request r, int i) {
		if (r.f(i).equals("-4"))
			d.blocked.clear();
		for (i++; i < r.f.length && !r.f(i).equals("y") && !r.f(i).equals("n"); i++)
			if (r.f(i).length() > 0)
				d.blocked.add(r.f(i));
	}

	// updates the driver's position from client coordinates; false if there are none
	boolean position(Driver d, String lat, String lng) {
		double la = DispatchState.coordinate(lat), ln = DispatchState.coordinate(lng);
		if (Double.isNaN(la) || Double.isNaN(ln) || la == 0 || ln == 0)
			return false;
		d.lat = la;
		d.lng = ln;
		return true;
	}

	Comparator<Order> byAge() {
		return new Comparator<Order>() {
			public int compare(Order a, Order b) {
				return Long.compare(a.registeredAt, b.registeredAt);
			}
		};
	}

	String color(Order o, double km) {
		return km <= toDouble(st.conf("near_km", "0.5")) ? "6" : o.color;
	}

	static String price(Order o) {
		return o.hidePrice ? "*" : String.valueOf(o.fare);
	}

	long age(Order o) {
		return Math.max(0, (st.now() - o.registeredAt) / 1000);
	}

	static String tripKm(Order o) {
		return String.format(Locale.US, "%.1f", DispatchState.km(o.startLat, o.startLng, o.destLat, o.destLng));
	}

	static String payName(Order o) {
		return o.pay.equals("2") ? "후불" : o.pay.equals("3") ? "미수" : "현금";
	}

	static String place(String a, String b) {
		return (a + " " + b).trim();
	}

	static String won(long v) {
		return String.format(Locale.US, "%,d", v);
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void add(StringBuilder b, Object... values) {
		for (Object v : values)
			b.append(String.valueOf(v).replace(S, ' ')).append(S);
	}

	static String fields(Object... values) {
		StringBuilder b = new StringBuilder();
		add(b, values);
		return b.toString();
	}
}

// Stand-in for the real Callmaner dispatch server (which can't be had): the reply builders.
// One method per command, each computing its reply text from DispatchState; a Refusal becomes a "99" reply
// with its text. Layouts are those the app's parsers read (data/order/*, protocol.md §4); 0x03 ends every field.
// Adding a command = one case in reply() + one method.
package dispatch;

import dispatch.DispatchState.Area;
import dispatch.DispatchState.Driver;
import dispatch.DispatchState.Entry;
import dispatch.DispatchState.Notice;
import dispatch.DispatchState.Order;
import dispatch.DispatchState.Pickup;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Replies {

	static final char S = '\u0003';

	public static class Request {
		public final int code;
		public final String phone, gubun, text;
		public final String[] f;
		public byte[] raw;	// the decrypted body of a binary upload (7841, 7901, 7902)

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
		case 7140: return callNumber(r);
		case 7211: return eta(r);
		case 7212: return customerPosition(r);
		case 7830: return fareAreas(r);
		case 7831: return fares(r);
		case 7400: return driverInfo(r);
		case 7401: return balance(r);
		case 7012: return barcode(r);
		case 7800: return r.text.isEmpty() ? postpaid(r) : ledger(r, false);
		case 7810: return ledger(r, true);
		case 7300: return statistics(r);
		case 7310: return driveList(r);
		case 7320: return driveDetail(r);
		case 7240: return penaltyTotals(r);
		case 7330: return penaltyList(r);
		case 7340: return penaltyDetail(r);
		case 7020: return notices(r);
		case 7030: return notice(r);
		case 7410: return areaLookup(r);
		case 7420: return workArea(r);
		case 7070: return nearbyDrivers(r);
		case 7920: return destination(r);
		case 7921: return setDestination(r);
		case 7922: return missionMode(r);
		case 7923: return missions(r);
		case 7600: return registerPickup(r);
		case 7610:
		case 7612: return pickupList(r);
		case 7620: return claimPickup(r);
		case 7650: return todayPickups(r);
		case 7660: return pickupDetail(r);
		case 7670: return cancelPickup(r);
		case 7250: return fieldCall(r);
		case 7682: return shuttles(r);
		case 7683: return shuttle(r);
		case 7684: return buses(r);
		case 7685: return ticket(r);
		case 7687: return nfc(r);
		case 7840: return accidents(r);
		case 7841: return upload(r);
		case 7842: return uploadDone(r);
		case 7843: return accidentReport(r);
		case 7901: return signature(r);
		case 7902: return photo(r);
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
			String value = option(d, name);
			if (name.endsWith("_URL") && value.length() > 0)
				value = value + (value.contains("?") ? "&" : "?") + "hp=" + d.phone;
			v.add(value);
		}
		v.add(st.confInt("claim_seconds", 15));
		for (String name : new String[] { "SET_AREA", "SET_WORKER", "SHUTTLE_BTN_YN" })
			v.add(option(d, name));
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
		boolean toDest = toInt(r.f(i + 1)) >= 40;	// sendType + 40: destination dispatch
		i += 3;	// "0", sendType, orders on screen
		position(d, r.f(i++), r.f(i++));
		if (r.f(i).startsWith("F"))
			i++;
		readChadan(d, r, i);

		List<Order> office = officeOrders(d);
		final List<Order> list = new ArrayList<Order>();
		for (Order o : openOrders(d))
			if ((filters.isEmpty() || inAreas(o, filters)) && (!toDest || boundFor(d, o)))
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
		boolean toDest = toInt(r.f(1)) >= 40;	// sendType + 40: destination dispatch
		int i = 5;
		if (r.f(i).startsWith("F") || r.f(i).equals(""))
			i++;
		readChadan(d, r, i);

		List<Order> office = officeOrders(d);
		List<Order> list = new ArrayList<Order>();
		if (office.isEmpty()) {
			for (Order o : openOrders(d))
				if (DispatchState.km(d.lat, d.lng, o.startLat, o.startLng) <= radius && (!toDest || boundFor(d, o)))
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
				add(b, decimal(o.startLat), decimal(o.startLng));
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
		if (due)
			d.ledger.add(DispatchState.entry(st.now(), "벌금", o.seq, -fine, "배차취소" + (secs > 0 ? " " + secs + "초 패널티" : "")));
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
		st.book(d, o);
		d.mcash += d.mledger.get(d.mledger.size() - 1).amount;
		d.points += st.confInt("call_point", 100);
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
			if (o.driver.equals(d.phone) && (DispatchState.active(o) || o.status.equals("2") && between(o.finishedAt, today(), today())))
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

	// ---- order in progress ----

	// 7140 <seq>␃<1 customer|2 office, partner>␃<number>␃: the number to dial
	String callNumber(Request r) throws Refusal {
		Order o = mine(driver(r), r.f(0));
		return fields(r.f(1).equals("1") ? o.custTel : r.f(2).length() > 0 ? r.f(2) : o.rep.length() > 0 ? o.rep : st.conf("key_tel", ""));
	}

	// 7211 <seq>␃<minutes>␃: estimated arrival, passed on to the customer
	String eta(Request r) throws Refusal {
		Order o = mine(driver(r), r.f(0));
		if (toInt(r.f(1)) <= 0)
			throw new Refusal("도착 예정 시간을 입력하십시오.");
		o.eta = toInt(r.f(1));
		return fields("고객에게 도착 예정 시간(" + o.eta + "분)을 알렸습니다.");
	}

	// 7212 <seq>␃: customer position — 0 requesting, 1 receiving, 2 received␃name␃place␃lat␃lng␃, 5 refused, 8 expired
	String customerPosition(Request r) throws Refusal {
		Order o = mine(driver(r), r.f(0));
		long secs = (st.now() - o.locAskedAt) / 1000;
		if (o.custLoc.equals("n"))
			return fields(5);
		if (o.locAskedAt == 0) {
			o.locAskedAt = st.now();
			return fields(0);
		}
		if (secs >= st.confInt("locate_expire_seconds", 300)) {
			o.locAskedAt = 0;
			return fields(8);
		}
		if (secs < st.confInt("locate_seconds", 5))
			return fields(1);
		return fields(2, o.custName, place(o.startDetail1, o.startDetail2), decimal(o.startLat), decimal(o.startLng));
	}

	// 7830 "": N␃area␃… of the fare table
	String fareAreas(Request r) throws Refusal {
		driver(r);
		Records out = new Records();
		for (Area a : st.areas)
			out.add(label(a));
		return out.toString();
	}

	// 7831 <area>␃: N␃(area␃fare␃)… from there (fare_base + fare_per_km, in 1,000 won)
	String fares(Request r) throws Refusal {
		driver(r);
		Area from = null;
		for (Area a : st.areas)
			if (label(a).equals(r.f(0)))
				from = a;
		if (from == null)
			throw new Refusal("출발지를 선택하십시오.");
		Records out = new Records();
		for (Area a : st.areas)
			if (a != from)
				out.add(label(a), 1000 * (long) Math.ceil((st.confInt("fare_base", 10000)
						+ st.confInt("fare_per_km", 1000) * DispatchState.km(from.lat, from.lng, a.lat, a.lng)) / 1000));
		return out.toString();
	}

	// 7250 A0␃<gps>␃<latDMS>␃<lngDMS>␃<phone>␃<fare>␃<memo>␃: a call taken on the street becomes the driver's accepted order
	String fieldCall(Request r) throws Refusal {
		Driver d = driver(r);
		double lat = DispatchState.coordinate(r.f(2)), lng = DispatchState.coordinate(r.f(3));
		if (Double.isNaN(lat) || Double.isNaN(lng) || st.nearestArea(lat, lng) == null)
			throw new Refusal("위치를 확인할 수 없습니다.");
		if (!r.f(4).matches("0\\d{8,10}") || toInt(r.f(5)) <= 0)
			throw new Refusal("고객 전화번호와 요금을 입력하십시오.");
		Order o = st.order(next(st.orders.keySet(), 10000001));
		o.area = st.nearestArea(lat, lng).names;
		o.startNm = o.area[0] + " " + o.area[1];
		o.startDetail1 = o.area[2];
		o.startDetail2 = "현장콜";
		o.startLat = o.destLat = lat;
		o.startLng = o.destLng = lng;
		o.custTel = r.f(4);
		o.fare = toInt(r.f(5));
		o.rate = st.confInt("field_rate", 0);
		o.memo = r.f(6);
		o.company = option(d, "branch");
		o.cancelFlag = "n";
		o.status = "1";
		o.driver = d.phone;
		o.acceptedAt = st.now();
		return fields("현장콜이 등록되었습니다. (오더 " + o.seq + ")");
	}

	// ---- driver ----

	// 7400 "": branch, emp no, name, account, balance, status, province, position, insurance, account 2, key number,
	// office phone, account 3, -, M-cash, call points
	String driverInfo(Request r) throws Refusal {
		Driver d = driver(r);
		return fields(option(d, "branch"), option(d, "emp_no"), d.name, option(d, "account"), d.cash,
				d.stopped ? "정지" : d.attend ? "출근" : "퇴근", option(d, "GIBON"), st.areaName(d.lat, d.lng),
				option(d, "insurance"), option(d, "account2"), option(d, "KEY_NUMBER"), st.conf("key_tel", ""),
				option(d, "account3"), "", d.mcash, d.points);
	}

	// 7401 "": balance␃call points␃
	String balance(Request r) throws Refusal {
		Driver d = driver(r);
		return fields(d.cash, d.points);
	}

	// 7012 <0 charge|1 pay>␃1␃: store barcode␃minutes valid␃
	String barcode(Request r) throws Refusal {
		Driver d = driver(r);
		if (!option(d, "STORE_BAR_YN").equalsIgnoreCase("y"))
			throw new Refusal("편의점 충전/결제를 사용할 수 없습니다.");
		return fields("9" + toInt(r.f(0)) + d.phone.replaceAll("\\D", "") + DispatchState.stamp(st.now(), "HHmmss"),
				st.confInt("barcode_minutes", 3));
	}

	// 7800 "": ChargeTokenParser — N␃(date␃fare␃)… of the postpaid (후불) orders done
	String postpaid(Request r) throws Refusal {
		Records out = new Records();
		for (Order o : driven(driver(r), "0", "9"))
			if (o.status.equals("2") && o.pay.equals("2"))
				out.add(DispatchState.stamp(o.finishedAt, "yyyy-MM-dd HH:mm"), o.fare);
		return out.toString();
	}

	// 7800 / 7810 <from>␃<to>␃<page>␃: the cash / M-cash book, newest first —
	// N␃(yyyyMMddHHmmss␃kind␃memo␃amount␃balance after␃balance after␃)…␃balance␃
	String ledger(Request r, boolean mcash) throws Refusal {
		Driver d = driver(r);
		String[] t = dates(r);
		long balance = mcash ? d.mcash : d.cash, after = balance;
		List<Entry> book = new ArrayList<Entry>(mcash ? d.mledger : d.ledger);
		Collections.sort(book, new Comparator<Entry>() {
			public int compare(Entry a, Entry b) {
				return Long.compare(b.at, a.at);
			}
		});
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Entry e : book) {
			if (between(e.at, t[0], t[1]))
				rows.add(new Object[] { e, after });
			after -= e.amount;
		}
		Records out = new Records();
		for (Object[] row : page(rows, toInt(t[2]), st.confInt("ledger_page", 20))) {
			Entry e = (Entry) row[0];
			out.add(DispatchState.stamp(e.at, "yyyyMMddHHmmss"), e.type, e.memo, e.amount, row[1], row[1]);
		}
		return out + fields(balance);
	}

	// ---- history ----

	// 7300 <from>␃<to>␃: PaymentSummary — orders done␃fares␃fees␃balance␃
	String statistics(Request r) throws Refusal {
		Driver d = driver(r);
		String[] t = dates(r);
		long n = 0, fares = 0, fees = 0;
		for (Order o : driven(d, t[0], t[1]))
			if (o.status.equals("2")) {
				n++;
				fares += o.fare;
				fees += o.fee();
			}
		return fields(n, fares, fees, d.cash);
	}

	// 7310 <yyyyMMdd>␃: OrderList2 — N␃(seq␃status␃start␃dest␃fare␃)…
	String driveList(Request r) throws Refusal {
		String day = dates(r)[0];
		Records out = new Records();
		for (Order o : driven(driver(r), day, day))
			out.add(o.seq, o.status, place(o.startDetail1, o.startDetail2), place(o.destDetail1, o.destDetail2), o.fare);
		return out.toString();
	}

	// 7320 <seq>␃: lines — title, start, destination, fare, "수수료: …" (DetailActivity / OrderData read lines 1, 2 and the fee)
	String driveDetail(Request r) throws Refusal {
		Order o = ridden(driver(r), r.f(0));
		return "오더 " + o.seq + (o.status.equals("2") ? " 완료 " + DispatchState.stamp(o.finishedAt, "yyyy-MM-dd HH:mm") : " 운행 중")
				+ "\n" + place(o.startNm, place(o.startDetail1, o.startDetail2)) + "\n" + place(o.destNm, place(o.destDetail1, o.destDetail2))
				+ "\n요금: " + won(o.fare) + "원 (" + payName(o) + ")\n수수료: " + won(o.fee()) + "원";
	}

	// 7240 "": PaybackSummaryParser — fines␃amount␃paid back␃amount␃
	String penaltyTotals(Request r) throws Refusal {
		long[] v = new long[4];
		for (Entry e : driver(r).ledger)
			if (fine(e)) {
				int i = e.type.equals("벌금") ? 0 : 2;
				v[i]++;
				v[i + 1] += Math.abs(e.amount);
			}
		return fields(v[0], v[1], v[2], v[3]);
	}

	// 7330 <yyyyMMdd>␃: RouteListParser — N␃(seq␃start␃dest␃fare␃kind␃amount␃)…
	String penaltyList(Request r) throws Refusal {
		String day = dates(r)[0];
		Records out = new Records();
		for (Entry e : driver(r).ledger) {
			Order o = st.orders.containsKey(e.seq) ? st.orders.get(e.seq) : new Order();
			if (fine(e) && between(e.at, day, day))
				out.add(e.seq, o.startDetail2, o.destDetail2, o.fare, e.type, Math.abs(e.amount));
		}
		return out.toString();
	}

	// 7340 <seq>␃: the fines of that order as text
	String penaltyDetail(Request r) throws Refusal {
		StringBuilder b = new StringBuilder();
		for (Entry e : driver(r).ledger)
			if (fine(e) && e.seq.equals(r.f(0)))
				b.append('\n').append(DispatchState.stamp(e.at, "yyyy-MM-dd HH:mm")).append(' ').append(e.type).append(' ')
						.append(won(Math.abs(e.amount))).append("원 ").append(e.memo);
		if (b.length() == 0)
			throw new Refusal("벌금 내역이 없습니다. (" + r.f(0) + ")");
		return fields("오더 " + r.f(0) + b);
	}

	// ---- notices ----

	// 7020 "": HistoryTokenParser — N␃(seq␃date␃title␃)…, newest first
	String notices(Request r) throws Refusal {
		driver(r);
		Records out = new Records();
		for (Notice n : ((TreeMap<String, Notice>) st.notices).descendingMap().values())
			out.add(n.seq, n.date, n.title);
		return out.toString();
	}

	// 7030 <seq>␃[fb␃]: the notice ('¶' = line break; the screen shows it as text and, links made, as HTML)
	String notice(Request r) throws Refusal {
		driver(r);
		Notice n = st.notices.get(r.f(0));
		if (n == null)
			throw new Refusal("없는 공지사항입니다. (" + r.f(0) + ")");
		return fields(n.title + "¶" + n.date + "¶¶" + n.body);
	}

	// ---- areas ----

	// 7410 <sido>␃<gu>␃<dong>␃ (names, empty = not chosen): the next level — N␃(code␃name␃)…, code "sido,gu[,dong]"
	String areaLookup(Request r) throws Refusal {
		driver(r);
		int level = 0;
		String prefix = "";
		while (level < 3 && r.f(level).length() > 0)
			prefix += r.f(level++) + ",";
		Set<String> codes = new LinkedHashSet<String>();
		for (Area a : st.areas)
			if (level < a.names.length && (String.join(",", a.names) + ",").startsWith(prefix))
				codes.add(prefix + a.names[level]);
		Records out = new Records();
		for (String c : codes)
			out.add(c, c.substring(c.lastIndexOf(',') + 1));
		return out.toString();
	}

	// 7420 <code>␃: the work area (a 7410 code)
	String workArea(Request r) throws Refusal {
		Driver d = driver(r);
		if (st.area(r.f(0)) == null)
			throw new Refusal("지역을 선택하십시오.");
		d.workArea = r.f(0);
		return fields("근무지역이 " + d.workArea.replace(',', ' ') + "(으)로 설정되었습니다.");
	}

	// 7070 swLat␃swLng␃neLat␃neLng␃ (DMS; OrdermapList runs them together, 8+9+8+9 digits): N␃lat,lng␃… of the other drivers inside
	String nearbyDrivers(Request r) throws Refusal {
		Driver me = driver(r);
		Matcher m = Pattern.compile("(\\d{8})(\\d{9})(\\d{8})(\\d{9})").matcher(r.text);
		double[] c = new double[4];
		for (int i = 0; i < 4; i++)
			c[i] = DispatchState.coordinate(m.matches() ? m.group(i + 1) : r.f(i));
		Records out = new Records();
		for (Driver d : st.drivers.values())
			if (d != me && d.attend && !d.stopped && d.lat >= c[0] && d.lat <= c[2] && d.lng >= c[1] && d.lng <= c[3])
				out.add(decimal(d.lat) + "," + decimal(d.lng));
		return out.toString();
	}

	// 7920 "1␃␃" | "": the destination setting — text␃name|kind|value|time␃ ("||||" = none)
	String destination(Request r) throws Refusal {
		Driver d = driver(r);
		if (d.dest.length == 0)
			return fields("설정된 도착지가 없습니다.", "||||");
		return fields(d.dest[0], String.join("|", Arrays.copyOfRange(d.dest, 1, d.dest.length)));
	}

	// 7921 3␃<mission>␃<gus>␃ | [x␃]<gu,gu,…> | [x␃]<address>[<latDMS><lngDMS>] (CDBareaactivity, literals blanked): 1␃message␃
	String setDestination(Request r) throws Refusal {
		Driver d = driver(r);
		String text = r.text.replaceFirst("^\\d\u0003", ""), kind, value;
		Matcher m = Pattern.compile("(.*?)\u0003?(\\d{8})\u0003?(\\d{9})\u0003?").matcher(text);
		if (r.f(0).equals("3")) {
			kind = "미션";
			value = row("mission", r.f(1), 1)[1];
		} else if (m.matches()) {
			kind = "주소";
			d.destLat = DispatchState.coordinate(m.group(2));
			d.destLng = DispatchState.coordinate(m.group(3));
			value = m.group(1).replace(S, ' ').trim() + " (" + st.areaName(d.destLat, d.destLng) + ")";
		} else {
			Set<String> names = new LinkedHashSet<String>();
			for (String name : text.split("[,\u0003]"))
				for (Area a : st.areas)
					if (Arrays.asList(a.names).contains(name.trim()) || (a.names[0] + a.names[1]).equals(name.trim()))	// "서울송파구"
						names.add(name.trim());
			kind = names.isEmpty() ? "주소" : "지역";
			value = names.isEmpty() ? text.replace(S, ' ').trim() : String.join(",", names);
			if (value.isEmpty())
				throw new Refusal("도착지를 선택하십시오.");
		}
		d.dest = new String[] { kind + " 도착지: " + value, d.name, kind, value, DispatchState.stamp(st.now(), "HH:mm") };
		return fields(1, "도착지가 설정되었습니다. (" + value + ")");
	}

	// 7922 <mode>␃: mission mode (2 = mission driver; the app then asks 7923)
	String missionMode(Request r) throws Refusal {
		driver(r).missionMode = r.f(0);
		return fields("미션 기사로 설정되었습니다.");
	}

	// 7923 "": N␃(name␃gus␃dongs␃)… of the missions
	String missions(Request r) throws Refusal {
		driver(r);
		Records out = new Records();
		for (String[] m : st.rows("mission"))
			out.add(m[1], m[2], m[3]);
		return out.toString();
	}

	// ---- pickups ----

	// 7600 <startCode>␃<start>␃<destCode>␃<dest>␃<charge>␃ (codes from 7410)
	String registerPickup(Request r) throws Refusal {
		Driver d = driver(r);
		if (st.area(r.f(0)) == null)
			throw new Refusal("출발지를 선택하십시오.");
		String charge = r.f(4).replace(",", "");
		st.addPickup(next(st.pickups.keySet(), 50000001), d.phone, r.f(0), r.f(1), r.f(2), r.f(3),
				toInt(charge.isEmpty() ? option(d, "PICKUP_DEFAULT_CHARGE") : charge), st.now());
		return fields("성공적으로 등록되었습니다.");
	}

	// 7610 / 7612 0␃<sido>␃…␃<page>␃<size>␃: pickupOrderToken — open␃N␃(no␃charge␃elapsed s␃start␃dest␃emp no␃lat␃lng␃name␃)…
	String pickupList(Request r) throws Refusal {
		Driver d = driver(r);
		int n = r.f.length;
		List<String> sido = Arrays.asList(r.f).subList(1, n - 3);
		List<Pickup> open = new ArrayList<Pickup>();
		for (Pickup p : st.pickups.values())
			if (!p.cancelled && p.taker.isEmpty() && !p.owner.equals(d.phone) && sido.contains(p.startCode.split(",")[0]))
				open.add(p);
		Records out = new Records();
		for (Pickup p : page(open, toInt(r.f(n - 3)), toInt(r.f(n - 2)))) {
			Driver owner = st.drivers.get(p.owner);
			out.add(p.no, p.charge, (st.now() - p.regAt) / 1000, p.start, p.dest, option(owner, "emp_no"),
					DispatchState.dms(p.lat), DispatchState.dms(p.lng), owner.name);
		}
		return fields(open.size()) + out;
	}

	// 7620 <no>␃: claim a pickup
	String claimPickup(Request r) throws Refusal {
		Driver d = driver(r);
		Pickup p = pickup(r.f(0));
		if (p.owner.equals(d.phone))
			throw new Refusal("본인이 등록한 픽업입니다.");
		if (!p.taker.isEmpty() && !p.taker.equals(d.phone))
			throw new Refusal("다른 기사가 먼저 배차하였습니다.");
		p.taker = d.phone;
		p.takenAt = st.now();
		return fields("픽업이 배차되었습니다.", p.no);
	}

	// 7650 "": pickupToken — N␃(no␃2 taken|1 posted␃time␃time taken␃start␃dest␃)… of today
	String todayPickups(Request r) throws Refusal {
		Driver d = driver(r);
		if (!d.attend)
			return "출근하지 않은 기사입니다.";
		Records out = new Records();
		for (Pickup p : st.pickups.values())
			if (!p.cancelled && (p.owner.equals(d.phone) || p.taker.equals(d.phone)) && between(p.regAt, today(), today()))
				out.add(p.no, p.taker.equals(d.phone) ? 2 : 1, DispatchState.stamp(p.regAt, "HH:mm"),
						p.takenAt > 0 ? DispatchState.stamp(p.takenAt, "HH:mm") : "-", p.start, p.dest.isEmpty() ? "-" : p.dest);
		return out.toString();
	}

	// 7660 <no>␃: PickupInfoParser — no␃start␃dest␃other driver's phone␃registered␃taken␃branch␃charge␃
	String pickupDetail(Request r) throws Refusal {
		Driver d = driver(r);
		Pickup p = pickup(r.f(0));
		if (!p.owner.equals(d.phone) && !p.taker.equals(d.phone))
			throw new Refusal("배차된 픽업이 아닙니다.");
		return fields(p.no, p.start, p.dest, p.owner.equals(d.phone) ? p.taker : p.owner,
				DispatchState.stamp(p.regAt, "yyyy-MM-dd HH:mm"), p.takenAt > 0 ? DispatchState.stamp(p.takenAt, "yyyy-MM-dd HH:mm") : "",
				option(st.drivers.get(p.owner), "branch"), p.charge);
	}

	// 7670 <no>␃7␃: the taker gives the pickup back, the owner withdraws it
	String cancelPickup(Request r) throws Refusal {
		Driver d = driver(r);
		Pickup p = pickup(r.f(0));
		if (p.taker.equals(d.phone)) {
			p.taker = "";
			p.takenAt = 0;
			return fields("픽업 배차가 취소되었습니다.");
		}
		if (!p.owner.equals(d.phone))
			throw new Refusal("배차된 픽업이 아닙니다.");
		p.cancelled = true;
		return fields("픽업 등록이 취소되었습니다.");
	}

	// ---- shuttle ----

	// 7682 [<page>␃<size>␃]: total␃(route␃title␃route␃)… of the shuttle routes
	String shuttles(Request r) throws Refusal {
		driver(r);
		List<String[]> all = st.rows("shuttle");
		StringBuilder b = new StringBuilder();
		for (String[] s : r.text.isEmpty() ? all : page(all, toInt(r.f(0)), toInt(r.f(1))))
			add(b, s[0], s[2], s[0]);
		return fields(all.size()) + b;
	}

	// 7683 <route>␃: the route text ('¶' = line break) and where its bus is␃map URL␃
	String shuttle(Request r) throws Refusal {
		driver(r);
		String[] s = row("shuttle", r.f(0), 0);
		Driver bus = st.drivers.get(s[4]);
		double[] at = bus(s)[1];
		return fields(s[3] + "¶¶" + bus.name + " (" + (bus.attend ? "운행 중" : "운행 종료") + ") : " + st.areaName(at[0], at[1]),
				st.conf("shuttle_map_url", "") + "?route=" + s[0]);
	}

	// 7684 <type>␃<title>␃<swLat>␃<swLng>␃<neLat>␃<neLng>␃ (1/100 s of arc):
	// N␃(previous "lat, lng"␃now "lat, lng"␃driver␃phone␃1 running␃title␃route␃)… of the buses inside
	String buses(Request r) throws Refusal {
		driver(r);
		double[] box = new double[4];
		for (int i = 0; i < 4; i++)
			box[i] = toDouble(r.f(i + 2)) / 360000.0;
		Records out = new Records();
		for (String[] s : st.rows("shuttle")) {
			double[][] at = bus(s);
			Driver bus = st.drivers.get(s[4]);
			if ((r.f(0).isEmpty() || r.f(0).equals(s[1])) && at[1][0] >= box[0] && at[1][0] <= box[2] && at[1][1] >= box[1] && at[1][1] <= box[3])
				out.add(decimal(at[0][0]) + ", " + decimal(at[0][1]), decimal(at[1][0]) + ", " + decimal(at[1][1]), bus.name, bus.phone,
						bus.attend ? 1 : 0, s[2], s[3]);
		}
		return out.toString();
	}

	// {30 s ago, now} positions of a route's bus, which drives its stops back and forth at shuttle_kmh
	double[][] bus(String[] s) {
		String[] stops = s[5].trim().split("\\s+");
		double[][] p = new double[stops.length][], at = new double[2][];
		double length = 0;
		for (int i = 0; i < stops.length; i++) {
			p[i] = DispatchState.decimalPair(stops[i]);
			length += i > 0 ? km(p[i - 1], p[i]) : 0;
		}
		for (int k = 0; k < 2; k++) {
			double left = length == 0 ? 0 : (st.now() - (1 - k) * 30000L) / 3600000.0 * st.confInt("shuttle_kmh", 30) % (2 * length);
			left = left > length ? 2 * length - left : left;
			int i = 0;
			while (i < p.length - 1 && left > km(p[i], p[i + 1]))
				left -= km(p[i], p[++i]);
			double f = i < p.length - 1 ? left / km(p[i], p[i + 1]) : 0;
			at[k] = new double[] { p[i][0] + (p[Math.min(i + 1, p.length - 1)][0] - p[i][0]) * f,
					p[i][1] + (p[Math.min(i + 1, p.length - 1)][1] - p[i][1]) * f };
		}
		return at;
	}

	// 7685 "" | <shuttleType>␃ (pays today's ticket): data/ShuttleTicket — paid 1|0␃fare␃name␃branch␃phone␃ticket URL␃colour␃key number␃
	String ticket(Request r) throws Refusal {
		Driver d = driver(r);
		int fare = st.confInt("shuttle_fare", 3000);
		if (!r.text.isEmpty() && !d.ticketDay.equals(today())) {
			if (d.cash < fare)
				throw new Refusal("잔액이 부족합니다. (잔액 " + won(d.cash) + "원, 요금 " + won(fare) + "원)");
			d.cash -= fare;
			d.ledger.add(DispatchState.entry(st.now(), "셔틀", "", -fare, "셔틀 승차권 " + r.f(0)));
			d.ticketDay = today();
		}
		String[] colors = st.conf("ticket_colors", "#1e88e5").split("\\|");
		return fields(d.ticketDay.equals(today()) ? 1 : 0, fare, d.name, option(d, "branch"), d.phone,
				st.conf("ticket_url", "") + "?hp=" + d.phone + "&day=" + today(), colors[(int) (st.now() / 86400000L % colors.length)],
				option(d, "KEY_NUMBER"));
	}

	// 7687 <tagId>␃: check-in at a registered NFC tag (clocks the driver in); NfcActivity compares the text
	String nfc(Request r) throws Refusal {
		Driver d = driver(r);
		row("nfc", r.f(0).toUpperCase(), 0);
		d.attend = true;
		return "처리 되었습니다.";
	}

	// ---- accidents and uploads ----

	// 7840 "": N␃(order␃accident no␃date␃content␃status␃coverage␃insurance paid␃own share␃handler␃updated␃)…
	String accidents(Request r) throws Refusal {
		Driver d = driver(r);
		Records out = new Records();
		for (String[] a : st.rows("accident"))
			if (a[1].equals(d.phone))
				out.add(a[2], a[0], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10]);
		return out.toString();
	}

	// 7841 <seq>␃<file>␃<offset>␃<bytes>␃ (no padding): a chunk of an accident photo, kept at its offset
	String upload(Request r) throws Refusal {
		ridden(driver(r), r.f(0));
		String key = "7841/" + r.f(0) + "/" + r.f(1);
		int start = after(r.raw, 3), offset = toInt(r.f(2)), n = r.raw.length - 1 - start;
		byte[] old = st.uploads.containsKey(key) ? st.uploads.get(key) : new byte[0];
		byte[] file = Arrays.copyOf(old, Math.max(old.length, offset + n));
		System.arraycopy(r.raw, start, file, offset, n);
		st.uploads.put(key, file);
		return fields(offset + n);
	}

	// 7842 <seq>␃<file>␃<base64 MD5>␃: the photo is complete when its digest matches
	String uploadDone(Request r) throws Refusal {
		driver(r);
		byte[] file = st.uploads.get("7841/" + r.f(0) + "/" + r.f(1));
		String md5;
		try {
			md5 = file == null ? "" : Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(file));
		} catch (Exception e) {
			md5 = "";
		}
		if (!md5.equals(r.f(2)) || md5.isEmpty())
			throw new Refusal("사진 전송 오류입니다. 다시 보내십시오. (" + r.f(1) + ")");
		return fields("사진이 저장되었습니다.", file.length);
	}

	// 7843 <seq>␃<memo>␃<count>␃<file>␃…: an accident report (in the 7840 list)
	String accidentReport(Request r) throws Refusal {
		Driver d = driver(r);
		Order o = ridden(d, r.f(0));
		int files = 0;
		for (int i = 0; i < toInt(r.f(2)); i++)
			if (st.uploads.containsKey("7841/" + o.seq + "/" + r.f(3 + i)))
				files++;
		List<String> nos = new ArrayList<String>();
		for (String[] a : st.rows("accident"))
			nos.add(a[0]);
		String no = next(nos, 90000001), today = DispatchState.stamp(st.now(), "yyyy-MM-dd");
		st.rows("accident").add(new String[] { no, d.phone, o.seq, today, r.f(1) + (files > 0 ? " (사진 " + files + "장)" : ""), "접수",
				"-", "0", "0", st.conf("accident_handler", "사고처리팀"), DispatchState.stamp(st.now(), "yyyy-MM-dd HH:mm") });
		return fields("사고가 접수되었습니다. (접수번호 " + no + ")");
	}

	// 7901 <seq>␃<signature BMP, zero-padded>: kept; the resend flow waits for "저장되었습니다..␃"
	String signature(Request r) throws Refusal {
		Order o = ridden(driver(r), r.f(0));
		st.uploads.put("7901/" + o.seq, Arrays.copyOfRange(r.raw, after(r.raw, 1), r.raw.length));
		return fields("저장되었습니다..");
	}

	// 7902 <time>␃<JPEG>␃ + 3 zero bytes: the driver's photo
	String photo(Request r) throws Refusal {
		Driver d = driver(r);
		int start = after(r.raw, 1), end = r.raw.length;
		while (end > start && r.raw[end - 1] != 3)
			end--;
		if (end - 1 <= start)
			throw new Refusal("사진이 없습니다.");
		st.uploads.put("7902/" + d.phone, Arrays.copyOfRange(r.raw, start, end - 1));
		return fields("사진이 등록되었습니다.");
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
		String status = o.status.equals("2") ? "(완료)" : "(배차)";	// a started order is still the driver's to finish (the app hides 완료 for "(운행)")
		String payMethod = o.pay.equals("2") ? "2" : o.pay.equals("3") ? "4" : "0";
		return fields(o.custTel, o.startNm, o.startDetail1, o.startDetail2, o.destNm, o.destDetail1, o.destDetail2,
				o.memo, o.rep, cancellable ? "y" : "n", o.cancelAmt, o.cancelSecs, "n", o.fare, o.company, o.car,
				o.custName, age(o), DispatchState.stamp(o.registeredAt, "HH:mm"), "", DispatchState.dms(o.startLat),
				DispatchState.dms(o.startLng), DispatchState.dms(o.destLat), DispatchState.dms(o.destLng), d.penaltySum,
				"", cancellable ? left : 0, o.fee(), o.rate, o.seq, tripKm(o), payMethod, o.etaAsk > 0 && o.eta == 0 ? "y" : "n", o.etaAsk, st.conf("key_tel", ""),
				status, 0, "none", "none", "none", "none", "none", o.signYn, o.status.equals("D") ? "N" : o.startYn, o.status.equals("B") ? "Y" : "N",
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
		add(b, open, option(d, "AUTO_BAECHA"), notice, d.cash, "대기오더 " + open + "건");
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

	// destination dispatch (sendType + 40): the order goes to the driver's destination (7921: 지역 구, 주소 point, 미션 구)
	boolean boundFor(Driver d, Order o) throws Refusal {
		if (d.dest.length == 0)
			return true;
		if (d.dest[2].equals("주소"))
			return DispatchState.km(d.destLat, d.destLng, o.destLat, o.destLng) <= toDouble(st.conf("dest_km", "3"));
		List<String> gus = Arrays.asList((d.dest[2].equals("미션") ? row("mission", d.dest[3], 1)[2] : d.dest[3]).split(","));
		Area a = st.nearestArea(o.destLat, o.destLng);
		return a != null && (gus.contains(a.names[0] + a.names[1]) || !Collections.disjoint(gus, Arrays.asList(a.names)));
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

	// login option of the driver (driver.<phone>.<NAME>, else config.<NAME>)
	String option(Driver d, String name) {
		return d != null && d.options.containsKey(name) ? d.options.get(name) : st.conf(name, "");
	}

	// an order this driver drove (any state)
	Order ridden(Driver d, String seq) throws Refusal {
		Order o = order(seq);
		if (!o.driver.equals(d.phone))
			throw new Refusal("운행한 오더가 아닙니다. (" + seq + ")");
		return o;
	}

	// the driver's orders done (or accepted, if still running) between two yyyyMMdd days
	List<Order> driven(Driver d, String from, String to) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : st.orders.values())
			if (o.driver.equals(d.phone) && (o.status.equals("2") ? between(o.finishedAt, from, to) : DispatchState.active(o) && between(o.acceptedAt, from, to)))
				list.add(o);
		return list;
	}

	Pickup pickup(String no) throws Refusal {
		Pickup p = st.pickups.get(no);
		if (p == null || p.cancelled)
			throw new Refusal("없는 픽업입니다. (" + no + ")");
		return p;
	}

	// the seeded row of a kind whose field i is the key
	String[] row(String kind, String key, int i) throws Refusal {
		for (String[] row : st.rows(kind))
			if (row[i].equals(key))
				return row;
		throw new Refusal("등록되지 않은 정보입니다. (" + key + ")");
	}

	static boolean fine(Entry e) {
		return e.type.equals("벌금") || e.type.equals("환급");
	}

	// yyyyMMdd days in the text, separators and '-' ignored (the ledger screens send them run together): from, to, the rest
	String[] dates(Request r) {
		String s = r.text.replaceAll("\\D", "");
		String from = s.length() >= 8 ? s.substring(0, 8) : today();
		return new String[] { from, s.length() >= 16 ? s.substring(8, 16) : from, s.length() > 16 ? s.substring(16) : "" };
	}

	String today() {
		return DispatchState.stamp(st.now(), "yyyyMMdd");
	}

	static boolean between(long millis, String from, String to) {
		String day = DispatchState.stamp(millis, "yyyyMMdd");
		return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
	}

	// page (from 1) of a list
	static <T> List<T> page(List<T> list, int page, int size) {
		size = Math.max(1, size);
		int from = Math.min(list.size(), (Math.max(1, page) - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
	}

	// the number after the largest numeric key
	static String next(Collection<String> keys, long first) {
		long n = first - 1;
		for (String k : keys)
			if (k.matches("\\d{1,18}"))
				n = Math.max(n, Long.parseLong(k));
		return String.valueOf(n + 1);
	}

	// index after the n-th 0x03 byte
	static int after(byte[] raw, int n) throws Refusal {
		for (int i = 0; raw != null && i < raw.length; i++)
			if (raw[i] == 3 && --n == 0)
				return i + 1;
		throw new Refusal("전송 형식 오류입니다.");
	}

	static String label(Area a) {
		return String.join(" ", Arrays.copyOfRange(a.names, 1, a.names.length));
	}

	static double km(double[] a, double[] b) {
		return DispatchState.km(a[0], a[1], b[0], b[1]);
	}

	static String decimal(double v) {
		return String.format(Locale.US, "%.6f", v);
	}

	// "N␃" then the records
	static class Records {
		final StringBuilder b = new StringBuilder();
		int n;

		void add(Object... values) {
			Replies.add(b, values);
			n++;
		}

		public String toString() {
			return n + String.valueOf(S) + b;
		}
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

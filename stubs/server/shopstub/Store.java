/*
 * Stand-in for the shop backend (test support, not part of the app): the one in-memory store that
 * every op of the stand-in reads and changes. It is filled at start from the seed file
 * (stubs/server/seed.json). Seed times are written relative to the load time ("@0 10:30" = today
 * 10:30 in GMT+8, squeezed into the part of today that has passed; "@-2 10:30" = two days ago;
 * "@M-1/15 10:30" = the 15th of last month; "+12" on an order = 12 minutes after its add_time).
 */
package shopstub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public final class Store {
	public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	public static final String BASE = "https://shop.example";

	/** One stored entity; every value is a string, or null where the backend has no value yet. */
	public static final class Row extends LinkedHashMap<String, String> {
		private static final long serialVersionUID = 1L;

		public String s(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		public double d(String k) {
			try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
		}

		public long l(String k) {
			try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; }
		}

		public boolean is(String k, String v) {
			return v.equals(get(k));
		}
	}

	public static final class Blob {
		public final String type;
		public final byte[] bytes;

		Blob(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	public final Map<String, String> config = new LinkedHashMap<>();
	public final List<Row> merchants = new ArrayList<>(), buyers = new ArrayList<>(), units = new ArrayList<>(),
			classes = new ArrayList<>(), goods = new ArrayList<>(), orders = new ArrayList<>(),
			orderGoods = new ArrayList<>(), refunds = new ArrayList<>(), evals = new ArrayList<>(),
			notices = new ArrayList<>(), suggestions = new ArrayList<>(), smsCodes = new ArrayList<>(),
			smsOutbox = new ArrayList<>();
	/** login key -> S_id; several keys of one merchant stay valid together. */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** S_id -> push tokens registered through getapp. */
	public final Map<String, Set<String>> pushTokens = new HashMap<>();
	/** URL path -> bytes served by GET (goods images, logos, avatars, the APK). */
	public final Map<String, Blob> blobs = new ConcurrentHashMap<>();

	final SecureRandom random = new SecureRandom();
	private final long loadTime = now();

	public static long now() {
		return Instant.now().getEpochSecond();
	}

	public static LocalDate day(long epochSeconds) {
		return Instant.ofEpochSecond(epochSeconds).atZone(ZONE).toLocalDate();
	}

	public static long start(LocalDate d) {
		return d.atStartOfDay(ZONE).toEpochSecond();
	}

	public static LocalDate today() {
		return LocalDate.now(ZONE);
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String money(double v) {
		return String.format("%.2f", v + 0.0);
	}

	public Row find(List<Row> list, String field, String value) {
		if (value == null) return null;
		for (Row r : list)
			if (value.equals(r.get(field))) return r;
		return null;
	}

	public Row merchant() { return merchants.get(0); }
	public Row merchant(String sId) { return find(merchants, "S_id", sId); }
	public Row order(String id) { return find(orders, "order_id", id); }
	public Row goods(String id) { return find(goods, "goods_id", id); }
	public Row goodsClass(String id) { return find(classes, "gc_id", id); }
	public Row refund(String id) { return find(refunds, "refund_id", id); }
	public Row eval(String id) { return find(evals, "eval_id", id); }
	public Row notice(String id) { return find(notices, "notice_id", id); }

	/** The goods lines (snapshots) of one order. */
	public List<Row> lines(String orderId) {
		List<Row> out = new ArrayList<>();
		for (Row r : orderGoods)
			if (r.is("order_id", orderId)) out.add(r);
		return out;
	}

	/** Opens a session for the merchant and returns its key (what wmm_login/index does on success). */
	public String newKey(String sId) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		sessions.put(sb.toString(), sId);
		return sb.toString();
	}

	String nextId(List<Row> list, String field) {
		long max = 0;
		for (Row r : list) max = Math.max(max, r.l(field));
		return String.valueOf(max + 1);
	}

	public int pageSize() {
		return Integer.parseInt(config.getOrDefault("page_size", "10"));
	}

	// ---------------------------------------------------------------------------------- seed

	@SuppressWarnings("unchecked")
	static Store load(Path seed) throws IOException {
		Store st = new Store();
		Map<String, Object> root = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
		for (Map.Entry<String, Object> e : ((Map<String, Object>) root.get("config")).entrySet())
			st.config.put(e.getKey(), String.valueOf(e.getValue()));
		String[] names = { "merchants", "buyers", "units", "classes", "goods", "orders", "refunds", "evals", "notices" };
		List<?>[] lists = { st.merchants, st.buyers, st.units, st.classes, st.goods, st.orders, st.refunds, st.evals, st.notices };
		for (int n = 0; n < names.length; n++) {
			List<Object> src = (List<Object>) root.get(names[n]);
			if (src == null) continue;
			for (Object o : src) {
				Row r = new Row();
				for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
					Object v = e.getValue();
					String s = v instanceof List ? String.join(",", (List<String>) v) : (String) v;
					r.put(e.getKey(), s != null && s.startsWith("@") ? String.valueOf(st.at(s)) : s);
				}
				((List<Row>) lists[n]).add(r);
			}
		}
		st.fill();
		return st;
	}

	/** Resolves "@D HH:mm" and "@M-k/dd HH:mm" against the load time (GMT+8). */
	long at(String spec) {
		String[] p = spec.substring(1).split(" ");
		LocalTime t = LocalTime.parse(p[1]);
		if (p[0].startsWith("M")) {
			String[] md = p[0].substring(1).split("/");
			LocalDate d = today().plusMonths(Integer.parseInt(md[0])).withDayOfMonth(Integer.parseInt(md[1]));
			return start(d) + t.toSecondOfDay();
		}
		int offset = Integer.parseInt(p[0]);
		LocalDate d = today().plusDays(offset);
		if (offset != 0) return start(d) + t.toSecondOfDay();
		// today: keep the order of the seed times, but inside the part of the day already passed
		long s = start(d);
		return s + Math.max(0, loadTime - 60 - s) * t.toSecondOfDay() / 86400;
	}

	private static void def(Row r, String k, String v) {
		if (r.get(k) == null) r.put(k, v);
	}

	private void fill() {
		String now = String.valueOf(loadTime);
		for (Row m : merchants) pushTokens.put(m.s("S_id"), new LinkedHashSet<>());
		for (Row c : classes) {
			Row m = merchant(c.s("merchant_id"));
			def(c, "add_userid", m.s("S_id"));
			def(c, "add_username", m.s("S_User"));
			def(c, "add_time", now);
		}
		for (Row g : goods) {
			def(g, "goods_image", BASE + "/data/upload/goods/" + g.s("goods_id") + ".png");
			goodsDefaults(g, merchant(goodsClass(g.s("gc_id")).s("merchant_id")));
		}
		String[] times = { "receive_time", "do_time", "send_time", "finnshed_time" };
		int[] defMinutes = { 2, 5, 15, 40 };
		String[] stateOrder = { "25", "29", "30", "40" };
		Map<String, Integer> dayCount = new HashMap<>();
		for (Row o : orders) {
			Row b = find(buyers, "buyer_id", o.s("buyer_id"));
			Row m = merchant(o.s("merchant_id"));
			long add = o.l("add_time");
			def(o, "buyer_name", b.s("buyer_name"));
			def(o, "buyer_email", b.s("buyer_email"));
			def(o, "receipt_name", b.s("buyer_name"));
			def(o, "receipt_tel", b.s("tel"));
			def(o, "receipt_address", b.s("address"));
			def(o, "payment_code", "online");
			boolean online = !o.is("payment_code", "offline");
			def(o, "payment_name", online ? "在线支付" : "货到付款");
			o.put("payment_time", online ? String.valueOf(add) : null);
			String ymd = day(add).toString().replace("-", "");
			o.put("order_sn", ymd + String.format("%06d", o.l("order_id")));
			o.put("pay_sn", "8" + ymd + String.format("%06d", o.l("order_id")));
			def(o, "order_type", "1");
			def(o, "evaluation_state", "0");
			def(o, "remark", "");
			def(o, "send_type", "1");
			def(o, "remind_count", "0");
			def(o, "cancelyy", "");
			// lifecycle times: those the state implies, unless the seed gives its own ("+minutes")
			int reached = java.util.Arrays.asList(stateOrder).indexOf(o.s("order_state"));
			for (int k = 0; k < times.length; k++) {
				String v = o.get(times[k]);
				if (v == null && k <= reached) v = "+" + defMinutes[k];
				o.put(times[k], v == null ? null : String.valueOf(Math.min(loadTime, add + 60 * Long.parseLong(v.substring(1)))));
			}
			double sum = 0;
			for (String line : o.remove("lines").split(",")) {
				String[] gn = line.split("x");
				Row g = goods(gn[0]);
				Row og = new Row();
				og.put("rec_id", nextId(orderGoods, "rec_id"));
				og.put("order_id", o.s("order_id"));
				og.put("goods_id", g.s("goods_id"));
				og.put("goods_name", g.s("goods_name"));
				og.put("goods_price", g.s("goods_price"));
				og.put("goods_num", gn[1]);
				og.put("goods_pay_price", money(g.d("goods_price") * Integer.parseInt(gn[1])));
				og.put("goods_image", g.s("goods_image"));
				og.put("goods_timeout", g.s("goods_timeout"));
				orderGoods.add(og);
				sum += og.d("goods_pay_price");
			}
			o.put("goods_amount", money(sum));
			def(o, "shipping_fee", o.is("send_type", "1") ? m.s("sendprice") : "0.00");
			def(o, "order_discount", "0.00");
			o.put("order_amount", money(sum + o.d("shipping_fee") - o.d("order_discount")));
			o.put("refund_state", "0");
			o.put("refund_amount", "0.00");
		}
		// today_ordernum: rank among the merchant's orders of the same day
		List<Row> byTime = new ArrayList<>(orders);
		byTime.sort((x, y) -> Long.compare(x.l("add_time"), y.l("add_time")));
		for (Row o : byTime) {
			String k = o.s("merchant_id") + "/" + day(o.l("add_time"));
			dayCount.merge(k, 1, Integer::sum);
			o.put("today_ordernum", String.valueOf(dayCount.get(k)));
		}
		for (Row r : refunds) {
			Row o = order(r.s("order_id"));
			r.put("refund_sn", "R" + o.s("order_sn"));
			r.put("merchant_id", o.s("merchant_id"));
			r.put("buyer_id", o.s("buyer_id"));
			r.put("buyer_name", o.s("buyer_name"));
			def(r, "refund_amount", o.s("order_amount"));
			def(r, "refund_type", "1");
			def(r, "buyer_message", null);
			def(r, "seller_message", null);
			boolean handled = !r.is("refund_state", "1");
			def(r, "refund_time", null);
			r.put("seller_time", handled ? r.get("refund_time") : null);
			r.put("finish_time", handled ? r.get("refund_time") : null);
			if (r.is("refund_state", "10")) applyRefund(o, r.d("refund_amount"));
		}
		for (Row e : evals) {
			Row o = order(e.s("order_id"));
			e.put("merchant_id", o.s("merchant_id"));
			o.put("evaluation_state", "1");
			def(e, "content", "");
			def(e, "attachment", "");
			def(e, "ishufu", "0");
			def(e, "hf_content", "");
			def(e, "hf_time", null);
		}
		for (Row n : notices) {
			def(n, "notice_type", "1");
			def(n, "delete_flg", "0");
		}
		// pictures named by the seed, and the APK of the update check
		List<Row> all = new ArrayList<>(merchants);
		all.addAll(goods);
		all.addAll(evals);
		for (Row r : all)
			for (String v : r.values())
				if (v != null)
					for (String u : v.split(","))
						if (u.startsWith(BASE + "/") && u.matches(".*\\.(png|jpg)")) blobs.put(u.substring(BASE.length()), picture(u));
		byte[] apk = new byte[Integer.parseInt(config.get("apk_size"))];
		new java.util.Random(7).nextBytes(apk);
		apk[0] = 'P';
		apk[1] = 'K';
		blobs.put(config.get("apk_url").substring(BASE.length()), new Blob("application/vnd.android.package-archive", apk));
	}

	void goodsDefaults(Row g, Row m) {
		g.put("merchant_id", m.s("S_id"));
		def(g, "goods_keywords", "");
		def(g, "goods_marketprice", g.s("goods_price"));
		def(g, "goods_describe", "");
		def(g, "slogan", "");
		def(g, "goods_unit", "1");
		def(g, "goods_state", "1");
		for (String k : new String[] { "goods_collect", "goods_click", "if_seat" }) def(g, k, "0");
		def(g, "evaluation_good_star", "5");
		def(g, "if_takeout", "1");
		def(g, "add_userid", m.s("S_id"));
		def(g, "add_username", m.s("S_User"));
		def(g, "add_time", String.valueOf(now()));
	}

	/** A plain placeholder picture, one solid colour taken from the path. */
	static Blob picture(String path) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			boolean jpg = path.endsWith(".jpg");
			ImageIO.write(img, jpg ? "jpg" : "png", out);
			return new Blob(jpg ? "image/jpeg" : "image/png", out.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Books an agreed refund on its order: refund_state 2 when the whole amount went back, else 1. */
	void applyRefund(Row o, double amount) {
		double total = o.d("refund_amount") + amount;
		o.put("refund_amount", money(total));
		o.put("refund_state", total + 0.005 >= o.d("order_amount") ? "2" : "1");
	}
}

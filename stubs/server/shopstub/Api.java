/*
 * Stand-in for the shop backend (test support, not part of the app): the 40 act/op pairs of
 * /mobile/index.php. Each answer is computed from the Store, and each op changes the Store as it
 * means (see shared notes api.md). Every scalar is sent as a JSON string; the success flag is "1".
 * Calls are made one at a time (ShopServer holds the store's lock).
 */
package shopstub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import shopstub.Store.Row;

final class Api {
	static final Set<String> NO_KEY = Set.of("wmm_login/index", "wmm_login/getapp", "wmm_login/smsfind_password",
			"sms/get_app_sms", "wmm_index/apk_version");
	static final Map<String, String> STATE_DESC = Map.of("0", "已取消", "10", "待付款", "20", "待接单", "25", "待制作",
			"29", "待配送", "30", "配送中", "40", "已完成");

	private final Store st;
	private Map<String, String> p;
	private Row m;

	Api(Store st) {
		this.st = st;
	}

	private String p(String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static Map<String, Object> ok(Object datas) {
		return map("code", "200", "datas", datas);
	}

	static Map<String, Object> err(String msg) {
		return map("code", "400", "datas", map("error", msg));
	}

	/** For the ops whose caller toasts "datas" as text: the failure is a message string too. */
	static Map<String, Object> msg(String msg) {
		return map("code", "400", "datas", msg);
	}

	private Map<String, Object> paged(List<?> all) {
		int size = st.pageSize(), cur = 1;
		try {
			cur = Math.max(1, Integer.parseInt(p("curpage").trim()));
		} catch (NumberFormatException e) {
			// no or bad curpage: page 1
		}
		int from = (int) Math.min(all.size(), (long) (cur - 1) * size), to = Math.min(all.size(), from + size);
		return map("code", "200", "hasmore", to < all.size(), "page_total", String.valueOf((all.size() + size - 1) / size),
				"datas", new ArrayList<>(all.subList(from, to)));
	}

	private static <T> List<Object> each(List<T> l, Function<T, Object> f) {
		List<Object> out = new ArrayList<>();
		for (T t : l) out.add(f.apply(t));
		return out;
	}

	private List<Row> mine(List<Row> l, Predicate<Row> keep) {
		List<Row> out = new ArrayList<>();
		for (Row r : l)
			if (r.is("merchant_id", m.s("S_id")) && keep.test(r)) out.add(r);
		return out;
	}

	private Row own(Row r) {
		return r != null && r.is("merchant_id", m.s("S_id")) ? r : null;
	}

	private static List<Row> sortBy(List<Row> l, String field, boolean desc) {
		Comparator<Row> c = Comparator.comparingLong((Row r) -> r.l(field));
		l.sort(desc ? c.reversed() : c);
		return l;
	}

	private static List<String> ids(String s) {
		List<String> out = new ArrayList<>();
		for (String x : s.split(","))
			if (!x.trim().isEmpty()) out.add(x.trim());
		return out;
	}

	private static Map<String, Object> pick(Row r, String... keys) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : keys) out.put(k, r.get(k));
		return out;
	}

	/** Moves item to the 1-based position pos within group (sorted by field) and renumbers 1..n. */
	private static void move(List<Row> group, Row item, int pos, String field) {
		sortBy(group, field, false);
		group.remove(item);
		group.add(Math.max(0, Math.min(group.size(), pos - 1)), item);
		for (int i = 0; i < group.size(); i++) group.get(i).put(field, String.valueOf(i + 1));
	}

	Object call(Map<String, String> params, Map<String, byte[]> files) {
		p = params;
		String op = p("act") + "/" + p("op");
		m = null;
		if (!NO_KEY.contains(op)) {
			String sId = st.sessions.get(p("key"));
			m = sId == null ? null : st.merchant(sId);
			if (m == null) return map("code", "400", "login", "0", "datas", map("error", "请登录"));
		}
		switch (op) {
		case "wmm_login/index": return login();
		case "wmm_login/getapp": return getapp();
		case "wmm_logout/index":
			st.sessions.remove(p("key"));
			return ok("1");
		case "sms/get_app_sms": return sendSms();
		case "wmm_login/smsfind_password": return findPassword();
		case "wmm_merchant_state/modify_pwd": return modifyPassword();
		case "wmm_merchant_state/m_state": return ok(pick(m, "S_State"));
		case "wmm_merchant_state/m_state_adjust":
			if (!p("s_state").matches("10|20")) return err("状态错误");
			m.put("S_State", p("s_state"));
			return ok("1");
		case "wmm_merchant_state/merchant_info":
			return ok(pick(m, "S_id", "S_Name", "S_User", "S_Tel", "S_Address", "sendprice", "S_BusTime", "S_EndTime",
					"S_State", "s_notes", "S_Image"));
		case "wmm_merchant_state/edit_merchant": return editMerchant();
		case "wmm_merchant_state/s_notes": return ok(pick(m, "s_notes"));
		case "wmm_merchant_state/s_notes_update":
			if (!p.containsKey("s_notes")) return msg("保存失败");
			m.put("s_notes", p("s_notes"));
			return ok("保存成功");
		case "wmm_suggest_manage/suggest_submit": return suggest();
		case "wmm_index/apk_version":
			return ok(map("url", st.config.get("apk_url"), "version", st.config.get("apk_version"), "isq",
					st.config.get("apk_isq"), "content", st.config.get("apk_content")));
		case "wmm_order_manage/order_detail_list": return orderDetailList();
		case "wmm_order_manage/order_state": return orderState();
		case "wmm_order_manage/handle_order": return handleOrder();
		case "wmm_order_manage/order_statistics": return orderStatistics();
		case "wmm_order_manage/statistics_everyday": return statisticsEveryday();
		case "wmm_order_manage/statistics_trend": return statisticsTrend();
		case "wmm_order_refund_manage/not_handle_refund":
			return paged(each(sortBy(mine(st.refunds, r -> r.is("refund_state", "1")), "add_time", true), this::refundJson));
		case "wmm_order_refund_manage/order_refund_list":
			return paged(each(sortBy(mine(st.refunds, r -> !r.is("refund_state", "1")), "refund_time", true), this::refundJson));
		case "wmm_order_refund_manage/operate_refund": return operateRefund();
		case "wmm_notice/notice_list": {
			List<Row> l = new ArrayList<>();
			for (Row n : st.notices)
				if (n.is("delete_flg", "0")) l.add(n);
			Map<String, Object> r = paged(sortBy(l, "add_time", true));
			r.put("datas", map("notice_list", r.get("datas")));
			return r;
		}
		case "wmm_notice/view_notice": {
			Row n = st.notice(p("notice_id"));
			return n == null || !n.is("delete_flg", "0") ? err("公告不存在") : ok(map("view_notice", n));
		}
		case "wmm_goodsclass_m/m_goods_class_list": return ok(each(myClasses(), this::classJson));
		case "wmm_goodsclass_m/ajax_sort_gclass": {
			Row c = own(st.goodsClass(p("gc_id")));
			if (c == null || !p("sort_num").matches("\\d+")) return err("参数错误");
			move(myClasses(), c, Integer.parseInt(p("sort_num")), "gc_sort");
			return ok("1");
		}
		case "wmm_goodsclass_m/goodsClass_delete": return deleteClasses();
		case "wmm_goodsclass_m/m_goods_save": return saveClass();
		case "wmm_goods_manage/m_goods_list": {
			String gc = p("gc_id");
			List<Row> l = mine(st.goods, g -> gc.isEmpty() || g.is("gc_id", gc));
			l.sort(Comparator.comparingLong((Row g) -> g.l("goods_sort")).thenComparingLong(g -> g.l("goods_id")));
			return ok(each(l, this::goodsJson));
		}
		case "wmm_goods_manage/edit_goods_sort": {
			Row g = own(st.goods(p("goods_id")));
			if (g == null || !p("sort_num").matches("\\d+")) return err("参数错误");
			move(mine(st.goods, x -> x.is("gc_id", g.s("gc_id"))), g, Integer.parseInt(p("sort_num")), "goods_sort");
			return ok("1");
		}
		case "wmm_goods_manage/m_goods_off": {
			String state = p("opreate_type").equals("resume") ? "1" : p("opreate_type").equals("out") ? "0" : null;
			List<Row> l = myGoods(ids(p("goods_id")));
			if (state == null || l == null) return err("参数错误");
			for (Row g : l) g.put("goods_state", state);
			return ok("1");
		}
		case "wmm_goods_manage/m_goods_delete": {
			List<Row> l = myGoods(ids(p("goods_id")));
			if (l == null) return err("商品不存在");
			st.goods.removeAll(l);
			return ok("1");
		}
		case "wmm_goods_manage/unit_and_class": {
			String name = p("classname").trim();
			List<Object> cl = new ArrayList<>();
			for (Row c : myClasses())
				if (c.s("gc_name").contains(name)) cl.add(classJson(c));
			return ok(map("unit_list", units(), "class_list", cl));
		}
		case "wmm_goods_manage/m_goods_edit": {
			Row g = own(st.goods(p("goods_id")));
			if (g == null) return err("商品不存在");
			return ok(map("goods_info", List.of(pick(g, "goods_id", "goods_name", "goods_keywords", "gc_id", "goods_price",
					"goods_marketprice", "goods_timeout", "goods_describe", "slogan", "goods_sort", "goods_image", "goods_unit",
					"goods_state")), "unit_list", units(), "class_list", each(myClasses(), this::classJson)));
		}
		case "wmm_goods_manage/m_goods_addsave": return saveGoods(files.get("goods_image"));
		case "wmm_merc_eval/view_merchant_eval": return viewEval();
		case "wmm_merc_eval/replyEval": {
			Row e = own(st.eval(p("evaluate_id")));
			if (e == null) return err("评价不存在");
			if (e.is("ishufu", "1")) return err("该评价已回复");
			if (p("eval_content").trim().isEmpty()) return err("请输入回复内容");
			e.put("ishufu", "1");
			e.put("hf_content", p("eval_content").trim());
			e.put("hf_time", String.valueOf(Store.now()));
			return ok("1");
		}
		case "wmm_financial_manage/settle_period_data": return settlePeriod();
		case "wmm_financial_manage/settle_log": return settleLog();
		default: return err("未知的请求 " + op);
		}
	}

	// ------------------------------------------------------------------------- login, merchant

	private Object login() {
		String name = p("login_name").trim();
		for (Row r : st.merchants)
			if (!name.isEmpty() && (name.equals(r.get("login_name")) || name.equals(r.get("S_Tel")))
					&& p("login_pwd").equalsIgnoreCase(r.s("password_md5")))
				return ok(map("key", st.newKey(r.s("S_id")), "merchant", pick(r, "S_id", "S_User", "S_Name", "S_Tel", "S_Image")));
		return err("用户名或密码错误");
	}

	private Object getapp() {
		Set<String> tokens = st.pushTokens.get(p("merchant_id"));
		if (tokens == null) return err("商户不存在");
		if (p("del").equals("1")) tokens.remove(p("token"));
		else if (!p("token").isEmpty()) tokens.add(p("token"));
		return ok("1");
	}

	private Object sendSms() {
		if (p("mobile").isEmpty() || st.find(st.merchants, "S_Tel", p("mobile")) == null) return err("该手机号未注册");
		String code = String.format("%06d", st.random.nextInt(1000000));
		Row c = new Row();
		c.put("mobile", p("mobile"));
		c.put("vcode", code);
		c.put("expire_time", String.valueOf(Store.now() + Long.parseLong(st.config.get("sms_valid_s"))));
		c.put("used", "0");
		st.smsCodes.add(c);
		outbox(p("mobile"), "验证码：" + code);
		return ok("1");
	}

	private void outbox(String mobile, String text) {
		Row r = new Row();
		r.put("mobile", mobile);
		r.put("text", text);
		r.put("time", String.valueOf(Store.now()));
		st.smsOutbox.add(r);
	}

	private Object findPassword() {
		Row r = st.find(st.merchants, "login_name", p("login_name"));
		if (r == null || !r.is("S_Tel", p("mobile"))) return err("用户名与手机号不匹配");
		Row code = null;
		for (Row c : st.smsCodes)
			if (c.is("mobile", p("mobile")) && c.is("vcode", p("vcode")) && c.is("used", "0") && c.l("expire_time") >= Store.now())
				code = c;
		if (code == null) return err("验证码错误或已过期");
		code.put("used", "1");
		String pwd = String.format("%06d", st.random.nextInt(1000000));
		r.put("password_md5", Store.md5(pwd));
		outbox(r.s("S_Tel"), "新密码：" + pwd);
		return ok("1");
	}

	private Object modifyPassword() {
		if (!Store.md5(p("old_pwd")).equalsIgnoreCase(m.s("password_md5"))) return err("原密码错误");
		if (p("new_pwd").length() < 6) return err("新密码至少6位");
		if (!p("new_pwd").equals(p("new_pwd_again"))) return err("两次输入的密码不一致");
		m.put("password_md5", Store.md5(p("new_pwd")));
		return ok("1");
	}

	private Object editMerchant() {
		String[][] fields = { { "telno", "S_Tel", "1\\d{10}", "电话号码格式错误" }, { "address", "S_Address", "(?s).*\\S.*", "请输入地址" },
				{ "sendprice", "sendprice", "\\d+(\\.\\d{1,2})?", "配送费格式错误" },
				{ "time_start", "S_BusTime", "([01]\\d|2[0-3]):[0-5]\\d", "营业时间格式错误" },
				{ "time_end", "S_EndTime", "([01]\\d|2[0-3]):[0-5]\\d", "营业时间格式错误" } };
		boolean any = false;
		for (String[] f : fields)
			if (p.containsKey(f[0])) {
				if (!p(f[0]).trim().matches(f[2])) return err(f[3]);
				any = true;
			}
		if (!any) return err("没有要修改的内容");
		for (String[] f : fields)
			if (p.containsKey(f[0])) m.put(f[1], f[0].equals("sendprice") ? Store.money(Double.parseDouble(p(f[0]))) : p(f[0]).trim());
		return ok("1");
	}

	private Object suggest() {
		if (p("suggest_content").trim().isEmpty()) return err("请输入意见内容");
		Row r = new Row();
		r.put("id", st.nextId(st.suggestions, "id"));
		r.put("S_id", m.s("S_id"));
		r.put("suggest_content", p("suggest_content"));
		r.put("add_time", String.valueOf(Store.now()));
		st.suggestions.add(r);
		return ok("1");
	}

	// ---------------------------------------------------------------------------------- orders

	private Map<String, Object> orderJson(Row o) {
		Map<String, Object> j = new LinkedHashMap<>(o);
		j.put("state_desc", STATE_DESC.getOrDefault(o.s("order_state"), ""));
		j.put("extend_order_goods", new ArrayList<>(st.lines(o.s("order_id"))));
		return j;
	}

	private static boolean counted(Row o) {
		return !o.is("order_state", "10");
	}

	private static boolean sold(Row o) {
		return !o.is("order_state", "10") && !o.is("order_state", "0");
	}

	private Object orderDetailList() {
		List<Row> l;
		if (p("order_state").equals("new")) {
			l = mine(st.orders, o -> o.is("order_state", "20"));
		} else if (p("order_state").equals("recently")) {
			LocalDate d = Store.today().minusDays(p("date").equals("yesterday") ? 1 : p("date").equals("beforeY") ? 2 : 0);
			l = mine(st.orders, o -> counted(o) && Store.day(o.l("add_time")).equals(d));
		} else {
			return err("参数错误");
		}
		return paged(each(sortBy(l, "add_time", true), this::orderJson));
	}

	private Object orderState() {
		Map<String, String> tabs = Map.of("not_handle", "25", "not_send", "29", "sending", "30", "arrived", "40", "cancel", "0");
		String tab = p("order_state"), state = tabs.get(tab);
		if (state == null && !tab.equals("all")) return err("参数错误");
		List<Row> l = mine(st.orders, o -> state == null ? counted(o) : o.is("order_state", state));
		return paged(each(sortBy(l, "add_time", true), this::orderJson));
	}

	private Object handleOrder() {
		Row o = own(st.order(p("order_id")));
		if (o == null) return err("订单不存在");
		String s = o.s("order_state"), now = String.valueOf(Store.now());
		String[] step = switch (p("order_state")) {
			case "recieve" -> new String[] { "20", "25", "receive_time" };
			case "handle" -> new String[] { "25", "29", "do_time" };
			case "send" -> new String[] { "29,25", "30", "send_time" };
			case "cancel" -> new String[] { "20,25,29", "0", null };
			default -> null;
		};
		if (step == null || !Arrays.asList(step[0].split(",")).contains(s)) return err("订单状态不允许此操作");
		o.put("order_state", step[1]);
		if (step[2] != null) o.put(step[2], now);
		else o.put("cancelyy", p("cancelyy"));
		return ok("1");
	}

	private boolean outtime(Row o) {
		long limit = Long.parseLong(st.config.get("accept_limit_s"));
		if (o.get("receive_time") != null) return o.l("receive_time") - o.l("add_time") > limit;
		return o.is("order_state", "20") && Store.now() - o.l("add_time") > limit;
	}

	private Object orderStatistics() {
		LocalDate today = Store.today();
		int[] d = new int[4], mo = new int[4];
		for (Row o : mine(st.orders, Api::counted)) {
			LocalDate ad = Store.day(o.l("add_time"));
			if (!YearMonth.from(ad).equals(YearMonth.from(today))) continue;
			int[][] targets = ad.equals(today) ? new int[][] { d, mo } : new int[][] { mo };
			for (int[] t : targets) {
				t[0]++;
				if (o.get("receive_time") != null) t[1]++;
				if (outtime(o)) t[2]++;
				if (o.l("remind_count") > 0) t[3]++;
			}
		}
		return ok(map("order_total", "" + d[0], "recieve_total", "" + d[1], "outtime_total", "" + d[2], "remind_total", "" + d[3],
				"month_order_total", "" + mo[0], "month_outtime_total", "" + mo[2], "month_remind_total", "" + mo[3]));
	}

	/** {online count, online amount, offline count, offline amount} of the sold orders of one day. */
	private double[] dayFigures(LocalDate d) {
		double[] f = new double[4];
		for (Row o : mine(st.orders, o -> sold(o) && Store.day(o.l("add_time")).equals(d))) {
			int k = o.is("payment_code", "offline") ? 2 : 0;
			f[k]++;
			f[k + 1] += o.d("order_amount");
		}
		return f;
	}

	private Object statisticsEveryday() {
		LocalDate d;
		try {
			d = LocalDate.parse(p("order_date").trim());
		} catch (RuntimeException e) {
			return err("日期格式错误");
		}
		double[] f = dayFigures(d), prev = dayFigures(d.minusDays(1));
		double n = f[0] + f[2], before = prev[0] + prev[2];
		String growth = before == 0 ? null : String.format("%.1f%%", (n - before) * 100 / before);
		return ok(map("growth", growth, "todayOrder", map("onlineCount", "" + (int) f[0], "onlineAmount", Store.money(f[1]),
				"offlineCount", "" + (int) f[2], "offlineAmount", Store.money(f[3]))));
	}

	private Object statisticsTrend() {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = -30; i <= 1; i++) {
			LocalDate d = Store.today().plusDays(i);
			double[] f = dayFigures(d);
			String k = d.toString().replace("-", "");
			r.put(k + "Count", "" + (int) (f[0] + f[2]));
			r.put(k + "Amount", Store.money(f[1] + f[3]));
		}
		return ok(r);
	}

	// --------------------------------------------------------------------------------- refunds

	private Map<String, Object> refundJson(Row r) {
		Row o = st.order(r.s("order_id"));
		Map<String, Object> j = new LinkedHashMap<>(r);
		j.putAll(pick(o, "order_sn", "pay_sn", "receipt_name", "receipt_tel", "receipt_address"));
		j.put("merchant_name", m.s("S_Name"));
		j.put("order_add_time", o.s("add_time"));
		j.put("extend_order_goods", new ArrayList<>(st.lines(o.s("order_id"))));
		return j;
	}

	private Object operateRefund() {
		Row r = own(st.refund(p("refund_id")));
		if (r == null) return err("退款不存在");
		if (!r.is("refund_state", "1")) return err("该退款已处理");
		String now = String.valueOf(Store.now());
		if (p("is_agree").equals("1")) {
			r.put("refund_state", "10");
			r.put("finish_time", now);
			st.applyRefund(st.order(r.s("order_id")), r.d("refund_amount"));
		} else if (p("is_agree").equals("0")) {
			r.put("refund_state", "15");
		} else {
			return err("参数错误");
		}
		r.put("seller_time", now);
		r.put("refund_time", now);
		return ok("1");
	}

	// ------------------------------------------------------------------------ classes, goods

	private List<Row> myClasses() {
		List<Row> l = mine(st.classes, c -> true);
		l.sort(Comparator.comparingLong((Row c) -> c.l("gc_sort")).thenComparingLong(c -> c.l("gc_id")));
		return l;
	}

	private Map<String, Object> classJson(Row c) {
		Map<String, Object> j = new LinkedHashMap<>(c);
		j.put("goods_count", String.valueOf(mine(st.goods, g -> g.is("gc_id", c.s("gc_id"))).size()));
		j.put("merchant_name", m.s("S_Name"));
		return j;
	}

	private List<Object> units() {
		return each(st.units, u -> pick(u, "unit_id", "unit_name"));
	}

	/** The merchant's goods of the ids, or null when the list is empty or one id is not theirs. */
	private List<Row> myGoods(List<String> ids) {
		List<Row> l = new ArrayList<>();
		for (String id : ids) {
			Row g = own(st.goods(id));
			if (g == null) return null;
			l.add(g);
		}
		return l.isEmpty() ? null : l;
	}

	private Map<String, Object> goodsJson(Row g) {
		Map<String, Object> j = new LinkedHashMap<>(g);
		long sold = 0;
		for (Row og : st.orderGoods)
			if (og.is("goods_id", g.s("goods_id")) && st.order(og.s("order_id")).is("order_state", "40")) sold += og.l("goods_num");
		j.put("gc_name", st.goodsClass(g.s("gc_id")).s("gc_name"));
		Row u = st.find(st.units, "unit_id", g.s("goods_unit"));
		j.put("goods_unit_name", u == null ? "" : u.s("unit_name"));
		j.put("merchant_name", m.s("S_Name"));
		j.put("goods_salenum", String.valueOf(sold));
		j.put("sales_total", String.valueOf(sold));
		return j;
	}

	private Object deleteClasses() {
		List<Row> l = new ArrayList<>();
		for (String id : ids(p("gc_id"))) {
			Row c = own(st.goodsClass(id));
			if (c == null) return err("分类不存在");
			if (!mine(st.goods, g -> g.is("gc_id", id)).isEmpty()) return err("分类“" + c.s("gc_name") + "”下还有商品，不能删除");
			l.add(c);
		}
		if (l.isEmpty()) return err("请选择分类");
		st.classes.removeAll(l);
		return ok("1");
	}

	private Object saveClass() {
		String name = p("gc_name").trim(), id = p("gc_id").trim();
		Row c = id.isEmpty() ? null : own(st.goodsClass(id));
		if (!id.isEmpty() && c == null) return msg("分类不存在");
		if (name.isEmpty()) return msg("请输入分类名称");
		for (Row x : myClasses())
			if (x != c && x.is("gc_name", name)) return msg("分类名称已存在");
		if (c == null) {
			c = new Row();
			c.put("gc_id", st.nextId(st.classes, "gc_id"));
			c.put("merchant_id", m.s("S_id"));
			List<Row> l = myClasses();
			c.put("gc_sort", String.valueOf(l.isEmpty() ? 1 : l.get(l.size() - 1).l("gc_sort") + 1));
			c.put("add_userid", m.s("S_id"));
			c.put("add_username", m.s("S_User"));
			c.put("add_time", String.valueOf(Store.now()));
			st.classes.add(c);
		} else if (p("gc_sort").matches("[1-9]\\d*")) {
			c.put("gc_sort", p("gc_sort"));
		}
		c.put("gc_name", name);
		return ok("保存成功");
	}

	private Object saveGoods(byte[] image) {
		String id = p("goods_id").trim();
		Row g = id.isEmpty() ? null : own(st.goods(id));
		if (!id.isEmpty() && g == null) return msg("商品不存在");
		if (p("goods_name").trim().isEmpty()) return msg("请输入商品名称");
		if (!p("goods_price").trim().matches("\\d+(\\.\\d{1,2})?")) return msg("价格格式错误");
		Row c = own(st.goodsClass(p("gc_id")));
		if (c == null) return msg("请选择分类");
		if (st.find(st.units, "unit_id", p("unit_id")) == null) return msg("请选择单位");
		if (!p("goods_timeout").trim().matches("\\d+")) return msg("出餐时间格式错误");
		boolean added = g == null;
		boolean moved = added || !g.is("gc_id", c.s("gc_id"));
		if (added) {
			g = new Row();
			g.put("goods_id", st.nextId(st.goods, "goods_id"));
			g.put("goods_image", "");
			g.put("goods_price", p("goods_price").trim());
			st.goodsDefaults(g, m);
		}
		if (moved) {
			long max = 0;
			for (Row x : mine(st.goods, x -> x.is("gc_id", c.s("gc_id")))) max = Math.max(max, x.l("goods_sort"));
			g.put("goods_sort", String.valueOf(max + 1));
		}
		g.put("goods_name", p("goods_name").trim());
		g.put("goods_price", Store.money(Double.parseDouble(p("goods_price").trim())));
		g.put("goods_keywords", p("goods_keywords"));
		g.put("gc_id", c.s("gc_id"));
		g.put("goods_unit", p("unit_id"));
		g.put("goods_timeout", p("goods_timeout").trim());
		for (String k : new String[] { "goods_marketprice", "goods_describe", "slogan" })
			if (!p(k).isEmpty()) g.put(k, p(k));
		if (p("goods_sort").matches("[1-9]\\d*")) g.put("goods_sort", p("goods_sort"));
		if (p("goods_states").matches("[01]")) g.put("goods_state", p("goods_states"));
		if (image != null && image.length > 0) {
			String path = "/data/upload/goods/" + g.s("goods_id") + "_" + System.currentTimeMillis() + ".jpg";
			st.blobs.put(path, new Store.Blob("image/jpeg", image));
			g.put("goods_image", Store.BASE + path);
		}
		// a new row is listed once it is complete
		if (added) st.goods.add(g);
		return ok("保存成功");
	}

	// ----------------------------------------------------------------------------------- evals

	private static boolean bad(Row e) {
		return (e.l("taste_score") + e.l("speed_score") + e.l("serve_score")) / 3 <= 2;
	}

	private Map<String, Object> evalJson(Row e) {
		Row o = st.order(e.s("order_id"));
		List<Object> goods = each(st.lines(o.s("order_id")), l -> l.s("goods_name"));
		List<String> att = ids(e.s("attachment"));
		String timeOut = o.get("finnshed_time") == null ? "" : String.valueOf((o.l("finnshed_time") - o.l("add_time")) / 60);
		Map<String, Object> j = pick(e, "eval_id", "member_name", "member_avatar", "content", "taste_score", "speed_score",
				"serve_score");
		j.put("goods", goods);
		j.putAll(pick(e, "ping_time", "ishufu", "hf_content", "hf_time"));
		j.put("attachment", att);
		j.put("time_out", timeOut);
		return j;
	}

	private Object viewEval() {
		List<Row> all = mine(st.evals, e -> true);
		String f = p("eval_state");
		List<Row> l = sortBy(mine(st.evals, e -> f.equals("bad") ? bad(e) : !f.equals("notreplay") || e.is("ishufu", "0")),
				"ping_time", true);
		double[] sum = new double[3];
		int nBad = 0, nOpen = 0;
		for (Row e : all) {
			sum[0] += e.l("serve_score");
			sum[1] += e.l("speed_score");
			sum[2] += e.l("taste_score");
			if (bad(e)) nBad++;
			if (e.is("ishufu", "0")) nOpen++;
		}
		int n = Math.max(1, all.size());
		Map<String, Object> r = paged(each(l, this::evalJson));
		r.put("datas", map("merc_eval", String.format("%.1f", (sum[0] + sum[1] + sum[2]) / 3 / n),
				"eval_statistics", map("serveEvalAver", String.format("%.1f", sum[0] / n), "speedEvalAver",
						String.format("%.1f", sum[1] / n), "tasteEvalAver", String.format("%.1f", sum[2] / n)),
				"eval_count_bad", "" + nBad, "eval_count_notreplay", "" + nOpen, "merchant_eval_list", r.get("datas")));
		return r;
	}

	// --------------------------------------------------------------------------------- finance

	private List<Row> monthOrders(YearMonth ym) {
		return sortBy(mine(st.orders, o -> o.is("order_state", "40") && YearMonth.from(Store.day(o.l("add_time"))).equals(ym)),
				"add_time", true);
	}

	/** {order amount, agreed refunds, rebate, settle count} of one calendar month (GMT+8). */
	private double[] settle(YearMonth ym) {
		double order = 0, refund = 0;
		for (Row o : monthOrders(ym)) order += o.d("order_amount");
		for (Row r : mine(st.refunds, r -> r.is("refund_state", "10") && YearMonth.from(Store.day(r.l("refund_time"))).equals(ym)))
			refund += r.d("refund_amount");
		double rebate = Math.round(order * Double.parseDouble(st.config.get("rebate_rate")) * 100) / 100.0;
		return new double[] { order, refund, rebate, order - refund - rebate };
	}

	private Object settlePeriod() {
		YearMonth ym = YearMonth.now(Store.ZONE);
		double[] f = settle(ym);
		Map<String, Object> r = paged(each(monthOrders(ym), o -> pick(o, "order_sn", "order_amount")));
		Map<String, Object> merc = pick(m, "account_name", "bank_card");
		merc.values().removeIf(v -> v == null); // a payout field the shop has not set is left out
		r.put("datas", map("order_list", r.get("datas"),
				"settle_info", map("settle_count", Store.money(f[3]), "rebate_count", Store.money(f[2]), "merc_refund_amount",
						Store.money(f[1]), "merc_order_amount", Store.money(f[0]), "merc_rec_amount", "0.00"),
				"merc_info", merc, "settle_period", ym.atDay(1) + "~" + ym.atEndOfMonth(),
				"settle_state", st.config.get("settle_state"), "change_time", ym.plusMonths(1).atDay(1).toString(),
				"charge_state", st.config.get("charge_state")));
		return r;
	}

	private Object settleLog() {
		YearMonth cur = YearMonth.now(Store.ZONE);
		TreeSet<YearMonth> months = new TreeSet<>(Comparator.reverseOrder());
		for (Row o : mine(st.orders, o -> o.is("order_state", "40"))) months.add(YearMonth.from(Store.day(o.l("add_time"))));
		List<Object> rows = new ArrayList<>();
		for (YearMonth ym : months)
			if (ym.isBefore(cur)) {
				long next = Store.start(ym.plusMonths(1).atDay(1));
				rows.add(map("period_from", "" + Store.start(ym.atDay(1)), "period_to", "" + (next - 1), "log_time", "" + next,
						"settle_count", Store.money(settle(ym)[3])));
			}
		return paged(rows);
	}
}

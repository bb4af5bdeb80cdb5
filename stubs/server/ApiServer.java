// Stand-in for the app's HTTP server (service/index.php?mod=..&act=..), which can't be had here.
// Plain JDK (com.sun.net.httpserver); starts from stubs/server/seed.txt (or -Dhongbao.seed=PATH),
// keeps its state in memory while it runs and computes every answer from that state and the request.
// Run: java stubs/server/ApiServer.java [port]   (default 8080)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

public class ApiServer {

	static final int OK = 10000, FAIL = 20000, NO_USER = 30000, UNKNOWN = 40000;

	/** 一个用户（账号为手机号） */
	static class User {
		int id;
		String mobile, pwd, uname, regionId = "", pic = "", token, from = "", lon = "", lat = "";
		int sex, age;
		long money; // 分
		Map<String, Object> card = new LinkedHashMap<>();
	}

	private HttpServer http;
	private final Random random = new Random();
	private int nextId = 1;
	// 种子数据
	private final List<Map<String, Object>> regions = new ArrayList<>();
	private final Map<String, String[]> sponsors = new LinkedHashMap<>(); // id -> 行字段
	private final List<Map<String, Object>> adverts = new ArrayList<>();
	private String verCode = "0", verName = "", verLog = "", verFile = "", about = "", taxRate = "0";
	// 运行状态（记录的 "_" 开头字段不输出）
	private final List<Map<String, Object>> packets = new ArrayList<>();
	private final Map<String, User> users = new LinkedHashMap<>(); // mobile -> user
	private final Map<String, String> codes = new HashMap<>(); // mobile -> 验证码
	private final List<Map<String, Object>> changes = new ArrayList<>(), coupons = new ArrayList<>(),
			addresses = new ArrayList<>(), blogs = new ArrayList<>(), messages = new ArrayList<>(),
			advances = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>(); // 上传的文件，/upload/<name>

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ApiServer (stand-in) on http://127.0.0.1:" + s.port() + "/service/index.php");
		Thread.currentThread().join();
	}

	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer();
		s.load(System.getProperty("hongbao.seed", "stubs/server/seed.txt"));
		s.http = HttpServer.create(new InetSocketAddress(port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---------- 种子 ----------

	private void load(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "region":
				regions.add(m("region_id", Integer.parseInt(f[1]), "parent_id", Integer.parseInt(f[2]), "region_name", f[3]));
				break;
			case "sponsor":
				sponsors.put(f[1], f);
				break;
			case "advert":
				adverts.add(m("id", f[1], "title", f[3], "address", f[4], "tel", f[5], "weixin", f[6],
						"coupon_startTime", f[7], "coupon_endTime", f[8], "longitude", f[9], "latitude", f[10],
						"link", f[11], "storeId", f[12], "pic", f[13], "pics", new ArrayList<Object>(), "_mid", f[2]));
				break;
			case "pic":
				for (Map<String, Object> a : adverts)
					if (a.get("id").equals(f[1]))
						list(a.get("pics")).add(m("pic", f[2], "description", f[3]));
				break;
			case "packets":
				for (String amount : f[5].split(","))
					packets.add(m("id", String.valueOf(nextId++), "uid", "0", "mid", f[2], "type", "1", "title", f[3],
							"money", fmt(cents(amount)), "description", f[4], "add_time", "", "status", "0", "_region", f[1]));
				break;
			case "version":
				verCode = f[1]; verName = f[2]; verLog = f[3].replace("\\n", "\n"); verFile = f[4];
				break;
			case "about":
				about = f[1];
				break;
			case "tax_rate":
				taxRate = f[1];
				break;
			case "user":
				User u = newUser(f[1], f[2], f[3], "");
				u.regionId = f[4]; u.sex = Integer.parseInt(f[5]); u.age = Integer.parseInt(f[6]);
				break;
			}
		}
	}

	private User newUser(String mobile, String pwd, String uname, String from) {
		User u = new User();
		u.id = nextId++;
		u.mobile = mobile;
		u.pwd = pwd;
		u.uname = uname.isEmpty() ? mobile : uname;
		u.from = from;
		// 同一用户的 token 不变
		u.token = UUID.nameUUIDFromBytes(("hongbao:" + mobile).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
		users.put(mobile, u);
		return u;
	}

	// ---------- HTTP ----------

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.equals("/service/index.php")) {
				Map<String, String> p = new HashMap<>();
				Map<String, byte[]> f = new HashMap<>();
				parseQuery(ex.getRequestURI().getRawQuery(), p);
				byte[] body = ex.getRequestBody().readAllBytes();
				String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				if (ct.toLowerCase().startsWith("multipart/"))
					parseMultipart(body, ct, p, f);
				else if (body.length > 0)
					parseQuery(new String(body, StandardCharsets.UTF_8), p);
				String host = ex.getRequestHeaders().getFirst("Host");
				String reply;
				synchronized (this) {
					reply = call(p, f, host == null ? "127.0.0.1:" + port() : host);
				}
				out = reply.getBytes(StandardCharsets.UTF_8);
			} else {
				byte[] file = null;
				synchronized (this) {
					if (path.equals("/download/" + verFile))
						file = ("hongbao stand-in package, versionCode " + verCode + ", versionName " + verName + "\n")
								.getBytes(StandardCharsets.UTF_8);
					else if (path.startsWith("/upload/"))
						file = files.get(path.substring(8));
				}
				if (file == null) {
					status = 404;
					out = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				} else {
					out = file;
					type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
				}
			}
		} catch (RuntimeException e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parseQuery(String q, Map<String, String> p) {
		if (q == null)
			return;
		for (String kv : q.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
			p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data：文本字段进 p，文件字段以字节进 f */
	private static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> f) {
		String boundary = param(ct, "boundary");
		if (boundary == null)
			return;
		String s = new String(body, StandardCharsets.ISO_8859_1); // 一字节一字符，便于按位置切分
		String delim = "--" + boundary;
		int pos = s.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (s.startsWith("--", start))
				break;
			int next = s.indexOf(delim, start);
			if (next < 0)
				break;
			String part = s.substring(start, next);
			int he = part.indexOf("\r\n\r\n");
			if (he >= 0) {
				String headers = part.substring(0, he), disp = "", pct = "";
				for (String h : headers.split("\r\n")) {
					String lh = h.toLowerCase();
					if (lh.startsWith("content-disposition:"))
						disp = h;
					else if (lh.startsWith("content-type:"))
						pct = h;
				}
				String content = part.substring(he + 4);
				if (content.endsWith("\r\n"))
					content = content.substring(0, content.length() - 2);
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				String name = param(disp, "name"), filename = param(disp, "filename");
				if (name != null) {
					if (filename != null)
						f.put(name, bytes);
					else {
						String cs = param(pct, "charset");
						p.put(name, new String(bytes, cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs)));
					}
				}
			}
			pos = next;
		}
	}

	/** 取头部里 key=value 形式的参数值 */
	private static String param(String header, String key) {
		for (String part : header.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith(key + "=")) {
				String v = part.substring(key.length() + 1).trim();
				return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	// ---------- 接口 ----------

	private String call(Map<String, String> p, Map<String, byte[]> f, String host) {
		String mod = get(p, "mod"), act = get(p, "act");
		// 不需要用户的接口
		switch (mod) {
		case "getcode": {
			String mobile = get(p, "mobile");
			if (!mobile.matches("1\\d{10}"))
				return reply(FAIL, "手机号码不正确", "");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			return reply(OK, "验证码已发送", ""); // the code goes by SMS only, not in the reply
		}
		case "register": {
			String mobile = get(p, "mobile"), pwd = get(p, "passwd");
			if (mobile.isEmpty() || pwd.isEmpty())
				return reply(FAIL, "请输入手机号和密码", "");
			if (users.containsKey(mobile))
				return reply(FAIL, "该手机号已注册", "");
			if (!get(p, "code").equals(codes.get(mobile)))
				return reply(FAIL, "验证码错误", "");
			codes.remove(mobile);
			User u = newUser(mobile, pwd, get(p, "uname"), get(p, "from"));
			return reply(OK, "注册成功", m("id", u.id, "mobile", u.mobile));
		}
		case "resetpassword": {
			String mobile = get(p, "mobile"), pwd = get(p, "password");
			User u = users.get(mobile);
			if (u == null)
				return reply(FAIL, "该手机号未注册", "");
			if (!get(p, "verificationCode").equals(codes.get(mobile)))
				return reply(FAIL, "验证码错误", "");
			if (pwd.isEmpty())
				return reply(FAIL, "请输入新密码", "");
			codes.remove(mobile);
			u.pwd = pwd;
			return reply(OK, "密码已重置", u.mobile);
		}
		case "login": {
			User u = users.get(get(p, "uname"));
			if (u == null)
				for (User x : users.values())
					if (x.uname.equals(get(p, "uname")))
						u = x;
			if (u == null)
				return reply(FAIL, "用户不存在", "");
			if (!u.pwd.equals(get(p, "passwd")))
				return reply(FAIL, "密码错误", "");
			return reply(OK, "登录成功", userJson(u));
		}
		case "regionall":
			return reply(OK, "", regions);
		case "region": {
			if (!act.isEmpty())
				break;
			String rid = get(p, "regionId");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> r : regions) {
				String parent = String.valueOf(r.get("parent_id"));
				if (rid.isEmpty() ? isProvince(parent) : parent.equals(rid))
					out.add(m("region_id", r.get("region_id"), "region_name", r.get("region_name")));
			}
			return reply(OK, "", out);
		}
		case "regionname": {
			String city = get(p, "cityname").replace("市", ""), county = get(p, "county");
			for (Map<String, Object> c : regions)
				if (isProvince(String.valueOf(c.get("parent_id")))
						&& String.valueOf(c.get("region_name")).replace("市", "").equals(city))
					for (Map<String, Object> d : regions)
						if (d.get("parent_id").equals(c.get("region_id")) && d.get("region_name").equals(county))
							return reply(OK, "", m("region_id", d.get("region_id")));
			return reply(FAIL, "该地区暂未开通：" + get(p, "cityname") + county, "");
		}
		case "checkversion": {
			boolean newer = toInt(verCode) > toInt(get(p, "version"));
			return js(m("update", newer ? "Yes" : "No", "update_log", verLog,
					"path", "http://" + host + "/download/" + verFile, "versionName", verName, "versionCode", toInt(verCode)));
		}
		case "about":
			return reply(OK, "", about);
		case "packet":
			if (act.isEmpty()) {
				int n = 0;
				for (Map<String, Object> k : packets)
					if (k.get("uid").equals("0") && inRegion(str(k.get("_region")), get(p, "regionId")))
						n++;
				return reply(OK, "", m("packetnum", n));
			}
			break;
		case "blog":
			if (act.isEmpty() && !get(p, "businessId").isEmpty()) {
				List<Object> out = new ArrayList<>();
				for (Map<String, Object> b : blogs)
					if (b.get("_mid").equals(get(p, "businessId")))
						out.add(0, b);
				return reply(OK, "", page(out, p));
			}
			break;
		}

		// 以下需要用户
		User u = null;
		for (User x : users.values())
			if (x.token.equals(get(p, "token")))
				u = x;
		if (u == null)
			return reply(NO_USER, "登录已失效，请重新登录", "");
		String uid = String.valueOf(u.id);
		switch (mod + "/" + act) {
		case "logout/":
			return reply(OK, "已退出", u.mobile);
		case "location/":
			u.lon = get(p, "longitud");
			u.lat = get(p, "latitude");
			return reply(OK, "", m("longitude", u.lon, "latitude", u.lat));
		case "getpacket/": {
			if (get(p, "regionId").isEmpty())
				return reply(FAIL, "请先选择地区", "");
			for (Map<String, Object> k : packets)
				if (k.get("uid").equals("0") && inRegion(str(k.get("_region")), get(p, "regionId"))) {
					k.put("uid", uid);
					k.put("add_time", now());
					return reply(OK, "恭喜摇到红包", m("status", "true", "packetId", k.get("id"), "money", k.get("money")));
				}
			return reply(OK, "红包已被抢光", m("status", "false"));
		}
		case "newpacket/": {
			int n = 0;
			for (Map<String, Object> k : packets)
				if (k.get("uid").equals(uid) && k.get("status").equals("0"))
					n++;
			return reply(OK, "", m("count", n));
		}
		case "mypacket/": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> k : packets)
				if (k.get("uid").equals(uid))
					out.add(k);
			return reply(OK, "", out);
		}
		case "packet/add": {
			Map<String, Object> k = find(packets, get(p, "packetId"));
			if (k == null || !k.get("uid").equals(uid))
				return reply(FAIL, "这不是您的红包", "");
			if (!k.get("status").equals("0"))
				return reply(FAIL, "红包已领取过", "");
			k.put("status", "1");
			u.money += cents(str(k.get("money")));
			changes.add(m("id", String.valueOf(nextId++), "uid", uid, "mid", k.get("mid"), "type", "1", "title", k.get("title"),
					"money", k.get("money"), "description", k.get("description"), "add_time", now(), "status", "1"));
			// 第一次领到该商家的红包时送一张它的优惠券
			String mid = str(k.get("mid"));
			if (userCoupon(uid, mid, "1") == null && sponsors.containsKey(mid))
				addCoupon(uid, mid, firstAdvert(mid), "1", sponsors.get(mid)[3]);
			return reply(OK, "领取成功", m("packetId", k.get("id"), "money", k.get("money"), "balance", fmt(u.money)));
		}
		case "packet/detail": {
			Map<String, Object> k = find(packets, get(p, "packetId"));
			if (k == null)
				return reply(FAIL, "红包不存在", "");
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> a : adverts)
				if (a.get("_mid").equals(k.get("mid")))
					ads.add(a);
			return reply(OK, "", m("business", m("id", k.get("mid"), "name", sponsorName(str(k.get("mid")))), "advertising", ads));
		}
		case "packetsort/": {
			String rid = get(p, "regionId");
			List<Object[]> rank = new ArrayList<>(); // {user, count, money}
			for (User x : users.values()) {
				int n = 0;
				long sum = 0;
				for (Map<String, Object> k : packets)
					if (k.get("uid").equals(String.valueOf(x.id)) && inRegion(str(k.get("_region")), rid)) {
						n++;
						sum += cents(str(k.get("money")));
					}
				if (n > 0)
					rank.add(new Object[] { x, n, sum });
			}
			rank.sort((a, b) -> {
				int c = Long.compare((Long) b[2], (Long) a[2]);
				return c != 0 ? c : Integer.compare((Integer) b[1], (Integer) a[1]);
			});
			List<Object> result = new ArrayList<>();
			Map<String, Object> mine = m("count", "0", "money", fmt(0), "nickname", u.uname, "pic", u.pic, "Rank", String.valueOf(rank.size() + 1));
			for (int i = 0; i < rank.size(); i++) {
				User x = (User) rank.get(i)[0];
				Map<String, Object> row = m("count", String.valueOf(rank.get(i)[1]), "money", fmt((Long) rank.get(i)[2]),
						"nickname", x.uname, "pic", x.pic);
				result.add(row);
				if (x == u) {
					mine = new LinkedHashMap<>(row);
					mine.put("Rank", String.valueOf(i + 1));
				}
			}
			return reply(OK, "", m("mysort", mine, "result", result));
		}
		case "change/": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : changes)
				if (c.get("uid").equals(uid))
					out.add(0, c);
			return reply(OK, "", page(out, p));
		}
		case "member/cardmsg": {
			Map<String, Object> out = new LinkedHashMap<>();
			for (String k : new String[] { "realname", "cardType", "cardNum", "bankType", "bankNum", "bankMobile" })
				out.put(k, u.card.getOrDefault(k, ""));
			out.put("tax_rate", taxRate);
			return reply(OK, "", out);
		}
		case "member/cardupdate": {
			for (String k : new String[] { "realname", "cardNum", "bankNum" })
				if (get(p, k).isEmpty())
					return reply(FAIL, "请填写完整的银行卡信息", "");
			for (String k : new String[] { "realname", "cardType", "cardNum", "bankType", "bankNum", "bankMobile" })
				u.card.put(k, get(p, k));
			for (String k : new String[] { "cardPic", "cardPic1" })
				if (f.containsKey(k))
					u.card.put(k, keepFile(k + "_" + uid, f.get(k)));
			return reply(OK, "保存成功", u.card);
		}
		case "advance/apply": {
			long amount;
			try {
				amount = cents(get(p, "money"));
			} catch (NumberFormatException e) {
				return reply(FAIL, "金额不正确", "");
			}
			if (amount <= 0)
				return reply(FAIL, "金额不正确", "");
			if (amount > u.money)
				return reply(FAIL, "余额不足", "");
			u.money -= amount;
			advances.add(m("id", nextId++, "uid", uid, "money", fmt(amount), "add_time", now()));
			return reply(OK, "提现申请已提交", m("money", fmt(amount), "balance", fmt(u.money)));
		}
		case "coupon/": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : coupons)
				if (c.get("uid").equals(uid) && (get(p, "type").isEmpty() || c.get("type").equals(get(p, "type"))))
					out.add(0, c);
			return reply(OK, "", page(out, p));
		}
		case "coupon/add": {
			String mid = get(p, "mid"), aid = get(p, "aid");
			Map<String, Object> a = find(adverts, aid);
			if (!sponsors.containsKey(mid) || (a != null && !a.get("_mid").equals(mid)))
				return reply(FAIL, "礼品券不存在", "");
			if (userCoupon(uid, mid, "2") != null)
				return reply(FAIL, "您已领取过该礼品券", "");
			Map<String, Object> c = addCoupon(uid, mid, a == null ? firstAdvert(mid) : a, "2", sponsors.get(mid)[4]);
			return reply(OK, "领取成功", c);
		}
		case "partner/": {
			List<Object> out = new ArrayList<>();
			for (User x : users.values())
				if (!x.from.isEmpty() && (x.from.equals(u.mobile) || x.from.equals(uid)))
					out.add(m("mobile", x.mobile, "nickname", x.uname, "pic", x.pic));
			return reply(OK, "", page(out, p));
		}
		case "member/update": {
			if (!get(p, "regionId").isEmpty())
				u.regionId = get(p, "regionId");
			if (!get(p, "age").isEmpty())
				u.age = toInt(get(p, "age"));
			if (!get(p, "sex").isEmpty())
				u.sex = toInt(get(p, "sex"));
			if (f.containsKey("pic"))
				u.pic = keepFile("face_" + uid + "_" + (nextId++) + ".jpg", f.get("pic"));
			return reply(OK, "保存成功", userJson(u));
		}
		case "address/": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> a : addresses)
				if (a.get("uid").equals(u.id))
					out.add(a);
			return reply(OK, "", page(out, p));
		}
		case "address/add":
		case "address/update": {
			Map<String, Object> a;
			if (act.equals("add")) {
				a = m("id", nextId++, "uid", u.id, "add_time", now());
				addresses.add(a);
			} else {
				a = find(addresses, get(p, "id"));
				if (a == null || !a.get("uid").equals(u.id))
					return reply(FAIL, "地址不存在", "");
			}
			if (get(p, "is_default").equals("1"))
				for (Map<String, Object> o : addresses)
					if (o.get("uid").equals(u.id))
						o.put("isdefault", 0);
			for (String k : new String[] { "name", "mobile", "regionId", "address" })
				a.put(k, get(p, k));
			a.put("regionName", regionName(get(p, "regionId")));
			a.put("isdefault", toInt(get(p, "is_default")));
			a.put("type", toInt(get(p, "type")));
			if (act.equals("add"))
				a.put("remark", get(p, "remark"));
			return reply(OK, "保存成功", a);
		}
		case "address/del": {
			Map<String, Object> a = find(addresses, get(p, "id"));
			if (a == null || !a.get("uid").equals(u.id))
				return reply(FAIL, "地址不存在", "");
			addresses.remove(a);
			return reply(OK, "已删除", m("id", a.get("id")));
		}
		case "blog/": {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> b : blogs)
				if (b.get("_uid").equals(uid))
					out.add(0, b);
			return reply(OK, "", page(out, p));
		}
		case "blog/add": {
			if (get(p, "content").trim().isEmpty())
				return reply(FAIL, "请输入评论内容", "");
			Map<String, Object> b = m("id", String.valueOf(nextId++), "content", get(p, "content"), "pics", "",
					"title", sponsorName(get(p, "businessId")), "reply", "", "reply_time", "", "praise", "0", "add_time", now(),
					"name", u.uname, "_uid", uid, "_mid", get(p, "businessId"), "_praised", new HashSet<String>());
			blogs.add(b);
			return reply(OK, "评论成功", b);
		}
		case "blog/praise": {
			Map<String, Object> b = find(blogs, get(p, "blogId"));
			if (b == null)
				return reply(FAIL, "评论不存在", "");
			@SuppressWarnings("unchecked")
			Set<String> praised = (Set<String>) b.get("_praised");
			if (!praised.add(uid))
				return reply(FAIL, "您已赞过", "");
			b.put("praise", String.valueOf(praised.size()));
			return reply(OK, "点赞成功", m("praise", b.get("praise")));
		}
		case "message/add": {
			if (get(p, "content").trim().isEmpty())
				return reply(FAIL, "请输入反馈内容", "");
			Map<String, Object> msg = m("id", nextId++, "uid", u.id, "content", get(p, "content"), "contact", get(p, "contact"), "add_time", now());
			messages.add(msg);
			return reply(OK, "感谢您的反馈", msg);
		}
		}
		return reply(UNKNOWN, "未知接口：mod=" + mod + (act.isEmpty() ? "" : "&act=" + act), "");
	}

	// ---------- 辅助 ----------

	private Map<String, Object> userJson(User u) {
		return m("imgUrl", u.pic, "id", u.id, "token", u.token, "uname", u.uname, "mobile", u.mobile,
				"regionId", u.regionId, "money", fmt(u.money), "sex", u.sex, "age", u.age);
	}

	private boolean isProvince(String id) {
		for (Map<String, Object> r : regions)
			if (String.valueOf(r.get("region_id")).equals(id))
				return ((Integer) r.get("parent_id")) != 0 && String.valueOf(r.get("parent_id")).equals(root());
		return false;
	}

	private String root() {
		for (Map<String, Object> r : regions)
			if ((Integer) r.get("parent_id") == 0)
				return String.valueOf(r.get("region_id"));
		return "";
	}

	/** 地区全名：省-市-区县，与地区选择器写的一样 */
	private String regionName(String region) {
		String name = "";
		for (int guard = 0; guard < 10 && !region.isEmpty() && !region.equals(root()); guard++) {
			String parent = "";
			for (Map<String, Object> r : regions)
				if (String.valueOf(r.get("region_id")).equals(region)) {
					name = r.get("region_name") + (name.isEmpty() ? "" : "-" + name);
					parent = String.valueOf(r.get("parent_id"));
				}
			region = parent;
		}
		return name;
	}

	/** region 是否就是 target 或在它之下；target 为空时都算 */
	private boolean inRegion(String region, String target) {
		if (target.isEmpty())
			return true;
		for (int guard = 0; guard < 10 && !region.isEmpty(); guard++) {
			if (region.equals(target))
				return true;
			String parent = "";
			for (Map<String, Object> r : regions)
				if (String.valueOf(r.get("region_id")).equals(region))
					parent = String.valueOf(r.get("parent_id"));
			region = parent;
		}
		return false;
	}

	private String sponsorName(String mid) {
		return sponsors.containsKey(mid) ? sponsors.get(mid)[2] : "";
	}

	private Map<String, Object> firstAdvert(String mid) {
		for (Map<String, Object> a : adverts)
			if (a.get("_mid").equals(mid))
				return a;
		return m("coupon_startTime", "", "coupon_endTime", "");
	}

	private Map<String, Object> userCoupon(String uid, String mid, String type) {
		for (Map<String, Object> c : coupons)
			if (c.get("uid").equals(uid) && c.get("mid").equals(mid) && c.get("type").equals(type))
				return c;
		return null;
	}

	private Map<String, Object> addCoupon(String uid, String mid, Map<String, Object> ad, String type, String desc) {
		Map<String, Object> c = m("id", String.valueOf(nextId++), "uid", uid, "mid", mid, "type", type, "name", sponsorName(mid),
				"start_time", ad.get("coupon_startTime"), "end_time", ad.get("coupon_endTime"), "description", desc, "status", "1");
		coupons.add(c);
		return c;
	}

	private String keepFile(String name, byte[] bytes) {
		files.put(name, bytes);
		return "upload/" + name;
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
		for (Map<String, Object> r : list)
			if (String.valueOf(r.get("id")).equals(id))
				return r;
		return null;
	}

	/** pageNumber 从 1 开始；pageSize 缺省或不大于 0 时不分页 */
	private static List<Object> page(List<Object> all, Map<String, String> p) {
		int size = toInt(get(p, "pageSize")), num = Math.max(1, toInt(get(p, "pageNumber")));
		if (size <= 0)
			return all;
		int from = Math.min(all.size(), (num - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static String get(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long cents(String money) {
		return new BigDecimal(money.trim()).movePointRight(2).longValue();
	}

	private static String fmt(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	private static String str(Object o) {
		return String.valueOf(o);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return (List<Object>) o;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	private static String reply(int code, String message, Object data) {
		return js(m("code", code, "message", message, "resultCode", data));
	}

	/** 小型 JSON 输出：Map、List、String、数字、布尔；"_" 开头的键不输出 */
	static String js(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o == null)
			sb.append("null");
		else if (o instanceof Number || o instanceof Boolean)
			sb.append(o);
		else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (str(e.getKey()).startsWith("_"))
					continue;
				if (sb.length() > 1)
					sb.append(',');
				sb.append(js(str(e.getKey()))).append(':').append(js(e.getValue()));
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			for (Object x : (Collection<?>) o)
				sb.append(sb.length() > 1 ? "," : "").append(js(x));
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c == '\n')
					sb.append("\\n");
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
		return sb.toString();
	}
}

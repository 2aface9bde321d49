/*
 * Stand-in server: the personal centre. Account info (user/getAccountInfo), changes of nickname,
 * head photo and signature (personalCenter/updatePersonalInfo, updateSignature), binding a phone
 * or e-mail (personalCenter/getCaptcha and checkCaptcha, then updateAccountInfo: a new phone needs
 * a checked captcha, and a phone or e-mail bound to another account is refused), the password
 * (personalCenter/updatePassword) and deregistering the account (user/logoutAccount: the account
 * and its sessions are gone). No SMS or mail is sent: an issued captcha is kept in the table
 * "bindCaptchas". Red flowers: staff of a project ("redFlowerStaff") receive flowers
 * ("redFlowers", one a day from each account to each person); the top ten ranks them by count.
 * IM (im/getIMLoginData): an IM account per app account, the project's customer service.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Personal {
	private static final Random random = new Random();
	private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	private static final String MOBILE = "1\\d{10}";

	static void register(StubServer server) {
		final State state = server.state;
		registerRedFlowers(server);
		registerServiceOrders(server);
		registerScratchCards(server);

		// ---- 云旺客服 ----
		// 每个账号一个IM账号 (第一次要时开出), 客服账号与分组按项目 ("imServices")
		server.add("/im/getIMLoginData", request -> {
			JsonObject account = request.account();
			JsonObject service = state.find("imServices", "projectId", request.get("projectId"));
			if (service == null) {
				throw new StubServer.ApiError("001", "该项目暂无客服");
			}
			JsonObject im = state.find("imAccounts", "accountId", State.str(account, "id"));
			if (im == null) {
				im = new JsonObject();
				im.addProperty("accountId", State.str(account, "id"));
				im.addProperty("userid", "im_" + State.str(account, "id"));
				im.addProperty("password", Long.toHexString(random.nextLong()));
				state.table("imAccounts").add(im);
			}
			JsonObject data = new JsonObject();
			data.addProperty("userid", State.str(im, "userid"));
			data.addProperty("password", State.str(im, "password"));
			data.addProperty("customer", State.str(service, "customer"));
			data.addProperty("groupId", State.str(service, "groupId"));
			return data;
		});

		// ---- 账号与个人信息 ----
		server.add("/user/getAccountInfo", request -> {
			JsonObject account = request.account();
			JsonObject info = new JsonObject();
			info.addProperty("userId", State.str(account, "id"));
			info.addProperty("sysAccount", State.str(account, "account"));
			info.addProperty("tel", State.str(account, "tel"));
			info.addProperty("pEmail", State.str(account, "pEmail"));
			info.addProperty("cEmail", State.str(account, "cEmail"));
			return info;
		});

		// 只改传来的字段: nickName、headPhoto、gender
		server.add("/personalCenter/updatePersonalInfo", request -> {
			JsonObject account = request.account();
			boolean changed = false;
			if (request.params.containsKey("nickName")) {
				String nickName = request.get("nickName").trim();
				if (nickName.isEmpty()) {
					throw new StubServer.ApiError("001", "请输入名字");
				}
				if (nickName.length() > 20) {
					throw new StubServer.ApiError("001", "名字不能超过20个字");
				}
				account.addProperty("nickName", nickName);
				changed = true;
			}
			if (!request.get("headPhoto").isEmpty()) {
				account.addProperty("headPhoto", request.get("headPhoto"));
				if (account.has("imgId")) {
					account.addProperty("imgId", state.newId());
				}
				changed = true;
			}
			if (!request.get("gender").isEmpty()) {
				account.addProperty("gender", request.get("gender"));
				changed = true;
			}
			if (!changed) {
				throw new StubServer.ApiError("001", "没有要修改的内容");
			}
			JsonObject data = new JsonObject();
			data.addProperty("docCode", State.str(account, "docCode"));
			data.addProperty("imgId", State.str(account, "imgId"));
			data.addProperty("regId", State.str(account, "regId"));
			return data;
		});

		server.add("/personalCenter/updateSignature", request -> {
			JsonObject account = request.account();
			String signature = request.get("personalitySignature").trim();
			if (signature.length() > 60) {
				throw new StubServer.ApiError("001", "个性签名不能超过60个字");
			}
			account.addProperty("personalitySignature", signature);
			return "";
		});

		// ---- 绑定手机、邮箱 ----
		// type "1": 手机, "2": 邮箱; 已被其他账号绑定时 101
		server.add("/personalCenter/getCaptcha", request -> {
			JsonObject account = request.account();
			String target = request.require("account", "请输入手机号或邮箱").trim();
			String type = request.get("type");
			if ("1".equals(type)) {
				if (!target.matches(MOBILE)) {
					throw new StubServer.ApiError("001", "手机号格式不正确");
				}
			} else if ("2".equals(type)) {
				if (!target.matches(EMAIL)) {
					throw new StubServer.ApiError("001", "邮箱格式不正确");
				}
			} else {
				throw new StubServer.ApiError("001", "验证码类型不正确");
			}
			if (boundElsewhere(state, account, target)) {
				throw new StubServer.ApiError("101", "1".equals(type) ? "手机号已注册" : "邮箱已注册");
			}
			JsonObject captcha = captcha(state, account, target);
			if (captcha == null) {
				captcha = new JsonObject();
				captcha.addProperty("accountId", State.str(account, "id"));
				captcha.addProperty("target", target);
				state.table("bindCaptchas").add(captcha);
			}
			captcha.addProperty("type", type);
			captcha.addProperty("code", String.format("%04d", random.nextInt(10000)));
			captcha.addProperty("checked", false);
			return "";
		});

		server.add("/personalCenter/checkCaptcha", request -> {
			JsonObject account = request.account();
			String target = request.require("account", "请输入手机号或邮箱").trim();
			String given = request.require("captcha", "请输入验证码").trim();
			JsonObject captcha = captcha(state, account, target);
			if (captcha == null || !State.str(captcha, "code").equals(given)) {
				throw new StubServer.ApiError("103", "验证码错误");
			}
			captcha.addProperty("checked", true);
			return "";
		});

		// 只改传来的字段: tel (须先校验过验证码)、pEmail、cEmail
		server.add("/personalCenter/updateAccountInfo", request -> {
			JsonObject account = request.account();
			String tel = request.get("tel").trim();
			String pEmail = request.get("pEmail").trim();
			String cEmail = request.get("cEmail").trim();
			if (tel.isEmpty() && pEmail.isEmpty() && cEmail.isEmpty()) {
				throw new StubServer.ApiError("001", "没有要修改的内容");
			}
			if (!tel.isEmpty()) {
				if (!tel.matches(MOBILE)) {
					throw new StubServer.ApiError("001", "手机号格式不正确");
				}
				JsonObject captcha = captcha(state, account, tel);
				if (captcha == null || !captcha.get("checked").getAsBoolean()) {
					throw new StubServer.ApiError("103", "请先校验验证码");
				}
				if (boundElsewhere(state, account, tel)) {
					throw new StubServer.ApiError("101", "手机号已注册");
				}
			}
			for (String email : new String[]{pEmail, cEmail}) {
				if (!email.isEmpty()) {
					if (!email.matches(EMAIL)) {
						throw new StubServer.ApiError("001", "邮箱格式不正确");
					}
					if (boundElsewhere(state, account, email)) {
						throw new StubServer.ApiError("101", "邮箱已注册");
					}
				}
			}
			if (!tel.isEmpty()) {
				account.addProperty("tel", tel);
				state.table("bindCaptchas").remove(captcha(state, account, tel));
			}
			if (!pEmail.isEmpty()) {
				account.addProperty("pEmail", pEmail);
			}
			if (!cEmail.isEmpty()) {
				account.addProperty("cEmail", cEmail);
			}
			return "";
		});

		// ---- 密码与注销 ----
		server.add("/personalCenter/updatePassword", request -> {
			JsonObject account = request.account();
			String oldPassword = request.require("oldPassword", "请输入原密码");
			String newPassword = request.require("newPassword", "请输入新密码");
			if (!State.str(account, "password").equals(oldPassword)) {
				throw new StubServer.ApiError("102", "原密码错误");
			}
			if (newPassword.length() < 6) {
				throw new StubServer.ApiError("001", "新密码至少6位");
			}
			account.addProperty("password", newPassword);
			return "";
		});

		server.add("/user/logoutAccount", request -> {
			JsonObject account = request.account();
			state.table("accounts").remove(account);
			Iterator<Map.Entry<String, JsonObject>> sessions = state.sessions.entrySet().iterator();
			while (sessions.hasNext()) {
				if (sessions.next().getValue() == account) {
					sessions.remove();
				}
			}
			return "";
		});
	}

	static void registerRedFlowers(StubServer server) {
		final State state = server.state;

		server.add("/redFlower/getTopTenList", request -> {
			request.account();
			List<JsonObject> ranked = new ArrayList<>();
			for (JsonObject staff : state.rows("redFlowerStaff", "projectId", request.get("projectId"))) {
				ranked.add(flowerPerson(state, staff));
			}
			ranked.sort(Comparator.comparingInt((JsonObject row) -> -row.get("flowerCount").getAsInt())
					.thenComparing(row -> State.str(row, "userId")));
			ranked = ranked.subList(0, Math.min(10, ranked.size()));
			for (int i = 0; i < ranked.size(); i++) {
				ranked.get(i).addProperty("rank", i + 1);
			}
			JsonArray result = new JsonArray();
			for (JsonObject row : State.page(ranked, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
				result.add(row);
			}
			return result;
		});

		server.add("/redFlower/getNewList", request -> {
			request.account();
			List<JsonObject> flowers = state.rows("redFlowers", "projectId", request.get("projectId"));
			flowers.sort(Comparator.comparing((JsonObject row) -> State.str(row, "createTime")).reversed());
			JsonArray result = new JsonArray();
			for (JsonObject flower : flowers.subList(0, Math.min(20, flowers.size()))) {
				JsonObject row = new JsonObject();
				row.addProperty("giverName", State.str(flower, "giverName"));
				row.addProperty("userName", State.str(staff(state, State.str(flower, "staffId")), "userName"));
				row.addProperty("createTime", State.str(flower, "createTime"));
				result.add(row);
			}
			return result;
		});

		server.add("/redFlower/getPersonDetail", request -> {
			request.account();
			return flowerPerson(state, staff(state, request.require("userId", "请选择员工")));
		});

		server.add("/redFlower/giveFlower", request -> {
			JsonObject account = request.account();
			JsonObject staff = staff(state, request.require("userId", "请选择员工"));
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (JsonObject flower : state.rows("redFlowers", "staffId", State.str(staff, "id"))) {
				if (State.str(flower, "giverId").equals(State.str(account, "id"))
						&& State.str(flower, "createTime").startsWith(now.substring(0, 10))) {
					throw new StubServer.ApiError("001", "今天已经送过TA小红花了");
				}
			}
			JsonObject flower = new JsonObject();
			flower.addProperty("id", state.newId());
			flower.addProperty("projectId", State.str(staff, "projectId"));
			flower.addProperty("staffId", State.str(staff, "id"));
			flower.addProperty("giverId", State.str(account, "id"));
			String giver = State.str(account, "nickName");
			flower.addProperty("giverName", giver.isEmpty() ? State.str(account, "userName") : giver);
			flower.addProperty("createTime", now);
			state.table("redFlowers").add(flower);
			return String.valueOf(state.rows("redFlowers", "staffId", State.str(staff, "id")).size());
		});
	}

	private static JsonObject staff(State state, String id) {
		JsonObject staff = state.find("redFlowerStaff", "id", id);
		if (staff == null) {
			throw new StubServer.ApiError("001", "员工不存在");
		}
		return staff;
	}

	private static JsonObject flowerPerson(State state, JsonObject staff) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", State.str(staff, "id"));
		row.addProperty("userName", State.str(staff, "userName"));
		row.addProperty("headPhoto", State.str(staff, "headPhoto"));
		row.addProperty("duty", State.str(staff, "duty"));
		row.addProperty("department", State.str(staff, "department"));
		row.addProperty("flowerCount", state.rows("redFlowers", "staffId", State.str(staff, "id")).size());
		return row;
	}

	/** The captcha this account asked for the phone or e-mail, or null. */
	private static JsonObject captcha(State state, JsonObject account, String target) {
		for (JsonObject row : state.rows("bindCaptchas", "accountId", State.str(account, "id"))) {
			if (State.str(row, "target").equals(target)) {
				return row;
			}
		}
		return null;
	}

	/** Whether another account already has this phone (as login or tel) or e-mail. */
	private static boolean boundElsewhere(State state, JsonObject account, String target) {
		for (JsonElement row : state.table("accounts")) {
			JsonObject other = row.getAsJsonObject();
			if (other == account) {
				continue;
			}
			for (String field : new String[]{"account", "tel", "pEmail", "cEmail"}) {
				if (State.str(other, field).equalsIgnoreCase(target)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- 服务预约下单 (ServiceMerchantActivity) ----
	// 企业服务产品 ("serviceProducts", 按项目) 与酒店房型 ("hotelRoomKinds"); 下单生成预约订单
	// (与其它预约一样存在 "subscriptions"), 回 "价格,支付ID,订单ID"
	private static void registerServiceOrders(StubServer server) {
		final State state = server.state;
		server.add("/hotel/getRoomKindList", request -> {
			request.account();
			JsonArray kinds = new JsonArray();
			for (JsonObject kind : state.rows("hotelRoomKinds", "projectId", request.get("projectId"))) {
				JsonObject item = new JsonObject();
				item.addProperty("key", State.str(kind, "key"));
				item.addProperty("val", State.str(kind, "val"));
				kinds.add(item);
			}
			return kinds;
		});
		server.add("/serviceOrder/commitOrder", request -> {
			JsonObject account = request.account();
			JsonObject product = state.find("serviceProducts", "id", request.require("productId", "服务不存在"));
			if (product == null) {
				throw new StubServer.ApiError("001", "服务不存在");
			}
			String contactName = request.require("contactName", "请输入联系人");
			String contactTel = request.require("contactTel", "请输入联系方式");
			String desc = request.get("condition");
			if ("1".equals(State.str(product, "hotel"))) {
				String enter = request.require("enterDate", "请选择入住日期");
				String leave = request.require("leaveDate", "请选择离店日期");
				String roomType = request.require("roomType", "请选择房型");
				if (leave.compareTo(enter) <= 0) {
					throw new StubServer.ApiError("001", "离店日期须晚于入住日期");
				}
				desc = roomType + " " + enter + "至" + leave + (desc.isEmpty() ? "" : " " + desc);
			}
			double price = Double.parseDouble(State.str(product, "price"));
			String id = state.newId();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JsonObject order = new JsonObject();
			order.addProperty("id", id);
			order.addProperty("accountId", State.str(account, "id"));
			order.addProperty("source", "PAYSV" + id);
			order.addProperty("isNewCreate", "1");
			order.addProperty("subject", State.str(product, "productName"));
			order.addProperty("desc", desc);
			order.addProperty("subscribeCode", "DDSV" + id);
			order.addProperty("businessName", State.str(product, "serviceName"));
			order.addProperty("payPrice", "0");
			order.addProperty("notPay", String.format(java.util.Locale.US, "%.2f", price));
			order.addProperty("displayPrice", "0");
			order.addProperty("cancelStatus", "0");
			order.addProperty("appraisalType", "order");
			order.addProperty("vendor", State.str(product, "vendor"));
			order.addProperty("contactName", contactName);
			order.addProperty("contactTel", contactTel);
			order.addProperty("companyName", request.get("companyName"));
			order.addProperty("productId", State.str(product, "id"));
			order.addProperty("createTime", now);
			order.addProperty("proStatus", price > 0 ? "2" : "3");
			order.addProperty("statusName", price > 0 ? "待付款" : "已预约");
			Repairs.addOrderStep(order, "订单已提交");
			state.table("subscriptions").add(order);
			return String.format(java.util.Locale.US, "%.2f", price) + "," + State.str(order, "source") + "," + id;
		});
	}

	// ---- 刮刮卡 ----
	// 游戏 ("scratchGames"): 每个账号可刮 drawLimit 次, 每次按 winRate 抽奖, 奖品 ("prizes") 有库存,
	// 库存刮完即不再中奖; 每次刮奖记在 "scratchDraws"。回 isWinning / productName / winningTips /
	// drawCount (剩余次数)
	private static void registerScratchCards(StubServer server) {
		final State state = server.state;
		server.add("/game/getScratchCard", request -> {
			JsonObject account = request.account();
			String accountId = State.str(account, "id");
			JsonObject game = state.find("scratchGames", "id", request.require("gameId", "活动不存在"));
			if (game == null) {
				throw new StubServer.ApiError("001", "活动不存在");
			}
			int used = 0;
			for (JsonObject draw : state.rows("scratchDraws", "gameId", State.str(game, "id"))) {
				if (State.str(draw, "accountId").equals(accountId)) {
					used++;
				}
			}
			int limit = game.get("drawLimit").getAsInt();
			if (used >= limit) {
				throw new StubServer.ApiError("001", "您的刮奖次数已用完");
			}
			JsonObject prize = null;
			if (random.nextDouble() < game.get("winRate").getAsDouble()) {
				for (JsonElement element : game.getAsJsonArray("prizes")) {
					JsonObject candidate = element.getAsJsonObject();
					if (candidate.get("stock").getAsInt() > 0) {
						prize = candidate;
						break;
					}
				}
			}
			JsonObject draw = new JsonObject();
			draw.addProperty("id", state.newId());
			draw.addProperty("gameId", State.str(game, "id"));
			draw.addProperty("accountId", accountId);
			draw.addProperty("prize", prize == null ? "" : State.str(prize, "productName"));
			state.table("scratchDraws").add(draw);
			JsonObject result = new JsonObject();
			result.addProperty("isWinning", prize != null);
			result.addProperty("drawCount", String.valueOf(limit - used - 1));
			if (prize != null) {
				prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
				result.addProperty("productName", State.str(prize, "productName"));
				result.addProperty("winningTips", "恭喜您获得" + State.str(prize, "productName"));
			} else {
				result.addProperty("productName", "");
				result.addProperty("winningTips", "很遗憾, 没有中奖");
			}
			return result;
		});
	}
}

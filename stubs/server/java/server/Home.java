/*
 * Stand-in server: the home screen. The function menu of a project (module/*: in the home menu
 * each account chooses and orders its common services; the edit list groups all services by
 * category), the service ads and banner, the service messages (notices of the project and the
 * account's own messages), the home news and activities with their labels, likes and "more"
 * lists (and the service page's activity list, activity/getServiceActivityList, and a module's
 * news or activities of one category, news/getNewsListByCategory and
 * activity/getActivityListByCategory), the message
 * centre (suggestApp/getSmsNotice*: reading a message marks it read; without an id, all of
 * them), recommended products, hotels and houses, the express-tracking login (hundred/login: the
 * tracking pages' address for the account's phone), personal info, the project of a located
 * city, payment configuration (encrypted as the app's CryptoUtils reads it) and the card bag,
 * and the property satisfaction scores (安全、保洁、设备、服务) of a project.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's home-screen requests from rows in the in-memory State tables: register adds
 * one handler per path, and each handler builds its JSON from those rows for the project given by
 * projectId or sys_projectId. Saved menu choices and likes change only those tables, so they last
 * only as long as that State does.
 */
class Home {
	static final int PAGE_SIZE = 10;
	/** How many news or activities the home page shows before "more". */
	static final int HOME_LIST_SIZE = 5;

	static void register(StubServer server) {
		final State state = server.state;

		// ---- 功能菜单 ----
		server.add("/module/getModuleNavigate", request -> {
			JsonObject account = request.account();
			String projectId = projectOf(request);
			JsonArray result = new JsonArray();
			for (JsonObject module : sorted(state.rows("modules", "projectId", projectId))) {
				if (State.str(module, "parentCode").isEmpty()) {
					result.add(moduleView(state, module, account, projectId));
				}
			}
			return result;
		});
		server.add("/module/getEditModuleNavigate", request -> {
			JsonObject account = request.account();
			String projectId = projectOf(request);
			JsonObject parent = module(state, projectId, request.require("code", "模块编码不能为空"));
			// The module with its services grouped by category; each service says whether it is chosen.
			JsonObject view = new JsonObject();
			view.addProperty("id", State.str(parent, "id"));
			view.addProperty("code", State.str(parent, "code"));
			view.addProperty("name", State.str(parent, "name"));
			JsonArray categories = new JsonArray();
			for (JsonObject child : children(state, parent, account, projectId)) {
				String category = State.str(state.find("modules", "id", State.str(child, "id")), "category");
				JsonObject group = null;
				for (JsonElement existing : categories) {
					if (State.str(existing.getAsJsonObject(), "name").equals(category)) {
						group = existing.getAsJsonObject();
					}
				}
				if (group == null) {
					group = new JsonObject();
					group.addProperty("code", "");
					group.addProperty("name", category);
					group.add("modules", new JsonArray());
					categories.add(group);
				}
				group.getAsJsonArray("modules").add(child);
			}
			view.add("modules", categories);
			JsonArray result = new JsonArray();
			result.add(view);
			return result;
		});
		server.add("/module/saveModuleNavigate", request -> {
			JsonObject account = request.account();
			String projectId = projectOf(request);
			JsonObject parent = module(state, projectId, request.require("code", "模块编码不能为空"));
			JsonArray ids;
			try {
				ids = JsonParser.parseString(request.require("ids", "请选择服务")).getAsJsonArray();
			} catch (RuntimeException e) {
				throw new StubServer.ApiError("001", "服务列表格式错误");
			}
			JsonArray chosen = new JsonArray();
			for (JsonElement id : ids) {
				JsonObject child = state.find("modules", "id", id.getAsString());
				if (child == null || !State.str(child, "parentCode").equals(State.str(parent, "code"))
						|| !State.str(child, "projectId").equals(projectId)) {
					throw new StubServer.ApiError("001", "服务不存在");
				}
				if (!chosen.contains(id)) {
					chosen.add(id.getAsString());
				}
			}
			JsonObject selection = selection(state, account, projectId, State.str(parent, "code"));
			if (selection == null) {
				selection = new JsonObject();
				selection.addProperty("accountId", State.str(account, "id"));
				selection.addProperty("projectId", projectId);
				selection.addProperty("parentCode", State.str(parent, "code"));
				state.table("moduleSelections").add(selection);
			}
			selection.add("ids", chosen);
			return chosen.size();
		});
		server.add("/module/getMyHouseUrl", request -> {
			request.account();
			JsonObject result = new JsonObject();
			result.addProperty("url", "http://127.0.0.1/html/house?projectId=" + projectOf(request) + "&code=" + request.get("code"));
			return result;
		});

		// ---- 广告与消息 ----
		server.add("/advertisement/getServiceAD", request -> {
			request.account();
			String projectId = request.get("projectId").isEmpty() ? projectOf(request) : request.get("projectId");
			String type = request.get("type").isEmpty() ? "1" : request.get("type");
			for (JsonObject ad : state.rows("serviceAds", "projectId", projectId)) {
				if (State.str(ad, "type").equals(type)) {
					JsonObject view = ad.deepCopy();
					JsonArray news = new JsonArray();
					for (JsonObject item : state.rows("adNews", "adId", State.str(ad, "id"))) {
						JsonObject copy = item.deepCopy();
						copy.remove("adId");
						news.add(copy);
					}
					view.add("news", news);
					return view;
				}
			}
			throw new StubServer.ApiError("001", "暂无广告");
		});
		// 物业服务满意度: 项目的安全、保洁、设备、服务四项百分数 (整数)
		server.add("/property/getHomeChart", request -> {
			request.account();
			JsonObject score = state.find("propertyScores", "projectId", projectOf(request));
			if (score == null) {
				throw new StubServer.ApiError("001", "暂无满意度数据");
			}
			JsonArray result = new JsonArray();
			for (String key : new String[] {"safety", "clean", "device", "service"}) {
				result.add(score.get(key).getAsInt());
			}
			return result;
		});
		server.add("/message/getServiceMessage", request -> {
			JsonObject account = request.account();
			return serviceMessages(state, account, projectOf(request));
		});
		server.add("/message/getMyServiceMessageCount", request -> {
			JsonObject account = request.account();
			int count = 0;
			for (JsonObject message : state.rows("serviceMessages", "accountId", State.str(account, "id"))) {
				if (!"1".equals(State.str(message, "isRead"))) {
					count++;
				}
			}
			return String.valueOf(count);
		});

		// ---- 首页新闻与活动 ----
		server.add("/suggestApp/getAppHomeNewsList", request -> {
			request.account();
			return page(newestFirst(state.rows("homeNews", "projectId", projectOf(request)), "createTime"),
					request.getInt("pageIndex", 1), request.getInt("pageSize", HOME_LIST_SIZE));
		});
		server.add("/suggestApp/getAppHomeNewsMoreList", request -> {
			request.account();
			List<JsonObject> news = new ArrayList<>();
			for (JsonObject row : state.rows("homeNews", "projectId", projectOf(request))) {
				if (request.get("labelCode").isEmpty() || request.get("labelCode").equals(State.str(row, "labelCode"))) {
					news.add(row);
				}
			}
			return page(newestFirst(news, "createTime"), request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE));
		});
		server.add("/suggestApp/getAppHomeActivityList", request -> {
			request.account();
			return page(newestFirst(state.rows("homeActivities", "projectId", projectOf(request)), "startTime"), 1, HOME_LIST_SIZE);
		});
		server.add("/suggestApp/getAppHomeActivityMoreList", request -> {
			request.account();
			return page(newestFirst(state.rows("homeActivities", "projectId", projectOf(request)), "startTime"),
					request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE));
		});
		// The service page's activities of the project: the same activities, with their state
		// (0 not begun, 1 going on, 2 over) from the time now.
		server.add("/activity/getServiceActivityList", request -> {
			request.account();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JsonArray result = new JsonArray();
			for (JsonObject row : newestFirst(state.rows("homeActivities", "projectId", projectOf(request)), "startTime")) {
				JsonObject item = new JsonObject();
				item.addProperty("id", State.str(row, "id"));
				item.addProperty("objectType", "ACT");
				item.addProperty("title", State.str(row, "title"));
				item.addProperty("conver", State.str(row, "cover"));
				item.addProperty("actBtime", State.str(row, "startTime"));
				item.addProperty("actEtime", State.str(row, "endTime"));
				item.addProperty("actAdd", State.str(row, "actAdd"));
				item.addProperty("actCost", State.str(row, "actCost").isEmpty() ? "0" : State.str(row, "actCost"));
				item.addProperty("actStatus", now.compareTo(State.str(row, "startTime")) < 0 ? "0"
						: now.compareTo(State.str(row, "endTime")) < 0 ? "1" : "2");
				result.add(item);
			}
			return result;
		});
		// A module's list (NewsCommonActivity): the project's news or activities of one category
		// (NEWS001 企业资讯, NEWS002 产业政策, NEWS003 园区新闻; ACT001 企业活动), newest first, a page at a time.
		server.add("/news/getNewsListByCategory", request -> {
			JsonObject account = request.account();
			return categoryPage(state, account, request, "homeNews", "createTime", "NEWS");
		});
		server.add("/activity/getActivityListByCategory", request -> {
			JsonObject account = request.account();
			return categoryPage(state, account, request, "homeActivities", "startTime", "ACT");
		});
		server.add("/bbsApp/getNewsListByType", request -> {
			request.account();
			JsonArray result = new JsonArray();
			List<JsonObject> news = newestFirst(state.rows("homeNews", "projectId", projectOf(request)), "createTime");
			int size = "Y".equals(request.get("isNewsHead")) ? 3 : request.getInt("pageSize", PAGE_SIZE);
			for (JsonObject row : State.page(news, request.getInt("pageIndex", 1), size)) {
				JsonObject item = new JsonObject();
				item.addProperty("templetType", "NEWS");
				item.addProperty("dataType", "0");
				JsonObject show = new JsonObject();
				show.addProperty("id", State.str(row, "id"));
				show.addProperty("type", "0");
				show.addProperty("title", State.str(row, "title"));
				show.addProperty("newsTypeName", labelName(state, State.str(row, "labelCode")));
				show.addProperty("publishTime", State.str(row, "createTime"));
				show.addProperty("conver", State.str(row, "cover"));
				item.add("showData", show);
				result.add(item);
			}
			return result;
		});
		server.add("/home/getHomeList", request -> {
			JsonObject account = request.account();
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject row : state.rows("homeActivities", "projectId", projectOf(request))) {
				items.add(homeItem(state, account, row, "ACT"));
			}
			for (JsonObject row : state.rows("homeNews", "projectId", projectOf(request))) {
				items.add(homeItem(state, account, row, "NEWS"));
			}
			items.sort(Comparator.comparing((JsonObject item) -> State.str(item, "time")).reversed());
			JsonArray result = new JsonArray();
			for (JsonObject item : State.page(items, request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE))) {
				item.remove("time");
				result.add(item);
			}
			return result;
		});
		server.add("/home/getHomeListById", request -> {
			JsonObject account = request.account();
			JsonArray result = new JsonArray();
			for (JsonElement element : JsonParser.parseString(request.require("ids", "参数错误")).getAsJsonArray()) {
				JsonObject wanted = element.getAsJsonObject();
				String type = State.str(wanted, "templetType");
				JsonObject row = state.find("ACT".equals(type) ? "homeActivities" : "homeNews", "id", State.str(wanted, "id"));
				if (row != null) {
					JsonObject item = homeItem(state, account, row, type);
					JsonObject refresh = new JsonObject();
					refresh.addProperty("templetType", type);
					refresh.add("showData", item.getAsJsonObject("dataMap").get("showData"));
					result.add(refresh);
				}
			}
			return result;
		});
		server.add("/home/saveLike", request -> {
			JsonObject account = request.account();
			String id = request.require("id", "点赞的对象不存在");
			if (state.find("homeNews", "id", id) == null && state.find("homeActivities", "id", id) == null) {
				throw new StubServer.ApiError("001", "点赞的对象不存在");
			}
			JsonObject like = findLike(state, id, State.str(account, "id"));
			if ("1".equals(request.get("isLike"))) {
				if (like == null) {
					like = new JsonObject();
					like.addProperty("objectId", id);
					like.addProperty("accountId", State.str(account, "id"));
					state.table("homeLikes").add(like);
				}
			} else if (like != null) {
				state.table("homeLikes").remove(like);
			}
			JsonObject result = new JsonObject();
			result.addProperty("isLike", findLike(state, id, State.str(account, "id")) == null ? "0" : "1");
			result.addProperty("likeNum", String.valueOf(state.rows("homeLikes", "objectId", id).size()));
			return result;
		});

		// ---- 推荐、酒店、房源 ----
		server.add("/recommend/getServiceRecommend", request -> {
			request.account();
			String type = request.get("type").isEmpty() ? "1" : request.get("type");
			for (JsonObject row : state.rows("recommends", "projectId", projectOf(request))) {
				if (State.str(row, "type").equals(type)) {
					return row;
				}
			}
			throw new StubServer.ApiError("001", "暂无推荐");
		});
		server.add("/hotel/getHotelInfoListForAPP", request -> {
			request.account();
			return page(state.rows("hotels", "projectId", projectOf(request)), request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE));
		});
		server.add("/ewproject/getProjectInfoListForAPP", request -> {
			request.account();
			return page(state.rows("recommendHouses", "projectId", projectOf(request)), request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE));
		});

		// ---- 快递查询 ----
		// Logs the account into the express-tracking pages: their address, for the account's phone.
		server.add("/hundred/login", request -> {
			String tel = State.str(request.account(), "tel");
			if (tel.isEmpty()) {
				throw new StubServer.ApiError("001", "请先绑定手机号");
			}
			return "http://" + System.getProperty("server.host", "127.0.0.1") + ":" + System.getProperty("server.port", "8080") + "/html/express?tel=" + tel;
		});

		// ---- 个人与项目 ----
		server.add("/user/getPersonInfo", request -> {
			JsonObject account = request.account();
			JsonObject info = new JsonObject();
			info.addProperty("sysAccount", State.str(account, "account"));
			info.addProperty("nickName", State.str(account, "nickName"));
			info.addProperty("individualName", State.str(account, "userName"));
			info.addProperty("headPhoto", State.str(account, "headPhoto"));
			info.addProperty("personalitySignature", State.str(account, "personalitySignature"));
			info.addProperty("tel", State.str(account, "tel"));
			info.addProperty("pEmail", State.str(account, "pEmail"));
			info.addProperty("cEmail", State.str(account, "cEmail"));
			return info;
		});
		server.add("/user/getLatestState", request -> {
			JsonObject account = request.account();
			return account.has("custList") ? account.get("custList") : new JsonArray();
		});
		server.add("/project/getProjectPicture", request -> {
			request.account();
			JsonObject project = state.find("projects", "id", request.require("projectId", "请选择项目"));
			if (project == null) {
				throw new StubServer.ApiError("001", "项目不存在");
			}
			return State.str(project, "picture");
		});
		server.add("/project/getProjectByCity", request -> {
			request.account();
			String city = request.require("cName", "城市为空");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject project : state.rows("projects", null, null)) {
				if (city.startsWith(State.str(project, "regionCode")) || State.str(project, "regionCode").startsWith(city)) {
					found.add(project);
				}
			}
			JsonObject result = new JsonObject();
			// 1: one project, 2: no project, 3: several projects
			result.addProperty("projectNumType", found.isEmpty() ? "2" : found.size() == 1 ? "1" : "3");
			if (!found.isEmpty()) {
				result.addProperty("projectId", State.str(found.get(0), "id"));
				result.addProperty("projectName", State.str(found.get(0), "projectName"));
				result.addProperty("buildName", State.str(found.get(0), "projectName"));
			}
			return result;
		});

		// ---- 支付配置 ----
		server.add("/pay/getPaymentConfig", request -> {
			request.account();
			JsonObject config = state.find("paymentConfigs", "type", request.require("payType", "请选择支付方式"));
			if (config == null) {
				throw new StubServer.ApiError("001", "不支持的支付方式");
			}
			String key = State.str(config, "key");
			JsonObject result = new JsonObject();
			result.addProperty("type", config.get("type").getAsInt());
			result.addProperty("key", key);
			result.addProperty("text", encrypt(key, config.getAsJsonObject("config").toString()));
			return result;
		});
		server.add("/pay/getWechatPay", request -> {
			request.account();
			String payId = request.require("payId", "订单不存在");
			JsonObject config = state.find("paymentConfigs", "type", "1");
			JsonObject req = new JsonObject();
			req.addProperty("appid", config == null ? "" : State.str(config.getAsJsonObject("config"), "appId"));
			req.addProperty("partnerid", "stand-in");
			req.addProperty("prepayid", "prepay_" + payId);
			req.addProperty("noncestr", state.newId());
			req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// The prepay id is built locally from payId, partnerid is a fixed text and the sign is
			// the hex Java hashCode of payId plus subscribeName. WeChat Pay instead creates the
			// prepay id itself and signs these fields with the merchant's key, so the WeChat SDK
			// cannot complete a payment with this request.
			req.addProperty("sign", Integer.toHexString((payId + request.get("subscribeName")).hashCode()));
			return req;
		});

		// ---- 卡包 ----
		server.add("/cardPackage/getBindCardCount", request -> {
			JsonObject account = request.account();
			int count = 0;
			for (JsonObject card : state.rows("boundCards", "accountId", State.str(account, "id"))) {
				if (State.str(card, "projectId").equals(projectOf(request))) {
					count++;
				}
			}
			return String.valueOf(count);
		});
		server.add("/cardPackage/getCardPackageList", request -> {
			JsonObject account = request.account();
			String projectId = projectOf(request);
			for (JsonObject card : state.rows("boundCards", "accountId", State.str(account, "id"))) {
				if (State.str(card, "projectId").equals(projectId)) {
					JsonObject result = new JsonObject();
					result.addProperty("type", "2");
					return result;
				}
			}
			List<JsonObject> types = state.rows("cardTypes", "projectId", projectId);
			if (types.isEmpty()) {
				throw new StubServer.ApiError("001", "该项目暂无会员卡");
			}
			JsonObject result = new JsonObject();
			result.addProperty("type", types.size() == 1 ? "0" : "1");
			if (types.size() == 1) {
				result.addProperty("cardTypeId", State.str(types.get(0), "id"));
				result.addProperty("cardTypeName", State.str(types.get(0), "name"));
			}
			return result;
		});
	}

	/** The project a request is for: its projectId, else the app's common sys_projectId. */
	private static String projectOf(StubServer.Request request) {
		return request.get("projectId").isEmpty() ? request.get("sys_projectId") : request.get("projectId");
	}

	private static JsonObject module(State state, String projectId, String code) {
		for (JsonObject module : state.rows("modules", "projectId", projectId)) {
			if (State.str(module, "code").equals(code)) {
				return module;
			}
		}
		throw new StubServer.ApiError("001", "模块不存在");
	}

	private static List<JsonObject> sorted(List<JsonObject> rows) {
		rows.sort(Comparator.comparingInt((JsonObject row) -> row.has("sort") ? row.get("sort").getAsInt() : 0));
		return rows;
	}

	private static JsonObject selection(State state, JsonObject account, String projectId, String parentCode) {
		for (JsonObject row : state.rows("moduleSelections", "accountId", State.str(account, "id"))) {
			if (State.str(row, "projectId").equals(projectId) && State.str(row, "parentCode").equals(parentCode)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The children of a module for an account: the services it chose (in its order, isSelected 1)
	 * come first, then the others by sort; without a choice the recommended ones count as chosen.
	 */
	private static List<JsonObject> children(State state, JsonObject parent, JsonObject account, String projectId) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject child : sorted(state.rows("modules", "parentCode", State.str(parent, "code")))) {
			if (State.str(child, "projectId").equals(projectId)) {
				all.add(child);
			}
		}
		JsonObject selection = selection(state, account, projectId, State.str(parent, "code"));
		List<String> chosen = new ArrayList<>();
		if (selection != null) {
			for (JsonElement id : selection.getAsJsonArray("ids")) {
				chosen.add(id.getAsString());
			}
		} else {
			for (JsonObject child : all) {
				if ("1".equals(State.str(child, "isRecommend"))) {
					chosen.add(State.str(child, "id"));
				}
			}
		}
		List<JsonObject> result = new ArrayList<>();
		for (String id : chosen) {
			for (JsonObject child : all) {
				if (State.str(child, "id").equals(id)) {
					JsonObject view = moduleView(state, child, account, projectId);
					view.addProperty("isSelected", "1");
					result.add(view);
				}
			}
		}
		for (JsonObject child : all) {
			if (!chosen.contains(State.str(child, "id"))) {
				JsonObject view = moduleView(state, child, account, projectId);
				view.addProperty("isSelected", "0");
				result.add(view);
			}
		}
		return result;
	}

	/**
	 * A module as the menu shows it. An editable module (the home menu) holds the services the
	 * account chose; any other holds all its children.
	 */
	private static JsonObject moduleView(State state, JsonObject module, JsonObject account, String projectId) {
		JsonObject view = module.deepCopy();
		view.remove("projectId");
		view.remove("parentCode");
		view.remove("sort");
		view.remove("category");
		boolean editable = "1".equals(State.str(module, "editable"));
		view.remove("editable");
		List<JsonObject> children = children(state, module, account, projectId);
		JsonArray modules = new JsonArray();
		for (JsonObject child : children) {
			if (!editable || "1".equals(State.str(child, "isSelected"))) {
				modules.add(child);
			}
		}
		view.add("modules", modules);
		view.addProperty("hasModules", children.isEmpty() ? 0 : 1);
		return view;
	}

	/** The notices of the project (newest three) and the account's own service messages. */
	private static JsonArray serviceMessages(State state, JsonObject account, String projectId) {
		JsonArray result = new JsonArray();
		List<JsonObject> notices = newestFirst(state.rows("notices", "projectId", projectId), "createTime");
		for (JsonObject notice : State.page(notices, 1, 3)) {
			JsonObject item = new JsonObject();
			item.addProperty("templetType", "ANNOUNCEMENT");
			JsonObject show = new JsonObject();
			show.addProperty("id", State.str(notice, "id"));
			show.addProperty("title", State.str(notice, "title"));
			show.addProperty("publisher", State.str(notice, "announcementName"));
			show.addProperty("createTime", State.str(notice, "createTime"));
			item.add("showData", show);
			result.add(item);
		}
		for (JsonObject message : newestFirst(state.rows("serviceMessages", "accountId", State.str(account, "id")), "createTime")) {
			JsonObject item = new JsonObject();
			item.addProperty("templetType", State.str(message, "templetType"));
			item.add("showData", message.get("showData"));
			result.add(item);
		}
		return result;
	}

	private static JsonArray categoryPage(State state, JsonObject account, StubServer.Request request, String table, String timeField, String type) {
		String category = request.require("category", "分类不能为空");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : state.rows(table, "projectId", projectOf(request))) {
			if (category.equals(State.str(row, "category"))) {
				rows.add(row);
			}
		}
		JsonArray result = new JsonArray();
		for (JsonObject row : State.page(newestFirst(rows, timeField), request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE))) {
			JsonObject show = homeItem(state, account, row, type).getAsJsonObject("dataMap").getAsJsonObject("showData");
			if ("ACT".equals(type)) {
				show.addProperty("actCost", State.str(row, "actCost").isEmpty() ? "0.00" : State.str(row, "actCost"));
			}
			JsonObject item = new JsonObject();
			item.addProperty("templetType", type);
			item.add("showData", show);
			result.add(item);
		}
		return result;
	}

	private static String labelName(State state, String code) {
		for (JsonObject label : state.rows("dictTypes", "dict", "newLabel")) {
			if (State.str(label, "code").equals(code)) {
				return State.str(label, "val");
			}
		}
		return "";
	}

	private static JsonObject findLike(State state, String objectId, String accountId) {
		for (JsonObject like : state.rows("homeLikes", "objectId", objectId)) {
			if (State.str(like, "accountId").equals(accountId)) {
				return like;
			}
		}
		return null;
	}

	/** A news or activity as a home list entry (templetType, dataMap.showData). */
	private static JsonObject homeItem(State state, JsonObject account, JsonObject row, String type) {
		String id = State.str(row, "id");
		JsonObject show = new JsonObject();
		show.addProperty("id", id);
		show.addProperty("title", State.str(row, "title"));
		show.addProperty("conver", State.str(row, "cover"));
		show.addProperty("isLike", findLike(state, id, State.str(account, "id")) == null ? "0" : "1");
		show.addProperty("likeNum", String.valueOf(state.rows("homeLikes", "objectId", id).size()));
		if ("ACT".equals(type)) {
			show.addProperty("actAdd", State.str(row, "actAdd"));
			show.addProperty("actStatus", State.str(row, "activityStatus"));
			show.addProperty("applyStatus", "0");
			show.addProperty("publishTime", State.str(row, "startTime"));
		} else {
			show.addProperty("createTime", State.str(row, "createTime"));
			show.addProperty("summary", State.str(row, "summary"));
		}
		JsonObject dataMap = new JsonObject();
		dataMap.addProperty("dataType", "0");
		dataMap.add("showData", show);
		JsonObject item = new JsonObject();
		item.addProperty("templetType", type);
		item.add("dataMap", dataMap);
		item.addProperty("time", "ACT".equals(type) ? State.str(row, "startTime") : State.str(row, "createTime"));
		return item;
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
		rows.sort(Comparator.comparing((JsonObject row) -> State.str(row, field)).reversed());
		return rows;
	}

	private static JsonArray page(List<JsonObject> rows, int pageIndex, int pageSize) {
		JsonArray result = new JsonArray();
		for (JsonObject row : State.page(rows, pageIndex, pageSize)) {
			result.add(row);
		}
		return result;
	}

	/** AES/ECB/PKCS5Padding with the 16-byte key, Base64: what the app's CryptoUtils.decode reads. */
	private static String encrypt(String key, String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new StubServer.ApiError("001", "支付配置错误");
		}
	}
}

/*
 * Stand-in server: pass codes, identity verification, audits, projects and visitor invitations.
 * An application (table "passAuths") waits for audit (aStatus 2) until an approved owner of the same
 * unit passes (3) or rejects (4) it; the applicant's login identities follow. The gate checks a QR
 * payload against the pass code the account last refreshed.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

class Passes {
	static final int PAGE_SIZE = 10;
	/** Visitor parking spaces of a project for one day (concierge invitations reserve them). */
	static final int PARKING_SPACES = 2;
	static final String CONCIERGE_PRICE = "50.00";
	/** A pass code is accepted for this long after the app refreshed it. */
	static final long PASS_CODE_LIFETIME = 5 * 60 * 1000L;

	static void register(StubServer server) {
		State state = server.state;

		// ---- identity verification ----
		server.add("/identity/getIdentityList", request -> {
			request.account();
			return state.table("identities");
		});
		server.add("/identity/searchCompany", request -> {
			request.account();
			String projectId = request.get("projectId");
			// 选择工作单位: 不带关键字时列出该项目的全部企业
			String key = projectId.isEmpty() ? request.require("key", "请输入搜索关键字") : request.get("key");
			boolean industry = "1".equals(request.get("searchIndustry"));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject company : state.rows("tenantCompanies", null, null)) {
				if (!projectId.isEmpty() && !projectId.equals(State.str(company, "projectId"))) {
					continue;
				}
				if (State.str(company, "enterpriseName").contains(key)
						|| (industry && State.str(company, "industry").contains(key))) {
					found.add(company);
				}
			}
			return State.page(found, request.getInt("pageIndex", 1), request.getInt("pageSize", 20));
		});
		server.add("/identity/submitCertificate", request -> submitCertificate(state, request));
		server.add("/building/getAllBuilding", request -> {
			request.account();
			return areaTree(state);
		});
		server.add("/pass/getMyPassArea", request -> {
			JsonObject account = request.account();
			JsonArray list = new JsonArray();
			for (JsonObject auth : state.rows("passAuths", "accountId", State.str(account, "id"))) {
				list.add(auth);
			}
			return list;
		});

		// 通行码页的可通行区域: 审核通过(aStatus 3)的认证, 每个单元一个门禁
		server.add("/pass/getUserPassEnclosedNew", request -> {
			JsonObject account = request.account();
			JsonArray list = new JsonArray();
			for (JsonObject auth : state.rows("passAuths", "accountId", State.str(account, "id"))) {
				if (auth.get("aStatus").getAsInt() != 3) {
					continue;
				}
				JsonObject door = new JsonObject();
				door.addProperty("id", State.str(auth, "id"));
				door.addProperty("doorName", State.str(auth, "projectName") + State.str(auth, "cname"));
				door.addProperty("type", State.str(auth, "identity"));
				door.addProperty("loseTime", State.str(auth, "loseTime"));
				list.add(door);
			}
			return list;
		});

		// ---- audits ----
		server.add("/pass/getReviewAuditLogList", request -> {
			JsonObject account = request.account();
			List<String> rooms = managedRooms(state, account, request.get("roomIds"));
			String status = request.get("auditStatus");
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject auth : state.rows("passAuths", null, null)) {
				if (!rooms.contains(State.str(auth, "cid")) || State.str(account, "id").equals(State.str(auth, "accountId"))
						|| auth.has("auditDeleted")) {
					continue;
				}
				JsonObject info = auditInfo(auth);
				if (status.isEmpty() || status.equals(State.str(info, "auditStatus"))) {
					found.add(info);
				}
			}
			found.sort(Comparator.comparing((JsonObject o) -> State.str(o, "reviewTime")).reversed());
			return State.page(found, request.getInt("pageIndex", 1), request.getInt("pageSize", PAGE_SIZE));
		});
		server.add("/pass/operateReviewAudit", request -> {
			JsonObject account = request.account();
			JsonObject auth = state.find("passAuths", "id", request.require("id", "审核记录不存在"));
			if (auth == null || auth.has("auditDeleted")) {
				throw new StubServer.ApiError("001", "审核记录不存在");
			}
			managedRooms(state, account, State.str(auth, "cid"));
			String operate = request.get("auditStatus");
			int aStatus = auth.get("aStatus").getAsInt();
			if ("2".equals(operate) || "3".equals(operate)) {
				if (aStatus != 2) {
					throw new StubServer.ApiError("002", "该申请已审核");
				}
				int result = "2".equals(operate) ? 3 : 4;
				auth.addProperty("aStatus", result);
				auth.addProperty("auditTime", now());
				followApplicant(state, auth, result);
			} else if ("4".equals(operate)) {
				if (aStatus == 2) {
					throw new StubServer.ApiError("002", "待审核的申请不能删除");
				}
				auth.addProperty("auditDeleted", true);
			} else {
				throw new StubServer.ApiError("001", "审核操作不正确");
			}
			return null;
		});

		// ---- project (role) ----
		server.add("/pass/getCurrentProjectInfo", request -> {
			JsonObject account = request.account();
			JsonObject info = new JsonObject();
			info.addProperty("currentProjectId", currentProject(account));
			JsonArray projects = new JsonArray();
			for (JsonElement id : account.getAsJsonArray("projectIds")) {
				projects.add(state.find("projects", "id", id.getAsString()));
			}
			info.add("projectVo", projects);
			return info;
		});
		server.add("/pass/checktProject", request -> {
			JsonObject account = request.account();
			String projectId = request.require("projectId", "请选择项目");
			if (!hasProject(account, projectId)) {
				throw new StubServer.ApiError("001", "您不属于该项目");
			}
			account.addProperty("currentProjectId", projectId);
			return null;
		});

		// ---- pass code and gate ----
		server.add("/pass/refreshPassCode", request -> {
			JsonObject account = request.account();
			String passCode = request.require("passCode", "通行码为空");
			JsonObject row = state.find("passCodes", "accountId", State.str(account, "id"));
			if (row == null) {
				row = new JsonObject();
				row.addProperty("accountId", State.str(account, "id"));
				state.table("passCodes").add(row);
			}
			row.addProperty("passCode", passCode);
			row.addProperty("refreshTime", System.currentTimeMillis());
			return null;
		});
		server.add("/pass/openDoor", request -> openDoor(server, request.require("qrVal", "二维码为空")));
		server.add("/pass/getThemeActivities", request -> {
			JsonObject account = request.account();
			String projectId = request.get("projectId").isEmpty() ? currentProject(account) : request.get("projectId");
			JsonObject activity = state.find("themeActivities", "projectId", projectId);
			if (activity == null) {
				activity = new JsonObject();
				activity.addProperty("type", "0");
				activity.addProperty("msg", "");
			}
			return activity;
		});
		server.add("/pass/getQrInfo", request -> {
			JsonObject account = request.account();
			String accountId = State.str(account, "id");
			JsonObject auth = null;
			for (JsonObject row : state.rows("passAuths", "accountId", accountId)) {
				if (row.get("aStatus").getAsInt() == 3 && row.get("lstatus").getAsInt() == 1) {
					auth = row;
					break;
				}
			}
			if (auth == null) {
				throw new StubServer.ApiError("001", "您还没有通过身份认证");
			}
			JsonObject code = state.find("passCodes", "accountId", accountId);
			if (code == null || System.currentTimeMillis() - code.get("refreshTime").getAsLong() > PASS_CODE_LIFETIME) {
				throw new StubServer.ApiError("002", "通行码已失效，请刷新");
			}
			// 与 App 生成的二维码相同的格式: Base64("B|userId|passCode|appVersion|crc")
			String body = "B|" + accountId + "|" + State.str(code, "passCode") + "|" + request.get("version");
			String qrVal = Base64.getEncoder().encodeToString((body + "|" + crc(body)).getBytes(StandardCharsets.UTF_8));
			JsonObject info = new JsonObject();
			info.addProperty("id", State.str(auth, "id"));
			info.addProperty("objectType", State.str(auth, "identity"));
			info.addProperty("objectId", State.str(auth, "id"));
			info.addProperty("qrType", "B");
			info.addProperty("qrNum", State.str(code, "passCode"));
			info.addProperty("qrVal", qrVal);
			info.addProperty("loseTime", State.str(auth, "loseTime"));
			info.addProperty("status", "1");
			info.addProperty("auditDesc", State.str(auth, "cname"));
			return info;
		});
		server.add("/pass/addFeedback", request -> {
			JsonObject account = request.account();
			JsonObject feedback = new JsonObject();
			feedback.addProperty("id", state.newId());
			feedback.addProperty("accountId", State.str(account, "id"));
			feedback.addProperty("content", request.require("content", "请输入您的建议!"));
			feedback.addProperty("createTime", now());
			state.table("passFeedbacks").add(feedback);
			return null;
		});

		// ---- visitor invitations ----
		server.add("/invitation/getCusProList", request -> {
			JsonObject account = request.account();
			JsonArray list = new JsonArray();
			for (JsonObject unit : state.rows("units", null, null)) {
				if (hasProject(account, State.str(unit, "projectId"))) {
					JsonObject addr = new JsonObject();
					addr.addProperty("id", State.str(unit, "id"));
					addr.addProperty("unitId", State.str(unit, "id"));
					addr.addProperty("bulidId", State.str(unit, "buildId"));
					addr.addProperty("unitName", State.str(unit, "unitName"));
					addr.addProperty("projectId", State.str(unit, "projectId"));
					list.add(addr);
				}
			}
			return list;
		});
		server.add("/invitation/getParkingStatus", request -> {
			request.account();
			Date time = parseTime(request.require("subscribeTime", "请选择到访时间"));
			return parkingFull(state, time) ? "1" : "0";
		});
		server.add("/invitation/addInvitation", request -> addInvitation(state, request));
		server.add("/invitation/getInvitationList", request -> {
			JsonObject account = request.account();
			List<JsonObject> mine = state.rows("invitations", "accountId", State.str(account, "id"));
			mine.sort(Comparator.comparing((JsonObject o) -> State.str(o, "createTime")).reversed());
			return State.page(mine, request.getInt("pageIndex", 1), PAGE_SIZE);
		});
		server.add("/invitation/getInvitationDetail", request -> ownInvitation(state, request));
		server.add("/invitation/cancelInvitation", request -> {
			JsonObject invitation = ownInvitation(state, request);
			if ("3".equals(State.str(invitation, "status"))) {
				throw new StubServer.ApiError("001", "该邀请已取消");
			}
			invitation.addProperty("status", "3");
			return null;
		});
	}

	private static Object submitCertificate(State state, StubServer.Request request) {
		JsonObject account = request.account();
		String identity = request.require("identity", "请选择身份");
		String name = request.require("custName", "请填写您的姓名!");
		String cid;
		String cname;
		String projectId;
		if ("UIT001".equals(identity) || "UIT005".equals(identity) || "UIT006".equals(identity)) {
			request.require("custPhone", "请填写您的手机号!");
			JsonObject unit = state.find("units", "id", request.require("unitId", "请选择您的物业信息!"));
			if (unit == null) {
				throw new StubServer.ApiError("001", "请选择您的物业信息!");
			}
			cid = State.str(unit, "id");
			cname = State.str(unit, "unitName");
			projectId = State.str(unit, "projectId");
		} else if ("UIT002".equals(identity) || ("UIT003".equals(identity) && "1".equals(request.get("otherType")))) {
			JsonObject company = state.find("tenantCompanies", "custId", request.require("enterpriseId", "请选择您的工作单位!"));
			if (company == null) {
				throw new StubServer.ApiError("001", "请选择您的工作单位!");
			}
			if ("UIT002".equals(identity)) {
				request.require("email", "请填写您的邮箱信息!");
			} else {
				request.require("credentialsVal", "请填写您的身份证信息!");
			}
			cid = State.str(company, "custId");
			cname = State.str(company, "enterpriseName");
			projectId = State.str(company, "projectId");
		} else if ("UIT003".equals(identity)) {
			String areaIds = request.require("areaIds", "请选择您申请的通行区域!");
			request.require("auditDesc", "请填写您的通行事由!");
			request.require("credentialsVal", "请填写您的身份证信息!");
			List<String> names = new ArrayList<>();
			projectId = "";
			for (String id : areaIds.split(",")) {
				JsonObject unit = state.find("units", "id", id);
				if (unit != null) {
					names.add(State.str(unit, "unitName"));
					projectId = State.str(unit, "projectId");
					continue;
				}
				// 通行区域也可以是区域树上的期区、楼栋
				JsonObject area = state.find("areaTree", "id", id);
				String project = area == null ? "" : projectOf(state, area);
				if (project.isEmpty()) {
					throw new StubServer.ApiError("001", "请选择您申请的通行区域!");
				}
				names.add(State.str(area, "buildName"));
				projectId = project;
			}
			cid = areaIds;
			cname = String.join(",", names);
		} else {
			throw new StubServer.ApiError("001", "请选择身份");
		}
		String accountId = State.str(account, "id");
		JsonObject auth = null;
		if ("1".equals(request.get("renewal"))) {
			auth = state.find("passAuths", "id", request.get("objectId"));
			if (auth == null || !accountId.equals(State.str(auth, "accountId"))) {
				throw new StubServer.ApiError("001", "续证的认证不存在");
			}
		}
		for (JsonObject other : state.rows("passAuths", "accountId", accountId)) {
			if (other != auth && identity.equals(State.str(other, "identity")) && cid.equals(State.str(other, "cid"))
					&& other.get("aStatus").getAsInt() == 2) {
				throw new StubServer.ApiError("118", "您已经提交过认证资料了");
			}
		}
		if (auth == null) {
			auth = new JsonObject();
			auth.addProperty("id", state.newId());
			auth.addProperty("accountId", accountId);
			state.table("passAuths").add(auth);
		}
		auth.addProperty("identity", identity);
		auth.addProperty("custIdentity", identity);
		auth.addProperty("cid", cid);
		auth.addProperty("cname", cname);
		JsonObject project = state.find("projects", "id", projectId);
		auth.addProperty("projectName", project == null ? "" : State.str(project, "projectName"));
		auth.addProperty("aStatus", 2);
		auth.addProperty("lleave", 1);
		auth.addProperty("lstatus", 1);
		auth.addProperty("loseTime", "");
		auth.addProperty("reviewTime", now());
		JsonObject review = new JsonObject();
		review.addProperty("objectId", State.str(auth, "id"));
		review.addProperty("custName", name);
		review.addProperty("custPhone", request.get("custPhone").isEmpty() ? State.str(account, "tel") : request.get("custPhone"));
		review.addProperty("job", request.get("job"));
		review.addProperty("email", request.get("email"));
		review.addProperty("credentialsVal", request.get("credentialsVal"));
		review.addProperty("auditDesc", request.get("auditDesc"));
		review.addProperty("imageId", request.get("images"));
		review.addProperty("image", request.get("images"));
		auth.add("cusReview", review);
		followApplicant(state, auth, 2);

		JsonObject certificate = new JsonObject();
		certificate.addProperty("id", State.str(auth, "id"));
		certificate.addProperty("objectType", identity);
		certificate.addProperty("objectId", State.str(auth, "id"));
		certificate.addProperty("status", "2");
		certificate.addProperty("createTime", State.str(auth, "reviewTime"));
		return certificate;
	}

	/**
	 * The whole area tree as a flat list (国 OBT001 ... 楼栋 OBT007 from "areaTree", 单元 OBT008 from
	 * "units"), each row with its pid and its level (the digit of its type).
	 */
	private static JsonArray areaTree(State state) {
		JsonArray list = new JsonArray();
		for (JsonObject area : state.rows("areaTree", null, null)) {
			JsonObject info = area.deepCopy();
			info.addProperty("level", Integer.parseInt(State.str(area, "type").substring(3)));
			info.addProperty("status", "1");
			list.add(info);
		}
		for (JsonObject unit : state.rows("units", null, null)) {
			JsonObject info = new JsonObject();
			info.addProperty("id", State.str(unit, "id"));
			info.addProperty("pid", State.str(unit, "buildId"));
			info.addProperty("buildName", State.str(unit, "unitName"));
			info.addProperty("buildCode", State.str(unit, "id"));
			info.addProperty("type", "OBT008");
			info.addProperty("level", 8);
			info.addProperty("status", "1");
			list.add(info);
		}
		return list;
	}

	/** The project (OBT005) an area-tree node sits in, or "" above the projects. */
	private static String projectOf(State state, JsonObject area) {
		while (area != null) {
			if ("OBT005".equals(State.str(area, "type"))) {
				return State.str(area, "id");
			}
			area = state.find("areaTree", "id", State.str(area, "pid"));
		}
		return "";
	}

	/** The applicant's identity in the login answer (custList) takes the application's state. */
	private static void followApplicant(State state, JsonObject auth, int aStatus) {
		JsonObject applicant = state.find("accounts", "id", State.str(auth, "accountId"));
		if (applicant == null) {
			return;
		}
		if (!applicant.has("custList")) {
			applicant.add("custList", new JsonArray());
		}
		JsonArray custList = applicant.getAsJsonArray("custList");
		String identity = State.str(auth, "identity");
		for (JsonElement element : custList) {
			JsonObject cust = element.getAsJsonObject();
			if (identity.equals(State.str(cust, "custIdentity"))) {
				cust.addProperty("auditStatus", String.valueOf(aStatus));
				return;
			}
		}
		JsonObject cust = new JsonObject();
		cust.addProperty("custIdentity", identity);
		cust.addProperty("auditStatus", String.valueOf(aStatus));
		custList.add(cust);
	}

	/**
	 * The rooms (of roomIds, comma-separated) that the account may audit: those it holds as an
	 * approved owner on site. Any other room refuses the request.
	 */
	private static List<String> managedRooms(State state, JsonObject account, String roomIds) {
		List<String> rooms = new ArrayList<>();
		for (String room : roomIds.split(",")) {
			if (room.isEmpty()) {
				continue;
			}
			boolean owner = false;
			for (JsonObject auth : state.rows("passAuths", "accountId", State.str(account, "id"))) {
				if (room.equals(State.str(auth, "cid")) && "UIT001".equals(State.str(auth, "identity"))
						&& auth.get("aStatus").getAsInt() == 3 && auth.get("lleave").getAsInt() == 1
						&& auth.get("lstatus").getAsInt() == 1) {
					owner = true;
				}
			}
			if (!owner) {
				throw new StubServer.ApiError("001", "您没有该房屋的审核权限");
			}
			rooms.add(room);
		}
		if (rooms.isEmpty()) {
			throw new StubServer.ApiError("001", "您没有该房屋的审核权限");
		}
		return rooms;
	}

	/** An application as the audit list shows it: auditStatus 1 pending, 2 passed, 3 rejected. */
	private static JsonObject auditInfo(JsonObject auth) {
		JsonObject info = new JsonObject();
		info.addProperty("id", State.str(auth, "id"));
		JsonObject review = auth.has("cusReview") ? auth.getAsJsonObject("cusReview") : new JsonObject();
		info.addProperty("custName", State.str(review, "custName"));
		info.addProperty("custPhone", State.str(review, "custPhone"));
		String identity = State.str(auth, "identity");
		info.addProperty("identityType", identity);
		info.addProperty("identityTypeStr", identityName(identity));
		info.addProperty("addr", State.str(auth, "cname"));
		info.addProperty("reviewTime", State.str(auth, "reviewTime"));
		int aStatus = auth.get("aStatus").getAsInt();
		String status = aStatus == 2 ? "1" : aStatus == 3 ? "2" : "3";
		info.addProperty("auditStatus", status);
		info.addProperty("auditStatusStr", aStatus == 2 ? "待审核" : aStatus == 3 ? "审核通过" : "审核拒绝");
		return info;
	}

	private static String identityName(String identity) {
		switch (identity) {
			case "UIT001":
				return "业主";
			case "UIT002":
				return "员工";
			case "UIT005":
				return "家属";
			case "UIT006":
				return "租客";
			default:
				return "其他";
		}
	}

	private static String currentProject(JsonObject account) {
		if (account.has("currentProjectId")) {
			return State.str(account, "currentProjectId");
		}
		JsonArray ids = account.getAsJsonArray("projectIds");
		return ids.size() == 0 ? "" : ids.get(0).getAsString();
	}

	private static boolean hasProject(JsonObject account, String projectId) {
		for (JsonElement id : account.getAsJsonArray("projectIds")) {
			if (id.getAsString().equals(projectId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The gate: the QR text is Base64 of "type|userId|passCode|appVersion|crc" (crc: CRC32 of the
	 * part before it, 8 hex digits). It opens for the account whose last refreshed pass code it
	 * carries, while that code is fresh.
	 */
	/** A gate's check of a scanned code; the answer also goes to the code's owner on the push sockets. */
	static Object openDoor(StubServer server, String qrVal) {
		State state = server.state;
		String text;
		try {
			text = new String(Base64.getDecoder().decode(qrVal), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new StubServer.ApiError("001", "无效的通行码");
		}
		int cut = text.lastIndexOf('|');
		if (cut < 0 || !crc(text.substring(0, cut)).equals(text.substring(cut + 1))) {
			throw new StubServer.ApiError("001", "无效的通行码");
		}
		List<String> parts = Arrays.asList(text.substring(0, cut).split("\\|", -1));
		if (parts.size() != 4) {
			throw new StubServer.ApiError("001", "无效的通行码");
		}
		JsonObject row = state.find("passCodes", "accountId", parts.get(1));
		if (row == null || !parts.get(2).equals(State.str(row, "passCode"))
				|| System.currentTimeMillis() - row.get("refreshTime").getAsLong() > PASS_CODE_LIFETIME) {
			throw new StubServer.ApiError("002", "通行码已失效，请刷新");
		}
		JsonObject account = state.find("accounts", "id", parts.get(1));
		JsonObject result = new JsonObject();
		result.addProperty("act", "openDoor");
		result.addProperty("code", "000");
		result.addProperty("describe", State.str(account, "nickName") + "，欢迎光临");
		result.addProperty("type", parts.get(0));
		server.push.push(parts.get(1), result);
		return result;
	}

	static String crc(String text) {
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%08x", crc.getValue());
	}

	private static Object addInvitation(State state, StubServer.Request request) {
		JsonObject account = request.account();
		String guest = request.require("guest", "请输入访客姓名");
		String phone = request.require("contactPhone", "请输入访客电话");
		String time = request.require("subscribeTime", "请选择到访时间");
		Date date = parseTime(time);
		if (date.getTime() < System.currentTimeMillis()) {
			throw new StubServer.ApiError("103", "到访时间小于服务器当前时间");
		}
		JsonObject unit = state.find("units", "id", request.require("unitId", "请选择到访地址"));
		if (unit == null || !hasProject(account, State.str(unit, "projectId"))) {
			throw new StubServer.ApiError("001", "请选择到访地址");
		}
		boolean concierge = "1".equals(request.get("concierge"));
		if (concierge && request.get("remark").trim().isEmpty()) {
			throw new StubServer.ApiError("001", "请输入电子大屏幕欢迎语");
		}
		if (concierge && !request.get("park").isEmpty() && parkingFull(state, date)) {
			throw new StubServer.ApiError("001", "车位已满");
		}
		JsonObject invitation = new JsonObject();
		String id = state.newId();
		invitation.addProperty("id", id);
		invitation.addProperty("accountId", State.str(account, "id"));
		invitation.addProperty("title", request.get("title"));
		invitation.addProperty("guest", guest);
		invitation.addProperty("contactPhone", phone);
		invitation.addProperty("description", request.get("description"));
		invitation.addProperty("subscribeTime", time);
		invitation.addProperty("addr", State.str(unit, "unitName"));
		invitation.addProperty("unitId", State.str(unit, "id"));
		invitation.addProperty("projectId", State.str(unit, "projectId"));
		invitation.addProperty("concierge", concierge ? "1" : "0");
		invitation.addProperty("park", concierge ? request.get("park") : "");
		invitation.addProperty("remark", concierge ? request.get("remark") : "");
		invitation.addProperty("actualId", concierge ? "pay" + id : "");
		invitation.addProperty("price", concierge ? CONCIERGE_PRICE : "");
		invitation.addProperty("status", concierge ? "1" : "2");
		invitation.addProperty("createTime", now());
		state.table("invitations").add(invitation);
		JsonObject answer = new JsonObject();
		answer.addProperty("id", id);
		answer.addProperty("payId", State.str(invitation, "actualId"));
		answer.addProperty("price", State.str(invitation, "price"));
		return answer;
	}

	private static JsonObject ownInvitation(State state, StubServer.Request request) {
		JsonObject account = request.account();
		JsonObject invitation = state.find("invitations", "id", request.require("id", "邀请不存在"));
		if (invitation == null || !State.str(account, "id").equals(State.str(invitation, "accountId"))) {
			throw new StubServer.ApiError("001", "邀请不存在");
		}
		return invitation;
	}

	/** Concierge invitations with a car on the same day take the project's visitor spaces. */
	private static boolean parkingFull(State state, Date date) {
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		int used = 0;
		for (JsonObject invitation : state.rows("invitations", "concierge", "1")) {
			if (!"3".equals(State.str(invitation, "status")) && !State.str(invitation, "park").isEmpty()
					&& State.str(invitation, "subscribeTime").startsWith(day)) {
				used++;
			}
		}
		return used >= PARKING_SPACES;
	}

	private static Date parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			throw new StubServer.ApiError("001", "到访时间格式不正确");
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}

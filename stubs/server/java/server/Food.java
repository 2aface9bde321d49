/*
 * Stand-in server: food shops and products, the shopping cart, orders, shipping addresses,
 * coupons, invoice titles and ratings (the food area). All state lives in State's tables.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class Food {

	static void register(StubServer server) {
		final State state = server.state;

		// ---- 发票抬头 ----
		server.add("/invoice/getInvoiceList", request -> {
			JsonObject account = request.account();
			List<JsonObject> rows = state.rows("invoices", "accountId", State.str(account, "id"));
			JsonArray page = new JsonArray();
			for (JsonObject row : State.page(rows, request.getInt("pageIndex", 1), request.getInt("pageSize", 20))) {
				page.add(row);
			}
			return page;
		});
		server.add("/invoice/addInvoice", request -> {
			JsonObject account = request.account();
			JsonObject row = new JsonObject();
			row.addProperty("id", state.newId());
			row.addProperty("accountId", State.str(account, "id"));
			fillInvoice(request, row);
			state.table("invoices").add(row);
			return State.str(row, "id");
		});
		server.add("/invoice/updateInvoice", request -> {
			JsonObject row = ownInvoice(state, request);
			fillInvoice(request, row);
			return State.str(row, "id");
		});
		server.add("/invoice/deleteInvoice", request -> {
			JsonObject row = ownInvoice(state, request);
			state.table("invoices").remove(row);
			return State.str(row, "id");
		});
	}

	private static void fillInvoice(StubServer.Request request, JsonObject row) {
		String type = request.require("invoiceType", "请选择抬头类型");
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new StubServer.ApiError("001", "抬头类型不正确");
		}
		row.addProperty("invoiceType", type);
		row.addProperty("invoiceName", "1".equals(type) ? "个人" : "公司");
		row.addProperty("invoiceDesc", request.require("invoiceDesc", "请输入发票抬头").trim());
	}

	private static JsonObject ownInvoice(State state, StubServer.Request request) {
		JsonObject account = request.account();
		JsonObject row = state.find("invoices", "id", request.require("id", "发票抬头不存在"));
		if (row == null || !State.str(row, "accountId").equals(State.str(account, "id"))) {
			throw new StubServer.ApiError("001", "发票抬头不存在");
		}
		return row;
	}
}

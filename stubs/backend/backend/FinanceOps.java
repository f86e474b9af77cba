package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Server stand-in's finance operations: purchase payments and sales collections (table finances,
 * one record per car and opt Pay/Sale: isReturn as the lists show it, 1 applied for, 3 partly paid,
 * 2 paid, 0 rejected; applyLines the requested lines, paidLines the lines paid), expense audits
 * (carCosts: auditingType 1 waiting, 2 approved, 3 rejected) and car-return settlements (carReturns,
 * made by ReturnCarApply).
 */
class FinanceOps {

    /** The car's finance record for opt (made on first use), applied for now with the order's car and store */
    static JSONObject financeOf(Backend backend, JSONObject order, String opt) {
        JSONObject row = null;
        for (JSONObject each : backend.table("finances")) {
            if (opt.equalsIgnoreCase(each.getString("opt")) && order.getString("fldCarID").equals(each.getString("fldCarID")))
                row = each;
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("id", backend.table("finances").size() + 1);
            row.put("opt", opt);
            row.put("payNo", ("Sale".equalsIgnoreCase(opt) ? "SK" : "FK") + System.currentTimeMillis() % 100000000);
            backend.table("finances").add(row);
        }
        for (String field : new String[]{"fldCarID", "fldCarName", "fldPlate", "fldVin", "fldRegionId", "fldRegionName",
                "fldSubID", "fldSubName"})
            row.put(field, order.get(field));
        row.put("buyPrice", order.get("fldBuyPrice"));
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    static JSONObject find(Backend backend, Object carId, String opt) throws Backend.ApiError {
        for (JSONObject row : backend.table("finances")) {
            if (opt.equalsIgnoreCase(row.getString("opt")) && String.valueOf(carId).equals(row.getString("fldCarID")))
                return row;
        }
        throw new Backend.ApiError("记录不存在");
    }

    static double sum(JSONArray lines) {
        double sum = 0;
        for (int i = 0; lines != null && i < lines.size(); i++)
            sum += lines.getJSONObject(i).getDoubleValue("priceValue");
        return sum;
    }

    /** Payment or collection list of one opt, filtered by the body's query */
    static Endpoints.Operation list(final String opt) {
        final Endpoints.Operation list = PurchaseOrderOps.listBy("finances", "query", "regionID", "fldRegionId",
                "subID", "fldSubID");
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                if (call.body.getJSONObject("query") == null)
                    call.body.put("query", new JSONObject());
                call.body.getJSONObject("query").put("opt", opt);
                List<JSONObject> rows = (List<JSONObject>) list.run(backend, call);
                for (JSONObject row : rows) { // the list shows 万, the lines and the detail 元
                    for (String field : new String[]{"applyPayPrice", "applyPayDealWithPrice", "applySalePrice", "applySaleDealWithPrice"})
                        row.put(field, PurchaseOrderOps.shift(row.get(field), -4));
                    String applicant = SaleOps.userName(backend, row.getString("creator")); // the applicant by name
                    if (applicant != null)
                        row.put("creator", applicant);
                }
                return rows;
            }
        };
    }

    /** GetFinance: the requested and the paid lines of a car's payment (opt Pay) or collection (Sale) */
    static Endpoints.Operation getFinance() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = find(backend, call.body.get("carId"), call.body.getString("opt"));
                JSONObject finance = new JSONObject(true);
                finance.put("payNo", row.get("payNo"));
                finance.put("creator", row.get("creator"));
                JSONArray applied = row.getJSONArray("applyLines");
                for (int i = 0; applied != null && i < applied.size(); i++) { // a sale's application names them price1, date1
                    JSONObject line = applied.getJSONObject(i);
                    if (!line.containsKey("priceValue"))
                        line.put("priceValue", line.get("price1"));
                    if (!line.containsKey("priceDate"))
                        line.put("priceDate", line.get("date1"));
                }
                finance.put("paySalePirceLogList", applied);
                finance.put("factPaySalePirceLogList", row.get("paidLines"));
                finance.put("applyPayPrice", row.get("applyPayPrice"));
                finance.put("applySalePrice", row.get("applySalePrice"));
                return finance;
            }
        };
    }

    /** GetFinanceInfoByCarId: the record (isReturn 1 or 3 while it can still be processed) */
    static Endpoints.Operation detail() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return Endpoints.view(find(backend, call.body.get("carId"), call.body.getString("opt")));
            }
        };
    }

    /**
     * SavePay: the screen's lines (those paid before and the new ones) become the paid lines; isfk
     * 1 settles it in full, else it is partly paid. The order follows
     */
    static Endpoints.Operation savePay() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String opt = call.body.getString("opt");
                JSONObject row = find(backend, call.body.get("carId"), opt);
                row.put("paidLines", call.body.getJSONArray("paySalePirceList"));
                row.put("Pay".equalsIgnoreCase(opt) ? "applyPayDealWithPrice" : "applySaleDealWithPrice", sum(row.getJSONArray("paidLines")));
                row.put("payRemark", call.body.getString("payRemark"));
                row.put("payer", call.body.getString("payer"));
                boolean full = "1".equals(call.body.getString("isfk"));
                row.put("isReturn", full ? "2" : "3");
                JSONObject order = backend.find("purchaseOrders", "fldCarID", row.get("fldCarID"));
                if ("Pay".equalsIgnoreCase(opt) && order != null) {
                    order.put("payStatus", full ? "已付款" : "部分付款");
                    order.put("payStatusName", order.getString("payStatus"));
                    order.put("applicationStatus", full ? "1,2" : "1");
                }
                JSONObject sale = backend.find(SaleOps.ORDERS, "carId", row.get("fldCarID"));
                if ("Sale".equalsIgnoreCase(opt) && sale != null) {
                    sale.put("payStatus", full ? "2" : "1");
                    sale.put("applicationSellStatus", full ? "1,2" : "1"); // as a purchase: collected in full, no more editing
                }
                return 1;
            }
        };
    }

    /** FinceReject: the request goes back to its applicant; the record stays listed as rejected (isReturn 0) */
    static Endpoints.Operation reject() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String opt = call.body.getString("opt");
                if (opt != null && opt.endsWith("Return"))
                    return settleReturn(backend, pendingReturn(backend, call.body.get("carId")), "已驳回", "2", call.body);
                JSONObject row = find(backend, call.body.get("carId"), opt);
                row.put("isReturn", "0");
                row.put("payRemark", call.body.getString("payRemark"));
                JSONObject order = backend.find("purchaseOrders", "fldCarID", row.get("fldCarID"));
                if ("Pay".equalsIgnoreCase(opt) && order != null) {
                    order.put("applicationStatus", "3");
                    order.put("payStatus", "未付款");
                    order.put("rejectRemark", call.body.getString("payRemark"));
                }
                JSONObject sale = backend.find(SaleOps.ORDERS, "carId", row.get("fldCarID"));
                if ("Sale".equalsIgnoreCase(opt) && sale != null) // 3: the sale may apply for its collection again
                    sale.put("applicationSellStatus", "3");
                return 1;
            }
        };
    }
    /** Auditing: auditingType 2 approves, 3 rejects the expense */
    static Endpoints.Operation auditCost() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject cost = PurchaseOrderOps.find(backend, "carCosts", "carCostID", call.body.get("carCostID"));
                cost.putAll(Endpoints.data(call.body));
                cost.put("auditingTypeName", "2".equals(call.body.getString("auditingType")) ? "已核准" : "已驳回");
                return 1;
            }
        };
    }

    /** MobileGetFinancialRetirementVehiclesListV2: each return with isReturn as the list shows it (1 未处理, 2 已处理, 0 已驳回) */
    static Endpoints.Operation returns() {
        final Endpoints.Operation list = PurchaseOrderOps.listBy("carReturns", "query");
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                List<JSONObject> rows = (List<JSONObject>) list.run(backend, call);
                for (JSONObject row : rows)
                    row.put("isReturn", new String[]{"1", "2", "0"}[row.getIntValue("auditStatus")]);
                return rows;
            }
        };
    }

    /** The car's return application still waiting to be settled */
    static JSONObject pendingReturn(Backend backend, Object carId) throws Backend.ApiError {
        for (JSONObject row : backend.table("carReturns")) {
            if (String.valueOf(carId).equals(row.getString("fldCarID")) && "未处理".equals(row.getString("dataStatus")))
                return row;
        }
        throw new Backend.ApiError("没有待处理的退车申请");
    }

    /**
     * Closes a return application (dataStatus, auditStatus 1 settled or 2 rejected) with the body's
     * payment fields; its purchase or sale order follows
     */
    static Object settleReturn(Backend backend, JSONObject row, String dataStatus, String auditStatus, JSONObject body) {
        row.putAll(Endpoints.data(body));
        row.put("dataStatus", dataStatus);
        row.put("auditStatus", auditStatus);
        JSONObject order = "销售退车".equals(row.getString("applyType")) ? backend.find(SaleOps.ORDERS, "carId", row.get("fldCarID"))
                : backend.find("purchaseOrders", "fldCarID", row.get("fldCarID"));
        if (order != null)
            order.put("applicationReturnStatus", "1".equals(auditStatus) ? "2" : "3");
        return 1;
    }

    /** RetirementVehiclesCreate: the car-return payment is made */
    static Endpoints.Operation settleReturn() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = PurchaseOrderOps.find(backend, "carReturns", "finaceId", call.body.get("finaceId"));
                return settleReturn(backend, row, "已处理", "1", call.body);
            }
        };
    }
}

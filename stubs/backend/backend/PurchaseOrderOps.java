package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Server stand-in's operations for purchase orders (table purchaseOrders, keyed by fldCarID) and
 * the generic filtered list, get and update that the finance operations share.
 */
class PurchaseOrderOps {
    /** Pay status codes the order list filters by (arrays.xml pay_status_value) -> stored names */
    static final String[] PAY_STATUS = {"未付款", "部分付款", "已付款"};

    /**
     * Lists a table by the filter object under the body's key (or the body itself when null):
     * names[i] of the filter is matched against fields[i] of the records, the rest as they are.
     */
    static Endpoints.Operation listBy(final String table, final String filterKey, final String... renames) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject filter = filterKey == null ? call.body : call.body.getJSONObject(filterKey);
                filter = filter == null ? new JSONObject() : (JSONObject) filter.clone();
                for (int i = 0; i + 1 < renames.length; i += 2) {
                    Object value = filter.remove(renames[i]);
                    if (value != null)
                        filter.put(renames[i + 1], value);
                }
                if ("purchaseOrders".equals(table) && filter.getString("payStatus") != null
                        && filter.getString("payStatus").matches("\\d"))
                    filter.put("payStatus", PAY_STATUS[filter.getIntValue("payStatus")]);
                filter.put("pageNo", call.body.get("pageNo"));
                filter.put("pageSize", call.body.get("pageSize"));
                Backend.Call inner = new Backend.Call(call.path, filter, call.session);
                Object rows = Endpoints.list(table).run(backend, inner);
                call.totalCount = inner.totalCount;
                return rows;
            }
        };
    }

    /** The record whose field equals the body's key */
    static Endpoints.Operation getBy(final String table, final String field, final String bodyKey) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return Endpoints.view(find(backend, table, field, call.body.get(bodyKey)));
            }
        };
    }

    /** Copies the body's fields (less the common ones) onto the record whose field equals the body's key */
    static Endpoints.Operation updateBy(final String table, final String field, final String bodyKey) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject row = find(backend, table, field, call.body.get(bodyKey));
                row.putAll(Endpoints.data(call.body));
                return 1;
            }
        };
    }

    /** IsCanDeleteCar: answers code 0 (a check passed) while nothing is paid and the car is not in stock */
    static Endpoints.Operation canDelete() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                String payStatus = order.getString("payStatus");
                if ((Endpoints.isEmpty(payStatus) || "未付款".equals(payStatus)) && order.getIntValue("fldStockStatus") == 0)
                    call.code = 0;
                return call.code == 0;
            }
        };
    }

    static Endpoints.Operation delete() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                backend.table("purchaseOrders").remove(find(backend, "purchaseOrders", "fldCarID", call.body.get("carId")));
                return 1;
            }
        };
    }

    /** GetBankInfoByCarId: the order's payee */
    static Endpoints.Operation bankInfo() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                JSONObject bank = new JSONObject();
                for (String field : new String[]{"receiver", "receBank", "receAccounts"})
                    bank.put(field, order.get(field));
                return bank;
            }
        };
    }

    /**
     * ApplyForPayment: keeps the payment lines on the order's finance record (opt Pay) and puts
     * the order under review; answers the car id
     */
    static Endpoints.Operation applyForPayment() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                JSONObject finance = FinanceOps.financeOf(backend, order, "Pay");
                finance.put("applyLines", call.body.getJSONArray("paySalePirceLogList"));
                finance.put("applyPayPrice", FinanceOps.sum(call.body.getJSONArray("paySalePirceLogList")));
                finance.put("creator", call.body.getString("creator"));
                finance.put("isReturn", "0");
                order.put("payStatus", "付款申请审核中");
                order.put("applicationStatus", "6");
                return order.get("fldCarID");
            }
        };
    }

    /** PayApproval: isPass as the review screen sends it, 0 核准 and 1 驳回 */
    static Endpoints.Operation payApproval() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("fldCarID"));
                boolean approved = call.body.getIntValue("isPass") == 0;
                order.put("applicationStatus", approved ? "1" : "7");
                order.put("payStatus", approved ? "未付款" : "付款申请审核被驳回");
                order.put("reviewRemark", call.body.getString("remark"));
                return 1;
            }
        };
    }

    /** Sets fields of the order the body's key names */
    static Endpoints.Operation setOnOrder(final String bodyKey, final String... fieldsAndValues) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get(bodyKey));
                for (int i = 0; i + 1 < fieldsAndValues.length; i += 2)
                    order.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
                return 1;
            }
        };
    }

    static JSONObject find(Backend backend, String table, String field, Object value) throws Backend.ApiError {
        JSONObject row = backend.find(table, field, value);
        if (row == null)
            throw new Backend.ApiError("记录不存在");
        return row;
    }
}

package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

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
                filter = filter == null ? new JSONObject() : filter.clone();
                for (int i = 0; i + 1 < renames.length; i += 2) {
                    Object value = filter.remove(renames[i]);
                    if (value != null)
                        filter.put(renames[i + 1], value);
                }
                if ("purchaseOrders".equals(table) && filter.getString("payStatus") != null
                        && filter.getString("payStatus").matches("\\d"))
                    filter.put("payStatus", PAY_STATUS[filter.getIntValue("payStatus")]);
                filter.remove("pageSize"); // all the matching rows: paged below
                @SuppressWarnings("unchecked")
                List<JSONObject> rows = (List<JSONObject>) Endpoints.list(table).run(backend, new Backend.Call(call.path, filter, call.session));
                if ("purchaseOrders".equals(table)) { // orderName 1, 创建时间 (the order list's only sort): orders made here keep createTime, seeded ones none (oldest)
                    Endpoints.sort(rows, "createTime", !"asc".equalsIgnoreCase(filter.getString("orderStyle")));
                    for (JSONObject row : rows) // the list's 评估师 reads the assessor by name
                        row.put("assessmentId", assessorName(backend, row));
                }
                return Endpoints.page(call, rows);
            }
        };
    }

    /**
     * A new purchase order in the table, made now and unpaid, as the seeded orders: nothing in stock,
     * sold, auctioned or wanted against it yet, no trade-in model (the order screens read these as ints)
     */
    static JSONObject newOrder(Backend backend) {
        JSONObject order = new JSONObject(true);
        for (String name : new String[]{"fldStockStatus", "turnoverCount", "autionItemCount", "potentialGuestBuyCount",
                "turnoverID", "replacOtherType"})
            order.put(name, 0);
        order.put("createTime", ClueAssessOps.now());
        order.put("payStatus", "未付款");
        order.put("payStatusName", "未付款");
        backend.table("purchaseOrders").add(order);
        return order;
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
                if ("purchaseOrders".equals(table))
                    ClueAssessOps.namePurchaseType(backend, row);
                if ("purchaseOrders".equals(table) && call.body.get("fldBuyPrice") != null) // the edit form's 元
                    row.put("fldBuyPrice", shift(call.body.get("fldBuyPrice"), -4));
                return 1;
            }
        };
    }

    /**
     * GetCarInfo: the order as the edit and payment screens read it, the price in 元 (the list and the
     * record keep 万), with its assessor's and buyer's names (the buyer is the assessor when none was kept)
     */
    static Endpoints.Operation orderInfo() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject view = Endpoints.view(find(backend, "purchaseOrders", "fldCarID", call.body.get("carId")));
                view.put("fldBuyPrice", shift(view.get("fldBuyPrice"), 4));
                JSONObject car = backend.find(StockOps.CARS, "carId", view.get("fldCarID"));
                if (car != null && car.containsKey("km"))
                    view.put("km", car.getDoubleValue("km") / 10000); // kept in 公里, the header reads 万公里
                if (!view.containsKey("assessmentName"))
                    view.put("assessmentName", assessorName(backend, view));
                if (!view.containsKey("fldBuyMan"))
                    view.put("fldBuyMan", view.get("assessmentName"));
                return view;
            }
        };
    }

    /** The order's assessor by name (the orders keep the name, or the user id, under assessmentId) */
    static Object assessorName(Backend backend, JSONObject order) {
        String name = StockOps.nameOf(backend, "users", "userId", order.get("assessmentId"), "userName");
        return name != null ? name : order.get("assessmentId");
    }

    /** A price moved by places: 4 from 万 to 元, -4 back; none stays none */
    static Double shift(Object price, int places) {
        return price == null ? null : new BigDecimal(String.valueOf(price)).movePointRight(places).doubleValue();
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
                finance.put("isReturn", "1");
                order.put("payStatus", "付款申请审核中");
                order.put("applicationStatus", "6");
                return order.get("fldCarID");
            }
        };
    }

    /** PayApproval: isPass 1 核准 and 0 驳回 */
    static Endpoints.Operation payApproval() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("fldCarID"));
                boolean approved = call.body.getIntValue("isPass") == 1;
                order.put("applicationStatus", approved ? "1" : "7");
                order.put("payStatus", approved ? "未付款" : "付款申请审核被驳回");
                order.put("reviewRemark", call.body.getString("remark"));
                return 1;
            }
        };
    }

    /** ApplyForCarAssigned: the transfer is applied for, step "5" of the order's application status */
    static Endpoints.Operation applyForTransfer() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                String status = order.getString("applicationStatus");
                order.put("applicationStatus", Endpoints.isEmpty(status) ? "5" : status + ",5");
                order.put("transferApplicant", call.body.getString("creator"));
                order.put("purchaseTransfersCreateTime", TransferOps.now());
                return 1;
            }
        };
    }

    /** IsCanReturnCar: 3 while the car has no return application waiting (and, for a purchase, is not in stock) */
    static Endpoints.Operation canReturn() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                Object carId = call.body.get("carId");
                for (JSONObject row : backend.table("carReturns")) {
                    if (String.valueOf(carId).equals(row.getString("fldCarID")) && "未处理".equals(row.getString("dataStatus")))
                        return 1;
                }
                JSONObject order = backend.find("purchaseOrders", "fldCarID", carId);
                return "0".equals(call.body.getString("opt")) && (order == null || order.getIntValue("fldStockStatus") != 0) ? 2 : 3;
            }
        };
    }

    /** ReturnCarApply: a return application for the finance's car-return audit; answers its id */
    static Endpoints.Operation returnCarApply() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                JSONObject row = Endpoints.data(call.body);
                List<JSONObject> returns = backend.table("carReturns");
                row.put("finaceId", String.valueOf(returns.size() + 1));
                for (String field : new String[]{"fldCarID", "fldCarName", "fldVin", "fldPlate", "fldSubName"})
                    row.put(field, order.getString(field));
                row.put("regionID", order.get("fldRegionId"));
                row.put("subID", order.get("fldSubID"));
                row.put("applyType", "采购退车");
                row.put("returnType", "1");
                row.put("dataStatus", "未处理");
                row.put("auditStatus", "0");
                row.put("createTime", ClueAssessOps.now());
                returns.add(row);
                order.put("applicationReturnStatus", "1");
                call.message = "申请退车成功！";
                return returns.size();
            }
        };
    }

    /** The order's six document photos; the required ones (appraisal, certificate 1, owner 1, agreement) complete it */
    static final String[] PHOTOS = {"pic_CarAppraisal", "pic_CarRegistrationCertificate1", "pic_CarRegistrationCertificate2",
            "pic_CarOwnerCertificate1", "pic_CarOwnerCertificate2", "pic_BuyAgreement"};

    /** GetCarInfoImg (photos) or SaveCarInfoImg (photos stored first; answers isSuccess too) */
    static Endpoints.Operation photos(final boolean save) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = find(backend, "purchaseOrders", "fldCarID", call.body.get("carId"));
                JSONObject answer = new JSONObject(true);
                for (String photo : PHOTOS) {
                    if (save)
                        order.put(photo, call.body.getString(photo));
                    answer.put(photo, order.get(photo));
                }
                boolean complete = true;
                for (int i : new int[]{0, 1, 3, 5})
                    complete &= !Endpoints.isEmpty(order.getString(PHOTOS[i]));
                order.put("updateLoadImgStatus", complete ? 1 : 0);
                order.put("updateLoadImgStatusName", complete ? "已完成" : "未完成");
                answer.put("updateLoadImgStatus", order.get("updateLoadImgStatus"));
                answer.put("updateLoadImgStatusName", order.get("updateLoadImgStatusName"));
                if (save)
                    answer.put("isSuccess", 1);
                return answer;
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

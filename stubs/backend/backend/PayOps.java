package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server stand-in's paid car reports, points, bills and logistics (api/Pay/*, api/Member/*):
 * "members" (points, deposit and default service price by memberID), "payOrders" (orders of the
 * paid products: productNo 1 car history, 2 maintenance records, 3 logistics; status 0 unpaid),
 * "pointRecords" (point top-ups: orderStatus 0901 unpaid, 0902 paid, 0904 refunded) and
 * "depositRecords" (the deposit bill). Paying with points is done here; WeChat and AliPay
 * orders only get the fields the payment SDKs take, and stay unpaid.
 */
class PayOps {
    static final String MEMBERS = "members";
    static final String ORDERS = "payOrders";
    static final String POINTS = "pointRecords";
    static final String DEPOSITS = "depositRecords";
    /** The pay type of paying with points (others: 1202 WeChat) */
    static final String POINT_PAY = "1205";

    static JSONObject member(Backend backend, String memberId) throws Backend.ApiError {
        JSONObject member = backend.find(MEMBERS, "memberID", memberId);
        if (member == null)
            throw new Backend.ApiError("会员不存在");
        return member;
    }

    static JSONObject order(Backend backend, String orderNo, String productNo) throws Backend.ApiError {
        JSONObject order = backend.find(ORDERS, "localOrderNo", orderNo);
        if (order == null || !productNo.equals(order.getString("productNo")))
            throw new Backend.ApiError("订单不存在");
        return order;
    }

    static boolean unpaid(JSONObject order) {
        return "0".equals(order.getString("status"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** GetMemberShipByMemberShipID: the member's points, deposit and service price */
    static Endpoints.Operation memberShip() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return Endpoints.view(member(backend, call.body.getString("memberShipID")));
            }
        };
    }

    /** GetWBQueryUseIntegralAndPrice: the price of the VIN's unpaid maintenance-record order */
    static Endpoints.Operation queryPrice() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                for (JSONObject order : backend.table(ORDERS)) {
                    if ("2".equals(order.getString("productNo")) && unpaid(order)
                            && order.getString("vin").equals(call.body.getString("vin"))) {
                        JSONObject price = new JSONObject();
                        price.put("servicePrice", order.getString("orderAmount"));
                        return price;
                    }
                }
                throw new Backend.ApiError("没有待支付的查询");
            }
        };
    }

    /**
     * Get(CLZCarHistory)UnionOrderStrByOrderNo: pay type 1205 pays the unpaid order with the
     * member's points (success 0 when they fall short); other types answer WeChat's prepay fields.
     */
    static Endpoints.Operation unionOrder(final String productNo) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = order(backend, call.body.getString("orderNo"), productNo);
                JSONObject member = member(backend, call.body.getString("memberShipID"));
                if (!unpaid(order))
                    throw new Backend.ApiError("订单已支付");
                if (!POINT_PAY.equals(call.body.getString("payType")))
                    return prepay(call.body.getString("appid"), order.getString("localOrderNo"));
                JSONObject result = new JSONObject();
                result.put("localOrderNo", order.getString("localOrderNo"));
                int price = order.getIntValue("orderAmount");
                int points = member.getIntValue("currentPoint");
                if (points < price) {
                    result.put("success", 0);
                    result.put("err_code", "余额不足");
                    result.put("err_code_des", "当前积分" + points + "，需要" + price);
                    return result;
                }
                member.put("currentPoint", points - price);
                order.put("status", "1");
                order.put("orderStatusName", "已支付");
                order.put("payType", POINT_PAY);
                order.put("payDate", now());
                result.put("success", 1);
                return result;
            }
        };
    }

    /** What WeChat's SDK takes to start paying the order */
    static JSONObject prepay(String appId, String orderNo) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("localOrderNo", orderNo);
        result.put("appid", appId);
        result.put("mch_id", "stand-in");
        // WeChat Pay's prepay_id comes from its unified order call, and its sign is an MD5 (or
        // HMAC-SHA256) over all the request fields sorted by name plus the merchant key; here
        // prepay_id is only "wx" and the order number, mch_id is a fixed text, and the sign is an
        // MD5 of the app id and order number alone.
        result.put("prepay_id", "wx" + orderNo);
        result.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        result.put("packageParms", "Sign=WXPay");
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("sign", Backend.md5(appId + orderNo));
        return result;
    }

    /** What AliPay's SDK takes to start paying an order */
    static JSONObject aliPayOrder(String orderNo, Object amount) {
        JSONObject result = new JSONObject();
        result.put("error", false);
        result.put("localOrderNo", orderNo);
        // AliPay's app payment takes an order string signed by the merchant, carrying app_id,
        // method, biz_content, charset, timestamp, version, sign_type and sign; this one holds
        // only the trade number and amount, unsigned.
        result.put("orderStr", "out_trade_no=" + orderNo + "&total_amount=" + amount);
        return result;
    }

    /** Get(CLZCarHistory)AliPayparmsByOrderNo: AliPay's order string of an unpaid order */
    static Endpoints.Operation aliPay(final String productNo) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = order(backend, call.body.getString("localOrderNo"), productNo);
                if (!unpaid(order)) {
                    JSONObject result = new JSONObject();
                    result.put("error", true);
                    result.put("message", "订单已支付");
                    return result;
                }
                return aliPayOrder(order.getString("localOrderNo"), order.get("orderAmount"));
            }
        };
    }

    /** GetOrderResultByOrderNo: the order with its report address */
    static Endpoints.Operation orderResult() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return Endpoints.view(order(backend, call.body.getString("localOrderNo"), "2"));
            }
        };
    }

    /** The member's orders of a product (null: all), filtered by status and keyWord, newest first */
    static List<JSONObject> orders(Backend backend, Backend.Call call, String productNo) {
        JSONObject filter = new JSONObject();
        filter.put("status", call.body.getString("status"));
        filter.put("keyWord", call.body.getString("keyWord"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject order : backend.table(ORDERS)) {
            if (order.getString("memberShipID").equals(call.body.getString("memberShipID"))
                    && (productNo == null || productNo.equals(order.getString("productNo")))
                    && Endpoints.matches(order, filter))
                found.add(0, Endpoints.view(order));
        }
        return found;
    }

    /** GetProductOrderCBSHistoryList, GetProductOrderAJWLHistoryList: one product's orders */
    static Endpoints.Operation history(final String productNo) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                return Endpoints.page(call, orders(backend, call, productNo));
            }
        };
    }

    /** GetPayMentOrderPageListAPP: the member's paid orders (the points spent) */
    static Endpoints.Operation paidOrders() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> paid = new ArrayList<JSONObject>();
                for (JSONObject order : orders(backend, call, null)) {
                    if (!unpaid(order))
                        paid.add(order);
                }
                return Endpoints.page(call, paid);
            }
        };
    }

    /** GetProductOrderHistoryList: totals of the member's orders, and per product */
    static Endpoints.Operation spending() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
                float amount = 0;
                int count = 0, unpaidCount = 0;
                for (JSONObject order : orders(backend, call, null)) {
                    String productNo = order.getString("productNo");
                    JSONObject product = products.get(productNo);
                    if (product == null) {
                        product = new JSONObject();
                        product.put("productNo", productNo);
                        product.put("servicePriceName", order.getString("servicePriceName"));
                        products.put(productNo, product);
                    }
                    float price = order.getFloatValue("orderAmount");
                    boolean unpaid = unpaid(order);
                    add(product, "totalCount", 1);
                    add(product, "totalPoint", price);
                    add(product, "noPayCount", unpaid ? 1 : 0);
                    add(product, "noPayPointCount", unpaid ? price : 0);
                    amount += price;
                    count++;
                    unpaidCount += unpaid ? 1 : 0;
                }
                for (JSONObject product : products.values()) {
                    // shares in percent
                    product.put("totalRate", 100 * product.getFloatValue("totalCount") / count);
                    product.put("noPayRate", unpaidCount == 0 ? 0 : 100 * product.getFloatValue("noPayCount") / unpaidCount);
                }
                JSONObject data = new JSONObject();
                data.put("totalAmount", amount);
                data.put("totalOrderNum", count);
                data.put("totalNotPayOrderNum", unpaidCount);
                data.put("listCount", products.size());
                data.put("productList", new ArrayList<JSONObject>(products.values()));
                return data;
            }
        };
    }

    private static void add(JSONObject row, String field, float value) {
        row.put(field, row.getFloatValue(field) + value);
    }

    /**
     * PointTrechargeCreateOrder (WeChat) and AliPayPointTrechargeUnifiedOrderAPP: a top-up order
     * for total_fee points, unpaid until the payment comes back; a retry with the same orderNo
     * reuses the unpaid order.
     */
    static Endpoints.Operation topUp(final boolean weChat) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String memberId = call.body.getString("memberShipID");
                member(backend, memberId);
                int fee = call.body.getIntValue("total_fee");
                if (fee <= 0)
                    throw new Backend.ApiError("充值金额不正确");
                JSONObject record = backend.find(POINTS, "orderNo", call.body.getString("orderNo"));
                if (record == null || !"0901".equals(record.getString("orderStatus"))) {
                    record = new JSONObject(true);
                    record.put("orderNo", "CZ" + System.currentTimeMillis() + backend.table(POINTS).size());
                    record.put("memberShipID", memberId);
                    record.put("orderStatus", "0901");
                    backend.table(POINTS).add(record);
                }
                record.put("orderName", "积分充值");
                record.put("payTypeName", "充值");
                record.put("rechargePoint", fee);
                record.put("payDate", now());
                String orderNo = record.getString("orderNo");
                return weChat ? prepay(call.body.getString("appid"), orderNo) : aliPayOrder(orderNo, fee);
            }
        };
    }

    /** GetPointConsumeAndRecharge: the member's paid top-ups (0902) and refunds (0904) */
    static Endpoints.Operation pointRecords() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject record : backend.table(POINTS)) {
                    if (record.getString("memberShipID").equals(call.body.getString("memberShipID"))
                            && !"0901".equals(record.getString("orderStatus")))
                        found.add(0, Endpoints.view(record));
                }
                return Endpoints.page(call, found);
            }
        };
    }

    /** GetMemberDepositOperaList: the member's deposit bill, newest first */
    static Endpoints.Operation deposits() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject record : backend.table(DEPOSITS)) {
                    if (record.getString("memberId").equals(call.body.getString("memberId")))
                        found.add(0, Endpoints.view(record));
                }
                return Endpoints.page(call, found);
            }
        };
    }
}

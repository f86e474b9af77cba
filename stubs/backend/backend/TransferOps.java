package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * The server stand-in's transfers of a stock car (api/Transfer/*, api/CarMange/SaleTransfer*): the purchase
 * transfer's result kept on the purchase order, the sale transfer's booking and result on the sale order. Each
 * also marks the car, whose detail then offers the next step.
 */
class TransferOps {

    /** The car the body names; the sale screen sends its id as fldCarId */
    private static JSONObject car(Backend backend, JSONObject body) throws Backend.ApiError {
        JSONObject car = backend.find(StockOps.CARS, "carId", body.get("fldCarId"));
        return car != null ? car : StockOps.car(backend, body);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The car's orders as its detail reads them: the purchase's payment and steps, the sale's collection and transfer type */
    static void join(Backend backend, JSONObject car, JSONObject view) {
        JSONObject purchase = backend.find("purchaseOrders", "fldCarID", car.get("carId"));
        if (purchase != null) {
            view.put("payStatus", purchase.get("payStatus"));
            view.put("applicationStatus", purchase.get("applicationStatus"));
            steps(purchase, "purchaseTransfers", view);
        }
        JSONObject sale = backend.find(SaleOps.ORDERS, "carId", car.get("carId"));
        if (sale != null) {
            view.put("turnoverID", car.get("carId"));
            view.put("saleTransfersType", sale.get("transferType"));
            view.put("saleStatus", SaleOps.collection(sale));
            steps(sale, "saleTransfers", view);
        }
    }

    /** The order's transfer steps (prefix + CreateTime, Appointment, ResultCreateTime) */
    private static void steps(JSONObject order, String prefix, JSONObject view) {
        for (String key : order.keySet()) {
            if (key.startsWith(prefix))
                view.put(key, order.get(key));
        }
    }

    /** GetPurchaseListTransfes: the car's purchase order (price, date, buyer) as a one-row list */
    static Endpoints.Operation purchaseInfo() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject view = Endpoints.view(PurchaseOrderOps.find(backend, "purchaseOrders", "fldCarID",
                        car(backend, call.body).get("carId")));
                if (!view.containsKey("fldBuyMan"))
                    view.put("fldBuyMan", view.get("assessmentId"));
                return Collections.singletonList(view);
            }
        };
    }

    /**
     * UpdateTransferCase and HandleTransferCase (purchase), SaleTransferBooked and SaleTransferHandle (sale): the
     * form goes onto the car's order with the step's time (prefix + "Appointment" or "ResultCreateTime"), once.
     */
    static Endpoints.Operation step(final String table, final String key, final String prefix, final boolean booking) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                JSONObject order = backend.find(table, key, car.get("carId"));
                if (order == null)
                    throw new Backend.ApiError("订单不存在");
                String field = prefix + (booking ? "Appointment" : "ResultCreateTime");
                if (!Endpoints.isEmpty(order.getString(field)))
                    throw new Backend.ApiError(booking ? "已预约过户" : "已处理过户");
                String value = booking ? call.body.getString("appointment") : now();
                if (Endpoints.isEmpty(value))
                    throw new Backend.ApiError("预约时间不能为空");
                JSONObject form = Endpoints.data(call.body);
                form.remove("fldCarId");
                form.remove("fldCarID");
                // the booking's kind (local, remote) is kept apart from the sale order's transferType (过户 or not)
                if (form.containsKey("transferType"))
                    order.put(prefix + "Kind", form.remove("transferType"));
                order.putAll(form);
                order.put(field, value);
                return 1;
            }
        };
    }
}

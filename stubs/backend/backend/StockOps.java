package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's stock (api/CarMange/*, api/UsedCarPublish/*): cars kept in "cars" under
 * the names the add/edit form sends (carId, plate, carName...), with their stock state
 * (commonStatus 0 not yet in stock, 1 在库, 2 在售, 3 已售, 4 已出库; fldPublish2WEB, ...).
 * The list and the detail read them under the fld* names as well.
 */
class StockOps {
    static final String CARS = "cars";

    /** Form name -> the name the list and the detail read */
    private static final String[][] ALIASES = {{"carId", "fldCarID"}, {"plate", "fldPlate"}, {"carName", "fldCarName"},
            {"plateFirstDate", "fldPlateFirstDate"}, {"brandID", "fldBrandID"},
            {"seriesID", "fldSeriesID"}, {"modelID", "fldModelID"}, {"catalogID", "fldCatalogID"},
            {"brandName", "fldBrandName2"}, {"seriesName", "fldSeriesName2"}, {"modelName", "fldModelName2"},
            {"subID", "fldSubID"}, {"regionId", "fldRegionId"}, {"subName", "fldSubName"},
            {"regionName", "fldRegionName"}, {"pic1", "fldPic1"}, {"pic2", "fldPic2"}, {"pic3", "fldPic3"},
            {"pic1", "picture"}, {"carAddress", "fldCarAddress"}, {"regionId", "regionID"}, {"storageDate", "fldStorageDate"}};

    /** List filter (VehicleQuery) -> the car's field (none: the filter's code is derived, see state) */
    private static final String[][] FILTERS = {{"salesType", "salesType"}, {"commonStatus", "commonStatus"},
            {"moveCarStatus", null}, {"priceStatus", null},
            {"isLegalize", null}, {"maintenanceStatus", null},
            {"purchaseTransferStatus", null}, {"salesTransferStatus", null},
            {"costPaidStatus", null}, {"stockStatus", null},
            {"auctionSellStatus", null}, {"regionID", "regionId"}, {"subID", "subID"},
            {"publicStatus", "publicStatus"}, {"publish2WEB", "fldPublish2WEB"}, {"purchaseType", "purchaseType"}};

    /** The stored car that the body names (the app sends its id under several names) */
    static JSONObject car(Backend backend, JSONObject body) throws Backend.ApiError {
        for (String key : new String[]{"carId", "carID", "fldCarID", "fldCarId", "id", "CarId"}) {
            if (!Endpoints.isEmpty(body.getString(key))) {
                JSONObject car = backend.find(CARS, "carId", body.get(key));
                if (car != null)
                    return car;
            }
        }
        throw new Backend.ApiError("车辆不存在");
    }

    /** A car with the names the list and the detail read */
    static JSONObject detail(Backend backend, JSONObject car) {
        return detail(backend, car, null);
    }

    /** ... and the buttons the server offers this user (ListButton) */
    static JSONObject detail(Backend backend, JSONObject car, String userId) {
        JSONObject view = Endpoints.view(car);
        if (!view.containsKey("fldSalesPrice"))
            view.put("fldSalesPrice", 0);
        for (String[] alias : ALIASES) {
            if (car.containsKey(alias[0]))
                view.put(alias[1], car.get(alias[0]));
        }
        if (car.containsKey("km"))
            view.put("fldKM", car.getDoubleValue("km") / 10000); // the form takes 公里, the list and the share read 万公里
        view.put("fldSubName", nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
        view.put("fldRegionName", nameOf(backend, "regions", "regionId", car.get("regionId"), "regionName"));
        TransferOps.join(backend, car, view);
        JSONObject order = backend.find("purchaseOrders", "fldCarID", car.get("carId"));
        if (order != null)
            view.put("assessmentId", PurchaseOrderOps.assessorName(backend, order)); // the appraiser by name (the lists' 评估师)
        // the server's own buttons, by the car's state and the user's rights
        List<JSONObject> buttons = new ArrayList<JSONObject>();
        JSONObject user = backend.find("users", "userId", userId);
        if (car.getIntValue("waitEntryStock") == 1)
            buttons.add(button(user, "btn220", "0201_btn220", "确认入库"));
        else if (car.getIntValue("commonStatus") == 1)
            buttons.add(button(user, "btn221", "0201_btn221", "快捷出库"));
        else if (car.getIntValue("commonStatus") == 4)
            buttons.add(button(user, "btn222", "0201_btn222", "快捷入库"));
        buttons.remove(null);
        view.put("listButton", buttons);
        view.put("commonStatusName", new String[]{"未入库", "在库", "在售", "已售", "已出库"}[car.getIntValue("commonStatus") % 5]);
        view.put("addSellPriceStatusName", priceStatusName(car));
        return view;
    }

    /** The car's pricing state by name: fldAddSellPriceStatus 0 未定价, 1 已定价, 2 待审核 */
    static String priceStatusName(JSONObject car) {
        return new String[]{"未定价", "已定价", "待审核"}[car.getIntValue("fldAddSellPriceStatus") % 3];
    }

    /** GetCarStorageModelList: the seeded tiles, each with the number of cars the list would show for it */
    static Endpoints.Operation tiles() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> tiles = new ArrayList<JSONObject>();
                for (JSONObject tile : backend.table("stockTiles")) {
                    String type = tile.getString("titleType");
                    JSONObject query = new JSONObject();
                    query.put("regionID", call.body.getString("regionID"));
                    query.put("subID", call.body.getString("subID"));
                    // as the list is opened for the tile (CWInventoryManageActivity pads 4 to 04)
                    String key = tile.getString("keyValue");
                    query.put(Character.toLowerCase(type.charAt(0)) + type.substring(1),
                            "PurchaseType".equals(type) && "4".equals(key) ? "04" : key);
                    JSONObject copy = Endpoints.view(tile);
                    copy.put("carNum", find(backend, query).size());
                    tiles.add(copy);
                }
                return tiles;
            }
        };
    }

    /** MobileGetAllCarList: the cars that match body.query, sorted by purchase date or attention, paged */
    static Endpoints.Operation list() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject query = call.body.getJSONObject("query");
                List<JSONObject> found = find(backend, query == null ? new JSONObject() : query);
                final boolean byAttention = query != null && query.getIntValue("orderName") == 2;
                final int sign = query != null && "asc".equals(query.getString("orderStyle")) ? 1 : -1;
                Collections.sort(found, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if (byAttention)
                            return sign * (a.getIntValue("carAttentionCount") - b.getIntValue("carAttentionCount"));
                        return sign * String.valueOf(a.get("purchaseDate")).compareTo(String.valueOf(b.get("purchaseDate")));
                    }
                });
                List<JSONObject> views = new ArrayList<JSONObject>();
                for (JSONObject car : found) {
                    views.add(detail(backend, car, call.session.userId));
                }
                return Endpoints.page(call, views);
            }
        };
    }

    static List<JSONObject> find(Backend backend, JSONObject query) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject car : backend.table(CARS)) {
            if (matches(backend, car, query))
                found.add(car);
        }
        return found;
    }

    /** The car's fields the list's keyword looks in (beside its order's 评估师) */
    static final String[] KEYWORD_FIELDS = {"plate", "carName", "vin", "createUserName"};

    private static boolean matches(Backend backend, JSONObject car, JSONObject query) {
        for (String[] filter : FILTERS) {
            String value = query.getString(filter[0]);
            String state = filter[1] == null ? state(backend, car, filter[0]) : car.getString(filter[1]);
            if (!Endpoints.isEmpty(value) && !("," + value + ",").contains("," + state + ","))
                return false;
        }
        int age = car.getIntValue("storageDate");
        if (!Endpoints.isEmpty(query.getString("stockAgeStart")) && age < query.getIntValue("stockAgeStart"))
            return false;
        if (!Endpoints.isEmpty(query.getString("stockAgeEnd")) && age > query.getIntValue("stockAgeEnd"))
            return false;
        String keyWord = query.getString("keyWord");
        if (Endpoints.isEmpty(keyWord))
            return true;
        for (String field : KEYWORD_FIELDS) {
            if (car.getString(field) != null && car.getString(field).contains(keyWord))
                return true;
        }
        JSONObject order = backend.find("purchaseOrders", "fldCarID", car.get("carId")); // the rows' 评估师
        return order != null && String.valueOf(PurchaseOrderOps.assessorName(backend, order)).contains(keyWord);
    }

    /**
     * The car's code under a status filter of the list (arrays.xml *_value), from what is stored: nothing
     * stored yet is the first state (0 未定价, 未认证, 未整备, 未移库, 未过户, 未结案); a car without costs or
     * auctions has no 费用 or 竞拍 state
     */
    private static String state(Backend backend, JSONObject car, String filter) {
        Object id = car.get("carId");
        if ("moveCarStatus".equals(filter)) { // the last move: 1 移库中 until taken in (2 已移库) or refused (0)
            JSONObject move = latest(backend, "carMoves", "cid", id);
            String status = move == null ? "移库失败" : move.getString("moveCarStatus");
            return "移库失败".equals(status) ? "0" : "已入库".equals(status) ? "2" : "1";
        }
        if ("maintenanceStatus".equals(filter)) { // reorganizeStatus 4 整备完成 2, rejected (3) or none 0, else 1 整备中
            int status = car.getIntValue("reorganizeStatus");
            return status == 4 ? "2" : status == 0 || status == 3 ? "0" : "1";
        }
        if (filter.endsWith("TransferStatus")) { // the order's transfer: booked 1 过户中, handled 2 已过户
            JSONObject orders = new JSONObject();
            TransferOps.join(backend, car, orders);
            String prefix = filter.startsWith("purchase") ? "purchaseTransfers" : "saleTransfers";
            return orders.containsKey(prefix + "ResultCreateTime") ? "2" : orders.containsKey(prefix + "Appointment") ? "1" : "0";
        }
        if ("costPaidStatus".equals(filter)) { // the last cost's auditingType 1 待审核 0, 2 已通过 1, 3 已驳回 2
            JSONObject cost = latest(backend, "carCosts", "carID", id);
            return cost == null ? null : String.valueOf(cost.getIntValue("auditingType") - 1);
        }
        if ("auctionSellStatus".equals(filter)) { // the last auction: 1 竞拍中 (待处理, 竞价中), 2 已成交 (中标, 交易成功), 3 已流拍
            JSONObject auction = latest(backend, "auctionCars", "fldCarID", id);
            return auction == null ? null : new String[]{null, null, "3", null, "2", "1", "1", "2"}[auction.getIntValue("status") % 8];
        }
        if ("isLegalize".equals(filter)) // 车辆认证 stores 2
            return car.getIntValue("isLegalize") == 2 ? "1" : "0";
        return String.valueOf(car.getIntValue("priceStatus".equals(filter) ? "fldAddSellPriceStatus" : "fldStockStatus"));
    }

    /** The car's latest row in a table of its moves, costs or auctions (field names the car) */
    private static JSONObject latest(Backend backend, String table, String field, Object carId) {
        JSONObject found = null;
        for (JSONObject row : backend.table(table)) {
            if (String.valueOf(carId).equals(row.getString(field)))
                found = row;
        }
        return found;
    }

    /** GetCarsDetail */
    static Endpoints.Operation get() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                return detail(backend, car(backend, call.body), call.session.userId);
            }
        };
    }

    /** GetCarMobile: the car under the form's names, with its store's, region's and purchase type's names */
    static Endpoints.Operation getForm() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = Endpoints.view(car(backend, call.body));
                car.put("subName", nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
                car.put("regionName", nameOf(backend, "regions", "regionId", car.get("regionId"), "regionName"));
                car.put("carInfoStatus", car.get("fldCarInfoStatus")); // the form's 车辆配置 is done once page 3 is
                car.put("provinceName", nameOf(backend, "provinces", "id", car.get("provinceID"), "name")); // the plate's place by name
                car.put("cityName", nameOf(backend, "cities", "id", car.get("areaID"), "name"));
                JSONObject order = backend.find("purchaseOrders", "fldCarID", car.get("carId"));
                if (order != null) { // the purchase rows as save keeps them on the order (its price in 万)
                    for (String name : new String[]{"fldBuyPrice", "replacSubsidy", "fldOwnerName", "receiver", "receAccounts", "receBank"}) {
                        if (order.containsKey(name))
                            car.put(name, "fldBuyPrice".equals(name) ? PurchaseOrderOps.shift(order.get(name), 4) : order.get(name));
                    }
                    ClueAssessOps.copyPurchaseType(backend, order, car);
                }
                ClueAssessOps.namePurchaseType(backend, car);
                return car;
            }
        };
    }

    /**
     * AddCarMobile (create) / UpdateCarMobile: stores the form; a new car is complete
     * (fldCarInfoStatus 0..6), gets its purchase order and waits to be moved into stock. Answers the car's id.
     */
    static Endpoints.Operation save(final boolean create) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject form = Endpoints.data(call.body);
                if (Endpoints.isEmpty(form.getString("vin")) || Endpoints.isEmpty(form.getString("subID")))
                    throw new Backend.ApiError("VIN码和门店不能为空");
                JSONObject car;
                if (create) {
                    for (JSONObject other : backend.table(CARS)) {
                        if (form.getString("vin").equalsIgnoreCase(other.getString("vin")))
                            throw new Backend.ApiError("VIN码已存在");
                    }
                    car = new JSONObject(true);
                    car.put("carId", Endpoints.nextId(backend.table(CARS), "carId"));
                    car.put("commonStatus", 0);
                    car.put("fldCarInfoStatus", "0,1,2,3,4,5,6");
                    car.put("purchaseDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    car.put("storageDate", "0");
                    car.put("createUserName", nameOf(backend, "users", "userId", call.session.userId, "userName"));
                    backend.table(CARS).add(car);
                } else {
                    car = car(backend, call.body);
                }
                form.remove("carId");
                car.putAll(form);
                // the purchase rows go onto the car's purchase order too (a new car's is made here; it keeps the price in 万)
                JSONObject order = create ? order(backend, car) : backend.find("purchaseOrders", "fldCarID", car.get("carId"));
                if (create) {
                    order.put("fldBuyMan", car.get("createUserName")); // the user who adds the car buys it
                    order.put("assessmentId", call.session.userId); // ... and appraised it, as the edit form keeps
                }
                for (String name : new String[]{"fldBuyPrice", "replacSubsidy", "fldOwnerName", "receiver", "receAccounts", "receBank"}) {
                    if (order != null && form.containsKey(name))
                        order.put(name, "fldBuyPrice".equals(name) ? PurchaseOrderOps.shift(form.get(name), -4) : form.get(name));
                }
                if (order != null) // its purchase type and trade-in, as the appraisal deal's order keeps them
                    ClueAssessOps.copyPurchaseType(backend, form, order);
                return car.getIntValue("carId");
            }
        };
    }

    /** EnterStorage: a car not yet in stock goes into stock */
    static Endpoints.Operation enterStorage() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (car.getIntValue("commonStatus") > 0)
                    throw new Backend.ApiError("车辆已在库存中");
                car.put("commonStatus", 1);
                return "1";
            }
        };
    }

    /** IsPublish: a priced car with its SAVE report goes online (answers 1) */
    static Endpoints.Operation publish() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (car.getIntValue("fldAddSellPriceStatus") <= 0 || car.getIntValue("isUpLoadSAVEReport") != 1)
                    throw new Backend.ApiError("车辆未定价或未上传检测报告");
                car.put("fldPublish2WEB", 1);
                car.put("commonStatus", 2);
                return 1;
            }
        };
    }

    /** CancelPublish: offline again, no longer recommended */
    static Endpoints.Operation cancelPublish() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                car.put("fldPublish2WEB", 0);
                car.put("fldIsRecommend", 0);
                car.put("commonStatus", 1);
                return 1;
            }
        };
    }

    /** Sets field to the next of the given values (a toggle); answers 1 */
    static Endpoints.Operation toggle(final String field, final int off, final int on) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                car.put(field, car.getIntValue(field) == off ? on : off);
                return 1;
            }
        };
    }

    private static JSONObject button(JSONObject user, String code, String menuCode, String name) {
        if (user == null || !user.getJSONArray("buttonList").contains(menuCode))
            return null;
        JSONObject button = new JSONObject(true);
        button.put("buttonCode", code);
        button.put("menuCode_ButtonCode", menuCode);
        button.put("buttonName", name);
        return button;
    }

    /** GetShareCareList: stores a share of the cars the list shows (body.query) in "shares"; answers it */
    static Endpoints.Operation shareList() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject query = call.body.getJSONObject("query");
                StringBuilder ids = new StringBuilder();
                List<JSONObject> cars = find(backend, query == null ? new JSONObject() : query);
                for (JSONObject car : cars)
                    ids.append(ids.length() == 0 ? "" : ",").append(car.getString("carId"));
                JSONObject share = new JSONObject(true);
                share.put("shareId", backend.table("shares").size() + 1);
                share.put("carIds", ids.toString());
                share.put("userId", call.session.userId);
                share.put("title", "精选好车" + cars.size() + "辆");
                share.put("imageUrl", cars.isEmpty() ? null : cars.get(0).getString("pic1"));
                share.put("shareUrl", "http://m.dealer-app.example/share/" + share.get("shareId"));
                share.put("isExistCar", cars.isEmpty() ? 0 : 1);
                backend.table("shares").add(share);
                return Endpoints.view(share);
            }
        };
    }

    /** ShortcutMoveStock: the car goes straight to the receiving store (and its region); answers 1 */
    static Endpoints.Operation shortcutMove() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                JSONObject store = backend.find("stores", "subId", call.body.getString("receiveSubId"));
                if (store == null || store.getString("subId").equals(car.getString("subID")))
                    throw new Backend.ApiError("请选择其他门店");
                car.put("subID", store.getString("subId"));
                car.put("regionId", store.getString("regionId"));
                return 1;
            }
        };
    }

    /** GetSubsidiaryRegionByKeyword: the stores whose name or region's name holds the keyword */
    static Endpoints.Operation storesByKeyword() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String keyword = call.body.getString("keyword");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject store : backend.table("stores")) {
                    JSONObject row = new JSONObject(true);
                    row.put("regionId", store.getString("regionId"));
                    row.put("regionName", nameOf(backend, "regions", "regionId", store.get("regionId"), "regionName"));
                    row.put("subId", store.getString("subId"));
                    row.put("subName", store.getString("subName"));
                    if (Endpoints.isEmpty(keyword) || (row.getString("subName") + row.getString("regionName")).contains(keyword))
                        found.add(row);
                }
                return found;
            }
        };
    }

    /** GetUserListByButtonCode: the users who have the button's right and manage the store (when one is given) */
    static Endpoints.Operation usersByButton() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String right = call.body.getString("menuCode") + "_" + call.body.getString("buttonCode");
                String subId = call.body.getString("subId");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject user : backend.table("users")) {
                    String subs = "," + user.getString("userManageSubID") + ",";
                    if ((user.getIntValue("superManager") == 1 || user.getJSONArray("buttonList").contains(right))
                            && (Endpoints.isEmpty(subId) || subs.contains("," + subId + ",")
                            || user.getIntValue("userStoreManageType") == 1)) { // type 1 manages every store, as the app reads it
                        JSONObject row = new JSONObject(true);
                        row.put("userId", user.getString("userId"));
                        row.put("userName", user.getString("userName"));
                        found.add(row);
                    }
                }
                return found;
            }
        };
    }

    /** ApplicationMoveCar: a move to another store in "carMoves", the car waiting to be sent (等待移库) */
    static Endpoints.Operation applyMove() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, new JSONObject(Collections.<String, Object>singletonMap("id", call.body.get("cid"))));
                JSONObject store = backend.find("stores", "subId", call.body.getString("endFldSubID"));
                if (store == null || store.getString("subId").equals(car.getString("subID")))
                    throw new Backend.ApiError("请选择其他门店");
                JSONObject move = Endpoints.data(call.body);
                int id = 0;
                for (JSONObject other : backend.table("carMoves"))
                    id = Math.max(id, other.getIntValue("moveCarID"));
                move.put("moveCarID", id + 1);
                move.put("userID", move.getString("endSellManager"));
                move.put("plate", car.getString("plate"));
                move.put("carModel", car.getString("carName"));
                move.put("moveCarStatus", "等待移库");
                move.put("applyForTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                backend.table("carMoves").add(move);
                car.put("moveCarID", id + 1);
                car.put("moveCarStatus", "等待移库");
                car.put("startFldSubID", car.getString("subID"));
                car.put("startFldRegionID", car.getString("regionId"));
                car.put("endFldSubID", store.getString("subId"));
                car.put("endFldRegionID", store.getString("regionId"));
                return String.valueOf(id + 1);
            }
        };
    }

    /** GetMoveCarDetail: the move (body.id) with its stores' names */
    static Endpoints.Operation moveDetail() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject move = Endpoints.view(move(backend, call.body, null));
                move.put("id", move.get("moveCarID"));
                move.put("startSubName", nameOf(backend, "stores", "subId", move.get("startFldSubID"), "subName"));
                move.put("endSubName", nameOf(backend, "stores", "subId", move.get("endFldSubID"), "subName"));
                return move;
            }
        };
    }

    /**
     * OutMoveCar (out) / EnterMoveCar: the car leaves its store (已出库), then the receiving store
     * takes it in (isSuccess 1: 已入库, the car now belongs there) or refuses it (移库失败).
     */
    static Endpoints.Operation moveStep(final boolean out) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject move = move(backend, call.body, out ? "等待移库" : "已出库");
                JSONObject car = car(backend, new JSONObject(Collections.<String, Object>singletonMap("id", move.get("cid"))));
                String status = out ? "已出库" : call.body.getIntValue("isSuccess") == 1 ? "已入库" : "移库失败";
                move.putAll(Endpoints.data(call.body));
                move.put("moveCarStatus", status);
                car.put("moveCarStatus", status);
                if ("已入库".equals(status)) {
                    car.put("subID", move.getString("endFldSubID"));
                    car.put("regionId", car.getString("endFldRegionID"));
                }
                return 1;
            }
        };
    }

    /** GetWillHandleCarMoveList: the moves still to handle, neither taken in (已入库) nor refused (移库失败) */
    static Endpoints.Operation pendingMoves() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject move : backend.table("carMoves"))
                    if (pending(move) && Endpoints.matches(move, call.body))
                        found.add(Endpoints.view(move));
                return Endpoints.page(call, found);
            }
        };
    }

    static boolean pending(JSONObject move) {
        return !"已入库".equals(move.getString("moveCarStatus")) && !"移库失败".equals(move.getString("moveCarStatus"));
    }

    private static JSONObject move(Backend backend, JSONObject body, String status) throws Backend.ApiError {
        JSONObject move = backend.find("carMoves", "moveCarID", body.get("id"));
        if (move == null)
            throw new Backend.ApiError("移库记录不存在");
        if (status != null && !status.equals(move.getString("moveCarStatus")))
            throw new Backend.ApiError("移库状态已变更");
        return move;
    }

    /** CarCost/Create: a cost application for the car in "carCosts", waiting for review; answers its id */
    static Endpoints.Operation applyCosts() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (call.body.getJSONArray("carCostRecordList") == null || call.body.getJSONArray("carCostRecordList").isEmpty())
                    throw new Backend.ApiError("请添加费用明细");
                float total = 0;
                for (int i = 0; i < call.body.getJSONArray("carCostRecordList").size(); i++)
                    total += call.body.getJSONArray("carCostRecordList").getJSONObject(i).getFloatValue("amount");
                int id = 0;
                for (JSONObject other : backend.table("carCosts"))
                    id = Math.max(id, other.getIntValue("carCostID"));
                JSONObject cost = Endpoints.data(call.body);
                cost.put("carCostID", String.valueOf(id + 1));
                for (String[] name : new String[][]{{"carName", "carName"}, {"plate", "plate"}, {"vin", "vin"},
                        {"regionID", "regionId"}, {"subID", "subID"}})
                    cost.put(name[0], car.get(name[1]));
                cost.put("regionName", nameOf(backend, "regions", "regionId", car.get("regionId"), "regionName"));
                cost.put("subName", nameOf(backend, "stores", "subId", car.get("subID"), "subName"));
                cost.put("applyName", nameOf(backend, "users", "userId", call.session.userId, "userName"));
                cost.put("applyDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                cost.put("totalAmount", total);
                cost.put("auditingType", "1");
                cost.put("auditingTypeName", "待审核");
                backend.table("carCosts").add(cost);
                return id + 1;
            }
        };
    }

    /** ApplicationReorganizeNew: a reconditioning in "carReorganizes", the car's waiting for review (status 1) */
    static Endpoints.Operation applyReorganize() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (call.body.getJSONArray("carReorganizeItemList") == null || call.body.getJSONArray("carReorganizeItemList").isEmpty())
                    throw new Backend.ApiError("整备项目不能为空");
                int id = backend.table("carReorganizes").size() + 1;
                JSONObject reorganize = Endpoints.data(call.body);
                reorganize.put("id", id);
                reorganize.put("status", 1);
                backend.table("carReorganizes").add(reorganize);
                car.put("carReorganizeID", id);
                car.put("reorganizeStatus", 1);
                car.put("reorganizeStatusName", "待审核");
                return id;
            }
        };
    }

    /** GetCarReorganizeById: the reconditioning with its car's name and plate */
    static Endpoints.Operation reorganize() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject reorganize = backend.find("carReorganizes", "id", call.body.get("id"));
                if (reorganize == null)
                    throw new Backend.ApiError("整备记录不存在");
                JSONObject view = Endpoints.view(reorganize);
                JSONObject car = backend.find(CARS, "carId", reorganize.get("fldCarID"));
                view.put("fldCarName", car.getString("carName"));
                view.put("fldPlate", car.getString("plate"));
                return view;
            }
        };
    }

    /**
     * DealWithReorganize: the service review (REORGANIZE, status 1 or 5) passes to the sales
     * manager (2) or rejects (3); the sales manager's (DETECT, status 2) finishes (4) or sends it
     * back (5). The items come back as the reviewer edited them.
     */
    static Endpoints.Operation review() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject reorganize = backend.find("carReorganizes", "id", call.body.get("id"));
                boolean detect = "DETECT".equals(call.body.getString("checkType"));
                int status = reorganize == null ? -1 : reorganize.getIntValue("status");
                if (detect ? status != 2 : status != 1 && status != 5)
                    throw new Backend.ApiError("整备状态已变更");
                boolean pass = "1".equals(call.body.getString("auditStatus"));
                status = detect ? (pass ? 4 : 5) : (pass ? 2 : 3);
                reorganize.put("status", status);
                reorganize.put("carReorganizeItemList", call.body.get("carReorganizeItemList"));
                reorganize.put(detect ? "salesAuditLog" : "auditLog", call.body.getString("auditLog"));
                JSONObject car = backend.find(CARS, "carId", reorganize.get("fldCarID"));
                car.put("reorganizeStatus", status);
                car.put("reorganizeStatusName", new String[]{"", "待审核", "待销售经理审核", "已驳回", "整备完成", "待审核"}[status]);
                return 1;
            }
        };
    }

    /** APPGetSalePriceDate: the car's sale pricing (prices in 元) */
    static Endpoints.Operation salePriceOf() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                JSONObject price = new JSONObject(true);
                for (String[] name : new String[][]{{"carId", "carId"}, {"salesPrice", "salesPrice"}, {"minPrice", "fldMinPrice"},
                        {"reservedPrice", "fldReservedPrice"}, {"remark", "priceRemark"}, {"contactTel", "fldContactTel"},
                        {"saleTypeId", "salesType"}, {"carAddress", "fldCarAddress"}, {"brandID", "brandID"},
                        {"seriesID", "seriesID"}, {"modelID", "modelID"}, {"fldPublish2WEB", "fldPublish2WEB"}})
                    price.put(name[0], car.get(name[1]));
                return price;
            }
        };
    }

    /** GetCarSameInfo: cars of the same brand and series, on sale and sold, and their purchase price range (万) */
    static Endpoints.Operation sameCars() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject same = new JSONObject(true);
                float min = 0, max = 0;
                for (JSONObject car : backend.table(CARS)) {
                    if (!String.valueOf(car.get("brandName")).equals(call.body.getString("brandName"))
                            || !String.valueOf(car.get("seriesName")).equals(call.body.getString("seriesName")))
                        continue;
                    String status = car.getIntValue("commonStatus") == 3 ? "selled" : "selling";
                    same.put(status, same.getIntValue(status) + 1);
                    // the purchase price is kept on the car's purchase order
                    JSONObject order = backend.find("purchaseOrders", "fldCarID", car.get("carId"));
                    if (order == null)
                        continue;
                    float price = order.getFloatValue("fldBuyPrice");
                    min = min == 0 || price < min ? price : min;
                    max = Math.max(max, price);
                }
                same.put("minfldBuyPrice", min);
                same.put("maxfldBuyPrice", max);
                return same;
            }
        };
    }

    /** SalePriceUpdateV1: prices the car (元; the list's fldSalesPrice in 万), so it may go online */
    static Endpoints.Operation setSalePrice() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, new JSONObject(Collections.<String, Object>singletonMap("id", call.body.get("fldCarId"))));
                if (call.body.getIntValue("fldSalesPrice") <= 0)
                    throw new Backend.ApiError("请输入定价");
                car.put("salesType", call.body.getString("fldSaleTypeId"));
                car.put("salesPrice", call.body.getIntValue("fldSalesPrice"));
                car.put("fldSalesPrice", call.body.getIntValue("fldSalesPrice") / 10000f);
                car.put("fldMinPrice", call.body.get("fldMinPrice"));
                car.put("fldReservedPrice", call.body.get("fldReservedPrice"));
                car.put("fldContactTel", call.body.getString("fldContactTel"));
                car.put("fldCarAddress", call.body.getString("fldCarAddress"));
                car.put("priceRemark", call.body.getString("remark"));
                car.put("fldAddSellPriceStatus", "1");
                return 1;
            }
        };
    }

    /** GetPricingReportByID: the pricing report kept for the business (businessType 1 a stock car); none: IsSuccess 0 */
    static Endpoints.Operation pricingReport() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject report = new JSONObject(true);
                report.put("isSuccess", 0);
                report.put("returnMessage", "暂无该车的定价报告");
                for (JSONObject row : backend.table("pricingReports")) {
                    if (Endpoints.matches(row, call.body)) {
                        report.put("isSuccess", 1);
                        report.put("reportUrl", row.getString("reportUrl"));
                    }
                }
                return report;
            }
        };
    }

    /** CreateOrder: a purchase order (in "purchaseOrders", by fldCarID) for a car that has none; answers 1 */
    static Endpoints.Operation createOrder() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (backend.find("purchaseOrders", "fldCarID", car.get("carId")) != null)
                    throw new Backend.ApiError("该车辆已有采购订单");
                JSONObject order = order(backend, car);
                order.put("fldBuyPrice", PurchaseOrderOps.shift(call.body.get("buyPrice"), -4)); // typed in 元, kept in 万
                order.put("fldBuyMan", SaleOps.userName(backend, call.session.userId));
                order.put("assessmentId", call.session.userId); // the user who makes the order appraised it, as the edit form keeps
                for (String name : new String[]{"receiver", "receAccounts", "receBank"})
                    order.put(name, call.body.get(name));
                return 1;
            }
        };
    }

    /** A new unpaid purchase order for the car, bought today, under the names the order screens read */
    private static JSONObject order(Backend backend, JSONObject stored) {
        JSONObject car = detail(backend, stored);
        JSONObject order = PurchaseOrderOps.newOrder(backend);
        for (String name : new String[]{"fldCarID", "fldCarName", "fldPlate", "fldPlateFirstDate", "brandName",
                "fldRegionId", "fldRegionName", "fldSubID", "fldSubName"})
            order.put(name, car.get(name));
        order.put("fldVin", car.get("vin"));
        for (String[] ids : new String[][]{{"brandId", "brandID"}, {"seriesId", "seriesID"}, {"modelId", "modelID"},
                {"catalogId", "catalogID"}, {"year", "fld_ND"}})
            order.put(ids[0], car.get(ids[1]));
        order.put("fldBuyDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return order;
    }

    /** SaveCarParameter: the technical parameters the body carries go onto the car; answers 1 */
    static Endpoints.Operation saveParameters() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                List<String> names = java.util.Arrays.asList("CARTYPEID", "BSX", "PL", "ZBZL", "CSXS", "CMS", "FDJXH",
                        "FDJGL", "QGXS", "FDJGS", "FDJPSLX", "GLZS", "RYLX", "BSQLX", "DWS", "QDXS", "AQQN", "ZZC");
                for (String key : call.body.keySet()) { // the app's bean may send these as fDJXH etc.
                    String name = key.toUpperCase();
                    if (names.contains(name) && call.body.get(key) != null)
                        car.put("CARTYPEID".equals(name) ? "carTypeId" : name, call.body.get(key));
                }
                return 1;
            }
        };
    }

    /** GetAssessDetectionStatus of a stock car: its inspection sections as the work order's */
    static Endpoints.Operation detectionStatus() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                JSONObject status = new JSONObject(true);
                status.put("businessID", car.get("carId"));
                for (String f : ClueAssessOps.DETECTION)
                    status.put(f, car.getIntValue(f));
                return status;
            }
        };
    }

    /** The older edit's tab names -> the stored car's (form) names */
    private static final String[][] TAB_NAMES = {{"subId", "subID"}, {"subRegionId", "regionId"}, {"brandId", "brandID"},
            {"seriesId", "seriesID"}, {"modelId", "modelID"}, {"catalogId", "catalogID"}, {"year", "fld_ND"}};

    /**
     * GetOnlyCarInfoStatus: the older edit's pages 1 basic, 2 info, 3 configuration (done when their
     * tab was saved, in fldCarInfoStatus; with the model's config type) and 4 photos (done when the
     * three required ones are stored)
     */
    static Endpoints.Operation editStatus() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                List<String> done = java.util.Arrays.asList(String.valueOf(car.get("fldCarInfoStatus")).split(","));
                List<JSONObject> pages = new ArrayList<JSONObject>();
                for (int page = 1; page <= 4; page++) {
                    JSONObject status = new JSONObject(true);
                    status.put("pageNo", String.valueOf(page));
                    boolean complete = page < 4 ? done.contains(String.valueOf(page)) : !Endpoints.isEmpty(car.getString("pic1"))
                            && !Endpoints.isEmpty(car.getString("pic2")) && !Endpoints.isEmpty(car.getString("pic3"));
                    status.put("statusID", complete ? "1" : "0");
                    if (page == 3) {
                        status.put("modelID", car.getString("modelID"));
                        status.put("configType", nameOf(backend, "carModels", "modelId", car.get("modelID"), "configType"));
                    }
                    pages.add(status);
                }
                return pages;
            }
        };
    }

    /** GetPCCarBasic / GetPCCarInfo / GetPCCarConfig: the car under the tabs' names, with its store's and region's names */
    static Endpoints.Operation getTab() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = (JSONObject) getForm().run(backend, call);
                for (String[] name : TAB_NAMES)
                    car.put(name[0], car.get(name[1]));
                car.put("subRegionName", car.get("regionName"));
                for (JSONObject color : backend.table("dictionaries")) { // the colours by their stored ids
                    for (String[] name : new String[][]{{"colorId", "colorName"}, {"chairColorId", "chairColorIdName"}})
                        if ("carColor".equals(color.getString("type")) && color.getString("code").equals(car.getString(name[0])))
                            car.put(name[1], color.get("name"));
                }
                JSONObject warehouse = backend.find("warehouses", "warehouseID", car.get("wareHouseId"));
                if (warehouse != null) { // the warehouse picker's names for the stored id
                    car.put("warehouseName", warehouse.get("warehouseName"));
                    car.put("wareRegionId", warehouse.get("regionId"));
                    car.put("wareRegionName", nameOf(backend, "regions", "regionId", warehouse.get("regionId"), "regionName"));
                }
                return car;
            }
        };
    }

    /**
     * UpdateMaCarInfoFirstTab / SecondTab / ThridTab: the tab's fields onto the car (its region
     * follows the store), the page marked done; answers the car's id
     */
    static Endpoints.Operation saveTab(final String page) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                JSONObject form = Endpoints.data(call.body);
                form.remove("carId");
                for (String[] name : TAB_NAMES) {
                    if (form.containsKey(name[0]))
                        form.put(name[1], form.remove(name[0]));
                }
                if (form.containsKey("subID"))
                    form.put("regionId", nameOf(backend, "stores", "subId", form.get("subID"), "regionId"));
                for (String key : form.keySet()) { // names bind case-blind (the app's bean sends SYSMS as sYSMS): one value each
                    for (String held : new ArrayList<String>(car.keySet()))
                        if (held.equalsIgnoreCase(key) && !held.equals(key))
                            car.remove(held);
                }
                car.putAll(form);
                String done = String.valueOf(car.get("fldCarInfoStatus"));
                if (!java.util.Arrays.asList(done.split(",")).contains(page))
                    car.put("fldCarInfoStatus", car.get("fldCarInfoStatus") == null ? page : done + "," + page);
                return car.getIntValue("carId");
            }
        };
    }

    /** CarQuickOut / CarQuickEnter / UpdateCarEntryStock: moves the car from one stock state to another; answers 1 */
    static Endpoints.Operation move(final String field, final int from, final int to, final String refused) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = car(backend, call.body);
                if (car.getIntValue(field) != from)
                    throw new Backend.ApiError(refused);
                car.put(field, to);
                if ("waitEntryStock".equals(field))
                    car.put("commonStatus", 1);
                return 1;
            }
        };
    }

    static String nameOf(Backend backend, String table, String key, Object value, String field) {
        JSONObject row = backend.find(table, key, value);
        return row == null ? null : row.getString(field);
    }

}

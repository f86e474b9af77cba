/*
 * Serves sales-lead, older-lead and sales-order requests by reading and changing lists of JSON
 * records that backend.table returns under the names declared at the top; each request is an
 * Endpoints.Operation whose run gets the Backend and the Call and either answers a value or throws
 * Backend.ApiError with a message. Leads and older leads draw pids from one counter in nextPid, so
 * a pid sent to getLead or deleteLead is looked up among the leads first and then among the older
 * leads. A lead moved to status 15, or saveOrder with opt Add, creates the car's order through
 * newOrder, which keeps the car's previous commonStatus and sets it to 3; cancelOrder removes the
 * order and puts that status back. Later steps on an order (collection, approval, return, closing)
 * each check the order's status fields before changing them, and orderView joins an order with its
 * car's detail and dictionary names for the order list and detail.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The server stand-in's sales leads (api/SalesOrderManager/*, keyed by pid) and sales orders
 * (keyed by the car's id): operations on the stored records.
 */
class SaleOps {
    static final String LEADS = "saleLeads";
    static final String LEAD_LOGS = "saleLeadLogs";
    static final String ORDERS = "saleOrders";
    static final String CAR_FORMS = "saleCarForms";
    static final String CLUES = "saleClues";
    static final String CLUE_LOGS = "saleClueLogs";

    /**
     * MarketSellerAdd (update false) / PotentialBuyUpdateCarID (update true): stores the lead
     * under the names that the list and GetModelByPid read; answers the pid.
     */
    static Endpoints.Operation saveLead(final boolean update) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject body = Endpoints.data(call.body);
                if (Endpoints.isEmpty(body.getString("userName")) || Endpoints.isEmpty(body.getString("fldSubId")))
                    throw new Backend.ApiError("客户姓名和门店不能为空");
                JSONObject lead;
                if (update) {
                    lead = backend.find(LEADS, "pid", body.get("pid"));
                    if (lead == null)
                        throw new Backend.ApiError("记录不存在");
                } else {
                    lead = new JSONObject(true);
                    lead.put("pid", nextPid(backend));
                    lead.put("enterDateTime", now());
                    lead.put("createUserName", userName(backend, call.session.userId));
                    backend.table(LEADS).add(lead);
                }
                body.remove("pid");
                lead.putAll(body);
                lead.put("fldReionId", lead.get("fldRegionId"));
                lead.put("fldBrandID", lead.get("brandID"));
                lead.put("fldSeriesID", lead.get("seriesID"));
                lead.put("fldModelID", lead.get("modelID"));
                lead.put("fldCatalogID", lead.get("catalogID"));
                lead.put("fld_ND", lead.get("year"));
                lead.put("fldReionName", StockOps.nameOf(backend, "regions", "regionId", lead.get("fldRegionId"), "regionName"));
                lead.put("fldSubName", StockOps.nameOf(backend, "stores", "subId", lead.get("fldSubId"), "subName"));
                lead.put("incomingTName", dictionary(backend, "XSLY", lead.get("incomingT")));
                String follower = lead.getString("accessFollowUpPeopleID");
                lead.put("accessFollowUpPeopleName", userName(backend, follower));
                if (!update)
                    lead.put("accessNewStatus", Endpoints.isEmpty(follower) ? "7" : "8");
                return lead.getIntValue("pid");
            }
        };
    }

    /** GetMobilePotentialMarketList: the query's filters on the stored leads, sorted and paged */
    static Endpoints.Operation listLeads() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject q = call.body.getJSONObject("query");
                if (q == null)
                    q = new JSONObject();
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject lead : backend.table(LEADS)) {
                    if (same(q, "followStatus", lead, "accessNewStatus") && same(q, "followUserID", lead, "accessFollowUpPeopleID")
                            && same(q, "regionID", lead, "fldRegionId") && same(q, "subID", lead, "fldSubId")
                            && !ClueAssessOps.levelDiffers(backend, q.getString("pClass"), lead.getString("pClassType"), null)
                            && textMatches(lead, q.getString("keyWord"))
                            && Endpoints.between(lead.getString("accessfldNextCallDate"), q.getString("nextCallDateS"), q.getString("nextCallDateE"))) {
                        // the row shows this field as the follower: his name
                        JSONObject row = Endpoints.view(lead);
                        row.put("accessFollowUpPeopleID", userName(backend, lead.getString("accessFollowUpPeopleID")));
                        found.add(row);
                    }
                }
                final String field = q.getIntValue("orderName") == 2 ? "accessfldNextCallDate" : "pid";
                Endpoints.sort(found, field, !"asc".equalsIgnoreCase(q.getString("orderStyle")));
                return Endpoints.page(call, found);
            }
        };
    }

    /**
     * GetModelByPid: the lead, or the older lead of that pid (the older-lead row opens the lead's
     * detail with it) under the lead's names
     */
    static Endpoints.Operation getLead() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject lead = backend.find(LEADS, "pid", call.body.get("pid"));
                if (lead != null)
                    return Endpoints.view(lead);
                JSONObject clue = PurchaseOrderOps.find(backend, CLUES, "pid", call.body.get("pid"));
                JSONObject view = Endpoints.view(clue);
                view.put("fldRegionId", clue.get("fldReionId"));
                view.put("fldReionName", clue.get("fldRegionName"));
                view.put("accessFollowUpPeopleID", clue.get("followUpPeopleID"));
                view.put("accessFollowUpPeopleName", userName(backend, clue.getString("followUpPeopleID")));
                return view;
            }
        };
    }

    /** DeleteMessage: removes the lead with the body's pId */
    static Endpoints.Operation deleteLead() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                // the older lead's detail deletes it here too, under its pid
                String table = backend.find(LEADS, "pid", pid(call.body)) != null ? LEADS : CLUES;
                JSONObject lead = backend.find(table, "pid", pid(call.body));
                if (lead == null)
                    throw new Backend.ApiError("记录不存在");
                backend.table(table).remove(lead);
                return "1";
            }
        };
    }

    /**
     * MarketUpdateValueTran: logs the follow-up and moves the lead on (8 follows, 9 waits for the
     * defeat's audit, 15 is a deal on carID, which makes the car's sales order); answers the pid.
     */
    static Endpoints.Operation followUpLead() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject b = call.body;
                JSONObject lead = backend.find(LEADS, "pid", b.get("pid"));
                if (lead == null)
                    throw new Backend.ApiError("记录不存在");
                String status = b.getString("followStatus");
                if (!"8".equals(status) && !"9".equals(status) && !"15".equals(status))
                    throw new Backend.ApiError("跟进状态不正确");
                if ("15".equals(status) && Endpoints.isEmpty(b.getString("carID")))
                    throw new Backend.ApiError("请选择成交车辆");
                JSONObject car = "15".equals(status) ? StockOps.car(backend, b) : null;
                if (car != null && backend.find(ORDERS, "carId", car.get("carId")) != null)
                    throw new Backend.ApiError("该车辆已有销售订单");
                lead.put("accessNewStatus", status);
                lead.put("pClassType", b.getString("pClassType"));
                lead.put("accessfldNextCallDate", b.getString("nextCallDate"));
                lead.put("fldRegionId", b.getString("regionId"));
                lead.put("fldReionId", b.getString("regionId"));
                lead.put("fldSubId", b.getString("subId"));
                lead.put("fldSubName", StockOps.nameOf(backend, "stores", "subId", b.get("subId"), "subName"));
                if (!Endpoints.isEmpty(b.getString("carIdList")) && !"null".equals(b.getString("carIdList")))
                    lead.put("carIdList", b.getString("carIdList"));
                if ("15".equals(status)) {
                    lead.put("carID", b.getString("carID"));
                    lead.put("salePrice", b.getString("salePrice"));
                    lead.put("saleDate", b.getString("saleDate"));
                    // the deal's order, which the app opens in the order editor next; its price is in 元
                    JSONObject order = newOrder(backend, car);
                    order.put("saleDate", Endpoints.isEmpty(b.getString("saleDate")) ? null : b.getString("saleDate").replace('/', '-'));
                    order.put("saleMoney", Math.round(b.getDoubleValue("salePrice") * 10000));
                    order.put("saleRegionId", b.getString("regionId"));
                    order.put("saleSubId", b.getString("subId"));
                    order.put("dealerID", lead.getString("userName"));
                    order.put("dealerTel", lead.getString("phone"));
                    order.put("creater", b.getString("userId"));
                }
                JSONObject log = Endpoints.data(b);
                log.put("id", Endpoints.nextId(backend.table(LEAD_LOGS), "id"));
                log.put("pId", lead.getString("pid"));
                log.put("accessfldNextCallDate", b.getString("nextCallDate"));
                log.put("createTime", now());
                backend.table(LEAD_LOGS).add(log);
                return lead.getIntValue("pid");
            }
        };
    }

    /** MarketUpdatePayout: hands a lead waiting or being followed to another follower */
    static Endpoints.Operation payoutLead() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject lead = backend.find(LEADS, "pid", pid(call.body));
                if (lead == null)
                    throw new Backend.ApiError("记录不存在");
                String follower = call.body.getString("accessFollowUpPeopleID");
                if (backend.find("users", "userId", follower) == null)
                    throw new Backend.ApiError("跟进人不存在");
                if (!"7".equals(lead.getString("accessNewStatus")) && !"8".equals(lead.getString("accessNewStatus")))
                    throw new Backend.ApiError("该线索不能派发");
                lead.put("accessFollowUpPeopleID", follower);
                lead.put("accessFollowUpPeopleName", userName(backend, follower));
                lead.put("accessNewStatus", "8");
                return "1";
            }
        };
    }

    /**
     * AuditMarketValueTran: approving (1) a defeat (9) or a lost lead (10) closes it as 11 or 12,
     * rejecting (2) sends it back to be followed (8); the audit is kept on the log.
     */
    static Endpoints.Operation auditLead() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject lead = backend.find(LEADS, "pid", pid(call.body));
                if (lead == null)
                    throw new Backend.ApiError("记录不存在");
                String status = lead.getString("accessNewStatus");
                if (!"9".equals(status) && !"10".equals(status))
                    throw new Backend.ApiError("该信息不能审核！");
                boolean pass = "1".equals(call.body.getString("auditStatus"));
                lead.put("accessNewStatus", pass ? ("9".equals(status) ? "11" : "12") : "8");
                JSONObject log = backend.find(LEAD_LOGS, "id", call.body.get("logId"));
                if (log != null) {
                    log.put("auditStatus", call.body.getString("auditStatus"));
                    log.put("auditLog", call.body.getString("auditLog"));
                }
                return lead.getIntValue("pid");
            }
        };
    }

    /**
     * The older leads (api/PotentialGuestBuy): Create (update false) / Update (true) store the
     * lead under the names GetByID and the list read (newStatus 1 to hand out, 2 followed); answer the pid.
     */
    static Endpoints.Operation saveClue(final boolean update) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject body = Endpoints.data(call.body);
                if (Endpoints.isEmpty(body.getString("userName")) || Endpoints.isEmpty(body.getString("fldSubId")))
                    throw new Backend.ApiError("客户姓名和门店不能为空");
                JSONObject clue;
                if (update) {
                    clue = PurchaseOrderOps.find(backend, CLUES, "pid", body.get("pid"));
                } else {
                    clue = new JSONObject(true);
                    clue.put("pid", nextPid(backend));
                    clue.put("newStatus", "1");
                    clue.put("createUserID", call.session.userId);
                    clue.put("createUserName", userName(backend, call.session.userId));
                    clue.put("enterDateTime", now());
                    backend.table(CLUES).add(clue);
                }
                body.remove("pid");
                clue.putAll(body);
                clue.put("incomingTName", dictionary(backend, "XSLY", clue.get("incomingT")));
                clue.put("fldRegionName", StockOps.nameOf(backend, "regions", "regionId", clue.get("fldReionId"), "regionName"));
                clue.put("fldSubName", StockOps.nameOf(backend, "stores", "subId", clue.get("fldSubId"), "subName"));
                return clue.getIntValue("pid");
            }
        };
    }

    /** GetMobileClueList: the older leads, filtered by queryModel (next-visit range included), sorted (orderName 2 the next visit, else newest) and paged */
    static Endpoints.Operation listClues() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                JSONObject q = call.body.getJSONObject("queryModel");
                if (q == null)
                    q = new JSONObject();
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject clue : backend.table(CLUES)) {
                    if (same(q, "followStatus", clue, "newStatus") && same(q, "followUserID", clue, "followUpPeopleID")
                            && same(q, "regionID", clue, "fldReionId") && same(q, "subID", clue, "fldSubId")
                            && same(q, "pClass", clue, "pClass") && textMatches(clue, q.getString("keyWord"))
                            && Endpoints.between(clue.getString("fldNextCallDate"), q.getString("nextCallDateS"), q.getString("nextCallDateE"))) {
                        // the row shows followUpPeopleID as the follower: his name; the id goes on as followUpPeopleUserID
                        JSONObject row = Endpoints.view(clue);
                        row.put("followUpPeopleUserID", clue.get("followUpPeopleID"));
                        row.put("followUpPeopleID", userName(backend, clue.getString("followUpPeopleID")));
                        found.add(row);
                    }
                }
                Endpoints.sort(found, q.getIntValue("orderName") == 2 ? "fldNextCallDate" : "pid", !"asc".equalsIgnoreCase(q.getString("orderStyle")));
                return Endpoints.page(call, found);
            }
        };
    }

    /** Delete: removes the older lead; Payout: hands it to a follower (newStatus 2) */
    static Endpoints.Operation deleteOrPayoutClue(final boolean delete) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = PurchaseOrderOps.find(backend, CLUES, "pid", call.body.get("pid"));
                if (delete) {
                    backend.table(CLUES).remove(clue);
                    return "1";
                }
                String follower = call.body.getString("followUpPeopleID");
                if (backend.find("users", "userId", follower) == null)
                    throw new Backend.ApiError("跟进人不存在");
                clue.put("followUpPeopleID", follower);
                clue.put("followUpPeopleUserID", follower);
                clue.put("newStatus", "2");
                return "1";
            }
        };
    }

    /**
     * EditLog: an older lead's follow-up (guestEditLog: statusValue 2 跟进, 3 战败, 4 失控, 7 预约成功
     * becomes its newStatus; isPayXS 1 hands it to xss); answers the pid, for 7 the pid of its new work order.
     */
    static Endpoints.Operation followUpClue() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject log = call.body.getJSONObject("guestEditLog");
                if (log == null || Endpoints.isEmpty(log.getString("statusValue")))
                    throw new Backend.ApiError("请选择跟进状态");
                JSONObject clue = PurchaseOrderOps.find(backend, CLUES, "pid", log.get("pid"));
                clue.put("newStatus", log.getString("statusValue"));
                clue.put("pClass", log.getString("pClassType"));
                clue.put("fldNextCallDate", log.getString("hidNextCallDate"));
                if (!Endpoints.isEmpty(log.getString("subId"))) {
                    clue.put("fldReionId", log.getString("regionId"));
                    clue.put("fldSubId", log.getString("subId"));
                    clue.put("fldSubName", StockOps.nameOf(backend, "stores", "subId", log.get("subId"), "subName"));
                }
                if (log.getIntValue("isPayXS") == 1 && backend.find("users", "userId", log.get("xss")) != null) {
                    clue.put("followUpPeopleID", log.getString("xss"));
                    clue.put("followUpPeopleUserID", log.getString("xss"));
                }
                JSONObject row = new JSONObject(log);
                row.put("id", String.valueOf(Endpoints.nextId(backend.table(CLUE_LOGS), "id")));
                row.put("createTime", now());
                backend.table(CLUE_LOGS).add(row);
                return "7".equals(clue.getString("newStatus")) ? workOrderOf(backend, clue) : clue.getIntValue("pid");
            }
        };
    }

    /** 预约成功: the older lead becomes a work order (a lead of api/SalesOrderManager) of its follower; answers its pid */
    static int workOrderOf(Backend backend, JSONObject clue) {
        JSONObject lead = new JSONObject(true);
        lead.put("pid", nextPid(backend));
        for (String field : new String[]{"userName", "phone", "carModel", "incomingT", "incomingTName", "networkSources", "webFrom",
                "contentType", "fldReionId", "fldSubId", "fldSubName", "createUserName"})
            lead.put(field, clue.get(field));
        lead.put("fldRegionId", clue.get("fldReionId"));
        lead.put("fldReionName", clue.get("fldRegionName"));
        // no model was asked for: catalog 0, as the lead form sends it (its edit form reads it as a number)
        lead.put("fldCatalogID", 0);
        lead.put("enterDateTime", now());
        String follower = clue.getString("followUpPeopleID");
        lead.put("accessFollowUpPeopleID", follower);
        lead.put("accessFollowUpPeopleName", userName(backend, follower));
        lead.put("accessNewStatus", Endpoints.isEmpty(follower) ? "7" : "8");
        backend.table(LEADS).add(lead);
        return lead.getIntValue("pid");
    }

    /** GetLastLog: the older lead's latest follow-up */
    static Endpoints.Operation lastClueLog() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject last = null;
                for (JSONObject log : backend.table(CLUE_LOGS)) {
                    if (String.valueOf(call.body.get("pid")).equals(log.getString("pid")))
                        last = log;
                }
                if (last == null)
                    throw new Backend.ApiError("没有跟进记录");
                return Endpoints.view(last);
            }
        };
    }

    /** AuditLog: the audit of a defeat (3) or a lost lead (4): auditStatus becomes the newStatus (5, 6 approved; 2 rejected) */
    static Endpoints.Operation auditClue() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject clue = PurchaseOrderOps.find(backend, CLUES, "pid", call.body.get("pid"));
                if (!"3".equals(clue.getString("newStatus")) && !"4".equals(clue.getString("newStatus")))
                    throw new Backend.ApiError("该信息不能审核！");
                clue.put("newStatus", call.body.getString("auditStatus"));
                JSONObject log = backend.find(CLUE_LOGS, "id", call.body.get("logId"));
                if (log != null)
                    log.put("auditLog", call.body.getString("auditLog"));
                return clue.getIntValue("pid");
            }
        };
    }

    /** GetPSMarketLogList: the lead's follow-up logs, newest first */
    static Endpoints.Operation leadLogs() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject log : backend.table(LEAD_LOGS)) {
                    if (String.valueOf(pid(call.body)).equals(log.getString("pId")))
                        found.add(0, Endpoints.view(log));
                }
                if ("asc".equalsIgnoreCase(call.body.getString("orderBy")))
                    Collections.reverse(found);
                call.totalCount = found.size();
                return found;
            }
        };
    }

    /**
     * MarketAddUpdateAppV1: opt Add stores the sale of a car in stock (the car is sold from then
     * on), opt update changes it; answers the car's id.
     */
    static Endpoints.Operation saveOrder() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject body = Endpoints.data(call.body);
                JSONObject car = StockOps.car(backend, body);
                JSONObject order = backend.find(ORDERS, "carId", car.get("carId"));
                boolean add = "Add".equalsIgnoreCase(body.getString("opt"));
                if (add && order != null)
                    throw new Backend.ApiError("该车辆已有销售订单");
                if (!add && order == null)
                    throw new Backend.ApiError("销售订单不存在");
                for (String field : new String[]{"transferType", "salesType", "saleDate", "saleMoney"}) {
                    if (Endpoints.isEmpty(body.getString(field)))
                        throw new Backend.ApiError("销售订单信息不完整");
                }
                if (add)
                    order = newOrder(backend, car);
                body.remove("opt");
                body.remove("carID");
                order.putAll(body);
                order.put("updateLoadImgStatus", Endpoints.isEmpty(order.getString("pic_CarOwnerCertificate1"))
                        || Endpoints.isEmpty(order.getString("pic_SellAgreement")) ? 0 : 1);
                return car.getIntValue("carId");
            }
        };
    }

    /** A new sales order of the car, unpaid and open: the car is sold from then on */
    static JSONObject newOrder(Backend backend, JSONObject car) {
        JSONObject order = new JSONObject(true);
        order.put("carId", car.getIntValue("carId"));
        order.put("createTime", now());
        order.put("applicationSellStatus", "0");
        order.put("stockStatus", "0");
        order.put("payStatus", "0");
        order.put("carStatusBefore", car.getIntValue("commonStatus"));
        backend.table(ORDERS).add(order);
        car.put("commonStatus", 3);
        return order;
    }

    /** GetMobileSettleMarketLists: the orders with their cars, filtered by settleQuery, paged */
    static Endpoints.Operation listOrders() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject q = call.body.getJSONObject("settleQuery");
                if (q == null)
                    q = new JSONObject();
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject order : backend.table(ORDERS)) {
                    JSONObject row = orderView(backend, order);
                    if (same(q, "payStatus", row, "payStatus") && same(q, "regionID", row, "saleRegionId")
                            && same(q, "subID", row, "saleSubId") && textMatches(row, q.getString("keyWord"))
                            && (Endpoints.isEmpty(q.getString("brandName")) || row.getString("fldCarName").contains(q.getString("brandName"))))
                        found.add(row);
                }
                // orderName 1 (or none, the default) is 创建时间: when the order was made
                final String field = q.getIntValue("orderName") == 2 ? "fldCarSaleAmount" : "createTime";
                Endpoints.sort(found, field, !"asc".equalsIgnoreCase(q.getString("orderStyle")));
                return Endpoints.page(call, found);
            }
        };
    }

    /** GetTurnoverModelByCarID and GetSalesOrderDetailByID: the order with its car's names */
    static Endpoints.Operation getOrder() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject car = StockOps.car(backend, call.body);
                JSONObject order = backend.find(ORDERS, "carId", car.get("carId"));
                if (order == null)
                    throw new Backend.ApiError("销售订单不存在");
                return orderView(backend, order);
            }
        };
    }

    /**
     * ApplicationReceivableForMobile: the collection lines go to the car's finance record (opt
     * Sale) and the order waits for the review (applicationSellStatus 6); refused when the case is
     * closed, the money collected, an application made or the car being returned.
     */
    static Endpoints.Operation applyForCollection() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("carId"));
                if ("1".equals(order.getString("stockStatus")) || !"0".equals(order.getString("payStatus"))
                        || "1,6".contains(String.valueOf(order.get("applicationSellStatus"))) || "2".equals(order.getString("applicationReturnStatus")))
                    throw new Backend.ApiError("该订单不能申请收款");
                JSONObject finance = FinanceOps.financeOf(backend, orderView(backend, order), "Sale");
                finance.put("applyLines", call.body.getJSONArray("paySalePirceLogList"));
                finance.put("applySalePrice", call.body.getDoubleValue("price1"));
                finance.put("creator", call.body.getString("creator"));
                finance.put("isReturn", "1");
                order.put("applicationSellStatus", "6");
                return order.getIntValue("carId");
            }
        };
    }

    /** SaleApproval: isPass 1 核准 (the finance collects, 1), 0 驳回 (7: may apply again) */
    static Endpoints.Operation approveCollection() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("fldCarID"));
                if (!"6".equals(order.getString("applicationSellStatus")))
                    throw new Backend.ApiError("没有待审核的收款申请");
                order.put("applicationSellStatus", call.body.getIntValue("isPass") == 1 ? "1" : "7");
                order.put("reviewRemark", call.body.getString("remark"));
                return 1;
            }
        };
    }

    /** ReturnCarApply (applyType Sale): a return application for the finance's audit; answers its id */
    static Endpoints.Operation applyForReturn() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("fldCarID"));
                if (Endpoints.isEmpty(call.body.getString("retReason")))
                    throw new Backend.ApiError("退车原因不能为空");
                JSONObject view = orderView(backend, order);
                JSONObject row = Endpoints.data(call.body);
                List<JSONObject> returns = backend.table("carReturns");
                row.put("finaceId", String.valueOf(returns.size() + 1));
                for (String field : new String[]{"fldCarID", "fldCarName", "fldVin", "fldPlate", "fldSubName"})
                    row.put(field, view.getString(field));
                row.put("regionID", order.get("saleRegionId"));
                row.put("subID", order.get("saleSubId"));
                row.put("applyType", "销售退车");
                row.put("returnType", "1");
                row.put("dataStatus", "未处理");
                row.put("auditStatus", "0");
                row.put("createTime", now());
                returns.add(row);
                order.put("applicationReturnStatus", "2");
                return returns.size();
            }
        };
    }

    /**
     * DeleteSalesInfo: 3 cancels the order (the car goes back to its former status); 1 collected,
     * 2 collection applied for, 4 being returned, 5 the return was rejected.
     */
    static Endpoints.Operation cancelOrder() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("carId"));
                String returning = String.valueOf(order.get("applicationReturnStatus"));
                if (!"0".equals(order.getString("payStatus")))
                    return 1;
                if ("1".equals(order.getString("applicationSellStatus")) || "6".equals(order.getString("applicationSellStatus")))
                    return 2;
                if ("1".equals(returning) || "2".equals(returning))
                    return 4;
                if ("3".equals(returning))
                    return 5;
                backend.table(ORDERS).remove(order);
                StockOps.car(backend, order).put("commonStatus", order.getIntValue("carStatusBefore"));
                return 3;
            }
        };
    }

    /** HandSelleCase: closes the sale's case (stockStatus 1, the car's fldStockStatus 1) with its dates, remark and files */
    static Endpoints.Operation closeCase() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("fldCarID"));
                if (Endpoints.isEmpty(call.body.getString("closingDate")))
                    throw new Backend.ApiError("结案日期不能为空");
                if ("1".equals(order.getString("stockStatus")))
                    throw new Backend.ApiError("已经结案");
                JSONObject data = Endpoints.data(call.body);
                data.remove("fldCarID");
                order.putAll(data);
                order.put("stockStatus", "1");
                StockOps.car(backend, order).put("fldStockStatus", 1); // the car's case is closed too: its detail offers no more sale steps
                return 1;
            }
        };
    }

    /**
     * GetCarInstallmentPaymentByCarId: the car's installment with its insurance's filled fields
     * over it (each form is stored apart, under its flag); null while neither was saved.
     */
    static Endpoints.Operation installmentAndInsurance() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject body = new JSONObject(call.body);
                body.put("carId", call.body.containsKey("carid") ? call.body.get("carid") : call.body.get("carID"));
                Object carId = StockOps.car(backend, body).get("carId");
                JSONObject installment = backend.find(CAR_FORMS, "key", carId + "/isChooseInstallmentPayment");
                JSONObject insurance = backend.find(CAR_FORMS, "key", carId + "/isChooseInsurance");
                if (installment == null && insurance == null)
                    return null;
                JSONObject both = installment == null ? new JSONObject(true) : Endpoints.view(installment);
                if (insurance != null) {
                    for (String key : insurance.keySet()) {
                        Object value = insurance.get(key);
                        if (value != null && !"".equals(value) && !(value instanceof Number && ((Number) value).doubleValue() == 0))
                            both.put(key, value);
                    }
                }
                both.remove("key");
                return both;
            }
        };
    }

    /** SaveCarInstallmentPayment / SaveCarInsurance: the car's form kept under its flag */
    static Endpoints.Operation saveCarForm(final String flag) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                Object carId = StockOps.car(backend, call.body).get("carId");
                if (Endpoints.isEmpty(call.body.getString(flag)))
                    throw new Backend.ApiError("请选择是或否");
                JSONObject form = backend.find(CAR_FORMS, "key", carId + "/" + flag);
                if (form == null) {
                    form = new JSONObject(true);
                    backend.table(CAR_FORMS).add(form);
                }
                form.clear();
                form.putAll(Endpoints.data(call.body));
                form.put("key", carId + "/" + flag);
                return 1;
            }
        };
    }

    /** SaveTurnoverImageByCarID: the order's document photos; complete (1) with the owner's ID front and the agreement */
    static Endpoints.Operation savePhotos() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject order = PurchaseOrderOps.find(backend, ORDERS, "carId", call.body.get("carID"));
                for (String field : new String[]{"pic_CarOwnerCertificate1", "pic_CarOwnerCertificate2", "pic_SellAgreement"})
                    order.put(field, call.body.getString(field));
                int complete = Endpoints.isEmpty(order.getString("pic_CarOwnerCertificate1"))
                        || Endpoints.isEmpty(order.getString("pic_SellAgreement")) ? 0 : 1;
                order.put("updateLoadImgStatus", complete);
                JSONObject result = new JSONObject(true);
                result.put("isSuccess", 1);
                result.put("updateLoadImgStatus", complete);
                result.put("updateLoadImgStatusName", complete == 1 ? "已上传" : "未上传完");
                return result;
            }
        };
    }

    /** The order's collection by its payStatus (0 未收款, 1 部分收款, 2 已收款, as the list's filter sends them) */
    static String collection(JSONObject order) {
        String status = order.getString("payStatus");
        return "0".equals(status) ? "未收款" : "1".equals(status) ? "部分收款" : "已收款";
    }

    /** An order under the names the list, the form and the detail read */
    static JSONObject orderView(Backend backend, JSONObject order) throws Backend.ApiError {
        JSONObject car = StockOps.detail(backend, StockOps.car(backend, order));
        JSONObject view = Endpoints.view(order);
        for (String field : new String[]{"carName", "plate", "vin", "pic1", "plateFirstDate", "fldCarName", "fldPlate", "fldSalesPrice"}) {
            view.put(field, car.get(field));
        }
        view.put("fldCarID", order.get("carId"));
        view.put("carID", order.get("carId"));
        view.put("reservedPrice", String.valueOf(reservedPrice(car)));
        view.put("fldPicOne", car.get("pic1"));
        view.put("subName", car.get("fldSubName"));
        view.put("regionName", car.get("fldRegionName"));
        view.put("dealerId", order.get("dealerID"));
        view.put("fldDealerID", order.get("dealerID"));
        // the derivative items the form saved, with their names, as the edit form reads them back
        JSONArray details = new JSONArray();
        JSONArray costs = order.getJSONArray("carCostRecordList");
        for (int i = 0; costs != null && i < costs.size(); i++) {
            JSONObject cost = Endpoints.view(costs.getJSONObject(i));
            cost.put("costCategoryIDName", dictionary(backend, "FYSR", cost.get("costCategoryID")));
            details.add(cost);
        }
        view.put("carCostRecordDetailList", details);
        view.put("fldSaleDateT", order.get("saleDate"));
        view.put("fldCarSaleAmount", order.getFloatValue("saleMoney") / 10000);
        view.put("carSaleAmount", order.getFloatValue("saleMoney"));
        view.put("fldVin", car.get("vin"));
        view.put("fldRegionId", order.get("saleRegionId"));
        view.put("fldSubID", order.get("saleSubId"));
        String transfer = order.getString("transferType");
        view.put("transferTypeName", "1".equals(transfer) ? "不过户" : "0".equals(transfer) ? "过户" : null);
        view.put("salesTypeName", dictionary(backend, "XSFS", order.get("salesType")));
        view.put("loanName", dictionary(backend, "DKLX", order.get("loan")));
        for (String field : new String[]{"extendInsurance", "insurance", "decorate"}) {
            String value = order.getString(field);
            view.put(field + "Name", "0".equals(value) ? "是" : "1".equals(value) ? "否" : null);
        }
        view.put("firstSalesTypeName", "17".equals(order.getString("firstSalesType")) ? "批售" : "零售");
        view.put("saleRegionName", StockOps.nameOf(backend, "regions", "regionId", order.get("saleRegionId"), "regionName"));
        view.put("saleSubName", StockOps.nameOf(backend, "stores", "subId", order.get("saleSubId"), "subName"));
        view.put("fldRegionName", view.get("saleRegionName")); // named as fldRegionId and fldSubID: the order's
        view.put("fldSubName", view.get("saleSubName"));
        view.put("creater", userName(backend, order.getString("creater")));
        view.put("createrName", view.get("creater"));
        view.put("isCanDeleteOrder", "0".equals(order.getString("payStatus")) ? 1 : 0);
        view.put("saleSatatusName", collection(order));
        view.put("saleStatus", view.get("saleSatatusName"));
        return view;
    }

    /**
     * GetSelectCarListsAPP (the car pickers and the shared stock): the cars of SharedStockOps.find
     * (status, region, store, price, price status, brand; sorted 1 price, 2 year, 3 km), of the
     * series and model asked for, for a sales order (queryType 1) only those not sold yet; paged.
     */
    static Endpoints.Operation carsToSell() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject q = call.body.getJSONObject("carSelectWhereQuery");
                if (q == null)
                    q = new JSONObject();
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject car : SharedStockOps.find(backend, q)) {
                    boolean ordered = backend.find(ORDERS, "carId", car.get("carId")) != null;
                    JSONObject view = carView(backend, car);
                    if (!(ordered && q.getIntValue("queryType") == 1) && contains(view, "fldCarName", q.getString("seriesName"))
                            && contains(view, "fldCarName", q.getString("modelName")))
                        found.add(view);
                }
                return Endpoints.page(call, found);
            }
        };
    }

    /**
     * PotentialGuestBuyDemandCarList: cars in stock or on sale of the brand and series the lead
     * wants, filtered by queryWhere (region, store, mileage, age) and sorted (1 price, 2 year, 3 km);
     * isBelongStore 1 for the stores the user manages.
     */
    static Endpoints.Operation matchStock() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                JSONObject lead = PurchaseOrderOps.find(backend, LEADS, "pid", call.body.get("pid"));
                JSONObject q = call.body.getJSONObject("queryWhere");
                if (q == null)
                    q = new JSONObject();
                JSONObject user = backend.find("users", "userId", call.session.userId);
                String stores = "," + user.getString("subId") + "," + user.getString("userManageSubID") + ",";
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject car : backend.table(StockOps.CARS)) {
                    int status = car.getIntValue("commonStatus");
                    if ((status != 1 && status != 2) || !contains(car, "carName", lead.getString("brandName"))
                            || !contains(car, "carName", lead.getString("seriesName"))
                            || !same(q, "regionID", car, "regionId") || !same(q, "subID", car, "subID")
                            || !within(car.getDoubleValue("km") / 10000, q.getString("strKM"), q.getString("endKM"))
                            || !within(age(car), q.getString("strYear"), q.getString("endYear")))
                        continue;
                    JSONObject view = carView(backend, car);
                    JSONObject row = new JSONObject(true);
                    row.put("carID", car.get("carId"));
                    row.put("carName", car.get("carName"));
                    row.put("plate", car.get("plate"));
                    row.put("vin", car.get("vin"));
                    row.put("salesPrice", view.get("fldSalesPrice"));
                    row.put("subName", view.get("fldSubName"));
                    row.put("carPic", car.get("pic1"));
                    row.put("realStatus", view.get("commonStatusName"));
                    row.put("saleTypeID", car.getIntValue("salesType") == 2 ? 1 : 0);
                    row.put("plateFirstDate", car.get("plateFirstDate"));
                    row.put("km", car.get("km"));
                    row.put("isBelongStore", stores.contains("," + car.getString("subID") + ",") ? 1 : 0);
                    found.add(row);
                }
                String orderName = q.getString("orderName");
                final String field = "1".equals(orderName) ? "salesPrice" : "2".equals(orderName) ? "plateFirstDate" : "3".equals(orderName) ? "km" : "carID";
                Endpoints.sort(found, field, !"asc".equalsIgnoreCase(q.getString("orderType")));
                return Endpoints.page(call, found);
            }
        };
    }

    /** Whether value lies in [from, to] (万公里, years); an empty bound is open */
    static boolean within(double value, String from, String to) {
        return (Endpoints.isEmpty(from) || value >= Double.parseDouble(from)) && (Endpoints.isEmpty(to) || value <= Double.parseDouble(to));
    }

    /** The car's age in years from its first registration */
    static int age(JSONObject car) {
        String first = car.getString("plateFirstDate");
        return Endpoints.isEmpty(first) ? 0 : java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - Integer.parseInt(first.substring(0, 4));
    }

    /** GetSelectCarLists: the cars whose ids fldCarID lists ("1,3") */
    static Endpoints.Operation carsByIds() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                String ids = "," + call.body.getString("fldCarID") + ",";
                for (JSONObject car : backend.table(StockOps.CARS)) {
                    if (ids.contains("," + car.getString("carId") + ","))
                        found.add(carView(backend, car));
                }
                return Endpoints.page(call, found);
            }
        };
    }

    static JSONObject carView(Backend backend, JSONObject car) {
        JSONObject view = StockOps.detail(backend, car);
        view.put("fldVin", car.get("vin"));
        view.put("realStatus", view.get("commonStatusName"));
        view.put("fldReservedPrice", reservedPrice(car));
        return view;
    }

    /** The reserve price (kept in 元) in whole 万, as the sale screens parse it; rounded up, never shown below the reserve */
    static int reservedPrice(JSONObject car) {
        return (int) Math.ceil(car.getDoubleValue("fldReservedPrice") / 10000);
    }

    static boolean contains(JSONObject row, String field, String text) {
        return Endpoints.isEmpty(text) || String.valueOf(row.get(field)).contains(text);
    }

    // ---------------------------------------------------------------- helpers

    /** The next pid of a lead or an older lead: one numbering, as the older-lead row opens a lead's detail with its pid */
    static int nextPid(Backend backend) {
        return Math.max(Endpoints.nextId(backend.table(LEADS), "pid"), Endpoints.nextId(backend.table(CLUES), "pid"));
    }

    /** pId, pid or PID: the requests spell it each way */
    static Object pid(JSONObject body) {
        for (String key : body.keySet()) {
            if ("pid".equalsIgnoreCase(key))
                return body.get(key);
        }
        return null;
    }

    static boolean same(JSONObject query, String filter, JSONObject row, String field) {
        String value = query.getString(filter);
        return Endpoints.isEmpty(value) || value.equals(row.getString(field));
    }

    static boolean textMatches(JSONObject row, String text) {
        if (Endpoints.isEmpty(text))
            return true;
        JSONObject filter = new JSONObject();
        filter.put("keyWord", text);
        return Endpoints.matches(row, filter);
    }

    /** The dataDics value of a category's key */
    static String dictionary(Backend backend, String category, Object key) {
        for (JSONObject dic : backend.table("dataDics")) {
            if (category.equals(dic.getString("category")) && String.valueOf(key).equals(dic.getString("dataKey")))
                return dic.getString("dataValue");
        }
        return null;
    }

    static String userName(Backend backend, String userId) {
        return StockOps.nameOf(backend, "users", "userId", userId, "userName");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

/*
 * Supplies shared lookup data to screens: region and store lists, dictionary entries and intent
 * classes. Where it can, it reads the local xUtils database first, and otherwise it asks
 * CommonService. Each instance builds its own service and database handle from a Context.
 * checkSelectorRegionSubs fills the static lists in ValueConst and, through saveUserRegions,
 * replaces the current user's CarRegion and CarRegionSub rows; getRegions and getRegionSubs then
 * read those rows before falling back to the network. Results reach callers through
 * CommonCallback, where a null ResponseInfo or a null result means failure.
 */
package com.beldetor.filter.help;

import android.content.Context;

import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.UserIdRequest;
import com.beldetor.filter.dto.common.ClueClassRequest;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.BaseRegionSub;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.filter.entity.common.RegionSubInfo;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共信息：大区门店、数据字典、意向级别，先取本地缓存，没有再请求服务端
 */
public class CommonInfoHelper {

    /**
     * 数据回调，失败时 responseInfo 或其 result 为 null
     */
    public interface CommonCallback<T> {
        /**
         * Called once per request: on a cache hit it runs before the calling method returns, and
         * otherwise it runs from within the service callback.
         */
        void report(ResponseInfo<T> responseInfo);
    }

    /**
     * Used for toasts and for looking up the logged-in user.
     */
    private Context context;
    private CommonService service;
    /**
     * Database handle from Databases.create; saveUserRegions writes through it and the two region
     * getters read from it.
     */
    private DbUtils db;

    /**
     * Each new helper creates its own service and database handle, so SelectorHelper's click
     * handlers, which build a helper on every click, repeat this setup each time.
     */
    public CommonInfoHelper(Context context) {
        this.context = context;
        this.service = ServiceUtils.getService(context, CommonService.class);
        this.db = Databases.create(context);
    }

    /**
     * 从服务端刷新大区门店：全部的存入 ValueConst.AllRegionSubInfos，当前用户的存入
     * UserRegionSubInfos 并写入本地库（car_region / car_region_sub）
     *
     * @param showTip 失败时是否提示
     */
    public void checkSelectorRegionSubs(final boolean showTip) {
        // Without a logged-in user whose id is valid there is nothing to filter by, so neither
        // request is sent.
        final Account account = LoginService.getCurrentUser(context);
        if (account == null || !Utils.stringIsValid(account.getUserId())) {
            return;
        }
        // The first request sends an empty user id, and its result becomes
        // ValueConst.AllRegionSubInfos, the list regionChoiceDialog reads.
        service.getAllRegionAndSubs(new UserIdRequest(""), new BussinessCallBack<List<RegionSubInfo>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error only produces a toast, and only when showTip is true; the
                // ValueConst lists keep their previous values.
                if (showTip) Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<RegionSubInfo>> responseInfo) {
                // Assigned as is, including a null result; this list is never written to the
                // database.
                ValueConst.AllRegionSubInfos = responseInfo.result;
            }
        });
        // The second request is not chained to the first one's callback, and each callback writes
        // only its own ValueConst fields.
        service.getAllRegionAndSubs(new UserIdRequest(account.getUserId()), new BussinessCallBack<List<RegionSubInfo>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (showTip) Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<RegionSubInfo>> responseInfo) {
                // Both fields receive the same list object, so a change made through one shows
                // through the other.
                ValueConst.UserRegionSubInfos = responseInfo.result;
                ValueConst.UserRegionSubInfos_Common = responseInfo.result;
                // Persisting here is what lets getRegions and getRegionSubs answer later from the
                // database without a request.
                saveUserRegions(account.getUserId(), responseInfo.result);
            }
        });
    }

    /**
     * Flattens each RegionSubInfo into one CarRegion row plus one CarRegionSub row per store, all
     * tagged with userId. For example, two regions with 3 and 0 stores give 2 region rows and 3
     * store rows. A null list leaves the database untouched.
     */
    private void saveUserRegions(String userId, List<RegionSubInfo> infos) {
        if (infos == null) {
            return;
        }
        List<CarRegion> regions = new ArrayList<CarRegion>();
        List<CarRegionSub> subs = new ArrayList<CarRegionSub>();
        for (RegionSubInfo info : infos) {
            // Entries without a region are dropped together with their stores, because the store
            // rows need the region id and name.
            if (info.getRegion() == null) continue;
            CarRegion region = new CarRegion();
            region.setUserId(userId);
            region.setRegionId(info.getRegion().getRegionId());
            region.setRegionName(info.getRegion().getRegionName());
            regions.add(region);
            if (info.getSubsidiaryList() != null) {
                for (BaseRegionSub sub : info.getSubsidiaryList()) {
                    // Store rows take the region id and name back from the CarRegion just built,
                    // so both tables use the same values.
                    subs.add(new CarRegionSub(userId, region.getRegionId(), region.getRegionName(),
                            sub.getSubId(), sub.getSubName()));
                }
            }
        }
        // Old rows for this user are deleted before saving, so a region or store the server no
        // longer returns does not remain cached; rows of other users are kept.
        try {
            db.delete(CarRegion.class, WhereBuilder.b("userId", "=", userId));
            db.delete(CarRegionSub.class, WhereBuilder.b("userId", "=", userId));
            db.saveAll(regions);
            db.saveAll(subs);
        } catch (DbException e) {
            // A DbException stops the remaining steps and is only printed; earlier steps are not
            // rolled back here, and if no rows end up saved the getters fall back to the service.
            e.printStackTrace();
        }
    }

    /**
     * 用户的大区：本地库有则直接返回，否则请求服务端
     */
    public void getRegions(final String userId, final CommonCallback<List<CarRegion>> callback) {
        // Cache first: this user's rows are returned at once, wrapped in a ResponseInfo whose
        // first argument is null, and the service is not called.
        try {
            List<CarRegion> regions = db.findAll(Selector.from(CarRegion.class).where("userId", "=", userId));
            // An empty result, like a DbException, falls through to the service request.
            if (Utils.listIsValid(regions)) {
                callback.report(new ResponseInfo<List<CarRegion>>(null, regions, false));
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The network result is not written to the database, so each call repeats the request
        // until checkSelectorRegionSubs has saved rows.
        service.getCarRegionsByUser(new UserIdRequest(userId), new BussinessCallBack<List<CarRegion>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error always produces a toast here, unlike in
                // checkSelectorRegionSubs, and the caller gets null.
                Utils.toast(context, errorMessage);
                callback.report(null);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarRegion>> responseInfo) {
                callback.report(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // super.onFailure runs first so the base callback's failure handling still
                // happens, and then the caller gets null so it does not wait forever.
                super.onFailure(error, msg);
                callback.report(null);
            }
        });
    }

    /**
     * 用户在某大区下的门店：本地库有则直接返回，否则请求服务端
     */
    public void getRegionSubs(final String userId, final String regionId, final CommonCallback<List<CarRegionSub>> callback) {
        // Same cache-then-network order as getRegions, narrowed to one region by matching both
        // userId and regionId.
        try {
            List<CarRegionSub> subs = db.findAll(Selector.from(CarRegionSub.class)
                    .where("userId", "=", userId).and("regionId", "=", regionId));
            if (Utils.listIsValid(subs)) {
                callback.report(new ResponseInfo<List<CarRegionSub>>(null, subs, false));
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The service result is passed straight on and is not cached.
        service.getCarRegionSubsByUser(new com.beldetor.filter.dto.common.UserRegionSubRequest(userId, regionId),
                new BussinessCallBack<List<CarRegionSub>>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(context, errorMessage);
                        callback.report(null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<List<CarRegionSub>> responseInfo) {
                        callback.report(responseInfo);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        // As in getRegions, a transport failure reports null after the base
                        // handling.
                        callback.report(null);
                    }
                });
    }

    /**
     * 数据字典（按分类）
     */
    public void getDataTypes(DataTypeRequest request, final CommonCallback<List<DataType>> callback) {
        // There is no local cache here: every call goes to the service. Failures are reported as a
        // non-null ResponseInfo with a null result, so callers must check result and not only the
        // wrapper.
        service.getDataType(request, new BussinessCallBack<List<DataType>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
                callback.report(new ResponseInfo<List<DataType>>(null, null, false));
            }

            @Override
            public void onSuccess(ResponseInfo<List<DataType>> responseInfo) {
                callback.report(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                callback.report(new ResponseInfo<List<DataType>>(null, null, false));
            }
        });
    }

    /**
     * 意向级别
     *
     * @param level 级别类型（如采购为2，销售为4）
     */
    public void getPurposeClasses(int level, final CommonCallback<List<PurposeClass>> callback) {
        // Wraps level in a ClueClassRequest. As in getDataTypes, failures arrive as a wrapper with
        // a null result, which is why SelectorHelper checks result as well as the wrapper.
        service.getPurposeLevel(new ClueClassRequest(level), new BussinessCallBack<List<PurposeClass>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
                callback.report(new ResponseInfo<List<PurposeClass>>(null, null, false));
            }

            @Override
            public void onSuccess(ResponseInfo<List<PurposeClass>> responseInfo) {
                callback.report(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                callback.report(new ResponseInfo<List<PurposeClass>>(null, null, false));
            }
        });
    }
}

package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's shared form parts: a work order's car for the status picker
 * (api/CarMange/GetCarBaseInfo), the VIN check on stored cars (CheckVinExists) and the VIN
 * decoding (api/ResolveVIN/ResolveVIN) by the stored VIN prefixes ("vinPrefixes": the first
 * characters of a VIN and the ids of the models they may be); photo uploads (api/File/PostFormData);
 * the licence reading (api/File/OCRDriving): recognition is a service no one can run here, so a
 * licence picture reads as the stored licence ("drivingLicences") whose image is that picture;
 * the pickers' lists kept as dictionary entries, and the settings changed since the app's last start.
 */
class CommonOps {

    /** GetCarBaseInfo: the car of a work order (businessType 1) or a stored car (2) */
    static Endpoints.Operation carBaseInfo() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                if (call.body.getIntValue("businessType") == 2) {
                    JSONObject stored = backend.find(StockOps.CARS, "carId", call.body.get("businessID"));
                    if (stored == null)
                        throw new Backend.ApiError("车辆不存在");
                    JSONObject car = new JSONObject(true);
                    for (String field : new String[]{"brandName", "seriesName", "modelName", "modelID", "plateFirstDate", "km"})
                        car.put(field, stored.get(field));
                    return car;
                }
                JSONObject task = ClueAssessOps.task(backend, call.body.get("businessID"));
                JSONObject car = new JSONObject(true);
                car.put("brandName", task.get("brandName2"));
                car.put("seriesName", task.get("seriesName2"));
                car.put("modelName", task.get("modelName2"));
                car.put("modelID", task.getIntValue("modelID"));
                car.put("plateFirstDate", task.get("plateFirstDate"));
                car.put("km", task.get("km"));
                return car;
            }
        };
    }

    /** CheckVinExists: code is the number of other stored cars with the VIN */
    static Endpoints.Operation checkVin() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                int found = 0;
                for (JSONObject car : backend.table(StockOps.CARS)) {
                    if (call.body.getString("vin").equalsIgnoreCase(car.getString("vin"))
                            && car.getIntValue("carId") != call.body.getIntValue("carID"))
                        found++;
                }
                JSONObject answer = new JSONObject();
                answer.put("code", found);
                return answer;
            }
        };
    }

    /** ResolveVIN: the first model of the longest matching prefix, and how many it may be */
    static Endpoints.Operation resolveVin() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String vin = call.body.getString("vin").toUpperCase();
                JSONObject best = null;
                for (JSONObject row : backend.table("vinPrefixes")) {
                    String prefix = row.getString("prefix");
                    if (vin.startsWith(prefix) && (best == null || prefix.length() > best.getString("prefix").length()))
                        best = row;
                }
                JSONObject info = new JSONObject(true);
                if (best == null) {
                    info.put("modelID", "0");
                    return info;
                }
                String[] models = best.getString("modelIds").split(",");
                JSONObject model = backend.find("carModels", "modelId", models[0]);
                JSONObject series = backend.find("carSeries", "seriesId", model.get("seriesId"));
                JSONObject brand = backend.find("brands", "brandId", series.get("brandId"));
                info.put("modelID", model.getString("modelId"));
                info.put("modelName", model.get("modelName"));
                info.put("year", model.getString("year"));
                info.put("guidePrice", model.getString("guidePrice"));
                info.put("newCarSalePrice", model.getString("salePrice"));
                info.put("seriesID", series.getString("seriesId"));
                info.put("carSession", series.get("seriesName"));
                info.put("catalogID", series.get("catalogId"));
                info.put("brandID", brand.getString("brandId"));
                info.put("brandName", brand.get("brandName"));
                info.put("modelCount", models.length);
                return info;
            }
        };
    }

    /** OCRDriving: the stored licence of the picture at path (the server's images/pc/ address) */
    static Endpoints.Operation ocrDriving() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String path = String.valueOf(call.body.getString("path"));
                int at = path.indexOf("/images/pc/");
                JSONObject licence = at < 0 ? null : backend.find("drivingLicences", "image", path.substring(at + 11));
                if (licence == null)
                    throw new Backend.ApiError("未识别到行驶证信息");
                JSONObject item = licence.clone();
                item.remove("image");
                JSONObject data = new JSONObject();
                data.put("item", item);
                JSONObject answer = new JSONObject();
                answer.put("data", data);
                return answer;
            }
        };
    }

    /** A picker's list (car types, colours, gearboxes): the stored dictionary entries of the type as id and name */
    static Endpoints.Operation dictionary(final String type) {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject row : backend.table("dictionaries")) {
                    if (type.equals(row.getString("type"))) {
                        JSONObject item = new JSONObject(true);
                        item.put("id", row.getIntValue("code"));
                        item.put("name", row.get("name"));
                        found.add(item);
                    }
                }
                return found;
            }
        };
    }

    /**
     * GetConfigChangeRecordThanLastTime: the settings changed (changeTime) after the app's last
     * update time; all of them when it has none
     */
    static Endpoints.Operation configChanges() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) {
                String last = call.body.getString("appLastUpdateTime");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject setting : backend.table("settings")) {
                    if (Endpoints.isEmpty(last) || Endpoints.compareValues(setting.getString("changeTime"), last) > 0) {
                        JSONObject change = new JSONObject(true);
                        change.put("changeType", "WebConfig");
                        change.put("changeKey", setting.get("configKey"));
                        found.add(change);
                    }
                }
                return found;
            }
        };
    }

    /** PostFormData: the uploaded file (apifiles) served under images/mobile/ in its Folder; answers that path */
    static Endpoints.Operation upload() {
        return new Endpoints.Operation() {
            @Override
            public Object run(Backend backend, Backend.Call call) throws Backend.ApiError {
                String stored = call.body.getString("apifiles");
                byte[] bytes = stored == null ? null : backend.files.remove(stored);
                if (bytes == null || bytes.length == 0)
                    throw new Backend.ApiError("图片上传失败");
                String folder = call.body.getString("Folder");
                String url = (Endpoints.isEmpty(folder) ? "" : folder + "/") + stored.substring(stored.lastIndexOf('/') + 1);
                backend.files.put("images/mobile/" + url, bytes);
                return url;
            }
        };
    }
}

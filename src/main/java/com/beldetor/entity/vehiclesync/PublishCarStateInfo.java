/*
 * Splits a car's sync results into a success group and a failure group. Each group is a StateInfo
 * holding a count and a list of per-platform PublishPlatformList items. The count is a separate
 * field from the list, and nothing here keeps the two equal.
 */
package com.beldetor.entity.vehiclesync;

import java.util.List;

/**
 * 车辆在各平台的同步结果（成功、失败两组）
 */
public class PublishCarStateInfo {

    private StateInfo successStateInfo;
    private StateInfo failStateInfo;

    public StateInfo getSuccessStateInfo() {
        return successStateInfo;
    }

    public void setSuccessStateInfo(StateInfo successStateInfo) {
        this.successStateInfo = successStateInfo;
    }

    public StateInfo getFailStateInfo() {
        return failStateInfo;
    }

    public void setFailStateInfo(StateInfo failStateInfo) {
        this.failStateInfo = failStateInfo;
    }

    /**
     * 一组同步结果：数量与各平台明细
     */
    public static class StateInfo {

        /**
         * Primitive int, so it reads 0 when never set, while the list beside it reads null.
         */
        private int count;
        private List<PublishPlatformList> listItemStateModel;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PublishPlatformList> getListItemStateModel() {
            return listItemStateModel;
        }

        public void setListItemStateModel(List<PublishPlatformList> listItemStateModel) {
            this.listItemStateModel = listItemStateModel;
        }
    }
}

/*
 * Holds no fields itself. Its nested Ascription class pairs a dataKey with a dataValue for one
 * filter entry.
 */
package com.beldetor.filter.entity;

/**
 * 列表筛选“归属”项（跟进状态、跟进人、大区、门店）
 */
public class AscriptionDatas {

    /**
     * Static nested, so entries can be created without any AscriptionDatas instance.
     */
    public static class Ascription {

        private String dataKey;
        private String dataValue;

        public String getDataKey() {
            return dataKey;
        }

        public void setDataKey(String dataKey) {
            this.dataKey = dataKey;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }
    }
}

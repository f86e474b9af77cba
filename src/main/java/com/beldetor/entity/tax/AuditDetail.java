/*
 * Holds one vehicle cost application together with the car's details and its audit outcome as a
 * flat set of text properties, read and written only through paired getters and setters. No method
 * validates, converts or links fields, so any dates, amounts or codes stay exactly as the caller
 * stored them, and every field is null until its setter is called.
 */
package com.beldetor.entity.tax;

/**
 * With no declared constructor, only the implicit no-argument one exists, so an instance starts
 * empty and is filled field by field through the setters.
 */
public class AuditDetail{
        /* 车辆申请ID */
        private String carCostID ;
        /* 车辆ID */
        private String carID ;
        /* 申请日期 */
        private String applyDate ;
        /* 申请人 */
        private String applyUserID ;
        /* 申请人名称*/
        private String applyName ;
        /* 申请说明 */
        private String applyRemark ;
        /* 总金额 */
        private String totalAmount ;
        /* 车名 */
        private String carName ;
        /* 车牌 */
        private String plate ;
        /* 生产日期 */
        private String prodDate ;
        /* vin码 */
        private String vin ;
        /* 年检到期时间 */
        private String expiredNJ ;
        /* 保险到期时间 */
        private String expiredBX ;
        /* 上牌首日 */
        private String plateFirstDate ;
        /* 车辆图片1 */
        private String pic1;
        /* 车辆图片2 */
        private String pic2 ;
        /* 车辆图片3*/
        private String pic3 ;
        /* 图片清单 */
        private String picVariable ;
        /*审核类型*/
        private String auditingType;
        /*审核类型名称*/
        private String auditingTypeName;
        /*审核说明*/
        private String auditingRemark;
        /*分部名*/
        private String subName;
        /*区域名*/
        private String regionName;

        /**
         * Returns the stored reference unchanged, so an unset application identifier comes back as
         * null; because it is a String, an identifier such as "0012" keeps its leading zeros.
         */
        public String getCarCostID() {
            return carCostID;
        }

        public void setCarCostID(String carCostID) {
            this.carCostID = carCostID;
        }

        public String getCarID() {
            return carID;
        }

        public void setCarID(String carID) {
            this.carID = carID;
        }

        /**
         * The date is kept as text with no parsing, so sorting or comparing two of them goes by
         * string order, which matches calendar order only when both use the same fixed-width,
         * zero-padded year-month-day pattern.
         */
        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getApplyUserID() {
            return applyUserID;
        }

        public void setApplyUserID(String applyUserID) {
            this.applyUserID = applyUserID;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getApplyRemark() {
            return applyRemark;
        }

        public void setApplyRemark(String applyRemark) {
            this.applyRemark = applyRemark;
        }

        /**
         * The total is a String, so a caller must parse it before any arithmetic; a blank or
         * non-numeric value is accepted here without complaint and only fails at that later parse.
         */
        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getPlate() {
            return plate;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public String getProdDate() {
            return prodDate;
        }

        public void setProdDate(String prodDate) {
            this.prodDate = prodDate;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Both expiry fields, like the other dates in this class, are free text; their setters
         * accept any string, null included, and nothing checks that an expiry falls after
         * plateFirstDate or prodDate.
         */
        public String getExpiredNJ() {
            return expiredNJ;
        }

        public void setExpiredNJ(String expiredNJ) {
            this.expiredNJ = expiredNJ;
        }

        public String getExpiredBX() {
            return expiredBX;
        }

        public void setExpiredBX(String expiredBX) {
            this.expiredBX = expiredBX;
        }

        public String getPlateFirstDate() {
            return plateFirstDate;
        }

        public void setPlateFirstDate(String plateFirstDate) {
            this.plateFirstDate = plateFirstDate;
        }

        /**
         * The three picture slots and picVariable are independent strings: setting one neither
         * fills nor clears the others, and no format ties picVariable to pic1 through pic3.
         */
        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getPicVariable() {
            return picVariable;
        }

        public void setPicVariable(String picVariable) {
            this.picVariable = picVariable;
        }

        /**
         * The audit type and its display name are separate fields that no setter keeps in step, so
         * whoever sets auditingType should also set auditingTypeName, or the two can disagree.
         */
        public String getAuditingType() {
            return auditingType;
        }

        public void setAuditingType(String auditingType) {
            this.auditingType = auditingType;
        }

        public String getAuditingTypeName() {
            return auditingTypeName;
        }

        public void setAuditingTypeName(String auditingTypeName) {
            this.auditingTypeName = auditingTypeName;
        }

        public String getAuditingRemark() {
            return auditingRemark;
        }

        public void setAuditingRemark(String auditingRemark) {
            this.auditingRemark = auditingRemark;
        }

        /**
         * Branch and region names are plain labels stored as given; nothing here ties them to an
         * identifier.
         */
        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }

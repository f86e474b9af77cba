/*
 * Result of VinService.getDrivingLicenseInfo, nested as data, then item, then the licence fields,
 * all held in plain getters and setters. Every level starts null, so reaching the VIN takes
 * getData(), getItem() and then getVin(), each checked for null along the way.
 */
package com.beldetor.activity.help.vin.entity;

/**
 * 行驶证识别结果
 */
public class DrivingLicense {

    private DrivingLicenseData data;

    public DrivingLicenseData getData() {
        return data;
    }

    public void setData(DrivingLicenseData data) {
        this.data = data;
    }

    /**
     * Wrapper level that holds only the item.
     */
    public static class DrivingLicenseData {

        private DrivingLicenseItem item;

        public DrivingLicenseItem getItem() {
            return item;
        }

        public void setItem(DrivingLicenseItem item) {
            this.item = item;
        }
    }

    /**
     * 行驶证内容
     */
    public static class DrivingLicenseItem {

        /**
         * All fields are kept as strings, registerDate included; no parsing or format checks
         * happen here.
         */
        private String vehicleType;
        private String name;
        private String cardno;
        private String useCharacte;
        private String registerDate;
        private String vin;

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getUseCharacte() {
            return useCharacte;
        }

        public void setUseCharacte(String useCharacte) {
            this.useCharacte = useCharacte;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}

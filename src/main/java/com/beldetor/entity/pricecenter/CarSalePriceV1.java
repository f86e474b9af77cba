/*
 * Carries the price settings for one car as a plain bean: the car id, three price figures, a sale
 * type, contact and location text, and the brand, series and model ids. Each field is read and
 * written through its own getter and setter, with no checks across fields.
 */
package com.beldetor.entity.pricecenter;

/*
* 对象功能:   CarSalePriceV1 实体类
*/


public class CarSalePriceV1 {

	/**
	 * Fields marked required are not enforced here. Every int field starts at 0, so a missing car
	 * id or sale type id reaches callers as 0 instead of failing.
	 */
	private int  carId;                  //  车辆id (必填)
	
	/**
	 * The three prices are whole ints in the unit the comments give, so a figure such as 12.5
	 * cannot be stored and must be rounded before the setter is called.
	 */
	private int  minPrice;               //  比价价格 (万元)
	
	private int  salesPrice;             //  展示价格 (万元)
	
	private int  reservedPrice;          //  保留价格 (万元)
	
	private String  remark;                //  备注 (选填)
	
	private String  createUser;            //  创建人 (选填)
	
	private String  contactTel;            //  联系人电话 (选填)
	
	private int  saleTypeId;             //  销售类型id (必填 见车辆类型)
	
	private String  carAddress;            //  车辆位置 (选填)
	
	private String  realStatus;            //  在售状态 (选填)
	
	/**
	 * The brand, series and model ids are primitive ints that default to 0 when unset, so an unset
	 * id cannot be told apart from an id of 0.
	 */
	private int brandID;                   //品牌id                                   
	
	private int seriesID;                  //车系id                                    
	
	private int modelID;                   //车型id                                    
	
	/**
	 * An int rather than a boolean. The setter accepts any int, and this class gives no meaning to
	 * particular values.
	 */
	private int fldPublish2WEB;            //是否发布至网络  
	
	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public int getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(int salesPrice) {
		this.salesPrice = salesPrice;
	}

	public int getReservedPrice() {
		return reservedPrice;
	}

	public void setReservedPrice(int reservedPrice) {
		this.reservedPrice = reservedPrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public int getSaleTypeId() {
		return saleTypeId;
	}

	public void setSaleTypeId(int saleTypeId) {
		this.saleTypeId = saleTypeId;
	}

	public String getCarAddress() {
		return carAddress;
	}

	public void setCarAddress(String carAddress) {
		this.carAddress = carAddress;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public int getSeriesID() {
		return seriesID;
	}

	public void setSeriesID(int seriesID) {
		this.seriesID = seriesID;
	}

	public int getModelID() {
		return modelID;
	}

	public void setModelID(int modelID) {
		this.modelID = modelID;
	}

	public int getFldPublish2WEB() {
		return fldPublish2WEB;
	}

	public void setFldPublish2WEB(int fldPublish2WEB) {
		this.fldPublish2WEB = fldPublish2WEB;
	}
   
}

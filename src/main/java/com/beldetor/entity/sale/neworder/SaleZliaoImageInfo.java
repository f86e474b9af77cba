/*
 * Groups the image data stored for one sale car: two owner certificate images, a contract image,
 * and an upload status held both as an int code and as a display name. Each image is held as a
 * String. Nothing here checks that the status code and its name agree, or that an image is
 * present.
 */
package com.beldetor.entity.sale.neworder;

public class SaleZliaoImageInfo {

	// 销售单车辆ID
	private int CarId;
	// 车主证件图片1
	private String Pic_CarOwnerCertificate1;
	// 车主证件图片2
	private String Pic_CarOwnerCertificate2;
	// 合同
	private String Pic_SellAgreement;
	// 上传图片状态名称
	private String UpdateLoadImgStatusName;
	// 上传图片状态
	private int UpdateLoadImgStatus;

	public int getCarId() {
		return CarId;
	}

	public void setCarId(int carId) {
		CarId = carId;
	}

	/**
	 * The two certificate images are independent fields, and either one may be null on its own.
	 */
	public String getPic_CarOwnerCertificate1() {
		return Pic_CarOwnerCertificate1;
	}

	public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
		Pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
	}

	public String getPic_CarOwnerCertificate2() {
		return Pic_CarOwnerCertificate2;
	}

	public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
		Pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
	}

	public String getPic_SellAgreement() {
		return Pic_SellAgreement;
	}

	public void setPic_SellAgreement(String pic_SellAgreement) {
		Pic_SellAgreement = pic_SellAgreement;
	}

	public String getUpdateLoadImgStatusName() {
		return UpdateLoadImgStatusName;
	}

	/**
	 * Setting the name never changes UpdateLoadImgStatus, and setting the code never changes the
	 * name, so callers must update both together.
	 */
	public void setUpdateLoadImgStatusName(String updateLoadImgStatusName) {
		UpdateLoadImgStatusName = updateLoadImgStatusName;
	}

	public int getUpdateLoadImgStatus() {
		return UpdateLoadImgStatus;
	}

	public void setUpdateLoadImgStatus(int updateLoadImgStatus) {
		UpdateLoadImgStatus = updateLoadImgStatus;
	}

}

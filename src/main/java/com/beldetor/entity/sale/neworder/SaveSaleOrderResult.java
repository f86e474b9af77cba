/*
 * Carries the outcome of saving a sales order: a success flag plus an image-upload status code and
 * its display text.
 */
package com.beldetor.entity.sale.neworder;

/**
 * 保存销售订单的结果
 */
public class SaveSaleOrderResult {
	/***
	 * 上传图片返回状态
	 */
	private String UpdateLoadImgStatusName;
	
	private int UpdateLoadImgStatus;
	/**
	 * 是否成功:1=成功
	 */
	private int IsSuccess;

	public String getUpdateLoadImgStatusName() {
		return UpdateLoadImgStatusName;
	}

	public void setUpdateLoadImgStatusName(String updateLoadImgStatusName) {
		UpdateLoadImgStatusName = updateLoadImgStatusName;
	}

	public int getUpdateLoadImgStatus() {
		return UpdateLoadImgStatus;
	}

	public void setUpdateLoadImgStatus(int updateLoadImgStatus) {
		UpdateLoadImgStatus = updateLoadImgStatus;
	}

	/**
	 * A new result reads 0 here until set, so only an explicit 1 marks success.
	 */
	public int getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(int isSuccess) {
		IsSuccess = isSuccess;
	}
	
}

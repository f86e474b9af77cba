/*
 * Reports the outcome of saving procurement images: an upload status code with its text and a
 * separate IsSuccess int, all plain fields with getters and setters.
 */
package com.beldetor.entity.buy;

public class ProcurementInfoSaveImgResponse {
    private String UpdateLoadImgStatusName;
    private int UpdateLoadImgStatus;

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

    public int getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * Primitive int, so it reads 0 until setIsSuccess runs; nothing here ties it to
     * UpdateLoadImgStatus.
     */
    private int IsSuccess;

}

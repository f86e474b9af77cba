/*
 * Holds one set of vehicle configuration values as a mutable bean, some as boxed Integers and some
 * as Strings, each with a plain getter and setter. AssessConfigUpdateRequest extends this class to
 * add a taskId, so any field added here is also carried by that request.
 */
package com.beldetor.dto.buy.assess;

public class AssessConfig {

    /**
     * Integer fields such as cP_RLLX may be null, which is distinct from 0. String fields such as
     * cP_AQQN accept any text, including empty.
     */
    private Integer cP_RLLX;
    private Integer cP_YS;
    private Integer cP_ABS;
    private Integer cP_ZL;
    private Integer cP_LQ;
    private String cP_AQQN;
    private Integer cP_TC;
    private String cP_KT;
    private Integer cP_MC;
    private Integer cP_HSJ;
    private Integer cP_ZYCZ;
    private String cP_ZYGN;
    private String cP_FXP;
    private String cP_DD;
    private Integer cP_CD;
    private String cP_YJP;
    private String cP_Other;
    private String cP_GZ;

    /**
     * Accessor names keep the field's lowercase c, as in getcP_RLLX, so java.beans introspection
     * derives the property cP_RLLX. A getter spelled getCP_RLLX would derive CP_RLLX instead, so
     * keep this spelling when adding fields.
     */
    public Integer getcP_RLLX() {
        return cP_RLLX;
    }

    /**
     * Setters store the argument unchanged, so null clears a value and nothing is range-checked.
     */
    public void setcP_RLLX(Integer cP_RLLX) {
        this.cP_RLLX = cP_RLLX;
    }

    public Integer getcP_YS() {
        return cP_YS;
    }

    public void setcP_YS(Integer cP_YS) {
        this.cP_YS = cP_YS;
    }

    public Integer getcP_ABS() {
        return cP_ABS;
    }

    public void setcP_ABS(Integer cP_ABS) {
        this.cP_ABS = cP_ABS;
    }

    public Integer getcP_ZL() {
        return cP_ZL;
    }

    public void setcP_ZL(Integer cP_ZL) {
        this.cP_ZL = cP_ZL;
    }

    public Integer getcP_LQ() {
        return cP_LQ;
    }

    public void setcP_LQ(Integer cP_LQ) {
        this.cP_LQ = cP_LQ;
    }

    public String getcP_AQQN() {
        return cP_AQQN;
    }

    public void setcP_AQQN(String cP_AQQN) {
        this.cP_AQQN = cP_AQQN;
    }

    public Integer getcP_TC() {
        return cP_TC;
    }

    public void setcP_TC(Integer cP_TC) {
        this.cP_TC = cP_TC;
    }

    public String getcP_KT() {
        return cP_KT;
    }

    public void setcP_KT(String cP_KT) {
        this.cP_KT = cP_KT;
    }

    public Integer getcP_MC() {
        return cP_MC;
    }

    public void setcP_MC(Integer cP_MC) {
        this.cP_MC = cP_MC;
    }

    public Integer getcP_HSJ() {
        return cP_HSJ;
    }

    public void setcP_HSJ(Integer cP_HSJ) {
        this.cP_HSJ = cP_HSJ;
    }

    public Integer getcP_ZYCZ() {
        return cP_ZYCZ;
    }

    public void setcP_ZYCZ(Integer cP_ZYCZ) {
        this.cP_ZYCZ = cP_ZYCZ;
    }

    public String getcP_ZYGN() {
        return cP_ZYGN;
    }

    public void setcP_ZYGN(String cP_ZYGN) {
        this.cP_ZYGN = cP_ZYGN;
    }

    public String getcP_FXP() {
        return cP_FXP;
    }

    public void setcP_FXP(String cP_FXP) {
        this.cP_FXP = cP_FXP;
    }

    public String getcP_DD() {
        return cP_DD;
    }

    public void setcP_DD(String cP_DD) {
        this.cP_DD = cP_DD;
    }

    /**
     * cP_CD is boxed, so unboxing a null result into an int throws NullPointerException.
     */
    public Integer getcP_CD() {
        return cP_CD;
    }

    public void setcP_CD(Integer cP_CD) {
        this.cP_CD = cP_CD;
    }

    public String getcP_YJP() {
        return cP_YJP;
    }

    public void setcP_YJP(String cP_YJP) {
        this.cP_YJP = cP_YJP;
    }

    public String getcP_Other() {
        return cP_Other;
    }

    public void setcP_Other(String cP_Other) {
        this.cP_Other = cP_Other;
    }

    public String getcP_GZ() {
        return cP_GZ;
    }

    public void setcP_GZ(String cP_GZ) {
        this.cP_GZ = cP_GZ;
    }
}

/*
 * Carries one task ID string; there is no no-argument constructor, so every instance must be
 * created with the ID.
 */
package com.beldetor.dto.common;

/**
 * 
 * @Description: fldTaskID用
 */
public class FldTaskIDRequest {
    public FldTaskIDRequest(String fldTaskID) {
      this.fldTaskID = fldTaskID;
    }

  private String fldTaskID;

  public String getFldTaskID() {
    return fldTaskID;
  }

  public void setFldTaskID(String fldTaskID) {
    this.fldTaskID = fldTaskID;
  }
}

package com.beldetor.dto;

/**
 * Adds nothing to ClueCommonRequest, so an instance carries exactly the inherited clue fields.
 */
public class ClueAddRequest extends ClueCommonRequest {
}

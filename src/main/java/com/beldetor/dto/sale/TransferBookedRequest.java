package com.beldetor.dto.sale;

import com.beldetor.dto.buy.TransferRequest;

/** The sale transfer's booking: the same form as the purchase transfer's */
public class TransferBookedRequest extends TransferRequest {
}

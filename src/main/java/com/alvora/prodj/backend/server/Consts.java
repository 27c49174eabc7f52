package com.alvora.prodj.backend.server;

/**
 * Codes of the market billing service. A response code is the ordinal of its ResponseCode.
 */
public class Consts {

	/**
	 * A billing response code is matched by ordinal, so the order of these constants must not
	 * change.
	 */
	public enum ResponseCode {
		RESULT_OK
	}

	/**
	 * Security indexes this enum by the order's purchaseState integer: 0 purchased, 1 canceled, 2
	 * refunded.
	 */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	public static final long BILLING_RESPONSE_INVALID_REQUEST_ID = -1;
}

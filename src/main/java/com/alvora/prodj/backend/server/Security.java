/*
 * Verifies SHA1withRSA over the signed JSON text, then consumes its nonce, then turns its orders
 * into VerifiedPurchase entries. Any failure on the way gives null.
 */
package com.alvora.prodj.backend.server;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Checks the market's signed purchase data. Only data signed with the publisher's key, and
 * carrying a nonce this app handed out, is accepted.
 */
public class Security {

	/**
	 * The publisher's public key (base64, X.509) is not in this app, so nothing verifies.
	 */
	static final String PUBLISHER_KEY = "";

	static final SecureRandom mRandom = new SecureRandom();
	/**
	 * Shared by all callers and guarded by its own monitor; a nonce is removed when used, so each
	 * one validates a single reply.
	 */
	static final HashSet<Long> mKnownNonces = new HashSet<Long>();

	public static class VerifiedPurchase {
		public Consts.PurchaseState purchaseState;
		public String notificationId;
		public String productId;
	}

	public static long generateNonce(){
		long nonce = mRandom.nextLong();
		synchronized(mKnownNonces){
			mKnownNonces.add(nonce);
		}
		return nonce;
	}

	public static ArrayList<VerifiedPurchase> verifyPurchase(String zSignedData, String zSignature){
		try{
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PUBLISHER_KEY, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(zSignedData.getBytes());
			if(!sig.verify(Base64.decode(zSignature, Base64.DEFAULT))){
				return null;
			}

			JSONObject data = new JSONObject(zSignedData);
			synchronized(mKnownNonces){
				// Data replayed with a nonce already used, or one never issued, returns null.
				if(!mKnownNonces.remove(data.getLong("nonce"))){
					return null;
				}
			}

			ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
			JSONArray orders = data.optJSONArray("orders");
			// Missing orders give an empty list, not null.
			for(int i=0; orders!=null && i<orders.length(); i++){
				JSONObject order = orders.getJSONObject(i);
				VerifiedPurchase vp = new VerifiedPurchase();
				// Indexes the enum order: 0 purchased, 1 canceled, 2 refunded; any other value
				// throws, and the whole batch returns null.
				vp.purchaseState  = Consts.PurchaseState.values()[order.getInt("purchaseState")];
				vp.notificationId = order.optString("notificationId", null);
				vp.productId      = order.getString("productId");
				purchases.add(vp);
			}
			return purchases;
		}catch(Exception e){
			return null;
		}
	}
}

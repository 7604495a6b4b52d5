/*
 * Turns an OrderBean into a signed vivo pay request. getSignature signs the order and role fields
 * with the app key, and createPayInfo puts the same values plus that signature and the user id
 * into a VivoPayInfo.
 */
package com.pridavel.game.bmngc;

import com.pridavel.game.bmngc.bean.OrderBean;
import com.pridavel.game.bmngc.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

public class VivoSign {

	/**
	 * Collects the app id, order fields and role fields under the SDK's parameter names and hands
	 * them to VivoSignUtils with APP_KEY. Each key here corresponds to a setter in createPayInfo,
	 * so a field added to one belongs in the other too.
	 */
	public static String getSignature(OrderBean bean){
		HashMap<String,String> paramsMap = new HashMap<String, String>();
		paramsMap.put("appId",Config.APP_ID);
		paramsMap.put("cpOrderNumber",bean.getCpOrderNumber());
		paramsMap.put("extInfo",bean.getExtInfo());
		paramsMap.put("notifyUrl",bean.getNotifyUrl());
		paramsMap.put("orderAmount",bean.getOrderAmount());
		paramsMap.put("productDesc",bean.getProductDesc());
		paramsMap.put("productName",bean.getProductName());
		paramsMap.put("balance",bean.getRoleInfoBean().getBalance());
		paramsMap.put("vip",bean.getRoleInfoBean().getVip());
		paramsMap.put("level",bean.getRoleInfoBean().getLevel());
		paramsMap.put("party",bean.getRoleInfoBean().getParty());
		paramsMap.put("roleId",bean.getRoleInfoBean().getRoleId());
		paramsMap.put("roleName",bean.getRoleInfoBean().getRoleName());
		paramsMap.put("serverName",bean.getRoleInfoBean().getServerName());
        return VivoSignUtils.getVivoSign(paramsMap,Config.APP_KEY);
	}
	
	public static VivoPayInfo createPayInfo(String uId,OrderBean bean){
		//计算签名的时候参与计算的参数有：appId、cpOrderNumber、extInfo、
		//notifyUrl、orderAmount、productDesc、productName和自定义参数。

		String vivoSign = getSignature(bean);
		// The signature is computed from the same bean before the builder reads it; the ext uid
		// set below is not part of the signed map.
		return new VivoPayInfo.Builder()
									.setAppId(Config.APP_ID)
									.setCpOrderNo(bean.getCpOrderNumber())
									.setExtInfo(bean.getExtInfo())
									.setNotifyUrl(bean.getNotifyUrl())
									.setOrderAmount(bean.getOrderAmount())
									.setProductDesc(bean.getProductDesc())
									.setProductName(bean.getProductName())
									.setBalance(bean.getRoleInfoBean().getBalance())
									.setVipLevel(bean.getRoleInfoBean().getVip())
									.setRoleLevel(bean.getRoleInfoBean().getLevel())
									.setParty(bean.getRoleInfoBean().getParty())
									.setRoleId(bean.getRoleInfoBean().getRoleId())
									.setRoleName(bean.getRoleInfoBean().getRoleName())
									.setServerName(bean.getRoleInfoBean().getServerName())
									.setVivoSignature(vivoSign)
									.setExtUid(uId)
									.build();
	}
	
}

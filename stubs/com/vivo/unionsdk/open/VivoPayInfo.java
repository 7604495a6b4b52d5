// Stand-in for part of the vivo union SDK (sign-in and billing), which is not rebuilt here:
// only the members that the game calls.
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoPayInfo {

    final Map<String, String> fields;

    private VivoPayInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class Builder {

        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        private Builder set(String name, String value) {
            fields.put(name, value);
            return this;
        }

        public Builder setAppId(String value) { return set("appId", value); }
        public Builder setCpOrderNo(String value) { return set("cpOrderNo", value); }
        public Builder setExtInfo(String value) { return set("extInfo", value); }
        public Builder setNotifyUrl(String value) { return set("notifyUrl", value); }
        public Builder setOrderAmount(String value) { return set("orderAmount", value); }
        public Builder setProductDesc(String value) { return set("productDesc", value); }
        public Builder setProductName(String value) { return set("productName", value); }
        public Builder setBalance(String value) { return set("balance", value); }
        public Builder setVipLevel(String value) { return set("vipLevel", value); }
        public Builder setRoleLevel(String value) { return set("roleLevel", value); }
        public Builder setParty(String value) { return set("party", value); }
        public Builder setRoleId(String value) { return set("roleId", value); }
        public Builder setRoleName(String value) { return set("roleName", value); }
        public Builder setServerName(String value) { return set("serverName", value); }
        public Builder setVivoSignature(String value) { return set("vivoSignature", value); }
        public Builder setExtUid(String value) { return set("extUid", value); }

        public VivoPayInfo build() {
            return new VivoPayInfo(new LinkedHashMap<String, String>(fields));
        }
    }
}

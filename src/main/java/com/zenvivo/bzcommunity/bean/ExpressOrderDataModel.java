/*
 * Write-only request model: callers fill each field through its setter, then serialise the object
 * as JSON. Only the field names and their values matter, since the class has no getters and no
 * logic.
 */
package com.zenvivo.bzcommunity.bean;

/**
 * JSON body of the express-order pay request; the field names are the keys sent.
 */
public class ExpressOrderDataModel {
    /**
     * Boxed types let an unset field stay null instead of defaulting to 0 the way long or int
     * would.
     */
    private Long userId;
    private String orderId;
    private Integer groupId;
    private Integer city;
    private Integer qfyz;
    private Integer orderSource;
    private String type;
    private String openId;
    private String version;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setQfyz(Integer qfyz) {
        this.qfyz = qfyz;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

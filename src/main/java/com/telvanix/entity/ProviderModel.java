/*
 * Holds one provider's id, image, name, service id and status as text, with no checks.
 */
package com.telvanix.entity;

/**
 * One recharge or bill-pay provider (operator, board, insurer) as the provider list gives it.
 */
public class ProviderModel {

    /**
     * Ids stay as text, so comparing them with numbers needs parsing. Every field is null until
     * its setter runs.
     */
    private String providerId;
    private String providerImage;
    private String providerName;
    private String serviceId;
    private String status;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderImage() {
        return providerImage;
    }

    public void setProviderImage(String providerImage) {
        this.providerImage = providerImage;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * status can be set but has no getter here, so other code cannot read it back through this
     * type.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}

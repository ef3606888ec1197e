package com.peltario.common.bean;

/**
 * The attribution record of this install, as the server sends it.
 */
public class Guiyin {
    public String MarketCode;
    public String AdClickTimeB;
    public String CampaignIdB;
    public String CampaignName;
    public String PlanId;
    public String PlanName;
}

package com.example.zhang.zukelianmeng.Bean;

/**
 * The agent house list (agent_house_list) has the same shape as MyHouseGsonBean, DataBean included.
 */
public class HouseAgentGsonBean extends MyHouseGsonBean {
}

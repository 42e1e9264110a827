/*
 * HttpUtils.DNSOpenService fills these from one entry of the data array.
 */
package com.brilanex.bean.campagin.kaifu;

/**
 * One server opening: a game's server and when it opens.
 */
public class KaifuBean {
    public String game_name;
    public String server_name;
    public String start_time;
}

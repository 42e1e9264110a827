/*
 * Plain data that HttpUtils fills from one entry of a gift list reply.
 */
package com.brilanex.bean;

/**
 * One gift pack of a game.
 */
public class GiftInfo {
    public int gift_id;
    public String name;
    public String content;
}

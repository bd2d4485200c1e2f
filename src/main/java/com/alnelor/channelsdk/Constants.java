/*
 * Holds the string keys under which player and order fields travel as Intent extras. The writer
 * puts values under these keys and PlayerInfoBean reads them back, so both sides must use the same
 * constants.
 */
package com.alnelor.channelsdk;

/**
 * Names of the intent extras that carry player and order data from Bridge to the channel.
 */
public class Constants {

	/**
	 * 	玩家信息
	 */
	public static final String HEADER_PLAYERUID = "header_player_uid";
	/**
	 * Each value is the literal extra name. A value written under one key and read under another
	 * comes back as null, because getStringExtra returns null for a missing extra.
	 */
	public static final String HEADER_PLAYERID = "header_player_id";
	public static final String HEADER_PLAYERNAME = "header_player_name";
	public static final String HEADER_PLAYERGRADE = "header_player_grade";
	public static final String HEADER_PLAYERVIPLEVEL = "header_player_vip_level";
	public static final String HEADER_PLAYERMONEY = "header_player_money";
	public static final String HEADER_SERVERID = "header_server_id";
	public static final String HEADER_SERVERNAME = "header_server_name";
	public static final String HEADER_GUILDID = "header_guild_id";
	public static final String HEADER_GUILDNAME = "header_guild_name";
	public static final String HEADER_PLAYERCREATETIME = "header_player_create_time";
	public static final String HEADER_PLAYERLEVELUPTIME = "header_player_levelup_time";
	public static final String HEADER_PLAYERLOGINTIME = "header_player_login_time";
	public static final String HEADER_GAMEEVENT = "header_game_event";

	/**
	 * 	订单信息
	 */
	public static final String HEADER_ORDERSERIAL = "header_order_serial";
	public static final String HEADER_PRICE = "header_price";
	public static final String HEADER_GOODSID = "header_goods_id";
	public static final String HEADER_GOODSNAME = "header_goods_name";
}

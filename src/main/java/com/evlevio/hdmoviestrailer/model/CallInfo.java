/*
 * Gson target for getInfo. The String fields start as "" and the booleans as false, so keys absent
 * from the JSON keep those defaults instead of null.
 */
package com.evlevio.hdmoviestrailer.model;

public class CallInfo {
    public String v_status = "";
    public String ads_type = "";
    public String video_title = "";
    public String video_link = "";
    public String admob_banner = "";
    public String admob_inter = "";
    public String fb_banner = "";
    public String fb_inter = "";
    public String fb_native_id = "";
    public String app_version = "";
    public boolean app_update_force, show_pop;
    public String app_update = "", update_market_id = "";
}

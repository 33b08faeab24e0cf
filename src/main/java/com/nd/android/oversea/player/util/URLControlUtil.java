/*
 * Parses the query part of a link into a URLItem. getURLItem and getValueFromUrl both decode the
 * whole URL, keep the text after the first "?", split it on "&" and pass the pieces to
 * getValueFromArray, which does the key lookup. In getURLItem the ItemType decides which keys fill
 * the item: VIDEO reads one key set, every other type another.
 */
package com.nd.android.oversea.player.util;

import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLControlUtil {

    /**
     * Returns null if anything in the block throws; the URL stored on the item is always the
     * undecoded strUrl.
     */
    public static URLItem getURLItem(String strUrl, ItemType type) {
        URLItem urlItem = null;
        try {
            urlItem = new URLItem(type);
            
            String decodedUrl = URLDecoder.decode(strUrl);
            
            // With no "?", indexOf gives -1, so substring(0) keeps the whole decoded string as the
            // query.
            int pos = decodedUrl.indexOf("?");
            String query = decodedUrl.substring(pos + 1);
            String[] params = query.split("&");
            
            switch (type) {
                case VIDEO:
                    urlItem.setAction(getValueFromArray(params, "action"));
                    urlItem.setId(getValueFromArray(params, "fid"));
                    urlItem.setAlbumId(getValueFromArray(params, "id"));
                    // The value is decoded a second time as UTF-8 after the whole-URL decode, so
                    // "%2541" becomes "%41" and then "A".
                    urlItem.setName(URLDecoder.decode(getValueFromArray(params, "filename"), "utf-8"));
                    urlItem.setFileorders(getValueFromArray(params, "fileorders"));
                    urlItem.setType(getValueFromArray(params, "type"));
                    urlItem.setSize(getValueFromArray(params, "size"));
                    urlItem.setTopicid(getValueFromArray(params, "topicid"));
                    
                    urlItem.setUrl(strUrl);
                    
                    break;

                default:
                    urlItem.setNdaction(getValueFromArray(params, "ndaction"));
                    urlItem.setAction(getValueFromArray(params, "action"));
                    urlItem.setId(getValueFromArray(params, "f_id"));
                    urlItem.setSize(getValueFromArray(params, "size"));
                    urlItem.setCname(getValueFromArray(params, "cname"));
                    
                    try {
                        // The inner catch keeps an encoding failure from discarding the fields
                        // already set; the name is then left unset.
                        urlItem.setName(URLDecoder.decode(getValueFromArray(params, "resname"), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();    
                    }
                    
                    urlItem.setUrl(strUrl);
                    
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return urlItem;
    }

    /**
     * Matches keys case-insensitively and returns the value of the first match, or "" when no
     * piece has the key; the split limit of 2 keeps any later "=" in the value, so "q=a=b" gives
     * "a=b".
     */
    public static String getValueFromArray(String[] params, String key) {
        String value = "";
        for (String param : params) {
            String[] keyValue = param.split("=", 2);
            if (keyValue != null) {
                if (keyValue[0].equalsIgnoreCase(key)) {
                    value = keyValue[1];
                    break;
                }
            }
        }
        return value;
    }
    
    public static String getValueFromUrl(String urlStr, String key) {
        //缺陷：不规范的URL中，key=value未使用&分割
        String decodedUrl = URLDecoder.decode(urlStr);
        
        int pos = decodedUrl.indexOf("?");
        String query = decodedUrl.substring(pos + 1);
        String[] params = query.split("&");
        
        return getValueFromArray(params, key);
    }
}

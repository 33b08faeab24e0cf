package com.nd.android.oversea.player.util;

import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLControlUtil {

    public static URLItem getURLItem(String strUrl, ItemType type) {
        URLItem urlItem = null;
        try {
            urlItem = new URLItem(type);
            
            String urlDecoder = URLDecoder.decode(strUrl);
            
            int pos = urlDecoder.indexOf("?");
            String msg = urlDecoder.substring(pos + 1);
            String[] urlDecoderArr = msg.split("&");
            
            switch (type) {
                case VIDEO:
                    urlItem.setAction(getValueFromArray(urlDecoderArr, "action"));
                    urlItem.setId(getValueFromArray(urlDecoderArr, "fid"));
                    urlItem.setAlbumId(getValueFromArray(urlDecoderArr, "id"));
                    urlItem.setName(URLDecoder.decode(getValueFromArray(urlDecoderArr, "filename"), "utf-8"));
                    urlItem.setFileorders(getValueFromArray(urlDecoderArr, "fileorders"));
                    urlItem.setType(getValueFromArray(urlDecoderArr, "type"));
                    urlItem.setSize(getValueFromArray(urlDecoderArr, "size"));
                    urlItem.setTopicid(getValueFromArray(urlDecoderArr, "topicid"));
                    
                    urlItem.setUrl(strUrl);
                    
                    break;

                default:
                    urlItem.setNdaction(getValueFromArray(urlDecoderArr, "ndaction"));
                    urlItem.setAction(getValueFromArray(urlDecoderArr, "action"));
                    urlItem.setId(getValueFromArray(urlDecoderArr, "f_id"));
                    urlItem.setSize(getValueFromArray(urlDecoderArr, "size"));
                    urlItem.setCname(getValueFromArray(urlDecoderArr, "cname"));
                    
                    try {
                        urlItem.setName(URLDecoder.decode(getValueFromArray(urlDecoderArr, "resname"), "utf-8"));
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

    public static String getValueFromArray(String[] urlDecoderArr, String key) {
        String value = "";
        for (String temp : urlDecoderArr) {
            String[] tmpArr = temp.split("=", 2);
            if (tmpArr != null) {
                if (tmpArr[0].equalsIgnoreCase(key)) {
                    value = tmpArr[1];
                    break;
                }
            }
        }
        return value;
    }
    
    public static String getValueFromUrl(String urlStr, String key) {
        //缺陷：不规范的URL中，key=value未使用&分割
        String urlDecoder = URLDecoder.decode(urlStr);
        
        int pos = urlDecoder.indexOf("?");
        String msg = urlDecoder.substring(pos + 1);
        String[] urlDecoderArr = msg.split("&");
        
        return getValueFromArray(urlDecoderArr, key);
    }
}

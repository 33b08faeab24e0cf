/*
 * Carries the parameters handed to a page: an ID that FrameManager uses as the map key, two ints
 * defaulting to -1, and a string-keyed map of objects.
 */
package com.nd.commplatform.frame;

import java.util.HashMap;

/**
 * 作为跳转页面的参数存储载体
 */
public class ParamStore {
    
    protected int id;
    
    protected int param1;
    
    protected int param2;

    protected HashMap<String, Object> params;

    public ParamStore(int id) {
        this(id, -1, -1);
    }

    public ParamStore(int id, int param1, int param2) {
        this.id = id;
        this.param1 = param1;
        this.param2 = param2;
        this.params = new HashMap<String, Object>();
    }
    public int getParam2() {
        return param2;
    }

    public Object removeParam(String key) {
        return params.remove(key);
    }

    /**
     * Because the key is removed first, put finds no old value, and the result is always null.
     */
    public Object putParam(String key, Object value) {
        params.remove(key);
        return params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }
    
    /**
     * After this, params is null. putParam, getParam, removeParam and clearParams then throw
     * NullPointerException; clearParams by contrast keeps the map usable.
     */
    public void releaseParams() {
        params = null;
    }
    
    public void clearParams() {
        params.clear();
    }

    public int getParam1() {
        return param1;
    }

    public int getId() {
        return id;
    }
}

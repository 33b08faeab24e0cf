package com.nd.commplatform.frame;

import com.nd.commplatform.widget.NdFrameInnerContent;

//定义一个类，其目的是将内容的ID号和这个内容结合起来 
class ContentEntry {

    /**
     * ContentNavigator tests these with bitwise AND. MODE_0 sets no bit, so it never matches.
     * MODE_1 marks an entry that is rebuilt when reopened. MODE_2 marks an entry that is rebuilt
     * when it is shown again.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    
    //帧内容的 ID
    protected int frameId;
    
    //帧内容的 对象
    protected NdFrameInnerContent content;
    
    //帧对象标志
    protected int flag;
    
    /**
     * 构造函数
     * @param id 帧内容的 ID
     * 
     * @param content 帧内容的 对象
     * 
     * */
    public ContentEntry(int id, NdFrameInnerContent content) {
        this.frameId = id;
        this.content = content;
        // New entries default to MODE_1, so navigateTo always builds a fresh instance for them.
        flag = MODE_1;
    }
    
    /**
     * 获取帧内容对象
     * */
    public NdFrameInnerContent getContent() {
        return content;
    }
    
    /**
     * 设置界面属性
     * MODE_0,MODE_1,MODE_2
     * */
    public void setFlag(int flag) {
        this.flag = flag;
    }
    
    /**
     * 获取帧对象ＩＤ
     * */
    public int getFrameId() {
        return frameId;
    }

    /**
     * 获取属性
     * */
    public int getFlag() {
        return flag;
    }
}

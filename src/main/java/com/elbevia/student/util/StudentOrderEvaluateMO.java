package com.elbevia.student.util;

/**
 * Plain holder for a teacher evaluation tied to one order; every field is kept as a string,
 * including the scores.
 */
public class StudentOrderEvaluateMO {

    /**
     * 响应度
     */
    private String responsibility;
    /**
     * 气氛
     */
    private String atmosphere;
    /**
     * 教学能力
     */
    private String capacity;
    /**
     * 是否匿名 0为不匿名,1为匿名
     */
    private String anonymous;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 环信群组ID
     */
    private String hxGroupId;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 学生环信id
     */
    private String stuHxId;

    /**
     * 获取响应度
     * 
     * @return 响应度
     */
    public String getResponsibility() {
        return responsibility;
    }

    /**
     * 设置响应度
     * 
     * @param responsibility 响应度
     */
    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    /**
     * 获取气氛
     * 
     * @return 气氛
     */
    public String getAtmosphere() {
        return atmosphere;
    }

    /**
     * 设置气氛
     * 
     * @param atmosphere 气氛
     */
    public void setAtmosphere(String atmosphere) {
        this.atmosphere = atmosphere;
    }

    /**
     * 获取教学能力
     * 
     * @return 教学能力
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * 设置教学能力
     * 
     * @param capacity 教学能力
     */
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * 获取是否匿名,0为不匿名,1为匿名
     * 
     * @return 是否匿名,0为不匿名,1为匿名
     */
    public String getAnonymous() {
        return anonymous;
    }

    /**
     * 设置是否匿名,0为不匿名,1为匿名
     * 
     * @param anonymous 是否匿名,0为不匿名,1为匿名
     */
    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * 获取评论内容
     * 
     * @return 评论内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置评论内容
     * 
     * @param content 评论内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取环信群组ID
     * 
     * @return 环信群组ID
     */
    public String getHxGroupId() {
        return hxGroupId;
    }

    /**
     * 设置环信群组ID
     * 
     * @param hxGroupId 环信群组ID
     */
    public void setHxGroupId(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    /**
     * 获取订单id
     * 
     * @return 订单id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置订单id
     * 
     * @param orderId 订单id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取学生环信id
     * 
     * @return 学生环信id
     */
    public String getStuHxId() {
        return stuHxId;
    }

    /**
     * 设置学生环信id
     * 
     * @param stuHxId 学生环信id
     */
    public void setStuHxId(String stuHxId) {
        this.stuHxId = stuHxId;
    }
}

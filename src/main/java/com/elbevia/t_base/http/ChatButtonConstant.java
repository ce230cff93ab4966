package com.elbevia.t_base.http;

/**
 * 会话按钮的  属性  常量
 */
public class ChatButtonConstant {

    /*订单次数选择列表*/
    public static final String ALLOWANCE_ORDER = "allowance_order";

    /*课堂评论*/
    public static final String CONFIRM_EVALUATE = "confirm_evaluate";

    /*查看评论*/
    public static final String VIEW_EVALUATION = "view_evaluation";

    /*立即回复*/
    public static final String NOW_REPLY = "now_reply";

    /*打开通讯录*/
    public static final String OPEN_MAIL_LIST = "open_mail_list";

    /*飞课订单支付*/
    public static final String FLY_ORDER_PAY = "fly_order_pay";

    /*点击可以申请飞课*/
    public static final String FLY_APPLY = "fly_apply";

    /* 延课 1-3次*/
    public static final String FLY_APPLY_COUNT = "fly_apply_count";

    /* 批量停课 */
    public static final String BATCH_CUT_COURSE = "batch_cut_course";

    /*订单支付*/
    public static final String ORDER_PAY = "order_pay";

    /* 课堂邀请*/
    public static final String INVITE_LIST = "invite_list";

    /* 邀请状态 */
    public static final String INVITE_STATUS = "invite_status";

    /* 查看订单详情 */
    public static final String ORDER_DETAIL = "order_detail";

    /* 查看老师荣誉廊 */
    public static final String TEACHER_HONOR = "teacher_honor";

    /* 老师排名列表 */
    public static final String RANKING_LIST = "ranking_list";

}

/*
 * Maps a screen name sent by a web page to a fully qualified Activity class name. Each name is a
 * private static String field. getActivity reads that field only through a matching public static
 * getter found by reflection, so a new screen needs both a field and a getter that follows the
 * naming scheme described there.
 */
package com.elbevia.t_base.util.webview;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName: NativeActivitys
 * @Description: native开发的Activitys的名字。
 */
public class NativeActivitys {

    /**
     * 领取现金
     */
    private static final String TeacherTakeCash = "com.elbevia.teacher.ui.MyIncomeToGetActivity";

    /**老师订单详情*/
    private static final String TeacherOrderDetail = "com.elbevia.teacher.ui.ConfirmOrderActivity";

    /**学生订单详情*/
    private static final String StudentOrderDetail = "com.elbevia.student.ui.ConfirmOrderActivity";

    /**
     * 领取现金界面
     * 
     * @return String
     */
    public static String getTeachertakecash() {
        return TeacherTakeCash;
    }

    /**
     * 老师订单详情
     * 
     * @return String
     */
    public static String getTeacherorderdetail() {
        return TeacherOrderDetail;
    }

    /**
     * 学生订单详情
     * 
     * @return String
     */
    public static String getStudentorderdetail() {
        return StudentOrderDetail;
    }

    /**
     * @param activityName 需要跳转的activity是私有变量 这里取出
     * @return String
     */
    public final static String getActivity(String activityName) {
        // The result is an empty string for an empty name, an unknown name, or a getter that
        // cannot be found or returns nothing.
        String result = "";
        if (!TextUtils.isEmpty(activityName)) {
            // 得到所有的属性、变量
            Field[] fields = NativeActivitys.class.getDeclaredFields();
            for (Field f : fields) {
                // 是否包含了需要的变量
                if (f.getGenericType().equals(String.class) && f.getName().equals(activityName)) {
                    // 获得f变量的get方法
                    StringBuffer sb = new StringBuffer();
                    // Builds the getter name: get, then the field name's first letter upper-cased
                    // and the rest lower-cased, so TeacherTakeCash becomes getTeachertakecash; the
                    // field match before this is case-sensitive.
                    sb.append("get");
                    char[] cs = f.getName().toCharArray();
                    for (int i = 0; i < cs.length; i++) {
                        if (i == 0)
                            sb.append(Character.toUpperCase(cs[i]));
                        else
                            sb.append(Character.toLowerCase(cs[i]));
                    }
                    // getMethods lists only public methods, so the getter must be public.
                    for (Method method : NativeActivitys.class.getMethods()) {
                        if (method.getName().equals(sb.toString())) {
                            Object val = null;
                            try {
                                // The getters are static, so the receiver argument passed here is
                                // ignored.
                                val = method.invoke(NativeActivitys.class);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                            if (val != null && val.getClass().equals(String.class)) {
                                result = (String) val;
                                return result;
                            }

                            // Stops after the first method with the built name, even if it
                            // returned nothing usable.
                            break;
                        }
                    }
                }
            }
            return result;
        } else {
            return result;
        }
    }

}

/*
 * Resolves chat ids and messages to User objects and loads their avatars into ImageViews with
 * Picasso. Both lookups first check the app's contact list and create a new User for ids not found
 * there. The message lookup then takes nickname and avatar from the message's "myinfo" JSON
 * attribute. The avatar setters show a fixed drawable for three reserved ids before falling back
 * to the user's own avatar.
 */
package com.elbevia.student.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.squareup.picasso.Picasso;
import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.chat.domain.User;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.util.ChatUserInfo;

import org.json.JSONObject;

public class UserUtils {
    /**
     * 根据环信id获取用户信息
     */
    public static User getUserInfo(String username) {
        User user = AppContext.getInstance().getContactList().get(username);

        if (user == null) {
            user = new User(username);
        }

        if (user != null) {
            // The nickname is always set to the chat id itself, replacing any nickname stored in
            // the contact list.
            user.setNick(username);
        }
        return user;
    }

    /**
     * 设置用户头像
     * @param context 上下文
     * @param username 用户环信id
     * @param imageView 显示头像的view
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView){
    	User user = getUserInfo(username);
		if(user != null){
		    // Each reserved id still requests the user's avatar but gets its own placeholder
		    // image; all other ids get the default placeholder.
		    if(username.equals("10000")){
		        Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.order_ass).into(imageView);
		    }else if(username.equals("10001")){
		        Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.reservation_ass).into(imageView);
		    }else if(username.equals("10002")){
		        Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.secretary_icon).into(imageView);
		    }else{
		        Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(imageView);
		    }
		}else{
			Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
		}
    }
    
    public static User getUserInfo(EMMessage message) {
        User user = AppContext.getInstance().getContactList().get(message.getUserName());
        if (user == null) {
            user = new User(message.getUserName());
        }
        if (user != null) {
        	JSONObject myInfo = null;
			try {
				// If reading the attribute throws, myInfo stays null and the contact-list nickname
				// and avatar are kept.
				myInfo = message.getJSONObjectAttribute("myinfo");
			} catch (EaseMobException e) {
			}
			if(myInfo != null){
				ChatUserInfo userInfo = JSON.parseObject(myInfo.toString(), ChatUserInfo.class);
				user.setNick(userInfo.getName());
				// A missing avatar is stored as an empty string, so the emptiness check in the
				// message avatar setter sends it to the default drawable.
				user.setAvatar(userInfo.getAvatar() == null ? "" : userInfo.getAvatar());
			}
        }
        return user;
    }
    
    public static void setUserAvatar(Context context, EMMessage message, ImageView imageView){
    	User user = getUserInfo(message);
		if(user != null){
			// Reserved ids show only their local drawable, and any avatar carried by the message
			// is ignored.
			if(user.getUsername().equals("10000")){
		        Picasso.with(context).load(R.drawable.order_ass).into(imageView);
		    }else if(user.getUsername().equals("10001")){
		        Picasso.with(context).load(R.drawable.reservation_ass).into(imageView);
		    }else if(user.getUsername().equals("10002")){
		        Picasso.with(context).load(R.drawable.secretary_icon).into(imageView);
		    }else{
		    	if(!StringUtils.isEmpty(user.getAvatar())){
		    		// The stored avatar is treated as a relative path and appended to a fixed
		    		// static host prefix.
		    		Picasso.with(context).load("http://static.example/"+user.getAvatar()).into(imageView);
		    	}else{
		    		Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
		    	}
		    }
		}else{
			Picasso.with(context).load(R.drawable.default_avatar).into(imageView);
		}
    }
}

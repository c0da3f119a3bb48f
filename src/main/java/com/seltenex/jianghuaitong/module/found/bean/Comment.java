package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One comment on a short video. parent_user_Name is the name of the user replied to, and is empty
 * for a first-level comment.
 */
public class Comment {

    private String comment_id;
    private String user_id;
    private String user_name;
    private String user_logo;
    private String comment_content;
    private String parent_user_Name;
    private String create_time;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getParent_user_Name() {
        return parent_user_Name;
    }

    public String getCreate_time() {
        return create_time;
    }
}

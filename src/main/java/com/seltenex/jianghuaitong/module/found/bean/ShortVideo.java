/*
 * Holds one short-video record (user fields, video and image values, title, category, sort key,
 * like flag, like and comment counts, creation time) and lets it pass through an Android Parcel.
 * writeToParcel flattens the fields in a fixed sequence. CREATOR rebuilds an object by handing the
 * Parcel to the protected constructor, which reads the fields back in that same sequence.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortVideo implements Parcelable {
    /**
     * Every field except the two counts is a String, so is_like, sort and create_time are text and
     * can be null; the counts are ints that stay 0 until set.
     */
    private String user_id;
    private String user_name;
    private String user_logo;
    private String video_id;
    private String short_video;
    private String short_image;
    private String title;
    private String category_id;
    private String category_title;
    private String sort;
    private String is_like;
    private int video_like_count;
    private int video_comment_count;
    private String create_time;

    /**
     * Reads fourteen values in exactly the order writeToParcel writes them: eleven strings, then
     * two ints, then create_time. Changing the order on only one side shifts every later read, so
     * create_time would pick up data meant for a count.
     */
    protected ShortVideo(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        user_logo = in.readString();
        video_id = in.readString();
        short_video = in.readString();
        short_image = in.readString();
        title = in.readString();
        category_id = in.readString();
        category_title = in.readString();
        sort = in.readString();
        is_like = in.readString();
        video_like_count = in.readInt();
        video_comment_count = in.readInt();
        create_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(user_logo);
        dest.writeString(video_id);
        dest.writeString(short_video);
        dest.writeString(short_image);
        dest.writeString(title);
        dest.writeString(category_id);
        dest.writeString(category_title);
        dest.writeString(sort);
        dest.writeString(is_like);
        dest.writeInt(video_like_count);
        dest.writeInt(video_comment_count);
        dest.writeString(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this Parcelable factory through a public static final field that must be named
     * CREATOR.
     */
    public static final Creator<ShortVideo> CREATOR = new Creator<ShortVideo>() {
        @Override
        public ShortVideo createFromParcel(Parcel in) {
            return new ShortVideo(in);
        }

        @Override
        public ShortVideo[] newArray(int size) {
            return new ShortVideo[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getShort_video() {
        return short_video;
    }

    public void setShort_video(String short_video) {
        this.short_video = short_video;
    }

    public String getShort_image() {
        return short_image;
    }

    public void setShort_image(String short_image) {
        this.short_image = short_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public int getVideo_like_count() {
        return video_like_count;
    }

    public void setVideo_like_count(int video_like_count) {
        this.video_like_count = video_like_count;
    }

    public int getVideo_comment_count() {
        return video_comment_count;
    }

    public void setVideo_comment_count(int video_comment_count) {
        this.video_comment_count = video_comment_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the shared static CREATOR instance itself, not a new one.
     */
    public static Creator<ShortVideo> getCREATOR() {
        return CREATOR;
    }
}

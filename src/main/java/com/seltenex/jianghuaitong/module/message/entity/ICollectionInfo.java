/*
 * Holds one collected item as ten strings and passes it between screens as a Parcel. The
 * no-argument constructor builds an empty item, while the Parcel constructor, reached through
 * CREATOR, reads back what writeToParcel wrote. Content and VideoImage can be replaced after
 * creation, and the two Local_* paths are filled only after a download, yet all ten fields travel
 * in the parcel.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One collected item. Type is the kind as text ("2" is a video); Content is its text, or the
 * address of its picture or video; Longitude holds a location as "latitude,longitude". The
 * Local_* paths are set on this side after a download. Parcelable because it is forwarded
 * between screens.
 */
public class ICollectionInfo implements Parcelable {

    private String Id;
    private String Type;
    private String Content;
    private String VideoImage;
    private String Longitude;
    private String User_Name;
    private String User_Logo;
    private String Create_Time;
    /**
     * Null until a download sets it; it is written to the parcel like the other fields, so a
     * forwarded item keeps its local copy path.
     */
    private String Local_File_Path;
    private String Local_Thumb_Path;

    public ICollectionInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ICollectionInfo(Parcel in) {
        // The Parcel holds bare strings, so inserting a field here without doing the same in
        // writeToParcel would shift every later value into the wrong field.
        Id = in.readString();
        Type = in.readString();
        Content = in.readString();
        VideoImage = in.readString();
        Longitude = in.readString();
        User_Name = in.readString();
        User_Logo = in.readString();
        Create_Time = in.readString();
        Local_File_Path = in.readString();
        Local_Thumb_Path = in.readString();
    }

    public static final Creator<ICollectionInfo> CREATOR = new Creator<ICollectionInfo>() {
        @Override
        public ICollectionInfo createFromParcel(Parcel in) {
            return new ICollectionInfo(in);
        }

        @Override
        public ICollectionInfo[] newArray(int size) {
            return new ICollectionInfo[size];
        }
    };

    /**
     * Local_File_Path and Local_Thumb_Path go last; a new field can go anywhere, as long as the
     * constructor reads it at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Type);
        dest.writeString(Content);
        dest.writeString(VideoImage);
        dest.writeString(Longitude);
        dest.writeString(User_Name);
        dest.writeString(User_Logo);
        dest.writeString(Create_Time);
        dest.writeString(Local_File_Path);
        dest.writeString(Local_Thumb_Path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getContent() {
        return Content;
    }

    /**
     * Type has no setter, so replacing Content leaves the kind unchanged; an item with Type "2"
     * keeps it whatever address is put here.
     */
    public void setContent(String content) {
        Content = content;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String videoImage) {
        VideoImage = videoImage;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public String getLocal_File_Path() {
        return Local_File_Path;
    }

    public void setLocal_File_Path(String local_File_Path) {
        Local_File_Path = local_File_Path;
    }

    public String getLocal_Thumb_Path() {
        return Local_Thumb_Path;
    }

    public void setLocal_Thumb_Path(String local_Thumb_Path) {
        Local_Thumb_Path = local_Thumb_Path;
    }
}

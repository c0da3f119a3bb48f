/*
 * Holds one background music entry: an id, an address, a creation time and a name, all as text. It
 * can be passed between Android components as a Parcelable.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundMusic implements Parcelable {

    private String music_id;
    private String MusicAddress;
    private String create_time;
    private String MusicName;

    /**
     * This is the only declared constructor. It reads the four strings in the exact order
     * writeToParcel writes them: music_id, MusicAddress, create_time, MusicName. Reordering either
     * side shifts values into the wrong fields.
     */
    protected BackgroundMusic(Parcel in) {
        music_id = in.readString();
        MusicAddress = in.readString();
        create_time = in.readString();
        MusicName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(music_id);
        dest.writeString(MusicAddress);
        dest.writeString(create_time);
        dest.writeString(MusicName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android calls this to rebuild entries and arrays from a Parcel.
     */
    public static final Creator<BackgroundMusic> CREATOR = new Creator<BackgroundMusic>() {
        @Override
        public BackgroundMusic createFromParcel(Parcel in) {
            return new BackgroundMusic(in);
        }

        @Override
        public BackgroundMusic[] newArray(int size) {
            return new BackgroundMusic[size];
        }
    };

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusicAddress() {
        return MusicAddress;
    }

    public void setMusicAddress(String musicAddress) {
        MusicAddress = musicAddress;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMusicName() {
        return MusicName;
    }

    public void setMusicName(String musicName) {
        MusicName = musicName;
    }
}

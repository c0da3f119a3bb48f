package com.seltenex.jianghuaitong.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * One local file as stored in FILE_INFO by FileInfoDao. The file name is the primary key, so two
 * files with the same name share one row.
 */
@Entity
public class FileInfo {

    @Id
    @NotNull
    private String fileName;
    private String filePath;
    private long fileSize;
    private boolean isDirectory;
    /**
     * The file's extension as text; how it is written (with or without the dot) is up to the
     * caller.
     */
    private String suffix;
    private String time;
    private boolean isCheck;
    private boolean isPhoto;

    /**
     * The argument order is the column order of FILE_INFO, as FileInfoDao.readEntity passes them.
     */
    public FileInfo(String fileName, String filePath, long fileSize, boolean isDirectory,
                    String suffix, String time, boolean isCheck, boolean isPhoto) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isDirectory = isDirectory;
        this.suffix = suffix;
        this.time = time;
        this.isCheck = isCheck;
        this.isPhoto = isPhoto;
    }

    public FileInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsPhoto() {
        return isPhoto;
    }

    public void setIsPhoto(boolean isPhoto) {
        this.isPhoto = isPhoto;
    }
}

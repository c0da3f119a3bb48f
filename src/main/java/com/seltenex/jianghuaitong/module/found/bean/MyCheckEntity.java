package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply of the day's sign-in list: one MyCheckInfo per sign-in, null when there is none.
 */
public class MyCheckEntity extends BaseEntity {

    private List<MyCheckInfo> result;

    public List<MyCheckInfo> getResult() {
        return result;
    }

    /**
     * One sign-in: who, when, where, whom they visited, a note and the names of its pictures.
     */
    public static class MyCheckInfo {

        private String User_Name;
        private String User_Logo;
        private String DateTime;
        private String Location;
        private String Visitobject;
        private String Note;
        private String Picture;

        public String getUser_Name() {
            return User_Name;
        }

        public String getUser_Logo() {
            return User_Logo;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getLocation() {
            return Location;
        }

        public String getVisitobject() {
            return Visitobject;
        }

        public String getNote() {
            return Note;
        }

        public String getPicture() {
            return Picture;
        }
    }
}

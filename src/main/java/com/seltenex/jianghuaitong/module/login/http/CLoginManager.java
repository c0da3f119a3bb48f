/*
 * Gives the rest of the app one shared entry point for login-module requests. getInstance returns
 * a single instance that is created lazily, init builds the CLoginNetwork that instance holds, and
 * every other method forwards its arguments and callback to that network object unchanged. init
 * must run before any request method, because mLoginNetwork stays null until then.
 */
package com.seltenex.jianghuaitong.module.login.http;

import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.login.entity.CompanyQueryEntity;
import com.seltenex.jianghuaitong.module.login.entity.ICompanyEntity;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.entity.IVersionEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

/**
 * 登录模块管理类
 */
public class CLoginManager {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static CLoginManager instance = null;

    /**
     * Null until init runs, and replaced by a new CLoginNetwork on each init call.
     */
    private CLoginNetwork mLoginNetwork;


    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private CLoginManager() {
    }


    public static CLoginManager getInstance() {
        if (instance == null) {
            instance = new CLoginManager();
        }
        return instance;
    }

    /**
     * Any request method called before this one throws NullPointerException, because mLoginNetwork
     * is still null.
     */
    public void init(String userCode) {
        mLoginNetwork = new CLoginNetwork();
    }


    public void registUser(IUserInfo userInfo, ILoginCallback callback) {
        mLoginNetwork.registUser(userInfo, callback);
    }

    public void queryCompanyInfo(String Company_Code, ILoginCallback<CompanyQueryEntity> callback) {
        mLoginNetwork.queryCompanyInfo(Company_Code, callback);
    }

    public void registcompany(OCompanyAddUpdateEntity company, ILoginCallback<ICompanyEntity> callback) {
        mLoginNetwork.registcompany(company, callback);
    }

    public void getsecuritycode(String Account, String page, ILoginCallback<ISecurityCodeEntity> callback) {
        mLoginNetwork.getsecuritycode(Account, page, callback);
    }

    /**
     * Account-and-password login: passes null for ThirdOnly into the four-argument overload.
     */
    public void login(String Account, String PassWord, ILoginCallback<IUserEntity> callback) {
        login(Account, PassWord, null, callback);
    }

    /**
     * Login with only the ThirdOnly value; Account and PassWord go down as null.
     */
    public void login(String ThirdOnly, ILoginCallback<IUserEntity> callback) {
        login(null, null, ThirdOnly, callback);
    }

    /**
     * Both shorter overloads end here, so a change to how login is sent needs to be made only
     * once.
     */
    public void login(String Account, String PassWord, String ThirdOnly, ILoginCallback<IUserEntity> callback) {
        mLoginNetwork.login(Account, PassWord, ThirdOnly, callback);
    }

    public void updatePassWord(String newPassWord, String oldPassWord, String account, ILoginCallback<BaseEntity> callback) {
        mLoginNetwork.updatePassWord(newPassWord, oldPassWord, account, callback);
    }

    public void checkversion(ILoginCallback<IVersionEntity> callback) {
        mLoginNetwork.checkversion(callback);
    }

    public void getCarouselImageList(ILoginCallback<ResultEntity<List<CarouselImage>>> callback) {
        mLoginNetwork.getCarouselImageList(callback);
    }
}

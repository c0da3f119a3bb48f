/*
 * Turns the HTTP results from an IHttpRequestDao into the success and failure calls of an
 * ILoginCallback. Each public method starts one request through mHttpRequestDao and gives it an
 * anonymous HttpRequest.RequestListener. That listener treats a response code of 100 as success;
 * for any other code it builds a new BaseEntity from the code and message and passes it to
 * onResponseFailure. Failures the listener receives through onRequestFailure go to the caller
 * unchanged. queryCompanyInfo is the one method that passes any non-null response to
 * onResponseSuccess without reading a code.
 */
package com.seltenex.jianghuaitong.module.login.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
import com.seltenex.jianghuaitong.module.contact.entity.OCompanyAddUpdateEntity;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.login.entity.CompanyQueryEntity;
import com.seltenex.jianghuaitong.module.login.entity.ICompanyEntity;
import com.seltenex.jianghuaitong.module.login.entity.ISecurityCodeEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.entity.IVersionEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;

public class CLoginNetwork {
    /**
     * Created once in the constructor and shared by all eight request methods.
     */
    private IHttpRequestDao mHttpRequestDao;

    /**
     * Uses IHttpRequestImpl directly, so every CLoginNetwork sends its requests through that
     * implementation.
     */
    public CLoginNetwork() {
        mHttpRequestDao = new IHttpRequestImpl();
    }

    public void registUser(IUserInfo userInfo, final ILoginCallback<IUserEntity> callback) {
        // The callback parameter is final so the anonymous listener can capture it.
        mHttpRequestDao.registUser(userInfo, new HttpRequest.RequestListener<IUserEntity>() {
            @Override
            public void onRequestSuccess(IUserEntity response) {
                if(response!=null){
                    // Code 100 is the only success value. A response with, say, code 101 and a
                    // message becomes new BaseEntity(101, message) for onResponseFailure, so
                    // callers get the server's code and text rather than the response object.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // The listener's own failure entity is passed on as it is, with no code check, so
                // callers receive a BaseEntity on this path and on the code-not-100 path alike.
                callback.onResponseFailure(entity);
            }
        });
    }

    public void queryCompanyInfo(String Company_Code, final ILoginCallback<CompanyQueryEntity> callback) {
        mHttpRequestDao.queryCompanyInfo(Company_Code, new HttpRequest.RequestListener<CompanyQueryEntity>() {
            @Override
            public void onRequestSuccess(CompanyQueryEntity response) {
                // There is no code check here: any non-null CompanyQueryEntity goes to
                // onResponseSuccess, so callers must inspect the result themselves.
                if(response!=null){
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void registcompany(OCompanyAddUpdateEntity company, final ILoginCallback<ICompanyEntity> callback) {
        mHttpRequestDao.registcompany(company, new HttpRequest.RequestListener<ICompanyEntity>() {

            @Override
            public void onRequestSuccess(ICompanyEntity response) {
                if(response!=null){
                    // Same rule as registUser: only code 100 passes the ICompanyEntity to
                    // onResponseSuccess, and other codes arrive as a BaseEntity carrying the code
                    // and message.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void getsecuritycode(String Account, String page, final ILoginCallback<ISecurityCodeEntity> callback) {
        mHttpRequestDao.getsecuritycode(Account, page, new HttpRequest.RequestListener<ISecurityCodeEntity>() {

            @Override
            public void onRequestSuccess(ISecurityCodeEntity response) {
                if(response!=null){
                    // A non-100 code reaches the caller as a BaseEntity, so the
                    // ISecurityCodeEntity itself is only seen on success.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void login(String Account, String PassWord, String ThirdOnly, final ILoginCallback<IUserEntity> callback) {
        // Account, PassWord and ThirdOnly are forwarded as given, including the nulls that the
        // CLoginManager overloads pass for whichever login style is not used.
        mHttpRequestDao.login(Account, PassWord, ThirdOnly, new HttpRequest.RequestListener<IUserEntity>() {
            @Override
            public void onRequestSuccess(IUserEntity response) {
                if(response!=null){
                    // On code 100 the full IUserEntity goes to onResponseSuccess; any other code
                    // is reduced to its code and message.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void updatePassWord(String newPassWord, String oldPassWord, String account, final ILoginCallback<BaseEntity> callback) {
        // Argument order is new password, then old password, then account, and the DAO receives
        // them in that same order.
        mHttpRequestDao.updatePassWord(newPassWord, oldPassWord, account, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if(response!=null){
                    // Both outcomes deliver a BaseEntity here: on code 100 the original response
                    // object, otherwise a new one built from its code and message.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void checkversion(final ILoginCallback<IVersionEntity> callback) {
        mHttpRequestDao.checkversion(new HttpRequest.RequestListener<IVersionEntity>() {
            @Override
            public void onRequestSuccess(IVersionEntity response) {
                if(response!=null){
                    // Only code 100 passes the IVersionEntity on; other codes surface as failures.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void getCarouselImageList(final ILoginCallback<ResultEntity<List<CarouselImage>>> callback) {
        // The list is nested inside ResultEntity, so on success the caller unwraps the
        // CarouselImage list from the response itself.
        mHttpRequestDao.getCarouselImageList(new HttpRequest.RequestListener<ResultEntity<List<CarouselImage>>>() {
            @Override
            public void onRequestSuccess(ResultEntity<List<CarouselImage>> response) {
                if(response!=null){
                    // ResultEntity is checked by the same code-100 rule as the other typed
                    // responses.
                    if(response.getCode()!=100){
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }else{
                        callback.onResponseSuccess(response);
                    }

                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }
}

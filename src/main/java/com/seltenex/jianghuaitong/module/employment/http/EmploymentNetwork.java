/*
 * Wraps the request layer for employment calls. goOutApply passes all its arguments to an
 * IHttpRequestImpl and turns the listener reply into an EmploymentCallback call. A server code of
 * 100 counts as success.
 */
package com.seltenex.jianghuaitong.module.employment.http;

import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestDao;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpRequestImpl;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;

public class EmploymentNetwork {

    private IHttpRequestDao mHttpRequestDao;

    public EmploymentNetwork() {
        mHttpRequestDao = new IHttpRequestImpl();
    }

    public void goOutApply(String StartTime, String EndTime, String TimeLength, String Reason, String Picture, String AuditUserIds, String copyUserIds, final EmploymentCallback<BaseEntity> callback) {
        mHttpRequestDao.goOutApply(StartTime, EndTime, TimeLength, Reason, Picture, AuditUserIds, copyUserIds, new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                // Any code other than 100 is treated as a failure even though the request came
                // back. The caller gets a new BaseEntity that holds only that code and message, so
                // a reply with code 200 ends in onResponseFailure.
                if (response.getCode() != 100) {
                    if (response != null) {
                        callback.onResponseFailure(new BaseEntity(response.getCode(), response.getMessage()));
                    }
                } else {
                    callback.onResponseSuccess(response);
                }
            }

            @Override
            public void onRequestFailure(BaseEntity entity) {
                // Failures reported by the request layer are passed on unchanged.
                callback.onResponseFailure(entity);
            }
        });
    }
}

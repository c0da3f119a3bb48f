package com.seltenex.jianghuaitong.module.NetPublic;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.module.found.bean.InterviewInvite;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;
import java.util.Map;

// Request methods that build network calls for resume, short video, recruitment and
// company features, each posting its parameters and queuing the request with a fixed tag.
public class IHttpRequestImpl implements IHttpRequestDao {
    @Override
    public void deleteProject(String proiect_experience_id,  String loginUserID,
                          final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> map = IHttpPost.getInstance().deleteProjectParams(proiect_experience_id,
                loginUserID);
        // The empty braces create an anonymous subclass, which lets Gson read the full generic
        // type at runtime. This matters most for the list responses further down.
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, map, null, typeToken);
        // Tag 191 is shared with jobCategory and enterprise, which post to the same
        // INDUSTRY_EXPERIENCE URL.
        request.setTag(191);
        // Adding to the queue does not block. The method returns before any response arrives, and
        // the result reaches the caller only through listener.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void shortVideoPraise(String shortVideoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        // Praise and praise-cancel post to COMMENTARY_URL, the comment list posts to
        // SHORT_VIDEO_URL, and adding a comment goes back to COMMENTARY_URL.
        String url = IParams.URL.COMMENTARY_URL;
        Map<String, String> params = IHttpPost.getInstance().shortVideoPraiseParams(shortVideoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(200);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void shortVideoPraiseCancel(String shortVideoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.COMMENTARY_URL;
        // Same URL and response type as shortVideoPraise; only the parameter builder and the tag
        // differ.
        Map<String, String> params = IHttpPost.getInstance().shortVideoPraiseCancelParams(shortVideoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(201);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getShortVideoCommentList(String shortVideoId, String pageIndex, String firstPageTime, final HttpRequest.RequestListener<DataEntity<List<Comment>>> listener) {
        HttpRequest<DataEntity<List<Comment>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getShortVideoCommentListParams(shortVideoId, pageIndex, firstPageTime);
        // params.toString() runs before the request is built, so a null map from the builder
        // throws here and nothing is queued. The log line also contains every parameter value.
        LogUtil.i("CommentShortVideoAct",IHttpRequestImpl.class.getSimpleName()+" getShortVideoCommentList --> params="+params.toString()+",url="+url);
        // Without the subclass the List<Comment> element type would be erased, and the elements
        // could not be built as Comment objects.
        TypeToken<DataEntity<List<Comment>>> typeToken = new TypeToken<DataEntity<List<Comment>>>() {};
        Request<DataEntity<List<Comment>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(202);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addShortVideoComment(String shortVideoId, String commentContent, String toCommentUserId, String commentId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.COMMENTARY_URL;
        Map<String, String> params = IHttpPost.getInstance().addShortVideoCommentParams(shortVideoId, commentContent, toCommentUserId, commentId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(203);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getMyShortVideoList(String pageIndex, String firstPageTime, HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener) {
        // Unlike getShortVideoListByUserId, this call takes no user id, and its elements are
        // ShortVideo rather than UserShortVideoDetail.
        HttpRequest<ResultEntity<List<ShortVideo>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // pageIndex and firstPageTime are passed on as strings without being parsed or checked
        // here.
        Map<String, String> params = IHttpPost.getInstance().getMyShortVideoListParams(pageIndex, firstPageTime);
        TypeToken<ResultEntity<List<ShortVideo>>> typeToken = new TypeToken<ResultEntity<List<ShortVideo>>>() {};
        Request<ResultEntity<List<ShortVideo>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(204);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void publishResumeVideo(String resumeId, String videoUrl, String videoImgUrl, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        // Most calls in this class post to RESUME_URL. Between them, only the parameter map from
        // IHttpPost, the response type and the tag differ.
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().publishResumeVideoParams(resumeId, videoUrl, videoImgUrl);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(205);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRecruitList(String industryCategoriesId, String positionMonthlyCount, String workArea, String degreeRequired, String workingYears, String jobNature, String type, String peopleCount, String pageIndex, HttpRequest.RequestListener<ResultEntity<List<Recruit>>> listener) {
        HttpRequest<ResultEntity<List<Recruit>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // The nine filters go through by position in the order of the parameters above. They are
        // strings, so a swapped pair still compiles.
        Map<String, String> params = IHttpPost.getInstance().getRecruitListParams(industryCategoriesId, positionMonthlyCount, workArea, degreeRequired, workingYears, jobNature, type, peopleCount, pageIndex);
        TypeToken<ResultEntity<List<Recruit>>> typeToken = new TypeToken<ResultEntity<List<Recruit>>>() {};
        Request<ResultEntity<List<Recruit>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(206);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getRecruitDetail(String recruitmentId, HttpRequest.RequestListener<ResultEntity<List<RecruitDetail>>> listener) {
        // Even for a single recruitmentId the response is typed as a list, so callers read the
        // detail out of that list.
        HttpRequest<ResultEntity<List<RecruitDetail>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getRecruitDetailParams(recruitmentId);
        TypeToken<ResultEntity<List<RecruitDetail>>> typeToken = new TypeToken<ResultEntity<List<RecruitDetail>>>() {};
        Request<ResultEntity<List<RecruitDetail>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(207);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deliverResume(String recruiteId, String resumeId, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().deliverResumeParams(recruiteId, resumeId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(208);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getResumeVideoList(String resumeId, HttpRequest.RequestListener<ResultEntity<List<ResumeVideo>>> listener) {
        HttpRequest<ResultEntity<List<ResumeVideo>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getResumeVideoListParams(resumeId);
        TypeToken<ResultEntity<List<ResumeVideo>>> typeToken = new TypeToken<ResultEntity<List<ResumeVideo>>>() {};
        Request<ResultEntity<List<ResumeVideo>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(209);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void setResumeVideo(String videoId, String is_close_ctrl, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // is_close_ctrl is forwarded as the string given, with no check of its value.
        Map<String, String> params = IHttpPost.getInstance().setResumeVideoParams(videoId, is_close_ctrl);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(210);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteResumeVideo(String videoId, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().deleteResumeVideoParams(videoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(211);
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    @Override
    public void jobCategory(String login_user_id, HttpRequest.RequestListener<ResultEntity<List<JobCategoryBean>>> listener) {
        HttpRequest<ResultEntity<List<JobCategoryBean>>> myRequest = new HttpRequest<>(listener);
        String URL = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> map = IHttpPost.getInstance().jobCategoryParams(login_user_id);
        TypeToken<ResultEntity<List<JobCategoryBean>>> typeToken = new TypeToken<ResultEntity<List<JobCategoryBean>>>() {};
        Request<ResultEntity<List<JobCategoryBean>>> request = myRequest.createGsonRequestByPost(URL, map, null, typeToken);
        // Same tag and URL as deleteProject and enterprise, so only the parameter map and the
        // response type tell this request apart.
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void enterprise(String login_user_id, String login_id, String login_password, String name,
                           String logo, String type, String mobile, String descript, String reggist_money, String representative,
                           String regist_time, String organization_icon, String organization_code, String ceo, String area,
                           String people_count, String url, String recruitment_contact, String recruitment_account,
                           String recruitment_email, String industry_categories_id,String address,final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        // This local is spelled URL because the parameter url, the company's web address, already
        // uses that name. Renaming it to url would not compile, and the parameter url is the one
        // that goes into the map.
        String URL = IParams.URL.INDUSTRY_EXPERIENCE;
        // Twenty-two values are passed by position in the same order as the parameters above.
        // Swapping two neighbours, such as area and people_count, still compiles and sends each
        // value in the other's slot.
        Map<String, String> map = IHttpPost.getInstance().enterpriseParams(login_user_id, login_id, login_password, name,
                 logo,  type,  mobile,  descript,  reggist_money,  representative,
                 regist_time,  organization_icon,  organization_code,  ceo,  area,
                 people_count,  url,  recruitment_contact,  recruitment_account,
                 recruitment_email,  industry_categories_id,address);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(URL, map, null, typeToken);
        // Tag 191 is also set by deleteProject and jobCategory, so the tag alone cannot tell these
        // three requests apart.
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);


    }

    // 编辑简历信息（姓名、性别、出生日期、工作年份、现居住地、户口所在地、账号、邮箱）
    @Override
    public void editResumeInfo(String resumeId, String name, String sex, String birthday,
                               String workingYears, String addressNow, String houseAddress,
                               String account, String email, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // editResumeParams takes eighteen values by position. This call fills resumeId first, name
        // third and sex through email in slots five to eleven, and passes null everywhere else.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, name, null, sex, birthday, workingYears, addressNow, houseAddress, account, email, null, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(212);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 编辑自我评价
    @Override
    public void editSelfAssessment(String resumeId, String evaluate, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // evaluate is the twelfth of the eighteen values. Every slot except resumeId and this one
        // is null.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, null, null, null, null, null, null, null, null, evaluate, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Tag 213 is shared with editJobIntention, so the tag does not show which resume section a
        // request edits.
        request.setTag(213);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 编辑简历-求职意向
    @Override
    public void editJobIntention(String resumeId, String jobNature, String jobLocation, String jobClass,
                                 String industryClass, String salary, String workingState,
                                 final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // The six job-intention fields fill slots thirteen to eighteen, in the order jobNature,
        // jobLocation, jobClass, industryClass, salary, workingState.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, null, null, null, null, null, null, null, null, null, jobNature, jobLocation, jobClass, industryClass, salary, workingState);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Same tag as editSelfAssessment.
        request.setTag(213);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 查询单位类型列表
    @Override
    public void getCompanyTypeList(HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // Unlike the other list queries, the response is read only as BaseEntity, so Gson is given
        // no list element type here.
        Map<String, String> params = IHttpPost.getInstance().getCompanyTypeList();
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(214);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 我的删除视频
    @Override
    public void deleteShortVideo(String videoId, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().deleteShortVideoParams(videoId);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(215);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 按用户查询短视频列表
    @Override
    public void getShortVideoListByUserId(String pageIndex, String firstPageTime, String queryUserId,
                                          final HttpRequest.RequestListener<ResultEntity<List<UserShortVideoDetail>>> listener) {
        HttpRequest<ResultEntity<List<UserShortVideoDetail>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // Paging values come first and queryUserId last, which is a different order from the other
        // paged calls' user-free signatures.
        Map<String, String> params = IHttpPost.getInstance().getShortVideoListByUserIdParams(pageIndex, firstPageTime, queryUserId);
        TypeToken<ResultEntity<List<UserShortVideoDetail>>> typeToken = new TypeToken<ResultEntity<List<UserShortVideoDetail>>>() {};
        Request<ResultEntity<List<UserShortVideoDetail>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(216);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 是否接收职位推送
    @Override
    public void updateRecommendJobPush(String resumeId, String is_push, final HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // is_push is forwarded as the string given, with no check of its value.
        Map<String, String> params = IHttpPost.getInstance().updateRecommendJobPushParams(resumeId, is_push);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(217);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //修改头像
    @Override
    public void editResumeAvatar(String resumeId, String imgUrl, HttpRequest.RequestListener<BaseEntity> listener){
        HttpRequest<BaseEntity> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        // The image URL goes in the fourth slot, between name and sex. The second slot is null in
        // every editResumeParams call in this class.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resumeId, null, null, imgUrl, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {};
        Request<BaseEntity> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(218);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 获取轮播图片列表
    @Override
    public void getCarouselImageList(HttpRequest.RequestListener<ResultEntity<List<CarouselImage>>> listener) {
        HttpRequest<ResultEntity<List<CarouselImage>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getCarouselImageListParams();
        TypeToken<ResultEntity<List<CarouselImage>>> typeToken = new TypeToken<ResultEntity<List<CarouselImage>>>() {};
        Request<ResultEntity<List<CarouselImage>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(219);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 获取面试邀请
    @Override
    public void getInterviewInviteList(String pageIndex, String firstPageTime, final HttpRequest.RequestListener<ResultEntity<List<InterviewInvite>>> listener) {
        HttpRequest<ResultEntity<List<InterviewInvite>>> myRequest = new HttpRequest<>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getInterviewInviteListParams(pageIndex, firstPageTime);
        TypeToken<ResultEntity<List<InterviewInvite>>> typeToken = new TypeToken<ResultEntity<List<InterviewInvite>>>() {};
        Request<ResultEntity<List<InterviewInvite>>> request = myRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Tags in this class run from 200 to 221 and are distinct per method apart from 213. Tag
        // 220 is not set here.
        request.setTag(221);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}

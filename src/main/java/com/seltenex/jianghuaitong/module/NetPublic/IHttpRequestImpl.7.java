package com.seltenex.jianghuaitong.module.NetPublic;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfoEntity;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.IUnReadMsgCountEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;
import com.seltenex.jianghuaitong.utils.volley.HttpRequest;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.List;
import java.util.Map;

/**
 * Implementation of IHttpRequestDao where every call is fire-and-forget. It builds a POST request,
 * queues it on the RequestQueue that HttpManager shares, and returns at once. Results and failures
 * reach the caller only through the listener, never as a return value.
 */
public class IHttpRequestImpl implements IHttpRequestDao {

    @Override
    public void addAddressBookFriend(String mobile_number, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_FRIEND;
        Map<String, String> params = IHttpPost.getInstance().addAddressBookFriendParam(mobile_number);
        // The anonymous subclass ({}) is what keeps the generic type available at runtime for Gson
        // to parse into. Without it, type erasure leaves Gson no target type to use.
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // This tag is not unique, because groupApplyCount also uses 188. Keep that in mind before
        // selecting requests by tag.
        symRequest.setTag(188);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void cardShareOther(String card_sharing_title, String card_sharing_url,String  share_card_picture, HttpRequest.RequestListener<ICardAddEntity> listener) {
        HttpRequest<ICardAddEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_WORK_CIRCEL;
        Map<String, String> params = IHttpPost.getInstance().cardShareOtherParam(card_sharing_title,card_sharing_url,share_card_picture);
        TypeToken<ICardAddEntity> type=new TypeToken<ICardAddEntity>(){};
        Request<ICardAddEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(189);
        HttpManager.getInstance().getRequestQueue().add(symRequest);

    }

    @Override
    public void getDuKeCircleNewMsgStatus(HttpRequest.RequestListener<DuKeCircleMessageStatusEntity> listener) {
        HttpRequest<DuKeCircleMessageStatusEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_DU_KE_CIRCLE_MSG_STATUS;
        Map<String, String> params = IHttpPost.getInstance().getDuKeCircleNewMsgStatusParam();
        TypeToken<DuKeCircleMessageStatusEntity> type=new TypeToken<DuKeCircleMessageStatusEntity>(){};
        Request<DuKeCircleMessageStatusEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // Tag 190 is shared with dealJoinGroup.
        symRequest.setTag(190);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void groupApplyCount(HttpRequest.RequestListener<IUnReadMsgCountEntity> listener) {
        HttpRequest<IUnReadMsgCountEntity> request =new HttpRequest<>(listener);
        // groupApplyCount, dealJoinGroup and deleteApplyRecordById all post to this same URL. Only
        // the params map built by IHttpPost differs between them, so the URL alone does not say
        // which operation runs.
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().groupApplyCountParams();
        TypeToken<IUnReadMsgCountEntity> type=new TypeToken<IUnReadMsgCountEntity>(){};
        Request<IUnReadMsgCountEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(188);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void dealJoinGroup(String apply_id, String group_id, String apply_user_id, String status, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().dealJoinGroupParams(apply_id,group_id,apply_user_id,status);
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        symRequest.setTag(190);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void deleteApplyRecordById(String apply_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request =new HttpRequest<>(listener);
        String url = IParams.URL.URL_GROUP_LIST;
        Map<String, String> params = IHttpPost.getInstance().deleteApplyRecordByIdParams(apply_id);
        TypeToken<BaseEntity> type=new TypeToken<BaseEntity>(){};
        Request<BaseEntity> symRequest = request.createGsonRequestByPost(url, params, null, type);
        // Tag 191 is shared by many calls, including workExperienceList, the work, education and
        // project add/edit/delete calls, and professional. Anything that selects requests by this
        // tag will treat them all as one group.
        symRequest.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(symRequest);
    }

    @Override
    public void changeResumeName(String resume_id, String resume_name, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        // changeResumeName and getResumeInfo share RESUME_URL, and only their params distinguish
        // them.
        String url = IParams.URL.RESUME_URL;
        // Only the resume id and the new name are filled in, and every other field is passed as
        // null. Renaming therefore depends on editResumeParams treating those nulls as "leave
        // unchanged" rather than as values to clear. The arguments are all Strings and matched by
        // position, so a shifted null still compiles but fills the wrong field.
        Map<String, String> params = IHttpPost.getInstance().editResumeParams(resume_id,resume_name,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(192);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getResumeInfo(HttpRequest.RequestListener<ResumeInfoEntity> listener) {
        HttpRequest<ResumeInfoEntity> symRequest = new HttpRequest<ResumeInfoEntity>(listener);
        String url = IParams.URL.RESUME_URL;
        Map<String, String> params = IHttpPost.getInstance().getResumeInfoParams();

        TypeToken<ResumeInfoEntity> type = new TypeToken<ResumeInfoEntity>() {
        };
        Request<ResumeInfoEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(193);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getTabList(HttpRequest.RequestListener<ResultEntity<List<Tab>>> listener) {
        HttpRequest<ResultEntity<List<Tab>>> symRequest = new HttpRequest<ResultEntity<List<Tab>>>(listener);
        // getTabList, getShortVideoList, getMusicList and publishShortVideo all post to
        // SHORT_VIDEO_URL. Each one's params map is what tells them apart.
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getTabListParams();
        // For nested generics like ResultEntity<List<Tab>>, the TypeToken is the only place the
        // element type survives. A raw token would give list elements Gson's generic map objects
        // instead of Tab instances.
        TypeToken<ResultEntity<List<Tab>>> type = new TypeToken<ResultEntity<List<Tab>>>() {
        };
        Request<ResultEntity<List<Tab>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(194);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getLiveUrl(HttpRequest.RequestListener<ResultEntity<String>> listener) {
        HttpRequest<ResultEntity<String>> symRequest = new HttpRequest<ResultEntity<String>>(listener);
        String url = IParams.URL.LIVE_URL;
        Map<String, String> params = IHttpPost.getInstance().getLiveUrlParams();
        TypeToken<ResultEntity<String>> type = new TypeToken<ResultEntity<String>>() {
        };
        Request<ResultEntity<String>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(195);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getShortVideoList(String page_index, String first_publish_time, String category_id, HttpRequest.RequestListener<ResultEntity<List<ShortVideo>>> listener) {
        HttpRequest<ResultEntity<List<ShortVideo>>> symRequest = new HttpRequest<ResultEntity<List<ShortVideo>>>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        // All three arguments are Strings passed by position. Their order must match
        // getShortVideoListParams, or values land in the wrong fields without any compile error.
        Map<String, String> params = IHttpPost.getInstance().getShortVideoListParams(page_index,first_publish_time,category_id);
        TypeToken<ResultEntity<List<ShortVideo>>> type = new TypeToken<ResultEntity<List<ShortVideo>>>() {
        };
        Request<ResultEntity<List<ShortVideo>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(196);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getMusicList(String page_index, String first_publish_time, HttpRequest.RequestListener<ResultEntity<List<BackgroundMusic>>> listener) {
        HttpRequest<ResultEntity<List<BackgroundMusic>>> symRequest = new HttpRequest<ResultEntity<List<BackgroundMusic>>>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().getMusicListParams(page_index,first_publish_time);
        TypeToken<ResultEntity<List<BackgroundMusic>>> type = new TypeToken<ResultEntity<List<BackgroundMusic>>>() {
        };
        Request<ResultEntity<List<BackgroundMusic>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(197);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void publishShortVideo(String video_title, String video_path, String video_thumbnail, String topic, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.SHORT_VIDEO_URL;
        Map<String, String> params = IHttpPost.getInstance().publishShortVideoParams(video_title,video_path,video_thumbnail,topic);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(199);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void workExperienceList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<WorkExperienceBean>>> listener) {
        HttpRequest<ResultEntity<List<WorkExperienceBean>>> symRequest = new HttpRequest<ResultEntity<List<WorkExperienceBean>>>(listener);
        // The work, education and project lists are fetched from WORK_WXPERIENCE_LIST. Their add,
        // edit and delete calls, and the industry and professional lookups, go to
        // INDUSTRY_EXPERIENCE instead.
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        Map<String, String> params = IHttpPost.getInstance().workExperienceListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<WorkExperienceBean>>> type = new TypeToken<ResultEntity<List<WorkExperienceBean>>>() {
        };
        Request<ResultEntity<List<WorkExperienceBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getIndustryList(HttpRequest.RequestListener<ResultEntity<List<IndustryFirstCategory>>> listener) {
        HttpRequest<ResultEntity<List<IndustryFirstCategory>>> symRequest = new HttpRequest<ResultEntity<List<IndustryFirstCategory>>>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().getIndustryListParams();
        TypeToken<ResultEntity<List<IndustryFirstCategory>>> type = new TypeToken<ResultEntity<List<IndustryFirstCategory>>>() {
        };
        Request<ResultEntity<List<IndustryFirstCategory>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        // Tag 220 is used only by this call in this class.
        request.setTag(220);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addWorkExperience(String user, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // Eight String values are passed by position. The order must match addWorkExperienceParams
        // exactly, because a swap such as start_time and end_time compiles silently.
        Map<String, String> params = IHttpPost.getInstance().addWorkExperienceParams(user,user_resume_id,company_name,start_time,end_time,industry_categories_id,jobs_name,job_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editWorkExperience(String work_experience_id,String user, String user_resume_id, String company_name, String start_time, String end_time, String industry_categories_id, String jobs_name, String job_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // Edit takes the same fields as add, with work_experience_id placed first. The remaining
        // order must stay the same as in addWorkExperience.
        Map<String, String> params = IHttpPost.getInstance().editWorkExperienceParams(work_experience_id,user,user_resume_id,company_name,start_time,end_time,industry_categories_id,jobs_name,job_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteWorkExperience(String work_experience_id,String user, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // Deletion sends only the record id and user, not user_resume_id.
        Map<String, String> params = IHttpPost.getInstance().deleteWorkExperienceParams(work_experience_id,user);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void educationBackgroundList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<EducationBackgroundBean>>> listener) {
        HttpRequest<ResultEntity<List<EducationBackgroundBean>>> symRequest = new HttpRequest<ResultEntity<List<EducationBackgroundBean>>>(listener);
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        Map<String, String> params = IHttpPost.getInstance().educationBackgroundListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<EducationBackgroundBean>>> type = new TypeToken<ResultEntity<List<EducationBackgroundBean>>>() {
        };
        Request<ResultEntity<List<EducationBackgroundBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addEducationBackground(String user, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // This call is tagged 198, while its edit and delete siblings use 191.
        Map<String, String> params = IHttpPost.getInstance().addEducationBackgroundParams(user,user_resume_id,school_name,schooling,admission_time,graduation_time,professional_category_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(198);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editEducationBackground(String education_background_id,String user, String user_resume_id, String school_name, String schooling, String admission_time, String graduation_time, String professional_category_id, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // education_background_id comes first, followed by the same field order as
        // addEducationBackground.
        Map<String, String> params = IHttpPost.getInstance().editEducationBackgroundParams(education_background_id,user,user_resume_id,school_name,schooling,admission_time,graduation_time,professional_category_id);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void deleteEducationBackground(String education_background_id,String user, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().deleteEducationBackgroundParams(education_background_id,user);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void professional(String user, HttpRequest.RequestListener<ResultEntity<List<ProfessionalBean>>> listener) {
        HttpRequest<ResultEntity<List<ProfessionalBean>>> symRequest = new HttpRequest<ResultEntity<List<ProfessionalBean>>>(listener);
        // The professional lookup posts to INDUSTRY_EXPERIENCE along with the add, edit and delete
        // calls. Only professionalParams distinguishes it.
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().professionalParams(user);
        TypeToken<ResultEntity<List<ProfessionalBean>>> type = new TypeToken<ResultEntity<List<ProfessionalBean>>>() {
        };
        Request<ResultEntity<List<ProfessionalBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void projectList(String user, String user_resume_id, HttpRequest.RequestListener<ResultEntity<List<ProjectExperienceBean>>> listener) {
        HttpRequest<ResultEntity<List<ProjectExperienceBean>>> symRequest = new HttpRequest<ResultEntity<List<ProjectExperienceBean>>>(listener);
        String url = IParams.URL.WORK_WXPERIENCE_LIST;
        Map<String, String> params = IHttpPost.getInstance().projectListParams(user,user_resume_id);
        TypeToken<ResultEntity<List<ProjectExperienceBean>>> type = new TypeToken<ResultEntity<List<ProjectExperienceBean>>>() {
        };
        Request<ResultEntity<List<ProjectExperienceBean>>> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void addProject(String user, String user_resume_id, String project_name, String start_time, String end_time, String project_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        Map<String, String> params = IHttpPost.getInstance().addProjectParams(user,user_resume_id,project_name,start_time,end_time,project_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void editProject(String proiect_experience_id, String user, String user_resume_id, String project_name, String start_time, String end_time, String project_description, HttpRequest.RequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> symRequest = new HttpRequest<BaseEntity>(listener);
        String url = IParams.URL.INDUSTRY_EXPERIENCE;
        // The id parameter keeps the name proiect_experience_id and is passed first. The rest
        // follow the same order as addProject.
        Map<String, String> params = IHttpPost.getInstance().editProjectParams(proiect_experience_id,user,user_resume_id,project_name,start_time,end_time,project_description);
        TypeToken<BaseEntity> type = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = symRequest.createGsonRequestByPost(url, params, null, type);
        request.setTag(191);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}

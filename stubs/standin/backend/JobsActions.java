/* Stand-in for the app's own server (not available): the actions of the jobs tab and the resume
 * (recruitment.ashx). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Actions of the jobs tab and the resume, registered on a {@link BackendStandIn}. They read and
 * write the store's tables recruitments (welfare: names joined by ","), industry_categories
 * (parent_id "" for the first level), resumes (one per User_Id), recruitment_deliveries
 * (recruitment_id, user_resume_id), interview_invites (User_Id and the fields of the app's
 * InterviewInvite), job_categories and professional_categories (parent_id "" for the first level)
 * and the resume's parts work_experiences, education_backgrounds and project_experiences (each row
 * with its user_resume_id).
 */
public final class JobsActions {

    private static final String[] RESUME_FIELDS = {"resume_name", "name", "logo", "sex", "date_birth",
            "working_hours", "living_city", "household_registration", "account", "email", "self_assessment",
            "working_nature", "working_place", "job_category_id", "industry_categories_id",
            "expect_monthly_count", "working_state"};
    private static final int PAGE_SIZE = 10;

    private final BackendStandIn backend;
    private final BackendStore store;

    private JobsActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        JobsActions a = new JobsActions(b);
        b.on("recruitment.ashx", "GetRecruitmentList", a::recruitmentList);
        b.on("recruitment.ashx", "GetRecruitmentDetailById", a::recruitmentDetail);
        b.on("recruitment.ashx", "RecruitmentResumeAdd", a::deliver);
        b.on("recruitment.ashx", "GetIndustryCategoriesList", a::industryCategories);
        b.on("recruitment.ashx", "GetUserResumeDetailById", a::resumeDetail);
        b.on("recruitment.ashx", "UserResumeUpdate", a::resumeUpdate);
        b.on("recruitment.ashx", "GetInterviewListByUserId", a::interviewList);
        b.on("recruitment.ashx", "GetJobCategoryList", r -> a.tree("job_categories", "job_category_id"));
        b.on("recruitment.ashx", "GetProfessionalCategoryList", r -> a.tree("professional_categories", "professional_category_id"));
        for (Part p : PARTS) {
            b.on("recruitment.ashx", p.list, r -> a.partList(p, r));
            b.on("recruitment.ashx", p.add, r -> a.partAdd(p, r));
            b.on("recruitment.ashx", p.update, r -> a.partUpdate(p, r));
            b.on("recruitment.ashx", p.delete, r -> a.partDelete(p, r));
        }
    }

    /**
     * A part of a resume kept as rows of its own table (user_resume_id and the fields its editor
     * posts), with the actions that list, add, update and delete them. A part may name a category
     * (its id field in categoryTable); its rows are answered with that category's "name".
     */
    private static final class Part {
        final String table, id, list, add, update, delete, categoryTable, categoryId;
        final String[] fields;

        Part(String table, String id, String action, String list, String categoryTable, String categoryId, String... fields) {
            this.table = table;
            this.id = id;
            this.list = list;
            this.add = action + "Add";
            this.update = action + "Update";
            this.delete = action + "Delete";
            this.categoryTable = categoryTable;
            this.categoryId = categoryId;
            this.fields = fields;
        }
    }

    private static final Part[] PARTS = {
            new Part("work_experiences", "work_experience_id", "WorkExperience", "GetWorkExperienceList",
                    "industry_categories", "industry_categories_id",
                    "company_name", "start_time", "end_time", "industry_categories_id", "jobs_name", "job_description"),
            new Part("education_backgrounds", "education_background_id", "EducationBackground", "GetEducationBackgroundList",
                    "professional_categories", "professional_category_id",
                    "school_name", "schooling", "admission_time", "graduation_time", "professional_category_id"),
            new Part("project_experiences", "proiect_experience_id", "ProiectExperience", "GetProiectExperienceList",
                    null, null,
                    "project_name", "start_time", "end_time", "project_description"),
    };

    /**
     * GetRecruitmentList (getRecruitListParams): each filter sent non-empty narrows the list:
     * industry_categories_id (ids joined by ","), position_monthly_count ("5000-10000", overlapping
     * the posting's range), work_area, degree_required, working_years, job_nature, type (company
     * nature), people_count; pages of ten by pageIndex (1 first), newest first.
     */
    private JsonObject recruitmentList(BackendStandIn.Received r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : store.table("recruitments")) {
            if (matches(row, r)) {
                hits.add(row);
            }
        }
        hits.sort((a, b) -> String.valueOf(BackendStore.text(b, "create_time"))
                .compareTo(String.valueOf(BackendStore.text(a, "create_time"))));
        int page = Math.max(1, parseInt(r.field("pageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            list.add(recruit(hits.get(i)));
        }
        return backend.ok(list);
    }

    private static boolean matches(JsonObject row, BackendStandIn.Received r) {
        String industries = r.field("industry_categories_id");
        if (!industries.isEmpty()
                && !Arrays.asList(industries.split(",")).contains(BackendStore.text(row, "industry_categories_id"))) {
            return false;
        }
        String salary = r.field("position_monthly_count");
        if (!salary.isEmpty()) {
            int[] want = range(salary);
            int[] has = range(String.valueOf(BackendStore.text(row, "position_monthly_count")));
            if (want == null || has == null || has[1] < want[0] || has[0] > want[1]) {
                return false;
            }
        }
        for (String f : new String[]{"work_area", "degree_required", "working_years", "job_nature", "type", "people_count"}) {
            String v = r.field(f);
            if (!v.isEmpty() && !v.equals(BackendStore.text(row, f))) {
                return false;
            }
        }
        return true;
    }

    private static int[] range(String s) {
        String[] p = s.split("-");
        if (p.length != 2) {
            return null;
        }
        int lo = parseInt(p[0], -1);
        int hi = parseInt(p[1], -1);
        return lo < 0 || hi < 0 ? null : new int[]{lo, hi};
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A posting as Recruit/RecruitDetail read it; the welfare names become welfare_reatment. */
    private static JsonObject recruit(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("welfare");
        JsonArray welfare = new JsonArray();
        String names = BackendStore.text(row, "welfare");
        if (names != null && !names.isEmpty()) {
            int i = 0;
            for (String n : names.split(",")) {
                JsonObject w = new JsonObject();
                w.addProperty("welfare_reatment_id", BackendStore.text(row, "recruitment_id") + "-" + (++i));
                w.addProperty("name", n);
                welfare.add(w);
            }
        }
        o.add("welfare_reatment", welfare);
        return o;
    }

    private JsonObject resumeOf(String userId) {
        return store.find("resumes", "User_Id", userId);
    }

    /**
     * GetRecruitmentDetailById (recruitment_id): a one-row list with the signed-in user's
     * user_resume_id ("" without a resume) and is_delivery 1 when that resume was sent to it.
     */
    private JsonObject recruitmentDetail(BackendStandIn.Received r) {
        JsonObject row = store.find("recruitments", "recruitment_id", r.field("recruitment_id"));
        if (row == null) {
            return BackendStandIn.fail("该职位不存在");
        }
        JsonObject o = recruit(row);
        JsonObject resume = resumeOf(r.field("loginUserID"));
        String resumeId = resume == null ? "" : BackendStore.text(resume, "user_resume_id");
        o.addProperty("user_resume_id", resumeId);
        o.addProperty("is_delivery", delivered(row, resumeId) ? 1 : 0);
        JsonArray list = new JsonArray();
        list.add(o);
        return backend.ok(list);
    }

    private boolean delivered(JsonObject recruitment, String resumeId) {
        for (JsonObject d : store.findAll("recruitment_deliveries", "user_resume_id", resumeId)) {
            if (BackendStore.text(recruitment, "recruitment_id").equals(BackendStore.text(d, "recruitment_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * RecruitmentResumeAdd (recruitment_id, user_resume_id): records the delivery of the signed-in
     * user's own resume, once per posting. A resume without a name is not complete.
     */
    private JsonObject deliver(BackendStandIn.Received r) {
        JsonObject recruitment = store.find("recruitments", "recruitment_id", r.field("recruitment_id"));
        JsonObject resume = resumeOf(r.field("loginUserID"));
        if (recruitment == null) {
            return BackendStandIn.fail("该职位不存在");
        }
        if (resume == null || !r.field("user_resume_id").equals(BackendStore.text(resume, "user_resume_id"))
                || String.valueOf(BackendStore.text(resume, "name")).isEmpty()) {
            return BackendStandIn.fail("请先完善简历");
        }
        if (delivered(recruitment, r.field("user_resume_id"))) {
            return BackendStandIn.fail("已投递过该职位");
        }
        JsonObject d = new JsonObject();
        d.addProperty("recruitment_id", r.field("recruitment_id"));
        d.addProperty("user_resume_id", r.field("user_resume_id"));
        d.addProperty("User_Id", r.field("loginUserID"));
        store.insert("recruitment_deliveries", d);
        return BackendStandIn.ok();
    }

    /** GetIndustryCategoriesList: the first level, each with its SecondCategory. */
    private JsonObject industryCategories(BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject first : store.findAll("industry_categories", "parent_id", "")) {
            JsonObject o = new JsonObject();
            o.add("industry_categories_id", first.get("industry_categories_id"));
            o.add("name", first.get("name"));
            JsonArray second = new JsonArray();
            for (JsonObject s : store.findAll("industry_categories", "parent_id",
                    BackendStore.text(first, "industry_categories_id"))) {
                JsonObject c = new JsonObject();
                c.add("industry_categories_id", s.get("industry_categories_id"));
                c.add("name", s.get("name"));
                second.add(c);
            }
            o.add("SecondCategory", second);
            list.add(o);
        }
        return backend.ok(list);
    }

    /**
     * GetUserResumeDetailById: the signed-in user's resume as ResumeInfo reads it (a one-row list,
     * empty without a resume), with its industry_categories and job_category as name lists.
     */
    private JsonObject resumeDetail(BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        JsonObject resume = resumeOf(r.field("loginUserID"));
        if (resume != null) {
            JsonObject o = resume.deepCopy();
            o.remove("User_Id");
            JsonArray industries = new JsonArray();
            for (String id : String.valueOf(BackendStore.text(resume, "industry_categories_id")).split(",")) {
                JsonObject c = store.find("industry_categories", "industry_categories_id", id);
                if (c != null) {
                    JsonObject i = new JsonObject();
                    i.add("industry_categories_id", c.get("industry_categories_id"));
                    i.add("name", c.get("name"));
                    industries.add(i);
                }
            }
            o.add("industry_categories", industries);
            JsonArray jobs = new JsonArray();
            for (String id : String.valueOf(BackendStore.text(resume, "job_category_id")).split(",")) {
                JsonObject c = store.find("job_categories", "job_category_id", id);
                if (c != null) {
                    JsonObject j = new JsonObject();
                    j.add("job_category_id", c.get("job_category_id"));
                    j.add("name", c.get("name"));
                    jobs.add(j);
                }
            }
            o.add("job_category", jobs);
            list.add(o);
        }
        return backend.ok(list);
    }

    /**
     * UserResumeUpdate (editResumeParams): the signed-in user's resume user_resume_id; every field
     * sent non-empty is stored (the editors send "" for the parts they leave alone).
     */
    private JsonObject resumeUpdate(BackendStandIn.Received r) {
        JsonObject resume = resumeOf(r.field("loginUserID"));
        if (resume == null || !r.field("user_resume_id").equals(BackendStore.text(resume, "user_resume_id"))) {
            return BackendStandIn.fail("简历不存在");
        }
        for (String f : RESUME_FIELDS) {
            String v = r.field(f);
            if (!v.isEmpty()) {
                resume.addProperty(f, v);
            }
        }
        return BackendStandIn.ok();
    }

    /**
     * GetInterviewListByUserId (PageIndex, firstPageTime, user_id): the user's invitations, newest
     * interview first, ten a page; firstPageTime is the time of the answer to the first page.
     */
    private JsonObject interviewList(BackendStandIn.Received r) {
        List<JsonObject> rows = new ArrayList<>(store.findAll("interview_invites", "User_Id", r.field("user_id")));
        rows.sort((a, b) -> String.valueOf(BackendStore.text(b, "interview_time"))
                .compareTo(String.valueOf(BackendStore.text(a, "interview_time"))));
        int page = Math.max(1, parseInt(r.field("PageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject o = rows.get(i).deepCopy();
            o.remove("User_Id");
            list.add(o);
        }
        JsonObject reply = backend.ok(list);
        reply.addProperty("firstPageTime", page == 1 || r.field("firstPageTime").isEmpty()
                ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())
                : r.field("firstPageTime"));
        return reply;
    }

    /**
     * GetJobCategoryList / GetProfessionalCategoryList: the first level of a category table
     * (parent_id ""), each with its SecondCategory (id and name).
     */
    private JsonObject tree(String table, String id) {
        JsonArray list = new JsonArray();
        for (JsonObject first : store.findAll(table, "parent_id", "")) {
            JsonObject o = new JsonObject();
            o.add(id, first.get(id));
            o.add("name", first.get("name"));
            JsonArray second = new JsonArray();
            for (JsonObject s : store.findAll(table, "parent_id", BackendStore.text(first, id))) {
                JsonObject c = new JsonObject();
                c.add(id, s.get(id));
                c.add("name", s.get("name"));
                second.add(c);
            }
            o.add("SecondCategory", second);
            list.add(o);
        }
        return backend.ok(list);
    }

    /** The signed-in user's resume when user_resume_id names it, else null. */
    private JsonObject ownResume(BackendStandIn.Received r) {
        JsonObject resume = resumeOf(r.field("loginUserID"));
        return resume != null && r.field("user_resume_id").equals(BackendStore.text(resume, "user_resume_id")) ? resume : null;
    }

    /** A row of the signed-in user's resume named by the part's id field, or null. */
    private JsonObject ownRow(Part p, BackendStandIn.Received r) {
        JsonObject row = store.find(p.table, p.id, r.field(p.id));
        JsonObject resume = resumeOf(r.field("loginUserID"));
        return row != null && resume != null
                && BackendStore.text(resume, "user_resume_id").equals(BackendStore.text(row, "user_resume_id")) ? row : null;
    }

    /** Get…List (loginUserID, user_resume_id): the resume's rows in the order added. */
    private JsonObject partList(Part p, BackendStandIn.Received r) {
        if (ownResume(r) == null) {
            return BackendStandIn.fail("简历不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : store.findAll(p.table, "user_resume_id", r.field("user_resume_id"))) {
            JsonObject o = row.deepCopy();
            if (p.categoryTable != null) {
                JsonObject c = store.find(p.categoryTable, p.categoryId, BackendStore.text(row, p.categoryId));
                o.addProperty("name", c == null ? "" : BackendStore.text(c, "name"));
            }
            list.add(o);
        }
        return backend.ok(list);
    }

    /** …Add: a new row of the signed-in user's resume with the fields posted. */
    private JsonObject partAdd(Part p, BackendStandIn.Received r) {
        if (ownResume(r) == null) {
            return BackendStandIn.fail("简历不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty(p.id, java.util.UUID.randomUUID().toString());
        row.addProperty("user_resume_id", r.field("user_resume_id"));
        for (String f : p.fields) {
            row.addProperty(f, r.field(f));
        }
        store.insert(p.table, row);
        return BackendStandIn.ok();
    }

    /** …Update: the row's fields replaced by those posted. */
    private JsonObject partUpdate(Part p, BackendStandIn.Received r) {
        JsonObject row = ownRow(p, r);
        if (row == null) {
            return BackendStandIn.fail("记录不存在");
        }
        for (String f : p.fields) {
            row.addProperty(f, r.field(f));
        }
        return BackendStandIn.ok();
    }

    /** …Delete: the row removed. */
    private JsonObject partDelete(Part p, BackendStandIn.Received r) {
        JsonObject row = ownRow(p, r);
        if (row == null) {
            return BackendStandIn.fail("记录不存在");
        }
        store.table(p.table).remove(row);
        return BackendStandIn.ok();
    }
}

/*
 * Holds one resignation request row: its id, the dates of joining and leaving, the reason,
 * handover items and handover person, review state, creation time, and the applicant's id, name,
 * avatar, company and department field. All thirteen values are Strings with plain getters and
 * setters, so nothing is checked or converted here.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class LeaveJobListInfo {
    /**
     *id
     */
    private String  Id;
    /**
     *入职时间
     */
    private String  InductionTime;
    /**
     *离职时间
     */
    private String  leaveTime;
    /**
     *离职原因
     */
    private String  DepartureReason;
    /**
     *交接事项
     */
    private String  HandoverMatters;

    /**
     *委托交接人
     */
    private String HandoverName;
    /**
     *审核状态
     1,2,3
     */
    private String State;
    /**
     *创建时间
     */
    private String  Create_Time;

    /**
     *人员ID
     */
    private String  User_Id;
    /**
     *申请人
     */
    private String  User_Name;
    /**
     *申请人头像
     */
    private String  User_Logo;

    /**
     *公司名称
     */
    private String  Company_Name;
    /**
     *部门名称
     */
    private String  Department_Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInductionTime() {
        return InductionTime;
    }

    public void setInductionTime(String inductionTime) {
        InductionTime = inductionTime;
    }

    /**
     * Maps the lower-case field leaveTime to the usual getLeaveTime name; it is the one field in
     * this class whose name does not start with a capital.
     */
    public String getLeaveTime() {
        return leaveTime;
    }

    /**
     * Needs this. because the field leaveTime has the same name as the parameter; without it the
     * assignment would only write the parameter back to itself and the field would stay unchanged.
     */
    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getHandoverName() {
        return HandoverName;
    }

    public void setHandoverName(String handoverName) {
        HandoverName = handoverName;
    }

    public String getDepartureReason() {
        return DepartureReason;
    }

    public void setDepartureReason(String departureReason) {
        DepartureReason = departureReason;
    }

    public String getHandoverMatters() {
        return HandoverMatters;
    }

    public void setHandoverMatters(String handoverMatters) {
        HandoverMatters = handoverMatters;
    }

    /**
     * State holds the review code as text, so callers compare it as a String, e.g.
     * "2".equals(getState()), not as an int.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getCompany_Name() {
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    /**
     * Returns whatever string was stored under Department_Id, with no lookup between an id and a
     * name.
     */
    public String getDepartment_Id() {
        return Department_Id;
    }

    public void setDepartment_Id(String department_Id) {
        Department_Id = department_Id;
    }
}

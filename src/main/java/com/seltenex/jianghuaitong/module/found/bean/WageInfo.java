/*
 * Holds one wage statement: a date-time, a user name and the money items, which are basic salary,
 * bonus, allowance, wage to deduct, social security, housing fund, deductions and net pay. Every
 * amount is a String and no method combines them, so any total is stored as given and is not
 * computed here.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class WageInfo {
    private String DateTime;
    private String UserName;
    /**
     * Amounts are text, so arithmetic must parse them first; joining "1200.50" and "300" as
     * strings gives "1200.50300", not their sum.
     */
    private String BasicSalary; //基本工资
    private String Bonus;
    private String Allowance; //补贴
    private String ShouldDeductWage; //应扣工资
    /**
     * RealWages and RealWage are separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String RealWages; //实发工资
    private String SocialSecurity;
    private String HousingFund; //公积金
    private String Deductions; //扣款
    private String RealWage;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBasicSalary() {
        return BasicSalary;
    }

    public void setBasicSalary(String basicSalary) {
        BasicSalary = basicSalary;
    }

    public String getBonus() {
        return Bonus;
    }

    public void setBonus(String bonus) {
        Bonus = bonus;
    }

    public String getAllowance() {
        return Allowance;
    }

    public void setAllowance(String allowance) {
        Allowance = allowance;
    }

    public String getShouldDeductWage() {
        return ShouldDeductWage;
    }

    public void setShouldDeductWage(String shouldDeductWage) {
        ShouldDeductWage = shouldDeductWage;
    }

    public String getRealWages() {
        return RealWages;
    }

    public void setRealWages(String realWages) {
        RealWages = realWages;
    }

    public String getHousingFund() {
        return HousingFund;
    }

    public void setHousingFund(String housingFund) {
        HousingFund = housingFund;
    }

    public String getDeductions() {
        return Deductions;
    }

    public void setDeductions(String deductions) {
        Deductions = deductions;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getSocialSecurity() {
        return SocialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        SocialSecurity = socialSecurity;
    }

    public String getRealWage() {
        return RealWage;
    }

    public void setRealWage(String realWage) {
        RealWage = realWage;
    }
}

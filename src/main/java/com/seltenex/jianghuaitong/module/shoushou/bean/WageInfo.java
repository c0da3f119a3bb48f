/*
 * Holds one wage record as plain Java strings: the user name, the wage month and the separate
 * amounts, such as base pay, bonus, allowance, gross pay, deductions, net pay, housing fund and
 * social security. Every field is private and has a getter and setter that return or assign it
 * unchanged. No amount is parsed, checked or worked out from the others here, so a gross or net
 * figure is only whatever value was set. Any field that was never set stays null.
 */
package com.seltenex.jianghuaitong.module.shoushou.bean;

public class WageInfo {

    /**
     * Unlike the fields below it has no label comment, and its accessors store and return the
     * value unchanged, null included.
     */
    private String UserName;
    //工资月份
    private String DateTime;
    //基本工资
    private String BasicSalary;
    //奖金
    private String Bonus;
    //补助
    private String Allowance;
    //应发工资
    private String ShouldDeductWage;
    //扣款
    private String Deductions;
    //实发工资
    private String RealWages;
    //公积金
    private String HousingFund;
    //社保
    private String SocialSecurity;

    /**
     * A separate field from RealWages above, with its own getter and setter. Setting one leaves
     * the other untouched, so a reader has to use the same one the value was stored in.
     */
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

/*
 * Carries the eleven text fields of a new customer record. The constructor fills all of them at
 * once, and getters and setters read or replace them one by one. toString renders every field.
 * Most field names match the values of the customer keys in EmploymentParams, such as
 * Customer_Name, Provinces and City.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class AddNewCustomer {

    /**
     * These fields have default package access, so other classes in this package can read or
     * change them without the accessors. No argument is checked, so a null passed in stays null.
     */
    String User_Id, Customer_Name, Customer_Sex, Customer_Mobile, Customer_Company, Customer_Address, Provinces, City, Customer_DesCripe, Customer_Note, Customer_State;


    /**
     * This is the only constructor. All eleven parameters are Strings, so swapping two arguments
     * still compiles. The order is user id, name, sex, mobile, company, address, provinces, city,
     * DesCripe, note, state, which differs from the getter order, where the note getter comes
     * before the DesCripe getter.
     */
    public AddNewCustomer(String user_Id, String customer_Name, String customer_Sex, String customer_Mobile, String customer_Company, String customer_Address, String provinces, String city, String customer_DesCripe, String customer_Note, String customer_State) {
        User_Id = user_Id;
        Customer_Name = customer_Name;
        Customer_Sex = customer_Sex;
        Customer_Mobile = customer_Mobile;
        Customer_Company = customer_Company;
        Customer_Address = customer_Address;
        Provinces = provinces;
        City = city;
        Customer_DesCripe = customer_DesCripe;
        Customer_Note = customer_Note;
        Customer_State = customer_State;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public String getCustomer_Sex() {
        return Customer_Sex;
    }

    public String getCustomer_Mobile() {
        return Customer_Mobile;
    }

    public String getCustomer_Company() {
        return Customer_Company;
    }

    public String getCustomer_Address() {
        return Customer_Address;
    }

    public String getProvinces() {
        return Provinces;
    }

    public String getCity() {
        return City;
    }

    public String getCustomer_Note() {
        return Customer_Note;
    }

    public String getCustomer_DesCripe() {
        return Customer_DesCripe;
    }

    public String getCustomer_State() {
        return Customer_State;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public void setCustomer_Sex(String customer_Sex) {
        Customer_Sex = customer_Sex;
    }

    public void setCustomer_Mobile(String customer_Mobile) {
        Customer_Mobile = customer_Mobile;
    }

    public void setCustomer_Company(String customer_Company) {
        Customer_Company = customer_Company;
    }

    public void setCustomer_Address(String customer_Address) {
        Customer_Address = customer_Address;
    }

    public void setProvinces(String provinces) {
        Provinces = provinces;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCustomer_DesCripe(String customer_DesCripe) {
        Customer_DesCripe = customer_DesCripe;
    }

    public void setCustomer_Note(String customer_Note) {
        Customer_Note = customer_Note;
    }

    public void setCustomer_State(String customer_State) {
        Customer_State = customer_State;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null. An unset mobile therefore shows as
        // Customer_Mobile='null' rather than being left out.
        return "AddNewCustomer{" +
                "User_Id='" + User_Id + '\'' +
                ", Customer_Name='" + Customer_Name + '\'' +
                ", Customer_Sex='" + Customer_Sex + '\'' +
                ", Customer_Mobile='" + Customer_Mobile + '\'' +
                ", Customer_Company='" + Customer_Company + '\'' +
                ", Customer_Address='" + Customer_Address + '\'' +
                ", Provinces='" + Provinces + '\'' +
                ", City='" + City + '\'' +
                ", Customer_DesCripe='" + Customer_DesCripe + '\'' +
                ", Customer_Note='" + Customer_Note + '\'' +
                ", Customer_State='" + Customer_State + '\'' +
                '}';
    }
}
